/*
 * Holds one statistics result: an int Code and a Message, plus three nested parts. These are a
 * roll-call pair of sign-up and student counts, a testing-question record with a list of answer
 * and count pairs, and a list of feedback key and count pairs. The outer class and all four nested
 * classes implement Serializable. Even so, the whole tree serializes only if every object in it
 * does too, including the concrete List instances that are set. Apart from Code, every count is a
 * String.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ThreeTermsStatisticsModel implements Serializable{

    /**
     * Code is the only numeric field. It defaults to 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    private int Code;
    private String Message;
    private RollcallDtoEntity rollcallDto;
    private TestingquestionDtoEntity testingquestionDto;
    private List<FeedbackListDtoEntity> feedbackListDto;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public RollcallDtoEntity getRollcallDto() {
        return rollcallDto;
    }

    public void setRollcallDto(RollcallDtoEntity rollcallDto) {
        this.rollcallDto = rollcallDto;
    }

    public TestingquestionDtoEntity getTestingquestionDto() {
        return testingquestionDto;
    }

    public void setTestingquestionDto(TestingquestionDtoEntity testingquestionDto) {
        this.testingquestionDto = testingquestionDto;
    }

    public List<FeedbackListDtoEntity> getFeedbackListDto() {
        return feedbackListDto;
    }

    public void setFeedbackListDto(List<FeedbackListDtoEntity> feedbackListDto) {
        this.feedbackListDto = feedbackListDto;
    }

    /**
     * Prints Code, Message and the three parts, but none of the nested classes overrides toString.
     * rollcallDto and testingquestionDto therefore appear as a class name plus hash code, and so
     * does each element of the feedback list; a null part prints as null.
     */
    @Override
    public String toString() {
        return "ThreeTermsStatisticsModel{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", rollcallDto=" + rollcallDto +
                ", testingquestionDto=" + testingquestionDto +
                ", feedbackListDto=" + feedbackListDto +
                '}';
    }

    /**
     * Both counts are text, so a ratio such as 18 of 20 signed up needs both strings parsed first,
     * and either one can be null.
     */
    public static class RollcallDtoEntity implements Serializable {

        private String SignUpCount;
        private String StudentCount;

        public String getSignUpCount() {
            return SignUpCount;
        }

        public void setSignUpCount(String SignUpCount) {
            this.SignUpCount = SignUpCount;
        }

        public String getStudentCount() {
            return StudentCount;
        }

        public void setStudentCount(String StudentCount) {
            this.StudentCount = StudentCount;
        }
    }

    /**
     * Describes one testing question by its IDs and option count, with list holding ListEntity
     * answer entries. QuestionOptionCount is text, and nothing ties it to the size of the list.
     */
    public static class TestingquestionDtoEntity implements Serializable {

        private String QuestionBasicTypeID;
        private String QuestionInfoID;
        private String QuestionOptionCount;
        private String TestingQuestionID;
        private List<ListEntity> list;

        public String getQuestionBasicTypeID() {
            return QuestionBasicTypeID;
        }

        public void setQuestionBasicTypeID(String QuestionBasicTypeID) {
            this.QuestionBasicTypeID = QuestionBasicTypeID;
        }

        public String getQuestionInfoID() {
            return QuestionInfoID;
        }

        public void setQuestionInfoID(String QuestionInfoID) {
            this.QuestionInfoID = QuestionInfoID;
        }

        public String getQuestionOptionCount() {
            return QuestionOptionCount;
        }

        public void setQuestionOptionCount(String QuestionOptionCount) {
            this.QuestionOptionCount = QuestionOptionCount;
        }

        public String getTestingQuestionID() {
            return TestingQuestionID;
        }

        public void setTestingQuestionID(String TestingQuestionID) {
            this.TestingQuestionID = TestingQuestionID;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Pairs one StudentAnswer string with its StudentAnswerCount, both kept as text.
         */
        public static class ListEntity implements Serializable {

            private String StudentAnswer;
            private String StudentAnswerCount;

            public String getStudentAnswer() {
                return StudentAnswer;
            }

            public void setStudentAnswer(String StudentAnswer) {
                this.StudentAnswer = StudentAnswer;
            }

            public String getStudentAnswerCount() {
                return StudentAnswerCount;
            }

            public void setStudentAnswerCount(String StudentAnswerCount) {
                this.StudentAnswerCount = StudentAnswerCount;
            }
        }
    }

    /**
     * One feedback key with its count, both Strings. Nothing here stops two entries from sharing a
     * key, so merging counts by key is left to the caller.
     */
    public static class FeedbackListDtoEntity implements Serializable {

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
}
