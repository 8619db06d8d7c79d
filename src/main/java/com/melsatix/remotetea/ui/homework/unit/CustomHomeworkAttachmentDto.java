/*
 * Describes one attachment of a custom homework: its own ID, the homework ID, a path to an image
 * or video, and its category. Each getter turns a null field into an empty string, so callers can
 * display or compare the result without a null check, though the public fields themselves can
 * still be null.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;

/**
 * 自定义作业附件
 */
public class CustomHomeworkAttachmentDto implements Serializable {

    /**
     * 自定义作业附件ID
     */
    public String CustomHomeworkAttachmentID ;

    /**
     * 自定义作业ID
     */
    public String CustomHomeworkID ;

    /**
     * 路径（答案）图片路径或视频路径
     */
    public String AttachmentPath ;

    /**
     * 附件类型（PICTURE：图片 VIDEO：视频）
     */
    public String AttachmentCategory ;

    public String getCustomHomeworkAttachmentID() {
        return CustomHomeworkAttachmentID==null?"":CustomHomeworkAttachmentID;
    }

    public void setCustomHomeworkAttachmentID(String customHomeworkAttachmentID) {
        CustomHomeworkAttachmentID = customHomeworkAttachmentID;
    }

    public String getCustomHomeworkID() {
        return CustomHomeworkID==null?"":CustomHomeworkID;
    }

    public void setCustomHomeworkID(String customHomeworkID) {
        CustomHomeworkID = customHomeworkID;
    }

    public String getAttachmentPath() {
        return AttachmentPath==null?"":AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    /**
     * Returns "" when no category is set, so calling equals("PICTURE") or equals("VIDEO") on the
     * result cannot throw.
     */
    public String getAttachmentCategory() {
        return AttachmentCategory==null?"":AttachmentCategory;
    }

    public void setAttachmentCategory(String attachmentCategory) {
        AttachmentCategory = attachmentCategory;
    }

}
