package com.google.android.apps.brushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写画板：记录手指或手写笔画下的笔画（Path + Paint），画在可选的图片之上。
 * <p>
 * 绘制顺序：背景色（setDrawingBackground）→ 图片（paintBitmap，等比缩放居中）→ 笔画。
 * 笔画单独成一层，所以橡皮擦（颜色 Color.TRANSPARENT）只擦笔画，不擦图片。
 * JarApplication.IsOnlyPen 为 true 时只接受手写笔（TOOL_TYPE_STYLUS）书写。
 */
public class Slate extends View {

    // 笔型，由 ToolButton.PenTypeButton 的 penType 属性传入
    public static final int TYPE_WHITEBOARD = 0;
    public static final int TYPE_FELTTIP = 1;
    public static final int TYPE_AIRBRUSH = 2;
    public static final int TYPE_FOUNTAIN_PEN = 3;

    /**
     * Each stroke keeps its own Paint, made at pen-down, so later pen changes leave finished
     * strokes as drawn.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Finished strokes in drawing order; undo removes from the end, and the cache is rebuilt from
     * this list.
     */
    private final List<Stroke> mStrokes = new ArrayList<Stroke>();
    /**
     * The stroke being drawn; null between touches. It joins mStrokes only on ACTION_UP.
     */
    private Stroke mCurrent;
    private float mLastX;
    private float mLastY;

    private int mPenColor = Color.BLACK;
    private float mPenMin = 2;
    private float mPenMax = 2;
    private int mPenType = TYPE_WHITEBOARD;
    private int mBackgroundColor = Color.TRANSPARENT;

    // 图片可能由后台线程设置
    private volatile Bitmap mPicture;
    // 已完成笔画的缓存，可随时丢弃，用时按 mStrokes 重画
    private Bitmap mStrokeCache;
    /**
     * Set by undo, clear and each finished stroke; only setmChange clears it.
     */
    private boolean mChange;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF mPictureRect = new RectF();

    public Slate(Context context) {
        this(context, null);
    }

    public Slate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 笔的粗细：按下时的压力在 min 和 max 之间取值（无压力感应时压力为 1，即取 max）。
     */
    public void setPenSize(float min, float max) {
        mPenMin = min;
        mPenMax = max;
    }

    /**
     * 笔的颜色；Color.TRANSPARENT 表示橡皮擦。
     */
    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void setPenType(int type) {
        mPenType = type;
    }

    public void setDrawingBackground(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    /**
     * 把图片放到笔画下面（替换原图片）。可在后台线程调用：图片先复制一份，调用方之后回收原图也不影响画板。
     * 完成后向 handler 发送 what=1（由调用方刷新画板）；handler 为 null 时画板自己刷新。
     */
    public void paintBitmap(Bitmap bitmap, Handler handler) {
        setPicture(bitmap);
        if (handler != null) {
            handler.sendEmptyMessage(1);
        } else {
            postInvalidate();
        }
    }

    /**
     * 同 paintBitmap，但不发消息，直接在 handler 所在线程刷新画板（handler 为 null 时用 postInvalidate）。
     */
    public void paintBitmapInvalidate(Bitmap bitmap, Handler handler) {
        setPicture(bitmap);
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        } else {
            postInvalidate();
        }
    }

