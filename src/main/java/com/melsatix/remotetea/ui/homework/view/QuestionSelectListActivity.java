/*
 * Lets the user remove questions from a list received under "chooseList", then hands the shortened
 * list back to the caller. initData reads the list from the intent and gives it to a
 * QuestionSelectAdapter together with the handler, which performs the removals. Both the title
 * back button and the hardware back key compare the current size with the starting size, and set a
 * RESULT_OK result only when something was removed.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.QuestionSelectAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.io.Serializable;
import java.util.List;

public class QuestionSelectListActivity extends BaseFragmentActivity{

	private ListView listView;

	private List<Question> myChooseList;
	private QuestionSelectAdapter adapter;

	/**
	 * Size of the list as received. The shown code only removes entries, so a smaller current size
	 * means at least one removal: 5 received and 2 removed gives 3 < 5.
	 */
	private int listSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_question_select_list);

		TitleUtils.initRightTitle(this, "已选试题", "",
				new TitleUtils.OnBackRightTitleListenter() {

					@Override
					public void onRightClick() {

					}

					@Override
					public void onBackClick() {

						if (myChooseList.size() < listSize) {
							Intent intent = new Intent();
							// 把返回数据存入Intent
							Bundle bundle = new Bundle();
							bundle.putSerializable("chooseList",
									(Serializable) myChooseList);
							intent.putExtras(bundle);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							finish();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// When nothing was removed no result is set, so the caller gets the default canceled
			// result.
			if (myChooseList.size() < listSize) {
				Intent intent = new Intent();
				// 把返回数据存入Intent
				Bundle bundle = new Bundle();
				bundle.putSerializable("chooseList",
						(Serializable) myChooseList);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}

			finish();
			// Returning true consumes the key, so the base class does not also run its own back
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Handles delete requests: what 100 removes the entry at the "position" int in the message
	 * data and passes the list back to the adapter. Any exception, such as an out-of-range
	 * position, is logged and shown as a toast, and the screen closes.
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				int position = msg.getData().getInt("position");
				// 100: delete the item at position
				if (msg.what == 100) {
					myChooseList.remove(position);
					adapter.setList(myChooseList);
				}
			} catch (Exception e) {
				LogHelper.WriteErrLog("", "", e);
				ToastUtil.showToast("数据出现错误，请稍后重试");
				finish();
			}

		}
	};

	@Override
	protected void find() {
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initData() {
		myChooseList = (List<Question>) getIntent().getSerializableExtra(
				"chooseList");
		listSize = myChooseList.size();
		adapter = new QuestionSelectAdapter(this, myChooseList, -1, hand);
		listView.setAdapter(adapter);
	}

	@Override
	public void setListener() {

	}

}
