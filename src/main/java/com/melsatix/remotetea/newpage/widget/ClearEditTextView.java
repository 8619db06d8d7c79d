package com.melsatix.remotetea.newpage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * A right drawable set in the layout is used as the icon; otherwise the platform's clear icon is
 * used.
 */
public class ClearEditTextView extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable, so a right icon from the layout becomes the clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws at the drawable's own bounds, so the platform icon needs
            // explicit ones. A 40px text size gives a 48px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Hides the icon until the field is focused and has text.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the icon that is currently shown, so taps clear the text only while the icon is
        // visible.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Anything right of the icon's left edge, the right padding included, counts as a tap
            // on the icon.
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            if (event.getX() >= iconLeft) {
                // This fires onTextChanged, which hides the icon again. Returning true keeps the
                // tap from also reaching the text field.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // onTextChanged already runs inside the super constructor, before the icon is set.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Keeps the left, top and bottom drawables; only the right one changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
