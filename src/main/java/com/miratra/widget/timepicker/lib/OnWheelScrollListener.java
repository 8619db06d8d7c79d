package com.miratra.widget.timepicker.lib;

/**
 * WheelView滚动监听事件
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始
     *
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * The scrolling is finished.
     *
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}
