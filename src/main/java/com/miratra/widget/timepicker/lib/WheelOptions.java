/*
 * Drives up to three WheelViews found inside one view as a cascading picker over a tree of
 * ChildItem. setPicker looks up the wheels, sizes their text from screenheight, then initOptions
 * works out how deep the tree goes along the current selections, fills the wheels and hides any
 * that are unused. When linkage is on, change listeners rebuild the lower wheels from the new
 * selection and reset them to the top. The wheel fields stay null until setPicker runs, so it must
 * come before setLabels, setCyclic, getCurrentItems or setCurrentItems.
 */
package com.miratra.widget.timepicker.lib;

import android.view.View;

import com.miratra.R;

import java.util.List;

/**
 * Options层级控件
 */

public class WheelOptions {

    private View view;

    private WheelView wv_option1;   //选项1
    private WheelView wv_option2;   //选项2
    private WheelView wv_option3;   //选项3

    private int textSize; // 字体大小
    private boolean linkage;      //是否连动

    private int level;      //当前层级


    /**
     * Must be set by the caller before setPicker; left at 0 it makes the text size 0.
     */
    public int screenheight;    //屏幕高度

    public View getView() {
        return view;
    }

    //1,2,3,    1显示，2,3不显示 1,2显示 3不显示  1，2，3 都显示
    public int getLevel() {
        // Stays 0 until initOptions runs with a non-empty list.
        return level;
    }

    public void setView(View view) {
        this.view = view;
    }

    public WheelOptions(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public void setPicker(List<ChildItem> list, boolean isLinkage) {
        this.linkage = isLinkage;
        // 选项1
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        // 选项2
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        // 选项3
        wv_option3 = (WheelView) view.findViewById(R.id.options3);

        // Integer division comes first, so a 1920 screen gives 19 * 2 = 38, and anything under 100
        // gives 0.
        textSize = (screenheight / 100) * 2;
        wv_option1.TEXT_SIZE = textSize;
        wv_option2.TEXT_SIZE = textSize;
        wv_option3.TEXT_SIZE = textSize;

        // Only the first wheel gets this length; the lower wheels use the adapter default, which
        // is also 4.
        initOptions(list, 4);
    }

    /***
     * 初始化选项
     *
     * @param childList
     * @param maximumLength
     */
    private void initOptions(final List<ChildItem> childList, int maximumLength) {

        // A null or empty list returns early, leaving the level and the wheel adapters as they
        // were.
        if (childList == null || childList.size() <= 0) {
            return;
        }

        // Depth comes from the selected branch only: with [A(has children), B(none)] and the first
        // wheel on B, the level is 1 even though A has children.
        level = 1;
        if (getChildList2(childList) != null && getChildList2(childList).size() > 0) {
            level = 2;
            if (getChildList3(childList) != null && getChildList3(childList).size() > 0) {
                level = 3;
            } else {
                level = 2;
            }
        } else {
            level = 1;
        }

        switch (level) {
            case 1:
                // 单级
                wv_option1.setAdapter(new ArrayWheelAdapter(childList, maximumLength)); // 设置显示数据
                // Reapplies the wheel's existing index against the newly set adapter.
                wv_option1.setCurrentItem(wv_option1.getCurrentItem());// 初始化时显示的条目
                wv_option2.setVisibility(View.GONE);
                wv_option3.setVisibility(View.GONE);
                break;
            case 2:
                // 二级
                wv_option1.setAdapter(new ArrayWheelAdapter(childList, maximumLength));// 设置显示数据
                wv_option1.setCurrentItem(wv_option1.getCurrentItem());// 初始化时显示的条目
                wv_option2.setAdapter(new ArrayWheelAdapter(getChildList2(childList)));
                wv_option2.setCurrentItem(wv_option2.getCurrentItem());
                wv_option3.setVisibility(View.GONE);
                // 添加联动监听
                wv_option1.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // Reads the field when the event fires, so it follows the linkage passed
                        // to the latest setPicker.
                        if (linkage) {
                            // getChildList2 reads the first wheel's current item again instead of
                            // using newValue.
                            wv_option2.setAdapter(new ArrayWheelAdapter(getChildList2(childList)));
                            // The old index may not exist in the new, shorter list, so the wheel
                            // returns to the first entry.
                            wv_option2.setCurrentItem(0);
                        }
                    }
                });
                break;
            case 3:
                // 三级
                wv_option1.setAdapter(new ArrayWheelAdapter(childList, maximumLength));// 设置显示数据
                wv_option1.setCurrentItem(wv_option1.getCurrentItem());// 初始化时显示的条目
                wv_option2.setAdapter(new ArrayWheelAdapter(getChildList2(childList)));
                wv_option2.setCurrentItem(wv_option2.getCurrentItem());
                wv_option3.setAdapter(new ArrayWheelAdapter(getChildList3(childList)));
                wv_option3.setCurrentItem(wv_option3.getCurrentItem());
                // 添加联动监听
                wv_option1.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (linkage) {
                            wv_option2.setAdapter(new ArrayWheelAdapter(getChildList2(childList)));
                            wv_option2.setCurrentItem(0);
                            // This runs after the second wheel is reset, so getChildList3 follows
                            // the second wheel's reset position.
                            wv_option3.setAdapter(new ArrayWheelAdapter(getChildList3(childList)));
                            wv_option3.setCurrentItem(0);
                        }
                    }
                });
                wv_option2.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (linkage) {
                            wv_option3.setAdapter(new ArrayWheelAdapter(getChildList3(childList)));
                            wv_option3.setCurrentItem(0);
                        }
                    }
                });
                break;
        }
    }

    //获取2级列表
    private List<ChildItem> getChildList2(List<ChildItem> childList) {
        // Returns null when the selected index is past the end; the item's own child list may also
        // be null, so callers check for both null and empty.
        if (childList.size() > wv_option1.getCurrentItem()) {
            return childList.get(wv_option1.getCurrentItem()).getChildList();
        } else {
            return null;
        }
    }

    //获取3级列表
    private List<ChildItem> getChildList3(List<ChildItem> childList) {
        List<ChildItem> list2 = getChildList2(childList);
        // Chains through getChildList2, so the result depends on the selections of both the first
        // and second wheels.
        if (list2 != null && list2.size() > wv_option2.getCurrentItem()) {
            return list2.get(wv_option2.getCurrentItem()).getChildList();
        } else {
            return null;
        }
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     * @param label3 单位
     */
    public void setLabels(String label1, String label2, String label3) {
        // A null label leaves that wheel's current label unchanged.
        if (label1 != null) {
            wv_option1.setLabel(label1);
        }
        if (label2 != null) {
            wv_option2.setLabel(label2);
        }
        if (label3 != null) {
            wv_option3.setLabel(label3);
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    /**
     * 返回当前选中的结果对应的位置数组 因为支持三级联动效果，分三个级别索引，0，1，2。
     *
     * @return
     */
    public int[] getCurrentItems() {
        // Always returns three entries, including those of hidden wheels; getLevel tells how many
        // of them are meaningful.
        int[] currentItems = new int[3];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        currentItems[2] = wv_option3.getCurrentItem();
        return currentItems;
    }

    /**
     * 设置选项的默认位置
     *
     * @param option1 位置
     * @param option2 位置
     * @param option3 位置
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        // Positions are set top to bottom, and this method does not rebuild the second and third
        // adapters itself.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }
}
