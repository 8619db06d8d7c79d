/*
 * A line background span that strokes a ring behind a day's text, in the same color as
 * EventDecorator's dots. The stroke width is dip2px(1) and the radius is dip2px(18).
 */
package com.melsatix.remotetea.newpage.utils.decorators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.miratra.util.DeviceUtil;

/**
 * <p>在日期背后绘制圆环</p>
 */

public class AnnulusSpan implements LineBackgroundSpan {
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        int mRadius = DeviceUtil.dip2px(1);
        mPaint.setColor(Color.parseColor("#728be4"));
        mPaint.setStrokeWidth(mRadius);
        int pianyi = DeviceUtil.dip2px(4);
        // The center x is half the line width, and the center y is half the line height moved down
        // by dip2px(4); despite its name, mRadius is only the stroke width.
        canvas.drawCircle((right - left) / 2, ((bottom - top) / 2) + pianyi, DeviceUtil.dip2px(18), mPaint);
    }
}
