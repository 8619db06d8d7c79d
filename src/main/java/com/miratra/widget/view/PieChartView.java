/*
 * Draws a fixed-size pie chart in which each slice has a leader line and two lines of text: its
 * type and its percentage. setPieItems stores the items, sums their values into totalValue and
 * invalidates the view. onDraw then walks the items in order, turns each value into a sweep angle
 * out of 360 and advances the start angle. Sizes are fixed once in init from the phone flag, with
 * the pie centred in a square of 150 or 300 dip.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;

public class PieChartView extends View {

	private int screenW;
	private int screenH;
	private RectF pieOval;
	private int pieRadius;
	private Paint piePaint;
	// 饼状图各项颜色
	private int[] mPieColors = { Color.LTGRAY, Color.GREEN, Color.DKGRAY, Color.GRAY, Color.RED, Color.BLUE,
			Color.YELLOW, Color.CYAN, Color.MAGENTA };
	private int pieCenterX;
	private int pieCenterY;
	// 标题、内容显示时使用的画笔
	private Paint textPaint;
	private Paint textPaint1;
	// 指示线画笔
	private Paint linePaint;
	// 标题显示的起始高度
	private int titleH;
	private PieItemBean[] mPieItems;
	// 总的数值
	private float totalValue;
	private float lastDegree = 0;
	private int addTimes = 0;

	public PieChartView(Context context) {
		super(context);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// The phone and tablet branches differ only in square size (150 or 300 dip), radius (50 or
		// 80 dip) and text size (12 or 16 dip).
		if (JarApplication.IsPhone) {
			// 视图的宽高
			screenW = Tool.dip2px(context, 150);
			screenH = Tool.dip2px(context, 150);
			titleH = Tool.dip2px(context, 10);

			// 因为画布的坐标始终是从左顶点开始的，所以特意指定一个中心点，相当于坐标系的原点
			pieCenterX = screenW / 2;
			pieCenterY = screenH / 2;
			// 指定圆饼的半径
			pieRadius = Tool.dip2px(context, 50);
			pieOval = new RectF();
			// 指定圆饼的范围
			pieOval.left = pieCenterX - pieRadius;
			pieOval.top = pieCenterY - pieRadius;
			pieOval.right = pieCenterX + pieRadius;
			pieOval.bottom = pieCenterY + pieRadius;

			// 实例化各个画笔
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(Tool.dip2px(context, 12));

			textPaint1 = new Paint();
			textPaint1.setAntiAlias(true);
			// textPaint1 draws the percentage line in the green colour resource, while textPaint
			// keeps the default black.
			textPaint1.setColor(getResources().getColor(R.color.green));
			textPaint1.setTextSize(Tool.dip2px(context, 12));

			piePaint = new Paint();
			piePaint.setAntiAlias(true);
			// 设置画笔的风格为填充，则画出来是饼状或者扇形，否则为弧形
			piePaint.setStyle(Paint.Style.FILL);

			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(Tool.dip2px(context, 1));
		} else {
			// 视图的宽高
			screenW = Tool.dip2px(context, 300);
			screenH = Tool.dip2px(context, 300);
			titleH = Tool.dip2px(context, 10);

			// 因为画布的坐标始终是从左顶点开始的，所以特意指定一个中心点，相当于坐标系的原点
			pieCenterX = screenW / 2;
			pieCenterY = screenH / 2;
			// 指定圆饼的半径
			pieRadius = Tool.dip2px(context, 80);
			pieOval = new RectF();
			// 指定圆饼的范围
			pieOval.left = pieCenterX - pieRadius;
			pieOval.top = pieCenterY - pieRadius;
			pieOval.right = pieCenterX + pieRadius;
			pieOval.bottom = pieCenterY + pieRadius;

			// 实例化各个画笔
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(Tool.dip2px(context, 16));

			textPaint1 = new Paint();
			textPaint1.setAntiAlias(true);
			textPaint1.setColor(getResources().getColor(R.color.green));
			textPaint1.setTextSize(Tool.dip2px(context, 16));

			piePaint = new Paint();
			piePaint.setAntiAlias(true);
			// 设置画笔的风格为填充，则画出来是饼状或者扇形，否则为弧形
			piePaint.setStyle(Paint.Style.FILL);

			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(Tool.dip2px(context, 1));

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until setPieItems supplies a non-empty array. Angles run clockwise from
		// the 3 o'clock direction because canvas y grows downward, and useCenter true closes each
		// arc into a wedge.
		if (mPieItems != null && mPieItems.length > 0) {
			// 起始绘制角度
			float startAngle = 0;
			// 遍历PieItemBean对象
			for (int i = 0; i < mPieItems.length; i++) {
				// 使用取模运算，用于实现颜色的循环设置
				piePaint.setColor(mPieColors[i % mPieColors.length]);
				// 当前值所占的角度:值/总值*360
				float sweepAngle = mPieItems[i].getItemValue() / totalValue * 360;
				// 通过画布将圆饼画到对应的坐标位置
				canvas.drawArc(pieOval, startAngle, sweepAngle, true, piePaint);
				// 扇形的所占的夹角的一半
				float halfSweep = sweepAngle / 2;
				// 扇形的起始角度加扇形所占的夹角的一半
				float middleSweep = startAngle + halfSweep;
				// x是指定点的x坐标
				// pieCenterX指定原点的x坐标、pieRadius*0.7f是指示线半径的长度
				float x = pieCenterX + pieRadius * 0.7f * (float) Math.cos(Math.PI * (middleSweep / 180));
				// 通过扇形角度转换成的弧度得到指定点的y坐标
				float y = pieCenterY + pieRadius * 0.7f * (float) Math.sin(Math.PI * (middleSweep / 180));

				// x1 is where the leader line ends, as a multiple of pieRadius; the line starts at
				// 0.7 of the radius. Midpoints more than 60 degrees from horizontal reach 1.0,
				// those more than 30 reach 0.9, and the rest reach 0.8. For example, midpoint 135
				// gives an offset of 45, so x1 is 0.9.
				float x1;
				if (getOffset(middleSweep) > 60) {
					x1 = 1.0f;
				} else if (getOffset(middleSweep) > 30) {
					x1 = 0.9f;
				} else {
					x1 = 0.8f;
				}

				if (middleSweep - lastDegree < 30) {
					addTimes++;
				} else {
					addTimes = 0;
				}

				if (x1 > 1.5) {
					x1 = 1.5f;
				}
				// On phones x1 is 0.1 whatever the offset, which puts the label point a tenth of
				// the radius from the centre.
				if (JarApplication.IsPhone) {
					x1 = 0.1f;
				}

				// 通过扇形角度转换成的弧度得到指定点的x坐标
				float x2 = pieCenterX + x1 * pieRadius * (float) Math.cos(Math.PI * (middleSweep / 180));
				// 通过扇形角度转换成的弧度得到指定点的y坐标
				float y2 = pieCenterY + x1 * pieRadius * (float) Math.sin(Math.PI * (middleSweep / 180));
				canvas.drawLine(x, y, x2, y2, linePaint);
				// 指定点到水平线的宽度根据指定点位于左侧还是右侧来定是加还是减
				// （x为负数或者是正数，过了180度后为负）
				// 指示线直接的文字内容
				String mphStr = mPieItems[i].getItemType();
				// The share is value divided by total, times 100; for example, 25 of 200 gives
				// 12.5, which then passes through Tool.getFloat.
				String rateStr = Tool.getFloat(mPieItems[i].getItemValue() / totalValue * 100) + "%";
				// 文字相对于x轴的偏移量
				float xOffset = textPaint.measureText(mphStr);
				float x1Offset = textPaint.measureText(rateStr);
				float maxOffset = Math.max(xOffset, x1Offset);
				// 百分比文字画在类型文字下方一行
				float textY = y2 + textPaint.getTextSize();
				// x轴坐标也需要相对的偏移
				if (x > pieCenterX) {
					// On the right half both lines of text start at x2, and on the left half they
					// end at x2. The narrower line is shifted by half the width difference so the
					// two are centred on each other. For example, with widths 40 and 30, the
					// right-side starts are x2 and x2+5, and the left-side starts are x2-40 and
					// x2-35.
					xOffset = x2 + Math.abs(xOffset - maxOffset) / 2;
					x1Offset = x2 + Math.abs(x1Offset - maxOffset) / 2;
				} else {
					xOffset = x2 - (maxOffset - Math.abs(xOffset - maxOffset) / 2);
					x1Offset = x2 - (maxOffset - Math.abs(x1Offset - maxOffset) / 2);
				}
				// The type text has its baseline on the leader's end point, and the percentage
				// sits one text size lower.
				canvas.drawText(mphStr, xOffset, y2, textPaint);
				canvas.drawText(rateStr, x1Offset, textY, textPaint1);
				// A horizontal rule as wide as the wider text runs along that baseline, carrying
				// the leader under the label.
				float x3;
				if (x > pieCenterX) {
					x3 = x2 + maxOffset;
				} else {
					x3 = x2 - maxOffset;
				}
				canvas.drawLine(x2, y2, x3, y2, linePaint);

				lastDegree = middleSweep;
				// 累加起始绘制角度
				startAngle += sweepAngle;

			}
		}
	}

	public PieItemBean[] getPieItems() {
		return mPieItems;
	}

	/**
	 * The array is stored by reference and summed only here, so after changing an item's value,
	 * call this again to refresh totalValue. A null array throws in the loop.
	 */
	public void setPieItems(PieItemBean[] mPieItems) {
		this.mPieItems = mPieItems;

		// 重新设置PieItemBean数据时重新计算总值
		totalValue = 0;
		for (PieItemBean item : this.mPieItems) {
			totalValue += item.getItemValue();
		}
		// 重新绘制
		invalidate();
	}

	// 判断每块所占角度距离
	private float getOffset(float value) {
		// Folds an angle by quadrant into its distance from the horizontal axis: 30 gives 30, 135
		// gives 45, 200 gives 20 and 300 gives 60.
		float x = 90;
		switch ((int) (value % 360 / x)) {
		case 0:
			return value;
		case 1:
			return 180 - value;
		case 2:
			return value - 180;
		case 3:
			return 360 - value;
		}
		return value;
	}

	/**
	 * One slice: the label text drawn beside it, and the value whose share of the total sets its
	 * angle.
	 */
	public static class PieItemBean {
		// 指示线直线的文字内容
		private String itemType;
		// 对应的值
		private float itemValue;

		public PieItemBean(String type, float value) {
			this.itemType = type;
			this.itemValue = value;
		}

		public String getItemType() {
			return itemType;
		}

		public void setItemType(String itemType) {
			this.itemType = itemType;
		}

		public float getItemValue() {
			return itemValue;
		}

		public void setItemValue(float itemValue) {
			this.itemValue = itemValue;
		}
	}
}