    private void setPicture(Bitmap bitmap) {
        // A null or recycled bitmap leaves the current picture in place.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Copied so the caller may recycle its bitmap at once. If the copy fails, the old picture
        // stays.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (copy != null) {
            mPicture = copy;
        }
    }

    /**
     * 撤销最后一笔。
     */
    public void undo() {
        if (mStrokes.isEmpty()) {
            return;
        }
        mStrokes.remove(mStrokes.size() - 1);
        // Eraser strokes are baked into the cache, so removing one stroke needs a full redraw from
        // mStrokes.
        dropStrokeCache();
        mChange = true;
        invalidate();
    }

    /**
     * 清空笔画和图片（背景色不变）。
     */
    public void clear() {
        mStrokes.clear();
        mCurrent = null;
        mPicture = null;
        dropStrokeCache();
        mChange = true;
        invalidate();
    }

    /**
     * 是否还没有画过任何笔画（图片不算）。
     */
    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    public boolean isChange() {
        return mChange;
    }

    public void setmChange(boolean change) {
        mChange = change;
    }

    /**
     * 返回画板内容的新图片（画板大小）：图片 + 笔画，withBackground 为 true 时再加背景色。
     * 画板还没有大小，或既没有笔画也没有图片时返回 null。
     */
    public Bitmap copyBitmap(boolean withBackground) {
        int w = getWidth();
        int h = getHeight();
        // A stroke still in progress also counts as content.
        if (w <= 0 || h <= 0 || (mStrokes.isEmpty() && mCurrent == null && mPicture == null)) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawContents(new Canvas(out), withBackground);
        return out;
    }

    /**
     * 释放笔画缓存（笔画和图片保留，画板再显示时缓存会重建）。
     */
    public void recycle() {
        dropStrokeCache();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dropStrokeCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContents(canvas, true);
    }

    private void drawContents(Canvas canvas, boolean withBackground) {
        int w = getWidth();
        int h = getHeight();
        if (withBackground && mBackgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(mBackgroundColor);
        }
        Bitmap picture = mPicture;
        if (picture != null) {
            // Fits the whole picture and keeps its aspect ratio. For a 400 x 300 view and an 800 x
            // 400 picture, scale = min(0.5, 0.75) = 0.5, giving 400 x 200 drawn from y 50 to 250.
            float scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
            float pw = picture.getWidth() * scale;
            float ph = picture.getHeight() * scale;
            mPictureRect.set((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2);
            canvas.drawBitmap(picture, null, mPictureRect, mBitmapPaint);
        }
        // Strokes go on their own layer, so CLEAR eraser strokes cut only strokes, not the
        // background or picture.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        Bitmap cache = strokeCache();
        if (cache != null) {
            canvas.drawBitmap(cache, 0, 0, null);
        }
        if (mCurrent != null) {
            canvas.drawPath(mCurrent.path, mCurrent.paint);
        }
        canvas.restoreToCount(layer);
    }

    private Bitmap strokeCache() {
        // Built lazily once the view has a size; returns null while width or height is 0.
        if (mStrokeCache == null && getWidth() > 0 && getHeight() > 0) {
            mStrokeCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mStrokeCache);
            for (Stroke s : mStrokes) {
                c.drawPath(s.path, s.paint);
            }
        }
        return mStrokeCache;
    }

    private void dropStrokeCache() {
        if (mStrokeCache != null) {
            // Recycled at once; the cache is used only inside this class.
            mStrokeCache.recycle();
            mStrokeCache = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 只允许手写笔时，手指不能书写
        if (JarApplication.IsOnlyPen && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) {
            return false;
        }
        // Only the first pointer draws; other fingers are ignored.
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 书写时不让外层的 ViewPager / ScrollView / ListView 抢走手势
                if (getParent() != null) {
                    // Without this, a parent pager or scroll view can take the gesture mid-stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Width comes from pressure at pen-down only; later pressure changes do not alter
                // it.
                mCurrent = new Stroke(newPenPaint(event.getPressure()));
                mCurrent.path.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // No stroke exists after ACTION_CANCEL or clear().
                if (mCurrent == null) {
                    return false;
                }
                // Samples batched since the last event; skipping them makes fast strokes angular.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addPoint(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrent == null) {
                    return false;
                }
                // quadTo stops at a midpoint, so the line finishes the path at the lift point.
                mCurrent.path.lineTo(x, y);
                mStrokes.add(mCurrent);
                Bitmap cache = strokeCache();
                if (cache != null) {
                    new Canvas(cache).drawPath(mCurrent.path, mCurrent.paint);
                }
                mCurrent = null;
                mChange = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped and leaves mChange unchanged.
                mCurrent = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void addPoint(float x, float y) {
        // 用前一点作控制点、两点中点作终点，笔画更平滑
        mCurrent.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
        mLastX = x;
        mLastY = y;
    }

    private Paint newPenPaint(float pressure) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Pressure is clamped to 0..1. With min 2, max 10 and pressure 0.5, the width is 2 + 8 *
        // 0.5 = 6.
        float pr = Math.max(0f, Math.min(1f, pressure));
        p.setStrokeWidth(mPenMin + (mPenMax - mPenMin) * pr);
        if (mPenColor == Color.TRANSPARENT) {
            // 橡皮擦：擦掉笔画层上的像素
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
            // Inside the stroke layer this clears stroke pixels to transparent.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return p;
        }
        p.setColor(mPenColor);
        applyPenType(p, mPenType);
        return p;
    }

    /**
     * 按笔型设置画笔（颜色和粗细须先设好）。ToolButton.PenTypeButton 也用它画示意笔画。
     */
    static void applyPenType(Paint p, int type) {
        // Shared by all pen types; the fountain pen then overrides cap and join.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        switch (type) {
            case TYPE_FELTTIP:
                // 水彩笔：半透明
                p.setAlpha(p.getAlpha() * 0x99 / 0xFF);
                break;
            case TYPE_AIRBRUSH:
                // 喷枪：边缘模糊
                p.setAlpha(p.getAlpha() * 0x80 / 0xFF);
                // Blur radius is half the stroke width, at least 1: a 6 px stroke blurs by 3 px.
                p.setMaskFilter(new BlurMaskFilter(Math.max(1f, p.getStrokeWidth() / 2), BlurMaskFilter.Blur.NORMAL));
                break;
            case TYPE_FOUNTAIN_PEN:
                // 钢笔：平头笔尖
                p.setStrokeCap(Paint.Cap.BUTT);
                p.setStrokeJoin(Paint.Join.BEVEL);
                break;
            default:
                break;
        }
    }
}
