package com.miratra.widget.timepicker.lib;

/**
 * WheelView滚动监听事件
 */
public interface OnWheelChangedListener {
    /**
     * 滚动内容发生变化
     *
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
