// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): kind of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
