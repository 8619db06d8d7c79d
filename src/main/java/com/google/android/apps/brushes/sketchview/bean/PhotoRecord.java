/*
 * Bundles one image for the sketch view: its bitmap, transform matrix, current scale, a long tag,
 * a source rectangle and a maximum zoom that defaults to 3.
 */
package com.google.android.apps.brushes.sketchview.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 图片数据封装类
 */
public class PhotoRecord {

    private float scale;
    private long tag;
    private Bitmap bitmap;
    private Matrix matrix;
    /**
     * Starts as an empty RectF rather than null, and the getter hands out this same object, so
     * callers can fill it in place.
     */
    private RectF photoRectSrc = new RectF();
    private float scaleMax; // 最大的放大倍数


    /**
     * Only scaleMax gets a value here; scale and tag stay 0, and bitmap and matrix stay null until
     * their setters run.
     */
    public PhotoRecord() {
        super();
        this.scaleMax = 3;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public RectF getPhotoRectSrc() {
        return photoRectSrc;
    }

    public void setPhotoRectSrc(RectF photoRectSrc) {
        this.photoRectSrc = photoRectSrc;
    }

    public float getScaleMax() {
        return scaleMax;
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
    }
}
