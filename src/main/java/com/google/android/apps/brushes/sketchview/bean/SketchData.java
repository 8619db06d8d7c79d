/*
 * Holds a sketch's PhotoRecord objects in a LongSparseArray keyed by long, plus an int edit mode
 * starting at 1.
 */
package com.google.android.apps.brushes.sketchview.bean;

import android.util.LongSparseArray;

public class SketchData {

    /**
     * Public as well as exposed by accessors, so callers may read or replace it either way.
     */
    public LongSparseArray<PhotoRecord> photoRecordMap = new LongSparseArray<PhotoRecord>();

    public int editMode = 1;

    public LongSparseArray<PhotoRecord> getPhotoRecordMap() {
        return photoRecordMap;
    }

    public void setPhotoRecordMap(LongSparseArray<PhotoRecord> photoRecordMap) {
        this.photoRecordMap = photoRecordMap;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }
}
