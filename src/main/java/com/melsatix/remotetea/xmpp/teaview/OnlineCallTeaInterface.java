/*
 * Callback contract with eleven void methods. Beyond the nine it shares with
 * HandWriteWidgetMultIntefTea, it adds onAngleCorrect, which takes an angle and an index, and
 * onLoudSpeaker, which takes the speaker state.
 */
package com.melsatix.remotetea.xmpp.teaview;

/**
 *  在线点名框
 */
public interface OnlineCallTeaInterface {
    // 左右点击按钮
    void leftOrRight(int index);

    // 查询点击按钮
    void onPicClick(int index);

    // 清屏点击按钮
    void onClearBoard(int index);

    // 撤销操作按钮
    void chexiao_huifu(int index);
    // 点击手写轨迹控制显隐
    void onlyPen(boolean onlyPen);
    // 点击手动纠偏
    void onAngleCorrect(int angle,int index) ;
    //扬声器用法
    void onLoudSpeaker(boolean isSpeakerOn);

    void dqsucai();

    void insert();
    void remove();

    void checkNet();
}
