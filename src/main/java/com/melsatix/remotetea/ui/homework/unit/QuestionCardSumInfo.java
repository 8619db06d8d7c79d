/*
 * Groups the question cards of one question type under that type's name and IDs. Its getters do
 * not return null: null text reads as "" and a null list as a fresh empty list.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.ArrayList;
import java.util.List;

//试卷问题实体类
public class QuestionCardSumInfo {

    String currentTypeName="";//当前题目名称
    String currentTypeID="";//当前题目id
    String currentBasicTypeID="";//题目类型

    List<QuestionCardInfo> list = new ArrayList<>();//问题列表

    public QuestionCardSumInfo(String currentTypeName, String currentTypeID, String currentBasicTypeID) {
        this.currentTypeName = currentTypeName;
        this.currentTypeID = currentTypeID;
        this.currentBasicTypeID = currentBasicTypeID;
    }

    public String getCurrentTypeName() {
        return currentTypeName == null ? "" : currentTypeName;
    }

    public void setCurrentTypeName(String currentTypeName) {
        this.currentTypeName = currentTypeName;
    }

    public String getCurrentTypeID() {
        return currentTypeID == null ? "" : currentTypeID;
    }

    public void setCurrentTypeID(String currentTypeID) {
        this.currentTypeID = currentTypeID;
    }

    public String getCurrentBasicTypeID() {
        return currentBasicTypeID == null ? "" : currentBasicTypeID;
    }

    public void setCurrentBasicTypeID(String currentBasicTypeID) {
        this.currentBasicTypeID = currentBasicTypeID;
    }

    /**
     * For a null list it returns a new empty list that is not stored, so adding to that result
     * changes nothing here; otherwise callers get the stored list itself and their changes stay in
     * it.
     */
    public List<QuestionCardInfo> getList() {
        if (list==null){
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<QuestionCardInfo> list) {
        this.list = list;
    }
}
