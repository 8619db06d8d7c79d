// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): one element of a message.
package com.tencent.imsdk;

public class TIMElem {

    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
