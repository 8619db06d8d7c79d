package com.melsatix.remotetea.tencent.views;

import java.io.Serializable;

/**
 * One playable video: the list entries passed to NewVodPlayerActivity (intent extra "video_url")
 * and the info the player reports once a video is loaded. duration is in seconds.
 */
public class VodRspData implements Serializable {
    /**
     * Kept fixed so instances passed through intent extras still deserialize after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    public String url;
    public String title;
    public String cover;
    public int duration;
}
