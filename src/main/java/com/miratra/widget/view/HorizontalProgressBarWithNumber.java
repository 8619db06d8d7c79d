package com.miratra.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that shows its percentage as a number where the reached part ends:
 * the reached part of the bar, then "n%", then the rest of the bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private static final int REACHED_COLOR = 0xFF1AAD19;
	private static final int UNREACHED_COLOR = 0xFFD8D8D8;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int barHeight;
	private final int textOffset;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		// The horizontal style makes the bar determinate, so setProgress takes effect.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		barHeight = Tool.dip2px(context, 2);
		textOffset = Tool.dip2px(context, 4);
		paint.setTextSize(Tool.dip2px(context, 12));
		paint.setColor(REACHED_COLOR);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken as given. The height is the taller of the text and the bar, plus
		// padding.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		float textHeight = paint.descent() - paint.ascent();
		int height = (int) Math.max(textHeight, barHeight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		// This is integer percent: progress 1 of max 3 gives 33. A max of 0 shows 0% instead of
		// dividing by zero.
		int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
		String text = percent + "%";
		float textWidth = paint.measureText(text);
		// The bar shares the width with the number and a gap of textOffset on each side of it.
		float barWidth = right - left - textWidth - textOffset * 2;

		// 已完成部分
		float reachedEnd = left + barWidth * percent / 100;
		paint.setStrokeWidth(barHeight);
		paint.setColor(REACHED_COLOR);
		// At 0% no reached part is drawn, and the number starts right at the left padding.
		if (reachedEnd > left) {
			canvas.drawLine(left, centerY, reachedEnd, centerY, paint);
		}
		// 进度数字
		float textX = reachedEnd + textOffset;
		// The y coordinate centers the number vertically on the bar.
		canvas.drawText(text, textX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
		// 未完成部分
		float unreachedStart = textX + textWidth + textOffset;
		// At 100%, unreachedStart works out to exactly right, so no grey part is drawn.
		if (unreachedStart < right) {
			paint.setColor(UNREACHED_COLOR);
			canvas.drawLine(unreachedStart, centerY, right, centerY, paint);
		}
	}
}
