/*
 * Holds six String details of a published question: its ID, the publisher's VoIP account, a title,
 * a text description, an index and an image URL. It can be built empty and filled through setters,
 * or filled in one constructor call. Nothing is checked, so unset fields stay null.
 */
package com.welvelix.push;

public class QuestionPublish {
    /**
     * 问题id
     */
    private String QuestionID;
    /**
     * 问题发布者id
     */
    private String StudentVoipAccount;
    /**
     * 标题
     */
    private String Title;
    /**
     * 文字描述
     */
    private String TutorDescription;
    /**
     * 题目的索引
     */
    private String TutorTitle;
    /**
     * 图片url
     */
    private String ContentImage;

    public QuestionPublish() {
    }

    /**
     * Parameters run questionID, studentVoipAccount, title, tutorDescription, tutorTitle,
     * contentImage, matching the field declaration order. All six are Strings, so a misplaced
     * argument compiles and lands in the wrong field; for example, passing the title second stores
     * it as the student account.
     */
    public QuestionPublish(String questionID, String studentVoipAccount, String title, String tutorDescription, String tutorTitle, String contentImage) {
        QuestionID = questionID;
        StudentVoipAccount = studentVoipAccount;
        Title = title;
        TutorDescription = tutorDescription;
        TutorTitle = tutorTitle;
        ContentImage = contentImage;
    }

    public String getTutorDescription() {
        return TutorDescription;
    }

    public void setTutorDescription(String tutorDescription) {
        TutorDescription = tutorDescription;
    }

    public String getTutorTitle() {
        return TutorTitle;
    }

    public void setTutorTitle(String tutorTitle) {
        TutorTitle = tutorTitle;
    }

    public String getContentImage() {
        return ContentImage;
    }

    public void setContentImage(String contentImage) {
        ContentImage = contentImage;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getStudentVoipAccount() {
        return StudentVoipAccount;
    }

    public void setStudentVoipAccount(String studentVoipAccount) {
        StudentVoipAccount = studentVoipAccount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
