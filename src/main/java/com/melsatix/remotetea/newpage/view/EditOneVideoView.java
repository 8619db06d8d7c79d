/*
 * Callbacks that a presenter sends to the edit-single-video screen. It mirrors AddOneVideoView
 * without the video upload URL and progress, because only the cover is uploaded here.
 * editOneVideoSuccess returns the submitted parameters.
 */
package com.melsatix.remotetea.newpage.view;

import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BaseView;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;

import java.util.List;

/**
 * 编辑单个视频页面
 */
public interface EditOneVideoView extends BaseView {

    /** 视频修改成功，返回提交的数据 */
    void editOneVideoSuccess(VideoInfoCreateParams model);

    /** 封面上传完成后的网络地址 */
    void onNetCoverUrl(String coverUrl);

    /** 视频时长，time为"时:分:秒"格式 */
    void convertDurationSuccess(CharSequence time, int hour, int minute, int second);

    /** 知识点树：全部知识点和第一级知识点 */
    void commonLeafDaoResult(List<LeafDao> allList, List<LeafDao> topLevelList);

    /**
     * Counterpart of commonLeafDaoResult, used when the knowledge-point tree is not delivered.
     */
    void commonLeafDaoResultFail(String msg);

    /** 是否可试看，"是"或"否" */
    void isCanTry(String canTry);
}
