/*
 * Shows a popup anchored to the bottom of the screen, with up to three linked wheel columns for
 * picking an entry from a tree of ChildItem objects, and reports the choice through a callback.
 * The constructor inflates one of two layouts, sends both button clicks to this window's onClick
 * and hands the picker view to WheelOptions. Callers then run initOptionsPop to load data and a
 * selection before calling showOptionsPop. On submit, onClick saves the wheel positions in opt1 to
 * opt3, which the next initOptionsPop restores, builds a hyphen-joined name path and passes both
 * to the listener.
 */
package com.miratra.widget.timepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.miratra.widget.timepicker.lib.ScreenInfo;
import com.miratra.widget.timepicker.lib.WheelOptions;

import java.util.List;

/**
 * 条件选择器
 *
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Button tags are the only thing onClick checks to tell the two buttons apart, so these values
     * must match what the constructor sets.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private View rootView;        // 总的布局
    private WheelOptions wheelOptions;
    private Button btnSubmit, btnCancel;

    private OnOptionsSelectTextListener listener;
    /**
     * Kept from initOptionsPop so that onClick can turn wheel indexes back into names, which means
     * initOptionsPop must run before the submit button is pressed.
     */
    private List<ChildItem> childList;

    // 默认选中位置
    private int opt1 = 0;
    /**
     * These are overwritten on every submit that has a listener and are reused as the selection
     * whenever initOptionsPop skips the defaults.
     */
    private int opt2 = 0;
    private int opt3 = 0;

    /**
     * Becomes false only after a call with non-null defaults, so a first call with null defValue
     * still lets a later call apply its defaults.
     */
    private boolean isFirst = true;

    public OptionsPopupWindow(Context context) {
        super(context);
        // 设置视图
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);// 设置外面可点击
        this.setAnimationStyle(R.style.TimePicker_timepopwindow_anim_style);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // The flag chooses between the phone and non-phone layout, and both must contain
        // btnSubmit_options, btnCancel_options and optionspicker.
        if (JarApplication.IsPhone) {
            rootView = mLayoutInflater.inflate(R.layout.timepicker_pw_options_s,
                    null);
        } else {
            rootView = mLayoutInflater.inflate(R.layout.timepicker_pw_options,
                    null);
        }

        btnSubmit = (Button) rootView
                .findViewById(R.id.btnSubmit_options);
        btnSubmit.setTag(TAG_SUBMIT);

        btnCancel = (Button) rootView
                .findViewById(R.id.btnCancel_options);
        btnCancel.setTag(TAG_CANCEL);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 选项选择器
        View optionspicker = rootView.findViewById(R.id.optionspicker);
        // The context is cast to Activity, so constructing this with any other kind of Context
        // throws ClassCastException.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelOptions = new WheelOptions(optionspicker);
        wheelOptions.screenheight = screenInfo.getHeight();

        this.setContentView(rootView);
    }

    /**
     * When defValue is non-null it must hold at least three ids, for levels one, two and three.
     */
    public void initOptionsPop(List<ChildItem> childList, boolean isCyclic, String[] defValue,
                               OnOptionsSelectTextListener listener) {
        this.childList = childList;
        this.listener = listener;

        setPicker(childList, isCyclic);
        int[] optArr;
        // An id with no match resolves to 0. For example, defaults naming the second top item and
        // its first child give {1,0,0} when no third-level id matches.
        if (isFirst && defValue != null) {
            optArr = getPositionArray(childList, defValue[0], defValue[1], defValue[2]);
            setSelectOptions(optArr[0], optArr[1], optArr[2]);
            isFirst = false;
        } else {
            // This restores the positions from the last submit, or {0,0,0} if there has been none.
            setSelectOptions(opt1, opt2, opt3);
        }
    }

    /**
     * 显示条件选择器
     *
     * @param parent
     */
    public void showOptionsPop(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setPicker(List<ChildItem> list, boolean isCyclic) {
        wheelOptions.setPicker(list, isCyclic);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1
     */
    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1
     * @param option2
     */
    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    /**
     * 设置选中的item位置
     *
     * @param option1
     * @param option2
     * @param option3
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     */
    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     * @param label2
     */
    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    /**
     * 设置选项的单位
     *
     * @param label1
     * @param label2
     * @param label3
     */
    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String and compared with equals, so a view without a tag would throw
        // here.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (listener != null) {
                // The text stays empty when the level is not 1 to 3 or the null checks fail.
                String str = "";
                try {
                    int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                    opt1 = optionsCurrentItems[0];
                    opt2 = optionsCurrentItems[1];
                    opt3 = optionsCurrentItems[2];
                    // Each level joins one more name onto the path. For example, level 3 with
                    // positions {0,1,2} gives name0-name01-name012.
                    switch (wheelOptions.getLevel()) {
                        case 1:
                            if (childList.get(opt1) != null) {
                                str = childList.get(opt1).getName();
                            }
                            break;
                        case 2:
                            if (childList.get(opt1) != null &&
                                    childList.get(opt1).getChildList().get(opt2) != null) {
                                str = (childList.get(opt1).getName() + "-" +
                                        childList.get(opt1).getChildList().get(opt2).getName());
                            }
                            break;
                        case 3:
                            if (childList.get(opt1) != null &&
                                    childList.get(opt1).getChildList().get(opt2) != null) {
                                // If the middle item has no children, the level-3 text falls back
                                // to the two-level path.
                                if (childList.get(opt1).getChildList().get(opt2).getChildList() != null) {
                                    str = (childList.get(opt1).getName() + "-" +
                                            childList.get(opt1).getChildList().get(opt2).getName() + "-" +
                                            childList.get(opt1).getChildList().get(opt2).getChildList().get(opt3).getName());
                                } else {
                                    str = (childList.get(opt1).getName() + "-" +
                                            childList.get(opt1).getChildList().get(opt2).getName());
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while reading or indexing, such as an out-of-range position,
                    // resets all three positions, and the listener then gets zeros with the text
                    // that was set before the failure, which is empty in this flow.
                    opt1 = 0;
                    opt2 = 0;
                    opt3 = 0;
                }
                listener.onOptionsSelectPosition(opt1, opt2, opt3, str);
            }
            // The popup closes after a submit whether or not a listener is set, and in that case
            // the positions are not saved.
            dismiss();
            return;
        }
    }

    /**
     * This receives the three wheel indexes and the hyphen-joined names, or an empty string when
     * no text could be built.
     */
    public interface OnOptionsSelectTextListener {
        void onOptionsSelectPosition(int opt1, int opt2, int opt3, String optText);
    }

    /**
     * This scans every entry without breaking, so when ids repeat the last match wins. Levels
     * below an unmatched id stay 0. For example, with source [A id 1, B id 2 with children X id 5
     * and Y id 6] and ids 2, 6, 9, the result is {1,1,0}.
     */
    private static int[] getPositionArray(List<ChildItem> source, String id1, String id2, String id3) {
        int[] positionSource = new int[3];
        if (source != null && source.size() > 0) {
            // A null or empty source returns {0,0,0}.
            for (int i = 0; i < source.size(); i++) {
                if (source.get(i).getId() != null) {
                    if (source.get(i).getId().equals(id1)) {
                        positionSource[0] = i;
                        if (source.get(i).getChildList() != null && source.get(i).getChildList().size() > 0) {
                            for (int j = 0; j < source.get(i).getChildList().size(); j++) {
                                if (source.get(i).getChildList().get(j).getId() != null) {
                                    if (source.get(i).getChildList().get(j).getId().equals(id2)) {
                                        positionSource[1] = j;
                                        if (source.get(i).getChildList().get(j).getChildList() != null && source.get(i).getChildList().get(j).getChildList().size() > 0) {
                                            for (int k = 0; k < source.get(i).getChildList().get(j).getChildList().size(); k++) {
                                                if (source.get(i).getChildList().get(j).getChildList().get(k).getId() != null) {
                                                    if (source.get(i).getChildList().get(j).getChildList().get(k).getId().equals(id3)) {
                                                        // This index only counts under a parent whose ids
                                                        // matched both id1 and id2.
                                                        positionSource[2] = k;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return positionSource;
    }
}
