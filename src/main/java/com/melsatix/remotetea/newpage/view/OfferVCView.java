/*
 * Callbacks for the screen that opens or edits a video series course: only the uploaded cover URL
 * and the knowledge-point tree.
 */
package com.melsatix.remotetea.newpage.view;

import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BaseView;

import java.util.List;

/**
 * 开设/编辑视频系列课
 */
public interface OfferVCView extends BaseView {

    /** 封面上传完成后的网络地址 */
    void onNetCoverUrl(String coverUrl);

    /** 知识点树：全部知识点和第一级知识点 */
    void commonLeafDaoResult(List<LeafDao> allList, List<LeafDao> topLevelList);

    /**
     * Failure path of the knowledge-point tree request.
     */
    void commonLeafDaoResultFail(String msg);
}
