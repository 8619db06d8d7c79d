package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;

import java.util.List;

/**
 * 系列课中下架（未审核）的视频课时列表
 */
public interface OffVCLesView extends BaseView {

    void getLessonDataSuccess(List<CourseMyListInfo> dataList);

    /**
     * Takes no message, so the page chooses the failure text.
     */
    void getLessonDataFail();

    /** 删除了第pos个视频 */
    void deleteLessonSuccess(int pos);
}
