// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): result callback carrying a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T data);
}
