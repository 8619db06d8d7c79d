/*
 * Shows a number field between plus and minus buttons and keeps the field in step with the values
 * field that getValues returns. The layout follows the phone flag, both buttons go through
 * onClick, and a text watcher accepts or rejects typed numbers. Call initData first to set the
 * ceiling: maxNumber starts at 0, so until then any typed number above 0 is rejected.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.util.StringUtil;

public class AddNumberAndEditext extends LinearLayout implements View.OnClickListener
{

	private int values = 0;// 初始值
	private int maxNumber = 0;// 最大值

	private EditText et_editext;

	public AddNumberAndEditext(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		View view;
		if (JarApplication.IsPhone)
		{
			view = LayoutInflater.from(context).inflate(R.layout.addnumber_editext_s, this, true);
		}
		else
		{
			view = LayoutInflater.from(context).inflate(R.layout.addnumber_editext, this, true);
		}

		view.findViewById(R.id.iv_add).setOnClickListener(this);
		view.findViewById(R.id.iv_minus).setOnClickListener(this);

		
		et_editext = (EditText) view.findViewById(R.id.et_editext);
		
	    et_editext.addTextChangedListener(new TextWatcher()
	    {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// StringUtil.isNull0 makes empty text count as 0. A number above maxNumber is
				// replaced by the last accepted value; for example, with max 10 and the field
				// showing 7, typing 5 gives 75, so the field goes back to 7.
				int temp=Integer.parseInt(StringUtil.isNull0(s.toString()));
				if(temp>maxNumber){
					et_editext.setText(""+values);
					// The caret moves to the end so that typing goes on after the restored digits.
					et_editext.setSelection(et_editext.getText().length());
				}else{
					values=temp;
				}
				
			}
		});

	}

	public void initData(int nowInt, int MaxNumber)
	{
		this.maxNumber = MaxNumber;

		this.values = nowInt;

		et_editext.setText(""+values);
		et_editext.setSelection(et_editext.getText().length());

	}

	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		if (i == R.id.iv_add)
		{
			if (values >= maxNumber)
			{
				return;
			}
			// The new value is the current text plus one, so a typed number is the base, while the
			// guard above compares values to maxNumber.
			values = Integer.parseInt(StringUtil.isNull0(et_editext.getText().toString().trim())) + 1;
			et_editext.setText("" + values);
			et_editext.setSelection(et_editext.getText().length());

		}
		else if (i == R.id.iv_minus)
		{
			// Decrementing stops at 1: a field showing 1, 0 or nothing is left as it is.
			if (Integer.parseInt(StringUtil.isNull0(et_editext.getText().toString().trim())) <= 1)
			{
				
			}
			else
			{
				values = Integer.parseInt(StringUtil.isNull0(et_editext.getText().toString().trim())) - 1;
				et_editext.setText("" + values);
				et_editext.setSelection(et_editext.getText().length());
			}

		}
	}

	public int getValues()
	{
		return values;
	}


}
