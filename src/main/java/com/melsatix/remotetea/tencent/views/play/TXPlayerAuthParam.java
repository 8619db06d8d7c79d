/*
 * Holds the authentication values for a player request as public fields, four strings and one int,
 * and toString prints each of them.
 */
package com.melsatix.remotetea.tencent.views.play;

public class TXPlayerAuthParam {
    public String appId;
    public String fileId;
    public String timeout;
    public int exper;
    public String us;

    @Override
    public String toString() {
        return "TXPlayerAuthParam{" +
                "appId='" + appId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", timeout='" + timeout + '\'' +
                ", exper=" + exper +
                ", us='" + us + '\'' +
                '}';
    }
}
