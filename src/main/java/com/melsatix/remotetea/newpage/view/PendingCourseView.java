package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.newpage.model.ToadyClassLessonInfoDto;

import java.util.List;

/**
 * 某一天的待上课程；请求失败时调用loadError
 */
public interface PendingCourseView extends BaseView {

    void onPendingList(List<ToadyClassLessonInfoDto> pendingList);
}
