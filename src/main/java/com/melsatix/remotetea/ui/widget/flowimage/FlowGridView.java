/*
 * A GridView that measures itself tall enough to show every row at once instead of scrolling
 * within a bounded height.
 */
package com.melsatix.remotetea.ui.widget.flowimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展示多张图片（朋友圈）
 */

public class FlowGridView extends GridView {

    public FlowGridView(Context context){
        super(context);
    }

    public FlowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowGridView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限，展开显示全部行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2,

                MeasureSpec.AT_MOST);

        // MeasureSpec keeps the mode in the top two bits, so shifting MAX_VALUE right by 2 gives
        // the largest size that still fits; with AT_MOST the grid takes its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
