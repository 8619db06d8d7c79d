/*
 * Holds a question ID, a title, an integer type and a VoIP account, with getters and setters.
 */
package com.welvelix.push;

public class QuestionPublishTeaF {
    private String QuestionID;
    private String Title;
    private int type;
    private String VoipAccount;

    public QuestionPublishTeaF() {
    }

    /**
     * The account comes first here, ahead of questionID and title, unlike the field order. Because
     * all three are Strings, passing the question ID first compiles and stores it as the account.
     */
    public QuestionPublishTeaF(String voipAccount, String questionID, String title, int type) {
        QuestionID = questionID;
        Title = title;
        this.type = type;
        VoipAccount = voipAccount;
    }

    public String getVoipAccount() {
        return VoipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        VoipAccount = voipAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
