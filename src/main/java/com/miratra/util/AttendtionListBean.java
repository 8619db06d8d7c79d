/*
 * Plain mutable holder for two string fields, an index and a sort value, read and written through
 * getters and setters; unlike the two feedback beans, it is not Serializable.
 */
package com.miratra.util;

public class AttendtionListBean {

    private String FeedBackIndex;
    private String FeedBackSort;

    public String getFeedBackIndex() {
        return FeedBackIndex;
    }

    public void setFeedBackIndex(String FeedBackIndex) {
        this.FeedBackIndex = FeedBackIndex;
    }

    public String getFeedBackSort() {
        return FeedBackSort;
    }

    public void setFeedBackSort(String FeedBackSort) {
        this.FeedBackSort = FeedBackSort;
    }
}
