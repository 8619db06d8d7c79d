package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;

/**
 * 视频系列课上架、下架
 */
public interface VCDetailView extends BaseView {

    /** 上架成功 */
    void OnCourseTitleSuccess();

    /** 下架成功 */
    void OffCourseTitleSuccess();
}
