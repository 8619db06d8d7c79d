// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): result callback without a value.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
