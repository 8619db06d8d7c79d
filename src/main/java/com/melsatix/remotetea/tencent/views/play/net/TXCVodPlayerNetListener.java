/*
 * Callback for a network API call: success delivers the play-info response, and failure delivers a
 * reason and an error code.
 */
package com.melsatix.remotetea.tencent.views.play.net;

public interface TXCVodPlayerNetListener {
    public void onNetSuccess(TXCVodPlayerNetApi api, TXPlayInfoResponse data);
    public void onNetFailed(TXCVodPlayerNetApi api, final String reason, int errorCode);
}
