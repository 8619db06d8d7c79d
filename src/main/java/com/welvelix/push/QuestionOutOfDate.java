/*
 * Holds a question ID and a title, set through the setters or the two-argument constructor.
 */
package com.welvelix.push;

public class QuestionOutOfDate {
    private String QuestionID;
    private String Title;


    public QuestionOutOfDate() {
    }

    /**
     * Takes the ID first and the title second; both are Strings, so a swapped call still compiles.
     */
    public QuestionOutOfDate(String questionID, String title) {
        QuestionID = questionID;
        Title = title;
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

    @Override
    public String toString() {
        return "QuestionOutOfDate [QuestionID=" + QuestionID + ", Title=" + Title
                + "]";
    }
}
