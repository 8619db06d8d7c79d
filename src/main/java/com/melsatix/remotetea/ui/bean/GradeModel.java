/*
 * Holds the same three grade values as GradeInfo but with private fields and no toString, so
 * printing an instance shows only Object's class name and hash code.
 */
package com.melsatix.remotetea.ui.bean;

public class GradeModel {
    private String GradeID;
    private String StageID;
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }
}
