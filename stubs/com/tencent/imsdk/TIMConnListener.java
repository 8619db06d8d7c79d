// Stand-in for Tencent Cloud IM SDK (its served AAR is native-only): connection state listener.
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
