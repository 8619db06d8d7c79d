package com.melsatix.remotetea.ui.handwritestatistics;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 课堂测试答题统计：题型（1 单选题，5 判断题）和学生作答列表
 */
public class ClassTestModel implements Serializable {

    /**
     * Kept as text; ClassTestActivity gives answer labels only to "1" and "5".
     */
    private String QuestionBasicTypeID;
    /**
     * May be null; ClassTestActivity treats null as no answers.
     */
    private List<ClassTestStuModel> Data;

    public String getQuestionBasicTypeID() {
        return QuestionBasicTypeID;
    }

    public List<ClassTestStuModel> getData() {
        return Data;
    }
}
