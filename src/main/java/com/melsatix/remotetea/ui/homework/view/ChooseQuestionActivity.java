/*
 * Lets a teacher page through questions from a library, filter them by difficulty and question
 * type, pick some, and then return them, submit them to a class lesson, or set scores and open a
 * preview. initData reads the launching intent and fires three independent requests: two fill the
 * filter pop-ups, and HttpRequest fills questionList one page at a time. The adapter, the Handler
 * hand and the select-all box all edit chooseList, and each edit is followed by showTips and
 * adapter.setList. The top-right button branches on HomeworkType; the score dialog's positive
 * button leads to sendRequest, whose result comes back on request code 100.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.DifficultyLevelInfoDto;
import com.melsatix.remotetea.ui.bean.QuestionExtendTypeInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.ChooseQuestionAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ServerTime;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyListView;
import com.miratra.widget.view.PopWinTvSingle;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题选择页面
 */
public class ChooseQuestionActivity extends BaseFragmentActivity {

	/**
	 * Assigned only when showHomeWorkAlertDialog inflates its layout, so this and the date views
	 * below stay null until the score dialog has been shown once.
	 */
	private EditText name_tv;
	/**
	 * These date labels live in the dialog, and their clicks reach this activity's onClick because
	 * the dialog registers this activity as their listener.
	 */
	private TextView start_tv, end_tv, open_tv;
	private TextView total_tv;
	private TextView choosenum_tv;
	private TextView title_1, title_2, title_3, title_4, title_5, title_6;
	private MyListView list_lv;// 试题列表
	private SwipeRefreshLayout swipe_layout;// 列表刷新
	private ChooseQuestionAdapter homeWorkAdapter;
	private DefaultTopView topView;
	// 确定传值的参数
	private String UserIDs;// 学生id
	/**
	 * Read from the intent and only forwarded to the preview screen.
	 */
	private String VoipAccounts = "";
	private String ClassID;// 班级id
	protected Calendar c;
	private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
	private NumberPicker np_1, np_2, np_3, np_4, np_5, np_6;
	private RadioGroup first_rg;
	private RadioButton first_rb_0, second_rb_0;
	private RelativeLayout second_rl;

