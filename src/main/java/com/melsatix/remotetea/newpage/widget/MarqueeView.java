package com.melsatix.remotetea.newpage.widget;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的公告栏：每条文字占一行，按间隔依次滚动显示，点击时回调该条的位置。
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds each line stays before the next flips in.
     */
    private static final int FLIP_INTERVAL = 3000;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the shown lines with notices and starts scrolling; a single line stays still.
     */
    public void startWithList(List<String> notices, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Stops first so no flip runs while the children are replaced. Calling again with a new
        // list is allowed.
        stopFlipping();
        removeAllViews();
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        // An empty list leaves the view blank.
        for (int i = 0; i < notices.size(); i++) {
            addView(createItemView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    /**
     * position is fixed when the line is created and matches its index in notices.
     */
    private TextView createItemView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after
                // startWithList.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }
}
