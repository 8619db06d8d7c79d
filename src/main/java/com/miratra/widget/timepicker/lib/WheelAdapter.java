package com.miratra.widget.timepicker.lib;

/**
 * 源数据适配器
 */
public interface WheelAdapter {

    /**
     * 获取数据
     *
     * @param index
     * @return
     */
    String getItem(int index);

    /**
     * 获取size
     *
     * @return
     */
    int getItemsCount();

    /**
     * 获取显示的长度
     *
     * @return
     */
    int getMaximumLength();
}
