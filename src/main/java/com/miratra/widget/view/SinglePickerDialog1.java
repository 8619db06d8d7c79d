/*
 * Puts a SinglePicker in an alert dialog whose title echoes the current choice, and passes that
 * choice to an OnChooseSetListener when the confirm button is pressed. mWeek starts as
 * defaultdata, or as the first item when defaultdata is empty and the list has items. Each picker
 * change then overwrites mWeek and retitles the dialog.
 */
package com.miratra.widget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

public class SinglePickerDialog1 extends AlertDialog implements DialogInterface.OnClickListener {

	private SinglePicker mChoosePicker;

	private String mWeek = "";

	private OnChooseSetListener mOnChooseSetListener;

	public interface OnChooseSetListener {
		void OnChooseSet(AlertDialog dialog, String week);
	}

	public SinglePickerDialog1(Context context,
			  								List<String> data,
											String defaultdata,
											OnChooseSetListener onChooseSetListener) {
		super(context);
		this.mWeek = defaultdata;
		mOnChooseSetListener = onChooseSetListener;

		mChoosePicker = new SinglePicker(context, data, defaultdata);
		setView(mChoosePicker);
		if (TextUtils.isEmpty(defaultdata)) {
			if (data != null && data.size() > 0)
				mWeek = data.get(0);

		} else {
			mWeek = defaultdata;
		}

		mChoosePicker.setOnChooseChangedListener(new SinglePicker.OnChooseChangedListener() {

			@Override
			public void onChooseChanged(SinglePicker picker, String week) {

				mWeek = week;
				updateTitle(mWeek);
			}
		});

		// Only the confirm button reaches onClick; the cancel button has no listener, so it just
		// closes the dialog.
		setButton("确认", this);
		setButton2("取消", (DialogInterface.OnClickListener) null);

		updateTitle(mWeek);
	}


	private void updateTitle(String week) {

		setTitle("您选择的是：" + week);
	}



	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (mOnChooseSetListener != null) {
			// The listener gets the last value stored in mWeek, which may be text typed into the
			// picker's field and not one of the list items.
			mOnChooseSetListener.OnChooseSet(this, mWeek);
		}
	}



}
