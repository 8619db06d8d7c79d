package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;

/**
 * 班级课程详情
 */
public interface ClassCourseDetailView extends BaseView {

    void getDetailSuccess(ClassListInfoDto data);

    void getDetailError(String msg);
}
