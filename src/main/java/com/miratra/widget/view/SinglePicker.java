/*
 * Shows a NumberPicker whose entries are the given strings, with its inner text field seeded by
 * defaultdata, and reports the chosen text to an OnChooseChangedListener. Two paths update mWeek
 * and notify the listener: scrolling maps the picker's index back to the string array, and edits
 * to the inner text field report the trimmed text.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.miratra.R;

import java.util.List;

public class SinglePicker extends FrameLayout {

	private final NumberPicker mWeekSpinner;
	private String mWeek;
	private OnChooseChangedListener mOnChooseChangedListener;
	private String[] week = null;
	private EditText edit;

	public SinglePicker(Context context, List<String> data, String defaultdata) {
		super(context);

		inflate(context, R.layout.utils_chinesedialog, this);
		week = getArray(data);
		mWeekSpinner = (NumberPicker) findViewById(R.id.week);
		mWeekSpinner.setMinValue(0);
		// An empty or null list shows a single empty entry.
		mWeekSpinner.setMaxValue(Math.max(week.length - 1, 0));
		mWeekSpinner.setDisplayedValues(week.length == 0 ? new String[] { "" } : week);
		mWeekSpinner.invalidate();
		mWeekSpinner.setOnValueChangedListener(mOnWeekChangedListener);
		mWeekSpinner.setFocusable(false);

		// NumberPicker内部的输入框
		View v = mWeekSpinner.getChildAt(0);
		if (v instanceof EditText) {
			edit = (EditText) v;
		} else {
			edit = (EditText) mWeekSpinner.getChildAt(1);
		}
		// The default text only fills the field; the picker's index stays at 0, and since the
		// watcher is added below, this text is not reported.
		edit.setText(defaultdata);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);

		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mWeek = edit.getText().toString().trim();

				if (mOnChooseChangedListener != null)
					mOnChooseChangedListener.onChooseChanged(SinglePicker.this, mWeek);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	private String[] getArray(List<String> value) {
		// Null and empty lists both give a zero-length array; otherwise the items are copied in
		// order.
		String[] _return = new String[value != null && value.size() != 0 ? value.size() : 0];
		if (value != null && value.size() != 0)
			for (int i = 0; i < _return.length; i++) {
				_return[i] = value.get(i);
			}

		return _return;

	}

	private NumberPicker.OnValueChangeListener mOnWeekChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The current index is mapped to its string; for example, data a, b, c scrolled to
			// index 2 gives c.
			mWeek = week[mWeekSpinner.getValue()];
			if (mOnChooseChangedListener != null)
				mOnChooseChangedListener.onChooseChanged(SinglePicker.this, mWeek);
		}
	};

	public void setOnChooseChangedListener(OnChooseChangedListener onChooseChangedListener) {
		this.mOnChooseChangedListener = onChooseChangedListener;
	}

	public interface OnChooseChangedListener {
		void onChooseChanged(SinglePicker picker, String week);
	}

}
