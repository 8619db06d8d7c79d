package com.google.android.apps.brushes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 画板工具按钮：点一下选中并通过 ToolCallback 通知；按住超过长按时间再松开，
 * 只临时使用该工具，松开时调用 ToolCallback.restore 恢复原来的工具。
 * <p>
 * 在布局里用内部类，例如
 * {@code <view class="com.google.android.apps.brushes.ToolButton$SwatchButton" color="#FFFF0000" .../>}，
 * 参数写成不带命名空间的属性：
 * PenToolButton（penMin、penMax：笔的粗细），PenTypeButton（penType：Slate.TYPE_*），
 * SwatchButton（color：颜色，可为 #AARRGGBB 或 @color/xxx；background="true" 时设置画板背景色而不是笔的颜色）。
 */
public abstract class ToolButton extends View {

    /**
     * Receives a button's settings; restore is called when a press held past the long-press
     * timeout ends.
     */
    public interface ToolCallback {
        void setPenMode(ToolButton view, float min, float max);

        void setPenColor(ToolButton view, int color);

        void setPenType(ToolButton view, int type);

        void setBackgroundColor(ToolButton view, int color);

        void restore(ToolButton view);
    }

    private static final int ACTIVE_COLOR = 0xFF3F8CF0;

    private ToolCallback mCallback;
    private boolean mActive;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrame = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(ACTIVE_COLOR);
        // Frame is 3 dp wide, so 6 px at density 2.0.
        mFramePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    /**
     * 把按钮的设置交给回调（选中时调用）。
     */
    protected abstract void apply(ToolCallback callback);

    /**
     * 画按钮内容（选中框之外的部分）。
     */
    protected abstract void drawContent(Canvas canvas, float cx, float cy, float radius);

    public void setCallback(ToolCallback callback) {
        mCallback = callback;
    }

    /**
     * 选中此按钮并把它的设置交给回调。
     */
    public void click() {
        // Only this button's state changes here.
        mActive = true;
        invalidate();
        // Without a callback, the button still shows as selected, but nothing is applied.
        if (mCallback != null) {
            apply(mCallback);
        }
    }

    public void deactivate() {
        mActive = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Applied on press, not on release, so a held button's tool is in use while the
                // finger is down.
                click();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // 按住使用：松开时恢复原来的工具
                if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()
                        && mCallback != null) {
                    mCallback.restore(this);
                }
                return true;
            // A cancelled press keeps the tool selected and calls no restore.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        float inset = mFramePaint.getStrokeWidth();
        // Leaves two frame widths of space inside the padding, at least 1 px. For 48 px of width
        // and a 6 px frame: 24 - 12 = 12.
        float radius = Math.max(1f, Math.min(w, h) / 2 - 2 * inset);
        drawContent(canvas, cx, cy, radius);
        if (mActive || isPressed()) {
            // Inset by half the stroke, so the frame stroke stays inside the padded area.
            mFrame.set(getPaddingLeft() + inset / 2, getPaddingTop() + inset / 2,
                    getPaddingLeft() + w - inset / 2, getPaddingTop() + h - inset / 2);
            canvas.drawRoundRect(mFrame, inset * 2, inset * 2, mFramePaint);
        }
    }

    private static String attr(AttributeSet attrs, String name) {
        // Read without a namespace, so layouts write these attributes with no prefix.
        return attrs == null ? null : attrs.getAttributeValue(null, name);
    }

    private static float floatAttr(AttributeSet attrs, String name, float def) {
        String value = attr(attrs, name);
        // A value that is not a number throws NumberFormatException during inflation.
        return value == null ? def : Float.parseFloat(value.trim());
    }

    /**
     * 笔的粗细按钮（属性 penMin、penMax，默认都为 2）。
     */
    public static class PenToolButton extends ToolButton {
        private final float mMin;
        private final float mMax;

        public PenToolButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            mMin = floatAttr(attrs, "penMin", 2);
            // penMax defaults to penMin, so a button with only penMin gives a fixed width.
            mMax = floatAttr(attrs, "penMax", mMin);
            mPaint.setColor(Color.BLACK);
        }

        @Override
        protected void apply(ToolCallback callback) {
            callback.setPenMode(this, mMin, mMax);
        }

        @Override
        protected void drawContent(Canvas canvas, float cx, float cy, float radius) {
            // The dot's diameter shows the maximum pen width, capped by the radius and at least 2
            // px across.
            canvas.drawCircle(cx, cy, Math.min(radius, Math.max(1f, mMax / 2)), mPaint);
        }
    }

    /**
     * 笔型按钮（属性 penType，取值见 Slate.TYPE_*，默认白板笔）。
     */
    public static class PenTypeButton extends ToolButton {
        private final int mType;
        private final Path mSample = new Path();

        public PenTypeButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            String value = attr(attrs, "penType");
            // Not-a-number throws during inflation; an unknown number draws as the whiteboard pen.
            mType = value == null ? Slate.TYPE_WHITEBOARD : Integer.parseInt(value.trim());
        }

        @Override
        protected void apply(ToolCallback callback) {
            callback.setPenType(this, mType);
        }

        @Override
        protected void drawContent(Canvas canvas, float cx, float cy, float radius) {
            // Reset on every draw: applyPenType lowers alpha, and without this it would compound,
            // 255 to 153 to 91.
            mPaint.setColor(Color.BLACK);
            // A radius of 12 gives a sample 4 px wide.
            mPaint.setStrokeWidth(Math.max(2f, radius / 3));
            Slate.applyPenType(mPaint, mType);
            mSample.reset();
            mSample.moveTo(cx - radius * 0.7f, cy + radius * 0.3f);
            mSample.quadTo(cx - radius * 0.2f, cy - radius * 0.8f, cx, cy);
            mSample.quadTo(cx + radius * 0.2f, cy + radius * 0.8f, cx + radius * 0.7f, cy - radius * 0.3f);
            canvas.drawPath(mSample, mPaint);
        }
    }

    /**
     * 颜色按钮（属性 color，默认黑色；background="true" 时设置画板背景色）。
     */
    public static class SwatchButton extends ToolButton {
        /**
         * apply reads this field each time, but the drawn colour was fixed in the constructor.
         */
        public int color;
        private final boolean mBackground;
        private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SwatchButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            // @color/xxx arrives as a resource id; a literal gives 0 and is parsed below.
            int colorRes = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "color", 0);
            if (colorRes != 0) {
                color = getResources().getColor(colorRes);
            } else {
                String value = attr(attrs, "color");
                // An unrecognised colour string makes Color.parseColor throw during inflation.
                color = value == null ? Color.BLACK : Color.parseColor(value.trim());
            }
            // Any value other than exactly "true" sets the pen colour.
            mBackground = "true".equals(attr(attrs, "background"));
            mPaint.setColor(color);
            mRingPaint.setStyle(Paint.Style.STROKE);
            // Default stroke width 0 draws a one-pixel hairline ring.
            mRingPaint.setColor(Color.GRAY);
        }

        @Override
        protected void apply(ToolCallback callback) {
            if (mBackground) {
                callback.setBackgroundColor(this, color);
            } else {
                callback.setPenColor(this, color);
            }
        }

        @Override
        protected void drawContent(Canvas canvas, float cx, float cy, float radius) {
            canvas.drawCircle(cx, cy, radius, mPaint);
            // 灰色圆边，浅色和透明（橡皮）色块也能看见
            canvas.drawCircle(cx, cy, radius, mRingPaint);
        }
    }
}
