/*
 * Callbacks for the results of starting and ending screen recording; each failure callback carries
 * a message, an error code and a description.
 */
package com.melsatix.remotetea.xmpp.utils;

public interface IRoomView {

    public void onRecordScreenSucc();

    public void onRecordScreenFail(String msg, int errCode, String desc);

    public void onEndRecordScreenSucc();

    public void onEndRecordScreenFail(String msg, int errCode, String desc);
}
