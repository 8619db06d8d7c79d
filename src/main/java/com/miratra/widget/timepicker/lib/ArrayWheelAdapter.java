/*
 * Shows a list of ChildItem in a wheel by handing out each item's name as a string by index. A
 * null list counts as zero items, and an index out of range gives an empty string. The maximum
 * length is fixed at construction and is 4 by default.
 */
package com.miratra.widget.timepicker.lib;

import java.util.List;

public class ArrayWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_LENGTH = 4;

    // items
    private List<ChildItem> items;

    //长度
    private int length;

    public ArrayWheelAdapter(List<ChildItem> items) {
        this(items, DEFAULT_LENGTH);
    }

    public ArrayWheelAdapter(List<ChildItem> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public String getItem(int index) {
        // The bounds check means a wheel asking past either end gets "" instead of an exception.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index).getName().toString();
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
