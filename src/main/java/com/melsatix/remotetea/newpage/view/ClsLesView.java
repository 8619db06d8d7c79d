package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

import java.util.List;

/**
 * 班级课时列表（待上课时、历史课时）
 */
public interface ClsLesView extends BaseView {

    void getLesSuccess(List<ClassLessonInfoDto> list);

    void getLesFail(String msg);
}