	private List<Question> questionList;// 题目列表
	private List<Question> chooseList;// 已经选择的题目列表
	/**
	 * Zero-based index sent as PageIndex; handData advances it only when a full page arrives.
	 */
	private int page = 0;
	/**
	 * A response shorter than this many items is taken as the last page.
	 */
	private int pagesize = 10;
	private PopWinTvSingle mDifficultyPopWin;// 难易度选择
	private PopWinTvSingle mQuestionTypePopWin;// 题型选择
	private TextView tv_DifficultyLevelIDs;
	private TextView tv_QuestionExtendTypeIDs;
	/**
	 * The six counts are recomputed from chooseList on every confirm tap, while the six scores are
	 * written by the dialog's number pickers.
	 */
	private int RadioNum = 0;// 单选题数量
	private int RadioScore = 0;// 单选题分数
	private int MultiselectNum = 0;// 多选题数量
	private int MultiselectScore = 0;// 多选题分数
	private int AnswerNum = 0;// 问答题数量
	private int AnswerScore = 0;// 问答题分数
	private int FillNum = 0;// 填空题数量
	private int FillScore = 0;// 填空题分数
	private int GudgeNum = 0;// 判断题数量
	private int GudgeScore = 0;// 判断题分数
	private int CompositeNum = 0;// 复合题数量
	private int CompositeScore = 0;// 复合题分数
	/**
	 * Counts the children of every selected question, not only of type 6, and getTotalScore
	 * multiplies it by CompositeScore.
	 */
	private int CompositeChildNum = 0;// 复合题总子题数量
	/**
	 * Read from the intent. "0", "1" and "8" store children as homework DTOs, and other values
	 * store them as class-lesson DTOs; "8" returns the list to the caller and "2"/"3" submit it
	 * directly.
	 */
	private String HomeworkType = "0";
	private int TypeID = 1;
	private String WorkName = "";// 作业名称
	private String ClassLessonID;
	/**
	 * An empty string sends no type filter; the same holds for LevelIDs below.
	 */
	private String ExtendTypeIDs = "";
	private String LevelIDs = "";
	/**
	 * Difficulty names and IDs are parallel lists that share an index, and index 0 is the "all"
	 * entry with an empty ID; the two question-type lists below follow the same layout.
	 */
	private List<String> difficultyLevels = new ArrayList<String>();// 难易度
	private List<String> difficultyLevelIDs = new ArrayList<String>();// 难易度ID
	private List<String> questionExtendTypeName = new ArrayList<String>();// 题目类型
	private List<String> questionExtendTypeIDs = new ArrayList<String>();// 题目类型ID

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_classroom);
	};

	@Override
	protected void find() {
		try {
			tv_tips = (TextView) findViewById(R.id.tv_choose_question_tips);
			topView = new DefaultTopView(findViewById(R.id.common_top));
			topView.initTop("返回", "试题选择", "确定");
			topView.initCheckTop();
			topView.top_left_ll.setOnClickListener(this);
			topView.top_right_tv.setOnClickListener(this);
			// Select-all replaces chooseList with every question loaded so far, and unchecking
			// clears the whole selection.
			topView.top_right_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// handData unchecks this box in code after each page load; without this flag
					// that reset would wipe the user's selection.
					if (isFromLoadMore) {
						return;
					}
					if (isChecked) {
						chooseList.clear();
						chooseList.addAll(questionList);
						showTips();
						homeWorkAdapter.setList(questionList, chooseList);
					} else {
						chooseList.clear();
						showTips();
						homeWorkAdapter.setList(questionList, chooseList);
					}
				}
			});

			swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
			findViewById(R.id.choosenum_ll).setOnClickListener(this);
			choosenum_tv = (TextView) findViewById(R.id.choosenum_tv);
			list_lv = (MyListView) findViewById(R.id.list);
			swipe_layout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
			// Pull-to-refresh restarts at page 0, turns load-more back on, and empties the list so
			// the old rows do not show while page 0 is fetched.
			swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					page = 0;
					if (!list_lv.isMore()) {
						list_lv.setMore(true);
					}
					questionList.clear();
					homeWorkAdapter.setList(questionList, chooseList);
					HttpRequest();
				}
			});
			list_lv.setMore(true);
			// Scrolling to the end asks for the page that handData last advanced to.
			list_lv.setOnListViewLoadListening(new MyListView.OnListViewLoadListening() {

				@Override
				public void OnLoading() {
					HttpRequest();
				}
			});
			questionList = new ArrayList<Question>();
			chooseList = new ArrayList<Question>();
			// The adapter receives hand, so taps on rows come back as messages that add or remove
			// entries in chooseList.
			homeWorkAdapter = new ChooseQuestionAdapter(ChooseQuestionActivity.this, questionList, -1, hand);
			list_lv.setAdapter(homeWorkAdapter);

			tv_DifficultyLevelIDs = (TextView) findViewById(R.id.tv_choose_question_by_DifficultyLevelIDs);
			// Popup width is fixed at 200, and its height wraps its rows.
			mDifficultyPopWin = new PopWinTvSingle(200, LayoutParams.WRAP_CONTENT);
			mDifficultyPopWin.init(this, difficultyLevels, new PopWinTvSingle.IPosClickListener() {
				@Override
				public void clickPos(final int pos) {
					runOnUiThread(new Runnable() {
						public void run() {
							tv_DifficultyLevelIDs.setText(difficultyLevels.get(pos));
						}
					});
					// The ID at index 0 is an empty string, so picking the first entry clears the
					// difficulty filter.
					LevelIDs = difficultyLevelIDs.get(pos);
					if (LevelIDs.equals("全部")) {
						LevelIDs = "";
					}
					mDifficultyPopWin.dismiss();
					// Any filter change throws away the loaded pages and restarts paging at 0 with
					// the new filter.
					list_lv.setMore(true);
					questionList.clear();
					homeWorkAdapter.setList(questionList, chooseList);
					page = 0;
					HttpRequest();
				}
			});
			tv_DifficultyLevelIDs.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.KITKAT)
				@Override
				public void onClick(View v) {
					// Centres the popup under the label; for example, a 300-wide label and a
					// 200-wide popup give an x offset of 150 − 100 = 50.
					mDifficultyPopWin.showAsDropDown(tv_DifficultyLevelIDs, (tv_DifficultyLevelIDs.getWidth() / 2) - (mDifficultyPopWin.getWidth() / 2), 0);
				}
			});

			tv_QuestionExtendTypeIDs = (TextView) findViewById(R.id.tv_choose_question_by_QuestionExtendTypeIDs);
			mQuestionTypePopWin = new PopWinTvSingle(200, LayoutParams.WRAP_CONTENT);
			mQuestionTypePopWin.init(this, questionExtendTypeName, new PopWinTvSingle.IPosClickListener() {
				@Override
				public void clickPos(final int pos) {
					runOnUiThread(new Runnable() {
						public void run() {
							tv_QuestionExtendTypeIDs.setText(questionExtendTypeName.get(pos));
						}
					});
					ExtendTypeIDs = questionExtendTypeIDs.get(pos);
					if (ExtendTypeIDs.equals("所有题型")) {
						ExtendTypeIDs = "";
					}
					mQuestionTypePopWin.dismiss();
					list_lv.setMore(true);
					questionList.clear();
					homeWorkAdapter.setList(questionList, chooseList);
					page = 0;
					HttpRequest();
				}
			});
			tv_QuestionExtendTypeIDs.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.KITKAT)
				@Override
				public void onClick(View v) {
					mQuestionTypePopWin.showAsDropDown(tv_QuestionExtendTypeIDs, (tv_QuestionExtendTypeIDs.getWidth() / 2) - (mQuestionTypePopWin.getWidth() / 2), 0);
				}
			});
		} catch (Exception e) {
			// Any setup failure shows a toast, logs the error and closes the page.
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			this.finish();
		}
	}
	
	/**
	 * Loads the question types for the course stored in preferences; the result fills the type
	 * popup.
	 */
	private void GetQuestionExtendTypeListHttpRequest(){
		JSONObject params = new JSONObject();
		try {
			params.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
		} catch (JSONException e) {
			this.finish();
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
		}
		String url="http://api.example:7001/CommonService.svc/com_GetQuestionExtendTypeList";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, params, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("Code");
					String msg = jsonObject.getString("Message");
					if(code==1){
						// The array is handed on as JSON text, and the handler parses it again
						// into DTOs.
						handDataExtendTypeInfoDto(jsonObject.getJSONArray("GetQuestionExtendTypeInfoDto").toString());
					}else {
						ToastUtil.showToast(msg);
					}
				} catch (JSONException e) {
					ToastUtil.showToast("数据出现错误，请稍后重试");
					LogHelper.WriteErrLog("", "", e);
					ChooseQuestionActivity.this.finish();
				}
			}
			
			@Override
			public void onFailure(String s) {
				// A failed request stops the refresh spinner so the list does not stay in its
				// loading state.
				swipe_layout.setRefreshing(false);
				ToastUtil.showToast(s);
			}
		});
	}

	@Override
	protected void initData() {
		// All launch parameters come from the intent; TypeID falls back to 1 when absent.
		WorkName = getIntent().getStringExtra("WorkName");
		TypeID = getIntent().getIntExtra("TypeID", 1);
		UserIDs = getIntent().getStringExtra("UserIDs");
		VoipAccounts = getIntent().getStringExtra("VoipAccounts");
		ClassID = getIntent().getStringExtra("ClassID");
		ClassLessonID = getIntent().getStringExtra("ClassLessonID");
		HomeworkType = getIntent().getStringExtra("HomeworkType");
		// Replaces the empty list built in find with the caller's earlier selection, so find has
		// to run before this method or the two would overwrite each other.
		chooseList = (List<Question>) getIntent().getSerializableExtra("chooseList");
		showTips();
		// The three requests run independently, so their responses may arrive in any order.
		GetDifficultyLevelHttpRequest();
		GetQuestionExtendTypeListHttpRequest();
		HttpRequest();
	}
		
	/**
	 * Sends an empty parameter object; the result fills the difficulty popup.
	 */
	private void GetDifficultyLevelHttpRequest(){		
		JSONObject params = new JSONObject();
		String querySumInfoUrl = "http://api.example:7001/CommonService.svc/GetDifficultyLevel";
		VolleyClient.getInstance().sendHttpRequestWithToken(querySumInfoUrl, params, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("Code");
					String msg = jsonObject.getString("Message");
					if(code==1){
						handDataGetDifficultyLevel(jsonObject.getJSONArray("GetDifficultyLevelInfoDto").toString());
					}else {
						ToastUtil.showToast(msg);
					}
				} catch (JSONException e) {
					ToastUtil.showToast("数据出现错误，请稍后重试");
					LogHelper.WriteErrLog("", "", e);
					ChooseQuestionActivity.this.finish();
				}
			}
			@Override
			public void onFailure(String s) {
				swipe_layout.setRefreshing(false);
				ToastUtil.showToast(s);
			}
		});
	}	
	
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			// The back arrow returns the current selection with result code 100, the same as the
			// hardware back key in onKeyDown.
			case R.id.top_left_ll: {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("chooseList", (Serializable) chooseList);
				data.putExtras(bundle);
				setResult(100, data);
				this.finish();
				break;
			}
			case R.id.top_right_tv:// 选择题目完成后进入题目预览页面
				// Counters are reset here so that repeated taps on the confirm button do not add
				// up.
				List<ChooseQuestion> chooseQuestions = new ArrayList<ChooseQuestion>();
				RadioNum = 0;
				MultiselectNum = 0;
				AnswerNum = 0;
				FillNum = 0;
				GudgeNum = 0;
				CompositeNum = 0;
				CompositeChildNum = 0;
				// 复合题多添加一层子题
				for (int i = 0; i < chooseList.size(); i++) {
					List<ChooseQuestion> children = new ArrayList<ChooseQuestion>();
					// Each selected question's child list is copied into ChooseQuestion children,
					// so a question whose list is empty adds no children.
					List<Question> childQuestions = chooseList.get(i).getListQuestionInfoDto();
					for (int j = 0; j < childQuestions.size(); j++) {
						ChooseQuestion child = new ChooseQuestion();
						child.setQuestionInfoID(childQuestions.get(j).getQuestionInfoID() + "");
						// Every child is tagged with basic type 6, whatever its own type was.
						child.setQuestionBasicTypeID(6);
						child.setUserLibraryNames(childQuestions.get(j).getUserLibraryNames());
						child.setIsText(childQuestions.get(j).getIsText());
						child.setContent(childQuestions.get(j).getContent());
						child.setContentImage(childQuestions.get(j).getContentImage());
						child.setKnowledgePointNames(childQuestions.get(j).getKnowledgePointNames());
						child.setDifficultyLevelName(childQuestions.get(j).getDifficultyLevelName());
						child.setQuestionExtendTypeName(childQuestions.get(j).getQuestionExtendTypeName());
						children.add(child);
						// The total across all selected questions drives both the dialog title and
						// the composite part of getTotalScore.
						CompositeChildNum++;
					}
					// Type IDs outside 1–6 fall through, so such questions count toward the total
					// but toward no type.
					switch (chooseList.get(i).getQuestionBasicTypeID()) {
					case 1:
						RadioNum++;
						break;
					case 2:
						MultiselectNum++;
						break;
					case 3:
						AnswerNum++;
						break;
					case 4:
						FillNum++;
						break;
					case 5:
						GudgeNum++;
						break;
					case 6:
						CompositeNum++;
						break;
					}
					ChooseQuestion question = new ChooseQuestion();
					question.setUserLibraryNames(chooseList.get(i).getUserLibraryNames());
					question.setQuestionInfoID(chooseList.get(i).getQuestionInfoID());
					question.setQuestionBasicTypeID(chooseList.get(i).getQuestionBasicTypeID());
					question.setIsText(chooseList.get(i).getIsText());
					question.setContent(chooseList.get(i).getContent());
					question.setContentImage(chooseList.get(i).getContentImage());
					question.setKnowledgePointNames(chooseList.get(i).getKnowledgePointNames());
					question.setDifficultyLevelName(chooseList.get(i).getDifficultyLevelName());
					question.setQuestionExtendTypeName(chooseList.get(i).getQuestionExtendTypeName());
					// The children go into the DTO field that matches HomeworkType, as a single
					// JSON string.
					if (HomeworkType.equals("0") || HomeworkType.equals("1") || HomeworkType.equals("8")) {
						question.setListHomeworkQuestionDto(JSON.toJSONString(children));
					} else {
						question.setListClassLessonTeachingQuestionDto(JSON.toJSONString(children));
					}
					chooseQuestions.add(question);
				}
				if (chooseQuestions.size() > 0) {
					// Type "8" hands the built list back to the caller on its own launching intent
					// and skips both the dialog and the network.
					if (HomeworkType.equals("8")) {// 添加习题
						Intent in = getIntent();
						Bundle b = new Bundle();
						b.putSerializable("chooseQuestions", (Serializable) chooseQuestions);
						in.putExtras(b);
						setResult(RESULT_OK, in);
						this.finish();
						return;
					}
					// Types "2" and "3" send only ID and score; on this path the score is whatever
					// ChooseQuestion already holds, because the score dialog is never shown.
					if (HomeworkType.equals("2")||HomeworkType.equals("3")) {// 直接提交
						try {
							List<ChooseQuestion> chooseQuestionsNew = new ArrayList<ChooseQuestion>();
							for (int i = 0; i < chooseQuestions.size(); i++) {
								ChooseQuestion question = new ChooseQuestion();
								question.setQuestionInfoID(chooseQuestions.get(i).getQuestionInfoID());
								question.setScore(chooseQuestions.get(i).getScore());
								chooseQuestionsNew.add(question);
							}
							HttpSendRequest(JSON.toJSONString(chooseQuestionsNew));
						} catch (Exception e) {
							ToastUtil.showToast("添加试题出现错误");
							LogHelper.WriteErrLog("QuestionPreViewActivity", "点击确定", e);
						}
					} else {
						// All other types open the score dialog with the counts gathered above.
						showHomeWorkAlertDialog(chooseQuestions, chooseQuestions.size(), RadioNum, MultiselectNum, AnswerNum, FillNum, GudgeNum, CompositeNum, CompositeChildNum);
					}
				} else {
					ToastUtil.showToast("您还没有选择试题！");
				}
				break;
			case R.id.choosenum_ll:
				// Opens the list of chosen questions on request code 110; its edited list replaces
				// chooseList in onActivityResult.
				if ((chooseList == null) || (chooseList.size() == 0)) {
					ToastUtil.showToast("请先选择试题");
				} else {
					Intent intent = new Intent(this, QuestionSelectListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("chooseList", (Serializable) chooseList);
					intent.putExtras(bundle);
					startActivityForResult(intent, 110);
				}
				break;
			case R.id.start_tv:// 作业开始时间
				// Opens a date-time picker seeded with the label's current text and writes the
				// chosen value back into that label.
				new DateTimePickDialogUtil(this, start_tv.getText().toString()).dateTimePicKDialog(start_tv);
				break;
			case R.id.end_tv:// 作业结束时间
				new DateTimePickDialogUtil(this, end_tv.getText().toString()).dateTimePicKDialog(end_tv);
				break;
			case R.id.open_tv:// 作业公开时间
				new DateTimePickDialogUtil(this, end_tv.getText().toString()).dateTimePicKDialog(open_tv);
				break;
			}
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			this.finish();
		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK is taken over, and it returns the selection exactly as the
		// back arrow does.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("chooseList", (Serializable) chooseList);
				data.putExtras(bundle);
				setResult(100, data);
				this.finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 添加试题
	private void HttpSendRequest(String QuestionInfoIDs) {
		JSONObject params = new JSONObject();
		try {
			// HomeworkType "2" maps to teaching type "1", and any other value, which on this path
			// is "3", maps to "2".
			String TeachingQuestionType = "1";
			if (HomeworkType.equals("2")) {
				TeachingQuestionType = "1";
			} else {
				TeachingQuestionType = "2";
			}
			params.put("TeachingQuestionType", TeachingQuestionType);
			// An empty lesson ID is sent as "0".
			if(ClassLessonID.equals("")){
				ClassLessonID="0";
			}
			params.put("ClassLessonID", ClassLessonID);
			params.put("QuestionInfoIDs", QuestionInfoIDs);
		} catch (Exception e) {
			ToastUtil.showToast("操作失败");
			LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
		}
		String url = "http://api.example:7001/HomeworkInfoService.svc/ClassLesson_AddClassroomTeachingQuestion";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, params, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("Code");
					String msg = jsonObject.getString("Message");
					// Only Code 1 is acted on; it closes the page with RESULT_OK. Other codes
					// leave the page open without a message.
					if (code == 1) {
						Intent data = new Intent();
						ChooseQuestionActivity.this.setResult(RESULT_OK, data);
						ChooseQuestionActivity.this.finish();
					}
				} catch (JSONException e) {
					LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
				}
			}

			@Override
			public void onFailure(String s) {
				ToastUtil.showToast(s);
			}
		});
	}

	/**
	 * Requests one page of library questions with the current filters; the library IDs and the
	 * fixed question IDs come from the intent, and the knowledge-point filter is always empty.
	 */
	protected void HttpRequest() {
		JSONObject params = new JSONObject();
		try {
			params.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
			params.put("GradeStageID", PreferencesUtils.getString(KeysPref.StageID));
			params.put("UserLibraryIDs", getIntent().getStringExtra("libraryids"));
			params.put("KnowledgePointIDs", "");
			params.put("QuestionInfoIDs", getIntent().getStringExtra("MyQuestionInfoIDs"));
			params.put("QuestionExtendTypeIDs", ExtendTypeIDs);
			params.put("DifficultyLevelIDs", LevelIDs);
			// Page index and page size are sent as strings.
			params.put("PageIndex", page + "");
			params.put("PageSize", pagesize + "");
		} catch (JSONException e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
		String url="http://api.example:7001/QuestionLibraryService.svc/QuestionInfo_GetQuestionInfoFromLibrary";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, params, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					int code = jsonObject.getInt("Code");
					String msg = jsonObject.getString("Message");
					if(code==1){
						handData(jsonObject.getJSONArray("QuestionInfoDto").toString());
					}else {
						ToastUtil.showToast(msg);
					}
				} catch (JSONException e) {
					ToastUtil.showToast("数据出现错误，请稍后重试");
					LogHelper.WriteErrLog("", "", e);
					ChooseQuestionActivity.this.finish();
				}
			}
			@Override
			public void onFailure(String s) {
				swipe_layout.setRefreshing(false);
				ToastUtil.showToast(s);
			}
		});
	}	

	// 处理难易度数据
	private void handDataGetDifficultyLevel(String resutlstr) {
		try {
			swipe_layout.setRefreshing(false);
			List<DifficultyLevelInfoDto> list = JSON.parseArray(resutlstr, DifficultyLevelInfoDto.class);
			difficultyLevels.add("全部");// 默认全部
			difficultyLevelIDs.add("");
			for (int i = 0; i < list.size(); i++) {
				difficultyLevels.add(list.get(i).getName());
				difficultyLevelIDs.add(list.get(i).getDifficultyLevelID());
			}
			mDifficultyPopWin.setPopAdapter(difficultyLevels);
			list_lv.LoadOver();
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
	}

	// 处理题目数据
	private void handData(String resutlstr) {
		try {
			swipe_layout.setRefreshing(false);
			List<Question> list = JSON.parseArray(resutlstr, Question.class);
			// Page 0 replaces the list, and later pages are appended.
			if (page == 0) {
				questionList.clear();
			}
			questionList.addAll(list);
			// With pagesize 10, a full page of 10 moves to the next page, while 7 items mark the
			// end and leave page where it was.
			if (list.size() < pagesize) {
				list_lv.setMore(false);
			} else {
				page++;
			}
			homeWorkAdapter.setList(questionList, chooseList);
			list_lv.LoadOver();
			// Raising the flag around the programmatic uncheck keeps the select-all listener from
			// clearing chooseList.
			isFromLoadMore = true;
			topView.top_right_cb.setChecked(false);
			isFromLoadMore = false;
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
	}
	
	// 处理题型数据
	private void handDataExtendTypeInfoDto(String resutlstr) {
		try {
			swipe_layout.setRefreshing(false);
			List<QuestionExtendTypeInfoDto> list = JSON.parseArray(resutlstr, QuestionExtendTypeInfoDto.class);
			questionExtendTypeName.add("所有题型");// 默认全部
			questionExtendTypeIDs.add("");
			for (int i = 0; i < list.size(); i++) {
				questionExtendTypeName.add(list.get(i).getName());
				questionExtendTypeIDs.add(list.get(i).getQuestionExtendTypeID());
			}
			mQuestionTypePopWin.setPopAdapter(questionExtendTypeName);
			list_lv.LoadOver();
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
	}

	/**
	 * Kept so that the lifecycle methods, sendRequest and onActivityResult can dismiss the dialog.
	 */
	private AlertDialog mAlertDialog;

	/**
	 * True only while handData resets the select-all box.
	 */
	private boolean isFromLoadMore = false;

	/**
	 * Builds the non-cancelable dialog that holds the name, the times, the work mode and a score
	 * picker for each question type. The positive button checks the inputs, writes scores into
	 * chooseQuestions and calls sendRequest.
	 */
	@SuppressLint({ "NewApi", "InflateParams" })
	private void showHomeWorkAlertDialog(final List<ChooseQuestion> chooseQuestions, final int TotalNum, final int RadioNum, final int MultiselectNum, final int AnswerNum, final int FillNum,
			final int GudgeNum, final int CompositeNum, final int CompositeChildNum) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setPositiveButton("预览", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 阻止对话框在校验失败时关闭
					try {
						// mShowing is a field on the Dialog superclass. Setting it to false makes
						// the automatic dismiss after the button click do nothing, so each early
						// return below leaves the dialog open. Reflection errors are swallowed so
						// that the checks still run.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, false);
					} catch (Exception e) {
					}
					if (name_tv.getText().toString().trim().length() == 0) {
						ToastUtil.showToast("请填写作业名字");
						return;
					}
					if (start_tv.getText().toString().length() == 0) {
						ToastUtil.showToast("请选择作业开始时间");
						return;
					}
					if (end_tv.getText().toString().length() == 0) {
						ToastUtil.showToast("请选择作业结束时间");
						return;
					}

					// Writes each type's score into its questions. For a composite, each child
					// gets CompositeScore and the parent gets the child count times that score;
					// for example, 3 children at 4 points give 12.
					for (int i = 0; i < chooseQuestions.size(); i++) {
						switch (chooseQuestions.get(i).getQuestionBasicTypeID()) {
						case 1:
							chooseQuestions.get(i).setScore(RadioScore);
							break;
						case 2:
							chooseQuestions.get(i).setScore(MultiselectScore);
							break;
						case 3:
							chooseQuestions.get(i).setScore(AnswerScore);
							break;
						case 4:
							chooseQuestions.get(i).setScore(FillScore);
							break;
						case 5:
							chooseQuestions.get(i).setScore(GudgeScore);
							break;
						case 6:
							if (HomeworkType.equals("0") || HomeworkType.equals("1") || HomeworkType.equals("8")) {
								for (int j = 0; j < chooseQuestions.get(i).getListHomeworkQuestionDto().size(); j++) {
									chooseQuestions.get(i).getListHomeworkQuestionDto().get(j).setScore(CompositeScore);
								}
								chooseQuestions.get(i).setScore(chooseQuestions.get(i).getListHomeworkQuestionDto().size() * CompositeScore);
							} else {
								for (int j = 0; j < chooseQuestions.get(i).getListClassLessonTeachingQuestionDto().size(); j++) {
									chooseQuestions.get(i).getListClassLessonTeachingQuestionDto().get(j).setScore(CompositeScore);
								}
								chooseQuestions.get(i).setScore(chooseQuestions.get(i).getListClassLessonTeachingQuestionDto().size() * CompositeScore);
							}
							break;
						}
					}
					// The whole scored list, serialized to JSON, travels as the QuestionInfoIDs
					// extra.
					sendRequest(JSON.toJSONString(chooseQuestions));
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Dismisses the dialog and then puts mShowing back to true after the positive
					// handler cleared it.
					mAlertDialog.dismiss();
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (Exception e) {
					}
				}
			});

			View view = LayoutInflater.from(this).inflate(R.layout.dialog_choosequestion, null);
			// Uses server time when it is non-zero and the device clock otherwise.
			c = Calendar.getInstance();// 当前时间
			long time = ServerTime.getServerTime();
			if (ServerTime.getServerTime() != 0) {
				c.setTimeInMillis(time);
			}

			first_rg = (RadioGroup) view.findViewById(R.id.first_rg);
			second_rl = (RelativeLayout) view.findViewById(R.id.second_rl);
			// Only the first work-mode option shows the second group of choices; any other option
			// hides it.
			first_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.first_rb_0:
						second_rl.setVisibility(View.VISIBLE);
						break;
					default:
						second_rl.setVisibility(View.GONE);
						break;
					}
				}
			});
			first_rb_0 = (RadioButton) view.findViewById(R.id.first_rb_0);
			second_rb_0 = (RadioButton) view.findViewById(R.id.second_rb_0);
			name_tv = (EditText) view.findViewById(R.id.name_tv);
			// The default name is the date (Calendar months start at 0, hence +1), then WorkName,
			// then " 作业".
			name_tv.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日  " + WorkName + " 作业");
			start_tv = (TextView) view.findViewById(R.id.start_tv);
			end_tv = (TextView) view.findViewById(R.id.end_tv);
			open_tv = (TextView) view.findViewById(R.id.open_tv);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			// Start defaults to now and end to one day later; c stays advanced by that day
			// afterwards.
			start_tv.setText(sdf.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 1);
			end_tv.setText(sdf.format(c.getTime()));
			start_tv.setOnClickListener(this);
			end_tv.setOnClickListener(this);
			open_tv.setOnClickListener(this);
			total_tv = (TextView) view.findViewById(R.id.total_tv);
			ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
			ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
			ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
			ll_4 = (LinearLayout) view.findViewById(R.id.ll_4);
			ll_5 = (LinearLayout) view.findViewById(R.id.ll_5);
			ll_6 = (LinearLayout) view.findViewById(R.id.ll_6);

			// Each picker allows 0–60. The score field is set by hand because setValue does not
			// fire onValueChange. Single choice, multiple choice and short answer default to 6;
			// fill-in, true/false and composite default to 4.
			np_1 = (NumberPicker) view.findViewById(R.id.np_1);
			np_1.setMinValue(0);
			np_1.setMaxValue(60);
			np_1.setValue(6);
			RadioScore = 6;
			np_1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					RadioScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			// The picker's text box is found as its first or second child, depending on layout.
			// Making it numeric and watching it lets typed values update the score, not just
			// scrolled ones. The same wiring repeats for the other five pickers.
			View np_1View = np_1.getChildAt(0);
			EditText np_1Edit;
			if (np_1View instanceof EditText) {
				np_1Edit = (EditText) np_1View;
			} else {
				np_1Edit = (EditText) np_1.getChildAt(1);
			}
			np_1Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_1Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Typed text goes through StringUtil.isNull0 before parsing, and the total is
					// refreshed.
					RadioScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});

			np_2 = (NumberPicker) view.findViewById(R.id.np_2);
			np_2.setMinValue(0);
			np_2.setMaxValue(60);
			np_2.setValue(6);
			MultiselectScore = 6;
			np_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					MultiselectScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			View np_2View = np_2.getChildAt(0);
			EditText np_2Edit;
			if (np_2View instanceof EditText) {
				np_2Edit = (EditText) np_2View;
			} else {
				np_2Edit = (EditText) np_2.getChildAt(1);
			}
			np_2Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_2Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					MultiselectScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});

			np_3 = (NumberPicker) view.findViewById(R.id.np_3);
			np_3.setMinValue(0);
			np_3.setMaxValue(60);
			np_3.setValue(6);
			AnswerScore = 6;
			np_3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					AnswerScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			View np_3View = np_3.getChildAt(0);
			EditText np_3Edit;
			if (np_3View instanceof EditText) {
				np_3Edit = (EditText) np_3View;
			} else {
				np_3Edit = (EditText) np_3.getChildAt(1);
			}
			np_3Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_3Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					AnswerScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});

			np_4 = (NumberPicker) view.findViewById(R.id.np_4);
			np_4.setMinValue(0);
			np_4.setMaxValue(60);
			np_4.setValue(4);
			FillScore = 4;
			np_4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					FillScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			View np_4View = np_4.getChildAt(0);
			EditText np_4Edit;
			if (np_4View instanceof EditText) {
				np_4Edit = (EditText) np_4View;
			} else {
				np_4Edit = (EditText) np_4.getChildAt(1);
			}
			np_4Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_4Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					FillScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});

			np_5 = (NumberPicker) view.findViewById(R.id.np_5);
			np_5.setMinValue(0);
			np_5.setMaxValue(60);
			np_5.setValue(4);
			GudgeScore = 4;
			np_5.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					GudgeScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			View np_5View = np_5.getChildAt(0);
			EditText np_5Edit;
			if (np_5View instanceof EditText) {
				np_5Edit = (EditText) np_5View;
			} else {
				np_5Edit = (EditText) np_5.getChildAt(1);
			}
			np_5Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_5Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					GudgeScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});

			np_6 = (NumberPicker) view.findViewById(R.id.np_6);
			np_6.setMinValue(0);
			np_6.setMaxValue(60);
			np_6.setValue(4);
			CompositeScore = 4;
			np_6.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					CompositeScore = newVal;
					total_tv.setText(getTotalScore() + "分");
				}
			});
			View np_6View = np_6.getChildAt(0);
			EditText np_6Edit;
			if (np_6View instanceof EditText) {
				np_6Edit = (EditText) np_6View;
			} else {
				np_6Edit = (EditText) np_6.getChildAt(1);
			}
			np_6Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			np_6Edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					CompositeScore = Integer.parseInt(StringUtil.isNull0(s.toString()));
					total_tv.setText(getTotalScore() + "分");
				}
			});
			// Shows the total for the default scores; for example, 2 single-choice questions and 3
			// composite children give 2×6 + 3×4 = 24.
			total_tv.setText(getTotalScore() + "分");

			title_1 = (TextView) view.findViewById(R.id.title_1);
			title_2 = (TextView) view.findViewById(R.id.title_2);
			title_3 = (TextView) view.findViewById(R.id.title_3);
			title_4 = (TextView) view.findViewById(R.id.title_4);
			title_5 = (TextView) view.findViewById(R.id.title_5);
			title_6 = (TextView) view.findViewById(R.id.title_6);
			// The title lists only the types that have questions, and the matching score rows are
			// hidden for types with none.
			String notice = "您已选择";
			if (RadioNum > 0) {
				ll_1.setVisibility(View.VISIBLE);
				title_1.setText("单选题(" + RadioNum + ")");
				notice = notice + RadioNum + "道单选题、";
			} else {
				ll_1.setVisibility(View.GONE);
			}
			if (MultiselectNum > 0) {
				ll_2.setVisibility(View.VISIBLE);
				title_2.setText("多选题(" + MultiselectNum + ")");
				notice = notice + MultiselectNum + "道多选题、";
			} else {
				ll_2.setVisibility(View.GONE);
			}
			if (AnswerNum > 0) {
				ll_3.setVisibility(View.VISIBLE);
				title_3.setText("问答题(" + AnswerNum + ")");
				notice = notice + AnswerNum + "道问答题、";
			} else {
				ll_3.setVisibility(View.GONE);
			}
			if (FillNum > 0) {
				ll_4.setVisibility(View.VISIBLE);
				title_4.setText("填空题(" + FillNum + ")");
				notice = notice + FillNum + "道填空题、";
			} else {
				ll_4.setVisibility(View.GONE);
			}
			if (GudgeNum > 0) {
				ll_5.setVisibility(View.VISIBLE);
				title_5.setText("判断题(" + GudgeNum + ")");
				notice = notice + GudgeNum + "道判断题、";
			} else {
				ll_5.setVisibility(View.GONE);
			}
			if (CompositeNum > 0) {
				ll_6.setVisibility(View.VISIBLE);
				title_6.setText("复合题(" + CompositeNum + ")");
				notice = notice + CompositeNum + "道复合题(" + CompositeChildNum + "道子题)，";
			} else {
				ll_6.setVisibility(View.GONE);
			}
			// TotalNum counts top-level questions, so children appear only in the composite part
			// of the text.
			notice = notice + "共" + TotalNum + "道题";
			builder.setTitle(notice);
			builder.setView(view);
			mAlertDialog = builder.create();
			mAlertDialog.show();
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
	}

	/**
	 * A dialog still showing is dismissed when the activity leaves the foreground, and onStop does
	 * the same.
	 */
	protected void onPause() {
		if ((mAlertDialog != null) && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		super.onPause();
	}

	protected void onStop() {
		if ((mAlertDialog != null) && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * Composite questions are scored per child, while every other type is scored per question.
	 */
	private int getTotalScore() {
		return RadioNum * RadioScore + MultiselectNum * MultiselectScore + AnswerNum * AnswerScore + FillNum * FillScore + GudgeNum * GudgeScore + CompositeChildNum * CompositeScore;
	}

	/**
	 * Starts the preview with the dialog's values and the serialized scored questions.
	 */
	protected void sendRequest(String QuestionInfoIDs) {
		try {
			// 跳转预览界面
			Intent homeWork = new Intent(this, QuestionPreViewActivity.class);
			homeWork.putExtra("Name", "" + name_tv.getText().toString());
			// The first mode sends WorkType "1", with RevisedCheckType "1" or "2" taken from the
			// second choice. The other mode always sends "2" and "2".
			if (first_rb_0.isChecked()) {
				homeWork.putExtra("WorkType", "1");
				if (second_rb_0.isChecked()) {
					homeWork.putExtra("RevisedCheckType", "1");
				} else {
					homeWork.putExtra("RevisedCheckType", "2");
				}
			} else {
				homeWork.putExtra("WorkType", "2");
				homeWork.putExtra("RevisedCheckType", "2");
			}
			// Turns "yyyy年MM月dd日 HH:mm" into "yyyy-MM-dd HH:mm"; the public time is sent empty if
			// it was never picked.
			homeWork.putExtra("AssignTime", start_tv.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
			homeWork.putExtra("FinishTime", end_tv.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
			homeWork.putExtra("PublicTime", open_tv.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
			homeWork.putExtra("UserID", PreferencesUtils.getString(KeysPref.AccountID));
			homeWork.putExtra("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
			homeWork.putExtra("QuestionInfoIDs", QuestionInfoIDs);
			homeWork.putExtra("HomeworkType", HomeworkType);
			homeWork.putExtra("ClassID", ClassID);
			homeWork.putExtra("UserIDs", UserIDs);
			homeWork.putExtra("TypeID", TypeID);
			homeWork.putExtra("VoipAccounts", VoipAccounts);
			homeWork.putExtra("ClassLessonID", ClassLessonID);
			if ((mAlertDialog != null) && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}
			startActivityForResult(homeWork, 100);// 请求码100
		} catch (Exception e) {
			ToastUtil.showToast("数据出现错误，请稍后重试");
			LogHelper.WriteErrLog("", "", e);
			ChooseQuestionActivity.this.finish();
		}
	}

	/**
	 * Code 100 with OK from the preview closes this page with OK as well. Code 110 with OK
	 * replaces chooseList with the edited list from the selection screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 100) && (resultCode == RESULT_OK)) {
			if ((mAlertDialog != null) && mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
				try {
					// Puts mShowing back to true after the dismiss, undoing the positive button's
					// reflection change.
					Field field = mAlertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(mAlertDialog, true);
				} catch (Exception e) {
					ToastUtil.showToast("数据出现错误，请稍后重试");
					LogHelper.WriteErrLog("", "", e);
					ChooseQuestionActivity.this.finish();
				}
			}
			Intent in1 = new Intent();
			setResult(RESULT_OK, in1);
			this.finish();
		} else if ((requestCode == 110) && (resultCode == RESULT_OK)) {
			// Copied into the existing list rather than assigned, because the adapter and hand
			// keep working with the same chooseList object.
			List<Question> list = (List<Question>) data.getSerializableExtra("chooseList");
			chooseList.clear();
			chooseList.addAll(list);
			showTips();
			homeWorkAdapter.setList(questionList, chooseList);
		}
	}

	/**
	 * Per-type counts that showTips rebuilds from chooseList on each call.
	 */
	private TextView tv_tips;
	private String tips = "";
	private int RadioNumTips = 0;
	private int MultiselectNumTips = 0;
	private int AnswerNumTips = 0;
	private int FillNumTips = 0;
	private int GudgeNumTips = 0;
	private int CompositeNumTips = 0;

	/**
	 * Counts the chosen questions by type and builds the summary, then writes the count and
	 * summary on the UI thread.
	 */
	private void showTips() {// 每选一次题目的标志
		tips = "您已经选择了：";
		RadioNumTips = 0;
		MultiselectNumTips = 0;
		AnswerNumTips = 0;
		FillNumTips = 0;
		GudgeNumTips = 0;
		CompositeNumTips = 0;
		for (int i = 0; i < chooseList.size(); i++) {
			switch (chooseList.get(i).getQuestionBasicTypeID()) {
			case 1:
				RadioNumTips++;
				break;
			case 2:
				MultiselectNumTips++;
				break;
			case 3:
				AnswerNumTips++;
				break;
			case 4:
				FillNumTips++;
				break;
			case 5:
				GudgeNumTips++;
				break;
			case 6:
				CompositeNumTips++;
				break;
			}
		}
		if (RadioNumTips > 0) {
			tips = tips + RadioNumTips + "道单选题、";
		}
		if (MultiselectNumTips > 0) {
			tips = tips + MultiselectNumTips + "道多选题、";
		}
		if (AnswerNumTips > 0) {
			tips = tips + AnswerNumTips + "道问答题、";
		}
		if (FillNumTips > 0) {
			tips = tips + FillNumTips + "道填空题、";
		}
		if (GudgeNumTips > 0) {
			tips = tips + GudgeNumTips + "道判断题、";
		}
		if (CompositeNumTips > 0) {
			tips = tips + CompositeNumTips + "道复合题";
		}
		ChooseQuestionActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				choosenum_tv.setText(chooseList.size() + "");
				// If no chosen question has a type from 1 to 6, the prompt to select questions is
				// shown even though the count may be non-zero.
				if ((RadioNumTips == 0) && (MultiselectNumTips == 0) && (AnswerNumTips == 0) && (FillNumTips == 0) && (GudgeNumTips == 0) && (CompositeNumTips == 0)) {
					tv_tips.setText("请选择试题");
				} else {
					tv_tips.setText(tips);
				}
			}
		});
	}

	/**
	 * Receives row taps from the adapter. "position" indexes questionList; what −100 removes the
	 * matching entry by question ID, what 100 adds that question, and any other value is ignored.
	 */
	private Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			try {
				int pos = msg.getData().getInt("position");
				if (msg.what == -100) {// 删除
					// Breaks right after the removal, because continuing the for-each over a list
					// that has just changed would throw ConcurrentModificationException.
					for (Question question : chooseList) {
						String QuestionInfoID = questionList.get(pos).getQuestionInfoID();
						String temp = question.getQuestionInfoID();
						if (QuestionInfoID.equals(temp)) {
							chooseList.remove(question);
							break;
						}
					}
				} else if (msg.what == 100) {// 添加
					chooseList.add(questionList.get(pos));
				} else {
					return;
				}
				showTips();
				homeWorkAdapter.setList(questionList, chooseList);
			} catch (Exception e) {
				LogHelper.WriteErrLog("", "", e);
				ToastUtil.showToast("数据出现错误，请稍后重试");
				ChooseQuestionActivity.this.finish();
			}
		}
	};
}
