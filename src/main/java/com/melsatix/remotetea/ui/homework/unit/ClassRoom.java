/*
 * Holds one class entry: its ID, its name, a textbook ID and an isClick flag that starts true, so
 * a new instance counts as clickable until setClick(false) is called.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class ClassRoom {
	/** 教材Id */
    private int WordCoursebookID;
    public int getWordCoursebookID() {
        return WordCoursebookID;
    }

    public void setWordCoursebookID(int wordCoursebookID) {
        WordCoursebookID = wordCoursebookID;
    }
    
	/* 是否可以点击 */
	private boolean isClick = true;
	/* 教室ID */
	private int ClassID;
	/* 名字 */
	private String Name;

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
