/*
 * Makes a FrameLayout whose height follows its width by a ratio. The ratio is read from the
 * widthRatio and heightRatio attributes of the SquareLinearLayout styleable and defaults to 1:1, a
 * square.
 */
package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melsatix.remotetea.R;

public class SquareFrameLayout extends FrameLayout {
    private int widthRatio = 1;
    private int heightRation = 1;

    public SquareFrameLayout(Context context) {
        super(context);

        init(null, context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs, context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        // With null attrs, as from the one-argument constructor, both getInt calls return the
        // default of 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareLinearLayout);
        widthRatio = typedArray.getInt(R.styleable.SquareLinearLayout_widthRatio, 1);
        heightRation = typedArray.getInt(R.styleable.SquareLinearLayout_heightRatio, 1);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent's spec, and the height is derived from it: a width of
        // 300 with widthRatio 4 and heightRation 3 gives 300 * 3 / 4 = 225, by integer division.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth() * heightRation / widthRatio;

        // Both sizes are passed as EXACTLY so the children are measured against the ratio-derived
        // box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }

    /**
     * Only stores the ratio; it takes effect on the next measure pass, because no layout is
     * requested here.
     */
    public void reMeasure(int widthRatio, int heightRation) {
        this.widthRatio = widthRatio;
        this.heightRation = heightRation;
    }
}
