package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;

import java.util.List;

/**
 * 系列课中已审核（上架）的视频课时列表
 */
public interface AddedVCLesView extends BaseView {

    void getLessonDataSuccess(List<CourseMyListInfo> dataList);

    /**
     * Takes no message, so the page chooses the failure text.
     */
    void getLessonDataFail();
}
