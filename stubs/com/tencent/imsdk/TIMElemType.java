// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): kind of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Custom
}
