/*
 * Callback contract: three void methods taking a homework id, a class id, or nothing.
 */
package com.miratra.online;

public interface HomeWorkChooseLisenter {
    void loadingStudents(String homeWorkId);
    void loadingHomeworkData(String classId);
    void loadingHomeworkData();
}
