package com.melsatix.remotetea.ui.utils;

/**
 * 一条录音：文件路径或网址、时长（秒）及显示用的时长文字（如 "01:15"）
 */
public class Voice {

    private String filePath;
    private long length;
    /**
     * Set by callers; nothing here keeps it in step with length.
     */
    private String strLength;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getStrLength() {
        return strLength;
    }

    public void setStrLength(String strLength) {
        this.strLength = strLength;
    }
}
