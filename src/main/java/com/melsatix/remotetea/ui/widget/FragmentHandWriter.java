package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.Slate;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写板Fragment（在线答疑时老师手写解答）：白底画板，左上角是可显示/隐藏的画笔面板（颜色、粗细），
 * 另有橡皮擦、撤销和清空；copyBitmap 取出手写内容（白底图片）。
 */
public class FragmentHandWriter extends Fragment {
	/**
	 * Swatches appear in this order. applyPen marks a swatch as selected by comparing its colour
	 * with penColor, so two equal colours would both show as selected.
	 */
	private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, 0xFF009900};
	private static final String[] SIZE_NAMES = {"细", "中", "粗"};
	/**
	 * Each pair is passed as the two arguments of Slate.setPenSize. The index is shared with
	 * SIZE_NAMES, so both arrays must keep the same length and order.
	 */
	private static final float[][] SIZES = {{2, 3}, {4, 6}, {8, 12}};

	private Slate slate;
	private LinearLayout penPanel;
	private final List<View> colorViews = new ArrayList<View>();
	private final List<View> sizeViews = new ArrayList<View>();
	private int penColor = COLORS[0];
	/**
	 * Index into SIZES and SIZE_NAMES; 1 starts on the middle size.
	 */
	private int penSize = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		float density = context.getResources().getDisplayMetrics().density;
		FrameLayout root = new FrameLayout(context);

		slate = new Slate(context);
		slate.setDrawingBackground(Color.WHITE);
		root.addView(slate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		penPanel = new LinearLayout(context);
		penPanel.setOrientation(LinearLayout.HORIZONTAL);
		penPanel.setGravity(Gravity.CENTER_VERTICAL);
		penPanel.setBackgroundColor(0xEEF0F0F0);
		int pad = (int) (6 * density);
		penPanel.setPadding(pad, pad, pad, pad);
		penPanel.setVisibility(View.GONE);
		int item = (int) (32 * density);
		// The fragment's view can be created again while the fields live on. Clearing keeps list
		// index i lined up with COLORS[i] in applyPen; without it the old views stay first and
		// later indexes run past COLORS.
		colorViews.clear();
		sizeViews.clear();
		for (int i = 0; i < COLORS.length; i++) {
			final int index = i;
			View colorView = new View(context);
			colorView.setBackgroundColor(COLORS[i]);
			colorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					penColor = COLORS[index];
					applyPen();
				}
			});
			penPanel.addView(colorView, itemParams(item, pad));
			colorViews.add(colorView);
		}
		for (int i = 0; i < SIZE_NAMES.length; i++) {
			final int index = i;
			TextView sizeView = new TextView(context);
			sizeView.setText(SIZE_NAMES[i]);
			sizeView.setGravity(Gravity.CENTER);
			sizeView.setTextColor(Color.BLACK);
			sizeView.setBackgroundColor(Color.WHITE);
			sizeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					penSize = index;
					applyPen();
				}
			});
			penPanel.addView(sizeView, itemParams(item, pad));
			sizeViews.add(sizeView);
		}
		root.addView(penPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

		// Must run after slate and both view lists exist. It gives the initial pen to the slate
		// and dims the unselected items.
		applyPen();
		return root;
	}

	private static LinearLayout.LayoutParams itemParams(int size, int margin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(margin / 2, 0, margin / 2, 0);
		return lp;
	}

	/**
	 * 把所选颜色和粗细交给画板，面板里选中项不透明、其余半透明
	 */
	private void applyPen() {
		slate.setPenColor(penColor);
		slate.setPenSize(SIZES[penSize][0], SIZES[penSize][1]);
		for (int i = 0; i < colorViews.size(); i++) {
			colorViews.get(i).setAlpha(COLORS[i] == penColor ? 1f : 0.35f);
		}
		for (int i = 0; i < sizeViews.size(); i++) {
			sizeViews.get(i).setAlpha(i == penSize ? 1f : 0.35f);
		}
	}

	/**
	 * 橡皮擦开关：打开时擦除笔迹，关闭时恢复所选画笔
	 */
	public void setEarser(boolean isEraser) {
		// Before onCreateView there is no slate, and the call is ignored.
		if (slate == null) {
			return;
		}
		if (isEraser) {
			// The eraser only changes the slate. penColor and penSize keep the chosen pen, so
			// turning it off (or tapping a swatch or size) brings that pen back through applyPen.
			slate.setPenSize(18, 48);
			slate.setPenColor(Color.TRANSPARENT);
		} else {
			applyPen();
		}
	}

	/**
	 * 显示或隐藏画笔面板
	 */
	public void setVisible() {
		if (penPanel == null) {
			return;
		}
		// Each call flips between shown and hidden.
		penPanel.setVisibility(penPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * hide 为 true 时隐藏画笔面板（使用橡皮擦时）
	 */
	public void setVisible(boolean hide) {
		// false never shows the panel; it can only hide it.
		if (penPanel != null && hide) {
			penPanel.setVisibility(View.GONE);
		}
	}

	public void clickUndo() {
		if (slate != null) {
			slate.undo();
		}
	}

	/**
	 * 清空按钮：清空手写内容
	 */
	public void clickClear() {
		clear();
	}

	public void clear() {
		if (slate != null) {
			slate.clear();
		}
	}

	public boolean isEmpty() {
		// With no view yet, the board counts as empty.
		return slate == null || slate.isEmpty();
	}

	/**
	 * 手写内容（白底，画板大小）；画板没有内容时为 null
	 */
	public Bitmap copyBitmap() {
		return slate == null ? null : slate.copyBitmap(true);
	}
}
