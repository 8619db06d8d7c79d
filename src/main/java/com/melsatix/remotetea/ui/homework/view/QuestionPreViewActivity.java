/*
 * Shows a preview list of the chosen questions, lets per-question scores change, and on confirm
 * posts them to a homework server. onCreate reads the class context from the intent. find builds
 * the top bar, and initData parses the question JSON into list and binds it to the adapter. Score
 * edits come back through the hand Handler, which updates list and the total shown in the top bar.
 * The confirm button sends the questions either as classroom teaching questions or as an
 * assignment; only an assignment also pushes a notice through XmppUntils.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.welvelix.push.CharHomeWorkAssign;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.QuestionPreViewAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主  题：题目预览
 */
public class QuestionPreViewActivity extends BaseFragmentActivity{
	/**
	 * Top bar: its center text shows the running score total, and its right text is the confirm
	 * button handled in onClick.
	 */
	private DefaultTopView topView;
	/**
	 * Parsed from the "QuestionInfoIDs" extra in initData; shared by the adapter, the Handler and
	 * the score totals.
	 */
	private List<ChooseQuestion> list;
	private QuestionPreViewAdapter homeWorkAdapter;
	private ListView list_lv;
	private LoadingUtils loading;
	/**
	 * Filled from intent extras in initData; UserIDs goes out only in the assignment request.
	 */
	private String UserIDs= "",VoipAccounts = "";
	/**
	 * Defaults to 1 when the intent has no "TypeID" extra; sent as TypeID and reused as the pushed
	 * homework type.
	 */
	private int TypeID=1;
	/**
	 * homeworkType "2" or "3" selects the classroom request in HttpSendRequest; any other value
	 * selects the assignment request.
	 */
	private String ClassID="",ClassLessonID="",homeworkType="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout is loaded before the extras are read; find and initData are expected to
			// run from the base class after the views exist.
			loadView(R.layout.activity_homeworkdetail);
			TypeID = getIntent().getIntExtra("TypeID", 1);
			ClassID = getIntent().getStringExtra("ClassID");
			ClassLessonID = getIntent().getStringExtra("ClassLessonID");
			homeworkType = getIntent().getStringExtra("HomeworkType");
		} catch (Exception e) {
			LogHelper.WriteErrLog("QuestionPreViewActivity", "QuestionPreViewActivity", e);
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void find() {
		topView = new DefaultTopView(findViewById(R.id.common_top));
		topView.initTop("返回", "试题预览", "确定");
		topView.top_left_ll.setOnClickListener(finishlistener);
		topView.top_right_tv.setOnClickListener(this);
		list_lv = (ListView) findViewById(R.id.list_lv);
	}

	@Override
	protected void initData() {
		try {
			// Both the adapter and the score handling depend on this parsed list.
			list = JSON.parseArray(getIntent().getStringExtra("QuestionInfoIDs"), ChooseQuestion.class);
			VoipAccounts = getIntent().getStringExtra("VoipAccounts");

			UserIDs = getIntent().getStringExtra("UserIDs");
			// The hand Handler is passed in so that score changes in the rows can reach this
			// activity; -1 is passed as an adapter argument.
			homeWorkAdapter = new QuestionPreViewAdapter(this, list, -1, hand);
			list_lv.setAdapter(homeWorkAdapter);
			// Fills the top bar with the starting total before any edit.
			setTotalScore();
		} catch (Exception e) {
			LogHelper.WriteErrLog("QuestionPreViewActivity", "QuestionPreViewActivity", e);
		}
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the right top-bar text confirms; the left one is wired to finishlistener instead.
		if(v.getId()==R.id.top_right_tv)
		{
			try {
				loading = new LoadingUtils(this);
				loading.setHint("正在处理");
				loading.show(true);
				// Builds a reduced copy holding only each question's ID and score, so the request
				// carries no other question fields.
				List<ChooseQuestion> ChooseList=new ArrayList<ChooseQuestion>();
				for(int i=0;i<list.size();i++)
				{
					ChooseQuestion ques = new ChooseQuestion();
					ques.setQuestionInfoID(list.get(i).getQuestionInfoID());
					ques.setScore(list.get(i).getScore());
					
					// Child questions are copied the same way, then handed to
					// setListHomeworkQuestionDto as one JSON string, so they travel nested as text
					// inside the parent entry.
					if(list.get(i).getListHomeworkQuestionDto()!=null&&list.get(i).getListHomeworkQuestionDto().size()>0)
					{
						List<ChooseQuestion> list_Q = new ArrayList<ChooseQuestion>();
						for(int j=0;j<list.get(i).getListHomeworkQuestionDto().size();j++)
						{
							ChooseQuestion ques2 = new ChooseQuestion();
							ques2.setQuestionInfoID(list.get(i).getListHomeworkQuestionDto().get(j).getQuestionInfoID());
							ques2.setScore(list.get(i).getListHomeworkQuestionDto().get(j).getScore());
							
							list_Q.add(ques2);
						}
						ques.setListHomeworkQuestionDto(JSON.toJSONString(list_Q));
					}
					
					ChooseList.add(ques);
				}
				HttpSendRequest(JSON.toJSONString(ChooseList));
			} catch (Exception e) {
				// The loading dialog is closed here, because no request will run to close it.
				loading.dismiss();
				LogHelper.WriteErrLog("QuestionPreViewActivity", "点击确定", e);
			}

		}
	}

	protected void HttpSendRequest(String questionIDs) {

		// For example, homeworkType "3" sends TeachingQuestionType "2", and "2" sends "1".
		if (homeworkType.equals("2") || homeworkType.equals("3")) {
			JSONObject params = new JSONObject();
			try {
				String type="1";
				if(homeworkType.equals("3"))
					type="2";
				params.put("TeachingQuestionType", type);
				// An empty lesson ID is sent as "0".
				if(ClassLessonID.equals(""))
					ClassLessonID="0";
				params.put("ClassLessonID",ClassLessonID);
				params.put("QuestionInfoIDs", questionIDs);
			} catch (Exception e) {
				loading.dismiss();
				ToastUtil.showToast("操作失败");
				LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
			}
			VolleyClient.getInstance().sendHttpRequestWithToken("http://homework-server.example:7001/HomeworkInfoService.svc/ClassLesson_AddClassroomTeachingQuestion",
					params, new VolleyClient.IProcessHttpResult() {
						@Override
						public void onSuccess(JSONObject response) {
							try {
								int code = response.getInt("Code");
								String message = response.getString("Message");
								// Code 1 means success: the activity returns RESULT_OK to its
								// caller and closes. Any other code shows the server's Message.
								if (code == 1) {
									loading.dismiss();
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								} else {
									loading.dismiss();
									ToastUtil.showToast(message);
								}
								
							} catch (JSONException e) {
								loading.dismiss();
								LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
							}
						}

						@Override
						public void onFailure(String e) {
							loading.dismiss();
							ToastUtil.showToast(e);
						}
					});

		} else {
			JSONObject params = new JSONObject();
			try {
				params.put("CourseInfoID", getIntent().getStringExtra("CourseInfoID"));
				params.put("ClassID", ClassID);
				// This local copy is read again from the intent, so the "0" substitution below
				// leaves the ClassLessonID field as it was; SendMessageHttp later uses that field.
				String ClassLessonID=getIntent().getStringExtra("ClassLessonID");
				if(ClassLessonID.equals(""))
					ClassLessonID="0";
				params.put("ClassLessonID",ClassLessonID);
				params.put("QuestionInfoIDs", questionIDs);
				params.put("UserIDs", UserIDs);
				params.put("Name",getIntent().getStringExtra("Name") );
				params.put("WorkType", getIntent().getStringExtra("WorkType"));
				params.put("RevisedCheckType",getIntent().getStringExtra("RevisedCheckType"));
				params.put("AssignTime", getIntent().getStringExtra("AssignTime"));
				params.put("FinishTime", getIntent().getStringExtra("FinishTime"));
				params.put("PublicTime", getIntent().getStringExtra("PublicTime"));
				params.put("TypeID", TypeID);
				
			} catch (Exception e) {
				loading.dismiss();
				ToastUtil.showToast("操作失败");
				LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
			}
			VolleyClient.getInstance().sendHttpRequestWithToken("http://homework-server.example:7001/HomeworkInfoService.svc/AssignHomework",
					params, new VolleyClient.IProcessHttpResult() {
						@Override
						public void onSuccess(JSONObject response) {
							try {
								int code = response.getInt("Code");
								String message = response.getString("Message");
								// finish only schedules the close, so SendMessageHttp still runs
								// afterwards with the new homework's InfoID.
								if (code == 1) {
									loading.dismiss();
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
									SendMessageHttp(response.getString("InfoID"));
								} else {
									loading.dismiss();
									ToastUtil.showToast(message);
								}
								
							} catch (JSONException e) {
								loading.dismiss();
								LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
							}
						}

						@Override
						public void onFailure(String e) {
							loading.dismiss();
							ToastUtil.showToast("布置失败  " + e);
						}
					});

		}
	
	}

	/**
	 * Pushes an assignment notice to the class through the server. It runs only after a successful
	 * assignment, and both of its callbacks ignore the outcome.
	 */
	private void SendMessageHttp(String homeworkID) {
		CharHomeWorkAssign msg = new CharHomeWorkAssign();
		msg.setHomeWorkType(TypeID + "");
		msg.setHomeWorkID(homeworkID);
		msg.setClassID(ClassID);
		msg.setLessonID(ClassLessonID);

		msg.setTitle("老师向你布置了课后作业");
		MessageDto msgdto = new MessageDto();
		msgdto.setType(XmppType.MessageType.MESSAGE_HomeWork_ASSIGN);
		// Member type 2 is used both here and as the second argument of sendMsgByServer.
		msgdto.setMembertype(2);
		msgdto.setBody(GsonHelper.toStrJson(msg));
		msgdto.setTxAccount("");
		msgdto.setSendTime(DateConverterUtils.getCurrentDate());
		// The sender is the account ID stored in preferences.
		msgdto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
		XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_HomeWork_ASSIGN,2,ClassID,msg.getTitle(),msgdto, new XmppUntils.onSendMsgByServerListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFail(String e) {

			}
		});
	}
	

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					Bundle bD = msg.getData();

					int fartherPos = bD.getInt("fartherPos");
					int socre = bD.getInt("socre");
					int pos = bD.getInt("pos");
					
					if(fartherPos==-1)
					{
						list.get(pos).setScore(socre);
					}
					else
					{
						// A child edit also resets the parent's score to the sum of its children.
						// For example, children 3 and 4 with the 4 changed to 6 give the parent 9.
						list.get(fartherPos).getListHomeworkQuestionDto().get(pos).setScore(socre);
						list.get(fartherPos).setScore(getChildTotalScore(list.get(fartherPos).getListHomeworkQuestionDto()));
					}
					
					
					setTotalScore();
				} catch (Exception e) {
					LogHelper.WriteErrLog("QuestionPreViewActivity", "QuestionPreViewActivity", e);
				}
				
				break;
			}
		}
	};
	
	/**
	 * Adds up the child scores. It returns 0 for an empty list, and if the loop throws it logs the
	 * error and returns the partial sum.
	 */
	protected int getChildTotalScore(List<ChooseQuestion> listChild) {
		int total = 0;
		try {
			for (int i = 0; i < listChild.size(); i++) {
				total=total+listChild.get(i).getScore();
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("QuestionPreViewActivity", "点击确定", e);
		}
		return total;
	}
	
	/**
	 * A question with children counts only its children's scores, not its own. For example, A
	 * scoring 5 with no children plus B with children scoring 3 and 4 gives a total of 12.
	 */
	private void setTotalScore() {
		int Total = 0;
		try {
			for (int i = 0; i < list.size(); i++) {
				List<ChooseQuestion> listChild = list.get(i).getListHomeworkQuestionDto();
				if(listChild!=null&&listChild.size()>0)
				{
					for(int j = 0;j<listChild.size();j++)
					{
						Total = Total + listChild.get(j).getScore();
					}
				}
				else
				{
					Total = Total + list.get(i).getScore();
				}
			}
			// The top-bar title becomes the total, replacing the preview heading set in find.
			topView.top_center_tv.setText("共" + Total + "分");
		} catch (Exception e) {
			LogHelper.WriteErrLog("QuestionPreViewActivity", "点击确定", e);
		}
	}
}
