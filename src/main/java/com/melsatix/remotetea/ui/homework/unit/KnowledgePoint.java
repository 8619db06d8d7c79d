/*
 * Holds one knowledge point as a node of a tree, carrying its identifiers, display name, parent
 * link, question count and view state such as expansion and clicks. The ID, ParentID, Name and
 * tlick fields are marked with annotations from the search package, so code reading those
 * annotations can find a node's key, parent, label and click value without knowing this class.
 * Children are kept in two lists, ChildNodeJson and ChildWordPointJson, each of which can be set
 * directly or parsed from a JSON array string with fastjson, so one node may hold further nodes
 * beneath it.
 */
package com.melsatix.remotetea.ui.homework.unit;

import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.ui.homework.search.TreeNodeClick;
import com.melsatix.remotetea.ui.homework.search.TreeNodeId;
import com.melsatix.remotetea.ui.homework.search.TreeNodeLabel;
import com.melsatix.remotetea.ui.homework.search.TreeNodePid;

import java.util.List;

public class KnowledgePoint {
    /**
     * Starts at -1 rather than the int default of 0, and changes only through setTlick or the full
     * constructor.
     */
    @TreeNodeClick
    private int tlick = -1;//单击知识小目标
    /**
     * Int flag starting at 0, separate from the boolean click field; getIsClick returns this
     * value, while isClick() returns the boolean.
     */
    private int isClick = 0;//是否关联了题目
    private int QuestionSum;//获取题总数
    /**
     * Boolean returned by isClick(); false until setClick or the full constructor changes it.
     */
    private boolean click;

    /**
     * Leaves every field at its default: tlick -1, isClick 0, QuestionSum 0, both flags false, and
     * all strings and child lists null until setters run.
     */
    public KnowledgePoint() {
    }

    public int getTlick() {
        return tlick;
    }

    public void setTlick(int tlick) {
        this.tlick = tlick;
    }

    public int getQuestionSum() {
        return QuestionSum;
    }

    public void setQuestionSum(int questionSum) {
        QuestionSum = questionSum;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    /**
     * Marked as the node identifier; KnowledgePointID and WordKPointID are separate fields with
     * their own setters.
     */
    @TreeNodeId
    private String ID;
    private String GradeStageID;
    private String UserID;
    private String Utype;
    private String KnowledgePointID;
    private String CourseInfoID;
    private String IsFinalNode;
    private String UserLibraryID;

    /**
     * Sets all eighteen fields from the arguments in one step; the two lists are stored by
     * reference, so the caller and this node share them.
     */
    public KnowledgePoint(String ID, String gradeStageID, String userID, String utype, String knowledgePointID, String courseInfoID, String isFinalNode, String userLibraryID, String name, String parentID, String wordKPointID, int isClick, int questionSum, List<KnowledgePoint> childWordPointJson, List<KnowledgePoint> childNodeJson, boolean isExpanded, boolean click, int tlick) {
        this.ID = ID;
        GradeStageID = gradeStageID;
        UserID = userID;
        Utype = utype;
        KnowledgePointID = knowledgePointID;
        CourseInfoID = courseInfoID;
        IsFinalNode = isFinalNode;
        UserLibraryID = userLibraryID;
        Name = name;
        ParentID = parentID;
        WordKPointID = wordKPointID;
        this.isClick = isClick;
        QuestionSum = questionSum;
        ChildWordPointJson = childWordPointJson;
        ChildNodeJson = childNodeJson;
        this.isExpanded = isExpanded;
        this.click = click;
        this.tlick = tlick;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGradeStageID() {
        return GradeStageID;
    }

    public void setGradeStageID(String gradeStageID) {
        GradeStageID = gradeStageID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUtype() {
        return Utype;
    }

    public void setUtype(String utype) {
        Utype = utype;
    }

    public String getUserLibraryID() {
        return UserLibraryID;
    }

    public void setUserLibraryID(String userLibraryID) {
        UserLibraryID = userLibraryID;
    }

    /**
     * Overloads the String setter further down: this one keeps the given list object, while that
     * one builds a new list by parsing.
     */
    public void setChildWordPointJson(List<KnowledgePoint> childWordPointJson) {
        ChildWordPointJson = childWordPointJson;
    }

    public void setChildNodeJson(List<KnowledgePoint> childNodeJson) {
        ChildNodeJson = childNodeJson;
    }

    /**
     * Expansion state; false until setExpanded or the full constructor changes it.
     */
    private boolean isExpanded;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    /**
     * 小目标找对
     */
    private List<KnowledgePoint> ChildWordPointJson;
    private String WordKPointID;

    public List<KnowledgePoint> getChildWordPointJson() {
        return ChildWordPointJson;
    }

    /**
     * Replaces the list with KnowledgePoint objects parsed from a JSON array text; the field is
     * assigned only after parsing, so if fastjson throws on a malformed string, the previous list
     * stays in place.
     */
    public void setChildWordPointJson(String json) {
        this.ChildWordPointJson = JSON.parseArray(json, KnowledgePoint.class);
    }

    public String getWordKPointID() {
        return WordKPointID;
    }

    public void setWordKPointID(String wordKPointID) {
        WordKPointID = wordKPointID;
    }


    /**
     * 知识结点
     */
    private List<KnowledgePoint> ChildNodeJson;

    public List<KnowledgePoint> getChildNodeJson() {
        return ChildNodeJson;
    }

    /**
     * Same parsing as setChildWordPointJson(String), but fills the knowledge-node child list
     * instead of the word-point list.
     */
    public void setChildNodeJson(String json) {
        this.ChildNodeJson = JSON.parseArray(json, KnowledgePoint.class);
    }

    public String getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(String courseInfoID) {
        CourseInfoID = courseInfoID;
    }

    /**
     * IsFinalNode is kept as text, not a boolean, so callers must compare its string value.
     */
    public String getIsFinalNode() {
        return IsFinalNode;
    }

    public void setIsFinalNode(String isFinalNode) {
        IsFinalNode = isFinalNode;
    }

    public String getKnowledgePointID() {
        return KnowledgePointID;
    }

    public void setKnowledgePointID(String knowledgePointID) {
        KnowledgePointID = knowledgePointID;
    }

    /**
     * Marked as the label, paired with the ID and ParentID annotations.
     */
    @TreeNodeLabel
    private String Name; //共有属性名称
    /**
     * Marked as the parent link.
     */
    @TreeNodePid
    private String ParentID;  //子节点对应的id

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }


}
