/*
 * Carries a system notice as a title and a content string, stored and read through plain accessors
 * with no checks; both start null.
 */
package com.melsatix.remotetea.newpage.model;

public class HomeSystemNoticeBean {

    /**
     * Title : 标题
     * Content : 内容
     */

    private String Title;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }


}
