// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): who may join a group.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_ANY
}
