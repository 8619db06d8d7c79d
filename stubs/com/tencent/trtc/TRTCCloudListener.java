// Stand-in for Tencent TRTC SDK (the served SDK is native-only): room entry/exit events.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** result is the time entering took in ms, or a negative error code. */
    public void onEnterRoom(long result) {
    }

    /** reason 0: left by calling exitRoom. */
    public void onExitRoom(int reason) {
    }
}
