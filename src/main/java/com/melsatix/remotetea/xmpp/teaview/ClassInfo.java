/*
 * Process-wide holder of one class id string that can be saved to and restored from a private
 * SharedPreferences file.
 */
package com.melsatix.remotetea.xmpp.teaview;

import android.content.Context;
import android.content.SharedPreferences;

public class ClassInfo {
    private static final String TAG = "ClassInfo";
    private static final String KEY_CLASSID = "classId";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ClassInfo ourInstance = new ClassInfo();

    public static ClassInfo getInstance() {
        return ourInstance;
    }

    private ClassInfo() {
    }

    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void writeToCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CLASSID, classId);
        // commit writes synchronously on the calling thread and returns only after the write.
        editor.commit();
    }

    public void resumeFromCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Overwrites the in-memory value, and sets it to null when nothing was ever saved.
        classId = preferences.getString(KEY_CLASSID, null);
    }
}
