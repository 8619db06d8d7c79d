/*
 * Callback contract whose implementer receives user actions, most with no argument and some with
 * an int index or a boolean flag; onConnectStatus alone returns a value, a boolean.
 */
package com.melsatix.remotetea.xmpp.teaview;

/**
 *  互动教学
 */
public interface HandWriteWidgetMultIntefTea {
    // 左右点击按钮
    void leftOrRight(int index);
    void inquiry();
    // 查询点击按钮
    void onPicClick(int index);
    // 清屏点击按钮
    void onClearBoard(int index);
    // 撤销操作按钮
    void chexiao_huifu(int index);
    //隐藏pop
    void yincangPop();
    //点名
    void rollCall();
    //点名本
    void rollCallDetails();
    //下课
    void onGoClass();
    // 添加图片资源
    void addResource();
    //判断是否在线
    boolean onConnectStatus();
    //确定退出
    void confirmUnder();
    //取消退出
    void confirmList();

    // 向服务器发送选择题结果
    void sendXuanZeTi();

    /**
     * 学生是否可以申请发言
     */
    void onStuApplyingStatus(boolean applying);

    void baibanjilu();

    void sendPanDuanTi();

    void remove();
    void insert();
    /**
     * onlyPen, like leftOrRight, onPicClick, onClearBoard, chexiao_huifu, insert, remove, checkNet
     * and dqsucai, matches OnlineCallTeaInterface exactly, so a class implementing both needs a
     * single method for each.
     */
    void onlyPen(boolean onlyPen);

    void onVideo();
    void onLeadMaterial();
    void onExistClick();
    void onAssignWorkClick();
    void checkNet();
    void testDetails();
    void dqsucai();
}
