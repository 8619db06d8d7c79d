package com.miratra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 系统原生样式（AlertDialog）的对话框。
 * 按钮回调 onDialogResult 的第一个参数：0 确定键，2 取消键；第三个参数是选中项的位置。
 * 点击按钮后对话框按系统行为自动关闭。
 */
public class NatureDialogUtils {

	/**
	 * 0 and 2 are this class's own codes, not DialogInterface.BUTTON_POSITIVE (-1) or
	 * BUTTON_NEGATIVE (-2).
	 */
	public interface OnDialogClickListener {
		/**
		 * @param which    0 确定键，2 取消键
		 * @param dialog   对话框
		 * @param position 选中项的位置（无列表时为 0）
		 */
		void onDialogResult(int which, DialogInterface dialog, int position);
	}

	/** 确认-取消对话框 */
	public static Dialog showConfirmCancleDialog(Context context, String title, String message,
			String sure, String cancel, final OnDialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message);
		setSure(builder, sure, listener, null);
		setCancel(builder, cancel, listener, null);
		return show(context, builder);
	}

	/** 只有一个确定键的对话框 */
	public static Dialog showConfirmDialog(Context context, String title, String message,
			String sure, final OnDialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message);
		setSure(builder, sure, listener, null);
		return show(context, builder);
	}

	/** 显示自定义 view 的对话框，带确定键和取消键 */
	public static Dialog showCustomViewDialog(Context context, String title, View view,
			String sure, final OnDialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(view);
		setSure(builder, sure, listener, null);
		// The cancel label is fixed here instead of being a parameter.
		setCancel(builder, "取消", listener, null);
		return show(context, builder);
	}

	/** 只显示自定义 view，没有标题和按钮 */
	public static Dialog showOnlyCustomViewDialog(Context context, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setView(view);
		// There are no buttons, so the dialog closes only by back, an outside touch or the caller
		// dismissing it.
		return show(context, builder);
	}

	/** 显示自定义 view 和一个按钮，按钮回调 which 为 0 */
	public static Dialog showOnlyCustomViewDialog(Context context, View view, String button,
			String title, final OnDialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(view);
		setSure(builder, button, listener, null);
		return show(context, builder);
	}

	/** 单选列表，带确定键和取消键，position 为默认选中项 */
	public static Dialog showSingleChoiceDialog(Context context, String title, String[] items,
			String sure, String cancel, int position, final OnDialogClickListener listener) {
		// A one-element array lets the anonymous listener update the choice. If the user never
		// taps an item, the default position is reported.
		final int[] checked = {position};
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checked[0] = which;
					}
				});
		// Both buttons share the array, so cancel also reports the last tapped item.
		setSure(builder, sure, listener, checked);
		setCancel(builder, cancel, listener, checked);
		return show(context, builder);
	}

	/** 单选列表，只有确定键，position 为默认选中项 */
	public static Dialog showSingleChoiceConfirmDialog(Context context, String title, String[] items,
			String sure, int position, final OnDialogClickListener listener) {
		final int[] checked = {position};
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checked[0] = which;
					}
				});
		setSure(builder, sure, listener, checked);
		return show(context, builder);
	}

	/** 普通列表，点击某项即回调 which 为 0、position 为该项 */
	public static Dialog showSingleListDialog(Context context, String title, String[] items,
			final OnDialogClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Tapping an item closes the dialog and reports which as 0; the list index
						// goes in position.
						listener.onDialogResult(0, dialog, which);
					}
				});
		return show(context, builder);
	}

	/** 多选列表，勾选变化交给 multiListener，按钮交给 listener */
	public static Dialog showMultiChoiceDialog(Context context, String title, String[] items,
			String sure, String cancel, final OnDialogClickListener listener,
			DialogInterface.OnMultiChoiceClickListener multiListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMultiChoiceItems(items, null, multiListener);
		// With checked null, position is always 0, so selections must be tracked through
		// multiListener.
		setSure(builder, sure, listener, null);
		setCancel(builder, cancel, listener, null);
		return show(context, builder);
	}

	private static void setSure(AlertDialog.Builder builder, String text,
			final OnDialogClickListener listener, final int[] checked) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dialogs without a single-choice list always report position 0.
				listener.onDialogResult(0, dialog, checked == null ? 0 : checked[0]);
			}
		});
	}

	private static void setCancel(AlertDialog.Builder builder, String text,
			final OnDialogClickListener listener, final int[] checked) {
		builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onDialogResult(2, dialog, checked == null ? 0 : checked[0]);
			}
		});
	}

	private static Dialog show(Context context, AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		// Showing on a finishing Activity can throw BadTokenException, so it is skipped there. The
		// dialog is still returned unshown; a non-Activity context always shows it.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			dialog.show();
		}
		return dialog;
	}
}
