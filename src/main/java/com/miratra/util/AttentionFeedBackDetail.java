/*
 * Serializable record of one feedback entry: creation date, feedback key, head-image value and
 * student name. All four are stored as raw strings with no parsing or validation. Because it is
 * Serializable, an instance can be put into an Intent extra and rebuilt on the receiving side.
 */
package com.miratra.util;

import java.io.Serializable;

public class AttentionFeedBackDetail implements Serializable {

    private String CreateDate;
    private String FeedBackKey;
    private String StuHeadImage;
    private String StudentName;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getFeedBackKey() {
        return FeedBackKey;
    }

    public void setFeedBackKey(String FeedBackKey) {
        this.FeedBackKey = FeedBackKey;
    }

    public String getStuHeadImage() {
        return StuHeadImage;
    }

    public void setStuHeadImage(String StuHeadImage) {
        this.StuHeadImage = StuHeadImage;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }
}
