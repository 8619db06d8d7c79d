// Stand-in for AutoLayout (not served by any registry): a plain LinearLayout that layouts can inflate.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * No screen-size scaling is done, unlike AutoLayout.
 */
public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
