package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

import java.util.ArrayList;

/**
 * 编辑班级课时
 */
public interface EditClsLesView extends BaseView {

    void getLessonDataSuccess(ArrayList<ClassLessonInfoDto> dataList);

    /**
     * Takes no message, so the page chooses the failure text.
     */
    void getLessonDataFail();

    /** 删除了第pos个课时 */
    void deleteLessonSuccess(int pos);

    /** 批量删除课时成功 */
    void deleteLessonsSuccess();

    /** 第pos个课时修改成功 */
    void editLessonSuccess(int pos, ClassLessonInfoDto lessonInfoDto);
}
