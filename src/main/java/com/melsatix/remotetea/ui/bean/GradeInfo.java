/*
 * Holds a grade's ID, the ID of the stage it belongs to, and its name, all as strings.
 */
package com.melsatix.remotetea.ui.bean;

public class GradeInfo {
    /**
     * These fields are public, so code can read or assign them directly and bypass the setters,
     * which add no checks anyway.
     */
    public String GradeID;
    public String StageID;
    public String Name;

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        return "GradeInfo [GradeID=" + GradeID + ", StageID=" + StageID + ", Name=" + Name + "]";
    }
}
