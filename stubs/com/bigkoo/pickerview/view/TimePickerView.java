// Stand-in for Android-PickerView (not served by any registry): a dialog of NumberPickers that reports the chosen date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final boolean dialogMode;
    private final Calendar calendar;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Dialog dialog;
    private View clickView;

    /**
     * type holds six flags (year, month, day, hours, minutes, seconds) telling which fields get a
     * picker; fields without one keep their value from date. A null colour keeps the default.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean dialogMode,
                          boolean cyclic, Calendar date, Integer submitColor, Integer cancelColor) {
        this.listener = listener;
        this.dialogMode = dialogMode;
        this.calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date.getTimeInMillis());
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(minOf(i));
            picker.setMaxValue(maxOf(i));
            picker.setValue(valueOf(i));
            picker.setWrapSelectorWheel(cyclic);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            wheels.addView(label);
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(monthChange);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(monthChange);
        }
        updateDayRange();

        Button cancel = new Button(context);
        cancel.setText("取消");
        if (cancelColor != null) {
            cancel.setTextColor(cancelColor);
        }
        Button submit = new Button(context);
        submit.setText("确定");
        if (submitColor != null) {
            submit.setTextColor(submitColor);
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void show() {
        show(null);
    }

    /** v is handed back to the listener as the view that opened the picker. */
    public void show(View v) {
        clickView = v;
        // Always shown in a Dialog here; Android-PickerView shows a picker outside dialog mode as
        // an overlay in the activity's own view tree.
        dialog.show();
    }

    /** The dialog the picker is shown in; null unless the builder asked for dialog mode. */
    public Dialog getDialog() {
        return dialogMode ? dialog : null;
    }

    private void submit() {
        Calendar chosen = (Calendar) calendar.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                chosen.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.setTimeInMillis(chosen.getTimeInMillis());
        dialog.dismiss();
        listener.onTimeSelect(chosen.getTime(), clickView);
    }

    /** Keeps the day picker within the length of the chosen month. */
    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) {
            month.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            month.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int value = Math.min(pickers[2].getValue(), max);
        pickers[2].setMaxValue(max);
        pickers[2].setValue(value);
    }

    private int minOf(int index) {
        if (index == 0) {
            return MIN_YEAR;
        }
        return index <= 2 ? 1 : 0;
    }

    private int maxOf(int index) {
        switch (index) {
            case 0:
                return MAX_YEAR;
            case 1:
                return 12;
            case 2:
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int valueOf(int index) {
        int value = calendar.get(FIELDS[index]);
        if (index == 0) {
            return Math.max(MIN_YEAR, Math.min(MAX_YEAR, value));
        }
        return index == 1 ? value + 1 : value;
    }
}
