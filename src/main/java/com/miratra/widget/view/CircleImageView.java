package com.miratra.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to a circle, centered and scaled to fill the circle.
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	// The drawable the shader was made from; a new drawable makes a new shader.
	private Drawable shaderDrawable;
	private Bitmap bitmap;
	private BitmapShader shader;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || contentWidth <= 0 || contentHeight <= 0) {
			return;
		}
		// The drawables are compared by reference. A new drawable rebuilds the bitmap, but a
		// change in view size, or inside the same drawable object, keeps the old bitmap.
		if (drawable != shaderDrawable) {
			bitmap = toBitmap(drawable, contentWidth, contentHeight);
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shaderDrawable = drawable;
		}
		float diameter = Math.min(contentWidth, contentHeight);
		float cx = getPaddingLeft() + contentWidth / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;
		// 按中心裁剪缩放
		float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		// The translation comes after the scale, so it moves the scaled bitmap's center onto cx,
		// cy.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2, bitmapPaint);
	}

	/**
	 * A drawable without its own size (e.g. a color) is drawn at the view's content size.
	 */
	private static Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			// A BitmapDrawable's own bitmap is used directly, so no new bitmap is allocated.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable's own size takes precedence over the content size passed in.
		if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
