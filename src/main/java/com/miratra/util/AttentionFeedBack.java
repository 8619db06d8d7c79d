/*
 * Serializable holder for a feedback count and key, both kept as strings, so an instance can be
 * passed through the Serializable Intent-extra overloads.
 */
package com.miratra.util;

import java.io.Serializable;

public class AttentionFeedBack implements Serializable {

    private String FeedBackCount;
    private String FeedBackKey;

    public String getFeedBackCount() {
        return FeedBackCount;
    }

    public void setFeedBackCount(String FeedBackCount) {
        this.FeedBackCount = FeedBackCount;
    }

    public String getFeedBackKey() {
        return FeedBackKey;
    }

    public void setFeedBackKey(String FeedBackKey) {
        this.FeedBackKey = FeedBackKey;
    }
}
