/*
 * Shows a homework's questions in a list, and row actions reach the activity as messages to a
 * handler. In type 0 the activity posts the user IDs and homework ID to a statistics service on
 * each resume. It then flattens the returned questions so each sub-question follows its parent and
 * refills the shared list the adapter was built on. In type 1 the adapter is built from a passed
 * DIYQuestionInfo instead. Each message carries a position and an optional fatherPos, and changes
 * that item's slate flag, status or statistics before the adapter is refreshed.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.HomeWorkDetailAdapter_new;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.DIYQuestionInfo;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.unit.Statistics;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkDetaActivity extends BaseFragmentActivity {
	private ListView list_lv;
	private HomeWorkDetailAdapter_new homeWorkAdapter;
	private List<Question> list;
	DIYQuestionInfo info;
	private AlertDialog mBackDialog;
	/**
	 * Every branch reads the same Bundle keys. A fatherPos of -1 (the default) means position
	 * indexes list; any other value picks a parent whose sub-question list position indexes.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bu = msg.getData();
			String filePath = bu.getString("file");
			int position = bu.getInt("position", 0);
			int fatherPos = bu.getInt("fatherPos", -1);
			int height = bu.getInt("height", 0);
			switch (msg.what) {
			case 100:
				showDialog();
				break;
			case 1:
				// Only one top-level row holds the slate: all flags are cleared before the chosen
				// row is set, so position 3 with height 400 leaves only row 3 true. Sub-question
				// messages skip this but still refresh.
				if (fatherPos == -1) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setSlate(false);
					}
					list.get(position).setSlate(true);
					list.get(position).setHeight(height);
				}

				homeWorkAdapter.notifyDataSetChanged();
				break;
			case 0:
				showDialog("保存中");

				break;
			case -1:
				dismissDialog();
				break;
			case 2:
				// Notes are uploaded only for top-level items; the filename key becomes the note
				// text, and filePath is attached once the server accepts it.
				if (fatherPos == -1) {
					httpUpdateTeacherNote(position, bu.getString("filename"), filePath);
				}
				break;
			case -100:
				dismissDialog();
				break;
			case 55:
				String statisticsListStr = bu.getString("statisticsList");
				boolean isShowDetail = bu.getBoolean("statisticsType", false);
				// The statistics arrive as a JSON array string parsed with fastjson; an empty
				// array leaves the item unchanged and skips the refresh.
				List<Statistics> statisticsList = JSON.parseArray(statisticsListStr, Statistics.class);
				if (statisticsList.size() > 0) {
					if (fatherPos == -1) {
						list.get(position).setStatisticsList(statisticsList);
						list.get(position).setStatisticsType(isShowDetail);
					} else {
						list.get(fatherPos).get_listHomeworkQuestionDto().get(position).setStatisticsList(statisticsList);
						list.get(fatherPos).get_listHomeworkQuestionDto().get(position).setStatisticsType(isShowDetail);
					}
					homeWorkAdapter.setList(list, HomeWorkDetaActivity.this);
				}
				break;
			case -66:
				if (fatherPos == -1) {
					list.get(position).setStatus(0);
				} else {
					list.get(fatherPos).get_listHomeworkQuestionDto().get(position).setStatus(0);
				}
				homeWorkAdapter.notifyDataSetChanged();
				break;
			case 66:
				// Scans in order for an item still at status -1; on the first one found it asks
				// whether to save it and returns, so the requested item is not marked. Items
				// passed before that are reset to 0. Sub-questions are checked only under
				// questions whose basic type ID is 6.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getStatus() == -1) {
						showSave(-1, i);
						return;
					}
					list.get(i).setStatus(0);
					if (list.get(i).getQuestionBasicTypeID() == 6) {
						for (int j = 0; j < list.get(i).get_listHomeworkQuestionDto().size(); j++) {
							if (list.get(i).get_listHomeworkQuestionDto().get(j).getStatus() == -1) {
								showSave(i, j);
								return;
							}
							list.get(i).get_listHomeworkQuestionDto().get(j).setStatus(0);
						}
					}
				}
				// Reached only when no item was at -1, so the requested item becomes the single
				// item at -1.
				if (fatherPos == -1) {
					list.get(position).setStatus(-1);
				} else {
					list.get(fatherPos).get_listHomeworkQuestionDto().get(position).setStatus(-1);
				}
				homeWorkAdapter.notifyDataSetChanged();
				break;

			}
		};
	};

	/**
	 * 显示保存
	 * 
	 * @param fartherPos
	 * @param pos
	 */
	private void showSave(final int fartherPos, final int pos) {
		// fartherPos follows the handler's convention: -1 means pos indexes list, otherwise pos
		// indexes that parent's sub-questions.
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkDetaActivity.this);
		builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBackDialog.dismiss();
				if (fartherPos == -1) {
					// Saving sets status -2 and declining sets 0, so either choice clears the -1
					// that triggered the prompt.
					list.get(pos).setStatus(-2);
				} else {
					list.get(fartherPos).get_listHomeworkQuestionDto().get(pos).setStatus(-2);
				}

				homeWorkAdapter.notifyDataSetChanged();
				// 保存在这道题绑定时进行，所以把它滚到眼前（小题在列表里也各占一行）
				list_lv.setSelection(fartherPos == -1 ? pos : list.indexOf(list.get(fartherPos).get_listHomeworkQuestionDto().get(pos)));
			}
		}).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (fartherPos == -1) {
					list.get(pos).setStatus(0);
				} else {
					list.get(fartherPos).get_listHomeworkQuestionDto().get(pos).setStatus(0);
				}

				homeWorkAdapter.notifyDataSetChanged();
				mBackDialog.dismiss();
			}
		});
		builder.setTitle("提示");
		builder.setMessage("您有批注未保存，是否要保存？");
		mBackDialog = builder.create();
		mBackDialog.show();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 0 loads from the server on each resume; 1 shows the DIYQuestionInfo passed in the intent.
	 * Read by find() and onResume().
	 */
	int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before loadView because find() branches on type and, for type 1, passes info to the
		// adapter.
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			info = (DIYQuestionInfo) getIntent().getSerializableExtra("data");
		}

		loadView(R.layout.activity_homeworkdetail);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Type 0 refetches on every resume, so coming back to the screen replaces the list with
		// fresh data through handData.
		if (type == 0) {
			showDialog();
			HttpRequest();
		} else if (type == 1) {
			homeWorkAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新老師備註
	 */
	protected void httpUpdateTeacherNote(final int postion, String newNote, final String filePath) {
		JSONObject josn = new JSONObject();
		try {
			// The ID is sent as a string and is taken from list at postion, which is why only
			// top-level items are sent here.
			josn.put("HomeworkQuestionID", list.get(postion).getHomeworkQuestionID() + "");
			josn.put("TeacherNote", newNote);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://homework-server.example:7001/HomeworkInfoService.svc/HomeworkInfo_UpdateTeacherNote";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, josn, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject JSONObject) {
				try {
					// Only Code 1 changes anything: all slate flags are cleared and the saved file
					// path is attached. Any other code or a failure leaves the list as it was.
					if (JSONObject.getInt("Code") == 1) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setSlate(false);
						}
						list.get(postion).setSlateFilePath(filePath);
						homeWorkAdapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
			}
		});

	}

	protected void HttpRequest() {

		JSONObject josn = new JSONObject();
		try {
			// Both values come from the launching intent; HomeworkInfoID defaults to 0 when
			// absent.
			josn.put("UserIDs", getIntent().getStringExtra("UserIDs"));
			josn.put("HomeworkInfoID", getIntent().getIntExtra("HomeworkInfoID", 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://homework-server.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkStatistics";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, josn, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject JSONObject) {
				try {
					// Code 1 passes the HomeworkQuestionDto string to handData; any other code
					// shows the server's Message. The loading dialog is dismissed on both paths
					// and on failure, but not when reading the response throws JSONException.
					int code = JSONObject.getInt("Code");
					String Message = JSONObject.getString("Message");
					if (code == 1) {

						String HomeworkQuestionDto = JSONObject.getString("HomeworkQuestionDto");
						dismissDialog();
						handData(HomeworkQuestionDto);
					} else {
						dismissDialog();
						ToastUtil.showToast(Message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				dismissDialog();
				ToastUtil.showToast(msg);
			}
		});

	}

	/**
	 * 處理結果
	 */
	private void handData(String s) {
		List<Question> list1 = JSON.parseArray(s, Question.class);
		List<Question> ll = new ArrayList<>();
		if (list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				// Example: parents A and B where B has two sub-questions become A "1", B "2", then
				// "2.1" and "2.2", each sub-question placed right after its parent.
				list1.get(i).setOrderNum(i + 1 + "");
				ll.add(list1.get(i));
				if (list1.get(i).get_listHomeworkQuestionDto() != null && list1.get(i).get_listHomeworkQuestionDto().size() > 0) {
					for (int j = 0; j < list1.get(i).get_listHomeworkQuestionDto().size(); j++) {
						list1.get(i).get_listHomeworkQuestionDto().get(j).setOrderNum((i + 1) + "." + (j + 1));
					}
					ll.addAll(list1.get(i).get_listHomeworkQuestionDto());
				}
			}
		}
		// The same list instance is cleared and refilled rather than replaced, because the adapter
		// was constructed with this instance.
		list.clear();
		list.addAll(ll);
		homeWorkAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void find() {
		// 设置头部
		DefaultTopView defaultTopView = new DefaultTopView(findViewById(R.id.common_top));
		defaultTopView.initLeftTop("返回", "作业详情");
		defaultTopView.top_left_ll.setOnClickListener(finishlistener);
		list_lv = (ListView) findViewById(R.id.list_lv);
		// Type 0 builds the adapter on an empty list that handData fills later; type 1 passes info
		// and leaves list unassigned.
		if (type == 0) {
			list = new ArrayList<>();
			// The handler is passed to the adapter, which is how row actions reach handleMessage.
			homeWorkAdapter = new HomeWorkDetailAdapter_new(this, list, hand, -1, getIntent().getStringExtra("UserIDs"));
		} else if (type == 1) {
			homeWorkAdapter = new HomeWorkDetailAdapter_new(this, info, hand, -1, getIntent().getStringExtra("UserIDs"), false);
		}
		list_lv.setAdapter(homeWorkAdapter);
	}

	@Override
	public void setListener() {

	}

}
