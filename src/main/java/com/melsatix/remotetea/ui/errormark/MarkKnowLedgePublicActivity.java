/*
 * A screen for classifying one wrong question. It reads a question record passed in the intent
 * under "Modle" and shows the question image and the student's answer. It then loads a
 * knowledge-point tree, a list of wrong reasons and a list of difficulty levels from the server.
 * On confirm it posts the chosen knowledge IDs, reason ID and difficulty ID with the record's mark
 * ID, sets RESULT_OK and closes. Leaving by the back key or the title-bar left button first sends
 * an unlock request for the same mark ID. initView must run before initData and the two list
 * loads, because they fill the views and adapters it creates.
 */
package com.melsatix.remotetea.ui.errormark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.bean.WrongCategoryBean;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkKnowLedgePublicActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_student_answer;
	/**
	 * Assigned once in initData and read by back handling, clicks, submit and unlock, all of which
	 * assume initData has set it.
	 */
	private PublicTaggingWrongQuestionInfoDto modle;// 数据Modle
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private NetworkImageView imageview_ques; // 原题图片
	private NetworkImageView imageview_answer; // 学生作答图片

	private TextView txt_knowledge;
	private TextView tv_mark_knowledge_have;
	private TreeLeafMenu1 optionsPop_knowledge;
	/**
	 * An empty string means no knowledge point has been chosen; the submit button refuses a blank
	 * value, and choosing "all" in the tree resets it to empty.
	 */
	private String knowledgeId = ""; // 提交的知识点ID
	private String mStageID;
	private String mGradeID;
	private String mCourseInfoID = "";
	private HorizontalListView wrong_hlv;
	private HorizontalListView difficutly_hlv;
	/**
	 * Zero counts as "nothing chosen" for both this ID and the difficulty ID; the adapter click
	 * callbacks from initView overwrite them, and submit checks both against zero.
	 */
	private int chooseWrongReasonID = 0;
	private int chooseDiffLeveListID = 0;

	/**
	 * Both lists start empty in initView so their adapters are built on non-null lists; the load
	 * callbacks later replace these references with freshly parsed lists and hand the new lists to
	 * the adapters.
	 */
	private List<WrongCategoryBean> WrongReasonList;
	private  List<WrongCategoryBean> DifficultyLevelList;
	private WrongCategoryAdapter wrongReasonAdapter;
	private WrongCategoryAdapter difficutlyAdapter;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		try {
			this.setContentView(R.layout.activity_mark_knowledge);
			TitleUtils.initTitle(this, "错题归类");
			// This queue serves only the image loader; API calls go through the VolleyClient
			// singleton, so stopping this queue in onDestroy leaves those calls running.
			this.mQueue = Volley.newRequestQueue(this);
			mImageLoader = new ImageLoader(this.mQueue, new BitmapCache());
			// Views and adapters must exist before initData and the list loads write to them.
			this.initView();
			this.initData();
			this.initdifficulty();
			this.initWrongReason();
		} catch (Exception e) {
			LogHelper.WriteErrLog("MarkKnowLedgePublicActivity", "onCreate", e);
		}
	}
	
	/**
	 * Posts an empty request; on Code 1 it reads WrongReasonInfoDto as a string, parses it into
	 * beans and gives them to the adapter, otherwise it toasts the server message; any exception
	 * during parsing is toasted and logged while the screen stays open.
	 */
	private void initWrongReason(){
		JSONObject params = new JSONObject();
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/QuestionService.svc/GetWrongReason", params,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							int code = response.getInt("Code");
							String msg = response.getString("Message");
							if (code == 1) {
								WrongReasonList.clear();
								// clear() empties the old list the adapter still holds, then
								// setDataList switches the adapter to the newly parsed list.
								WrongReasonList = JSON.parseArray(response
										.getString("WrongReasonInfoDto")
										+ "", WrongCategoryBean.class);
								wrongReasonAdapter.setDataList(WrongReasonList);
							} else {
								ToastUtil.showToast(msg);
							}
						} catch (Exception e) {
							ToastUtil.showToast("系统数据错误");
							LogHelper.WriteErrLog("MarkKnowLedgePublicActivity",
									"initWrongReason", e);
						}
					}

					@Override
					public void onFailure(String msg) {
						ToastUtil.showToast(msg);
					}
				});
	}
	
	/**
	 * Same flow as the wrong-reason load, but it reads the array with getJSONArray and catches
	 * only JSONException.
	 */
	private void initdifficulty(){
		JSONObject params = new JSONObject();
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/CommonService.svc/GetDifficultyLevel", params,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							int code = response.getInt("Code");
							String msg = response.getString("Message");
							if(code==1){
								DifficultyLevelList.clear();
								DifficultyLevelList = JSON.parseArray(response.getJSONArray("GetDifficultyLevelInfoDto")+"", WrongCategoryBean.class);
								difficutlyAdapter.setDataList(DifficultyLevelList);
							}else{
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							ToastUtil.showToast("数据出现错误，请稍后重试");
							LogHelper.WriteErrLog("MarkKnowLedgePublicActivity", "initdifficulty", e);
							// A malformed difficulty response closes the screen, whereas a
							// malformed wrong-reason response only shows a toast.
							finish();
						}
					}

					@Override
					public void onFailure(String msg) {
						ToastUtil.showToast(msg);
					}
				});
	}
	/**
	 * Renders the question and the answer from the record, then reads stage, grade and course from
	 * preferences to start the knowledge tree load; any exception is logged and the remaining
	 * steps are skipped.
	 */
	private void initData() {
		try {
			modle = (PublicTaggingWrongQuestionInfoDto) this.getIntent()
					.getSerializableExtra("Modle");

			// 设置原题
			if (AppUtils.legalPicAddress(modle.getQuestionImage())) {
				String picUrl = "";
				// Only the first of several comma-separated URLs is displayed, e.g. "a.jpg,b.jpg"
				// shows "a.jpg"; the full string is still what the gallery receives on click.
				if (modle.getQuestionImage().contains(",")) {
					picUrl = modle.getQuestionImage().substring(
							0,
							modle.getQuestionImage().indexOf(","));
				} else {
					picUrl = modle.getQuestionImage();
				}
				Log.i("info_img", "--向我提问--图片裁剪之后路径-->" + picUrl);
				this.imageview_ques.setImageUrl(picUrl, this.mImageLoader);
				// The tag holds either the URL or the placeholder drawable ID, depending on which
				// branch ran.
				this.imageview_ques.setTag(picUrl);
			} else {
				this.imageview_ques
						.setImageResource(R.drawable.teadet_introduction_defaultimg1);
				this.imageview_ques
						.setTag(R.drawable.teadet_introduction_defaultimg1);
			}

			// 根据作答类别，设置作答
			if (!StringUtil.isNull1(modle.getQuestionImage()).equals("")) {
				String questionBasicTypeID = StringUtil
						.isNull1(modle.getQuestionBasicTypeID());
				// Types "1" and "2" show the answer as letters, "3", "4" and "6" as an image, and
				// "5" as a judgement; any other type leaves both answer views untouched.
				switch (questionBasicTypeID) {
				case "1":
				case "2": {
					tv_student_answer.setVisibility(View.VISIBLE);
					imageview_answer.setVisibility(View.GONE);
					if (!StringUtil.isNull1(modle.getAnswerImage()).equals("")) {
						String studentAnswer = modle.getAnswerImage();
						// Digits 1 to 7 become A to G, e.g. "13" becomes "AC"; chaining the
						// replacements is sound because the letters contain no digits.
						tv_student_answer.setText(
								studentAnswer.replace("1", "A").replace("2", "B").replace("3", "C").replace("4", "D").replace("5", "E").replace("6", "F").replace("7", "G"));
					}
				}
					break;
				case "3":
				case "4":
				case "6": {
					tv_student_answer.setVisibility(View.GONE);
					imageview_answer.setVisibility(View.VISIBLE);
					if (AppUtils.legalPicAddress(modle.getAnswerImage())) {
						String picUrl ="";
						if(modle.getAnswerImage().contains(",")){
							picUrl = modle.getAnswerImage().substring(0, modle.getAnswerImage().indexOf(","));
						}else{
							picUrl = modle.getAnswerImage();
						}
						Log.i("info_img", "--向我提问--图片裁剪之后路径-->" + picUrl);
						this.imageview_answer.setImageUrl(
								picUrl, this.mImageLoader);
						this.imageview_answer.setTag(picUrl);
					} else {
						this.imageview_answer
								.setImageResource(R.drawable.teadet_introduction_defaultimg1);
						this.imageview_answer
								.setTag(R.drawable.teadet_introduction_defaultimg1);
					}
				}
					break;
				case "5": {
					tv_student_answer.setVisibility(View.VISIBLE);
					imageview_answer.setVisibility(View.GONE);
					if (!StringUtil.isNull1(modle.getAnswerImage()).equals("")) {
						String studentAnswer = modle.getAnswerImage();
						// "1" and "0" become the two judgement characters shown, e.g. "10" becomes
						// the first character followed by the second.
						tv_student_answer.setText(studentAnswer
								.replace("1", "对").replace("0", "错"));
					}
				}
					break;
				}
			}

			// These saved preference values scope which knowledge tree the server returns.
			this.mStageID = PreferencesUtils.getString(KeysPref.StageID);
			this.mGradeID = PreferencesUtils.getString(KeysPref.GradeID);
			this.mCourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
			this.initKnowledge(mStageID, mGradeID, mCourseInfoID);
		} catch (Exception e) {
			LogHelper.WriteErrLog("MarkKnowLedgePublicActivity", "initData", e);
		}
	}

	@Override
	public void onBackPressed() {
		// The unlock request is sent asynchronously before the activity closes; its callback only
		// logs or toasts, so it does not depend on the screen still being open.
		this.unLocked(modle.getWrongOutsideQuestionMarkID());
		super.onBackPressed();
	}

	private void initView() {
		// The title-bar left button mirrors the back key: unlock, then finish.
		findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				unLocked(modle.getWrongOutsideQuestionMarkID());
				finish();
			}
		});
		this.tv_student_answer = (TextView) findViewById(R.id.tv_activity_errormark_student_answer);
		this.imageview_ques = (NetworkImageView) findViewById(R.id.iv_activity_errormark_question);
		this.imageview_answer = (NetworkImageView) findViewById(R.id.iv_activity_errormark_answer);
		// Both image clicks and the confirm button are routed through the onClick switch below.
		this.imageview_ques.setOnClickListener(this);
		this.imageview_answer.setOnClickListener(this);

		this.txt_knowledge = (TextView) findViewById(R.id.tv_mark_knowledge_choice);
		this.tv_mark_knowledge_have = (TextView) findViewById(R.id.tv_mark_knowledge_have);
		findViewById(R.id.btn_mark_knowledge_sure).setOnClickListener(this);

		this.wrong_hlv = (HorizontalListView) findViewById(R.id.wrong_hlv);
		this.difficutly_hlv = (HorizontalListView) findViewById(R.id.difficutly_hlv);
		
		this.WrongReasonList = new ArrayList<WrongCategoryBean>();
		this.wrongReasonAdapter = new WrongCategoryAdapter(context, this.WrongReasonList, 0);
		this.wrong_hlv.setAdapter(wrongReasonAdapter);
		// The callback only stores the chosen ID; submit reads it from the field.
		this.wrongReasonAdapter.setOnItemClickListener(new WrongCategoryAdapter.OnItemClickListener() {
			
			@Override
			public void requestKnow(int id) {
				MarkKnowLedgePublicActivity.this.chooseWrongReasonID = id;
			}
		});
		this.DifficultyLevelList = new ArrayList<WrongCategoryBean>();
		this.difficutlyAdapter = new WrongCategoryAdapter(context, this.DifficultyLevelList, 1);
		this.difficutly_hlv.setAdapter(this.difficutlyAdapter);
		this.difficutlyAdapter.setOnItemClickListener(new WrongCategoryAdapter.OnItemClickListener() {
			
			@Override
			public void requestKnow(int id) {
				MarkKnowLedgePublicActivity.this.chooseDiffLeveListID = id;
			}
		});
	}

	/**
	 * Sends the mark ID with Type "2"; a successful reply changes nothing on screen, and only a
	 * reply that cannot be parsed or a transport failure shows a toast.
	 */
	private void unLocked(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("WrongOutsideQuestionMarkID", id);
			params.put("Type", "2");
		} catch (JSONException e){
			LogHelper.WriteErrLog("FragmentPublicErrorMark",
					"FragmentPublicErrorMark", e);
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://service.example:7001/QuestionService.svc/WrongOutsideQuestionLockAndUnLock",
						params,
						new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									int code = response.getInt("Code");
									String msg = response.getString("Message");
								} catch (JSONException e) {
									ToastUtil.showToast("系统数据异常");
									LogHelper
											.WriteErrLog(
													"FragmentPublicErrorMark",
													"FragmentPublicErrorMark",
													e);
								}
							}

							@Override
							public void onFailure(String msg) {
								ToastUtil.showToast(msg);
							}
						});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_activity_errormark_question: {
			// The gallery receives the whole question-image string as a single entry starting at
			// position 0, not the first URL trimmed in initData.
			if (!StringUtil.isNull1(modle.getQuestionImage()).equals("")) {
				Intent intent = new Intent(MarkKnowLedgePublicActivity.this,
						ShowGallaryActivity.class);
				ArrayList<String> picList = new ArrayList<String>();
				String pic = StringUtil
						.isNull1(modle.getQuestionImage());
				picList.add(pic);
				intent.putStringArrayListExtra("ImageUrlList", picList);
				intent.putExtra("POSITION", 0);
				startActivity(intent);
			}
		}
			break;
		case R.id.iv_activity_errormark_answer: {
			if (!StringUtil.isNull1(modle.getAnswerImage()).equals("")) {
				Intent intent = new Intent(MarkKnowLedgePublicActivity.this,
						ShowGallaryActivity.class);
				ArrayList<String> picList = new ArrayList<String>();
				picList.add(modle.getAnswerImage());
				intent.putStringArrayListExtra("ImageUrlList", picList);
				intent.putExtra("POSITION", 0);
				startActivity(intent);
			}
		}
			break;
		case R.id.btn_mark_knowledge_sure:{
			// The checks run in order: knowledge, then reason, then difficulty. The first missing
			// one shows a toast and stops, so markQuestion runs only when all three are set.
			if (StringUtil.isBlank(knowledgeId)) {
				ToastUtil.showToast("请选择知识点");
				return;
			}
			if(chooseWrongReasonID == 0){
				ToastUtil.showToast("请选择错误原因");
				return;
			}
			if(chooseDiffLeveListID == 0){
				ToastUtil.showToast("请选择试题难度");
				return;
			}
			markQuestion();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a loading hint and posts the mark ID, knowledgeId, reason ID and difficulty ID; every
	 * response path dismisses the hint, and a non-1 code keeps the screen open so the user can
	 * retry.
	 */
	private void markQuestion(){
		final LoadingUtils loading = new LoadingUtils(this);
		loading.setHint("正在处理");
		loading.show(false);
		JSONObject params = new JSONObject();
		try {
			params.put("WrongOutsideQuestionMarkID", modle.getWrongOutsideQuestionMarkID());
			params.put("KnowledgeID", knowledgeId);
			params.put("WrongReasonID", chooseWrongReasonID);
			params.put("DifficultyLevelID", chooseDiffLeveListID);
		} catch (JSONException e) {
			loading.dismiss();
			LogHelper.WriteErrLog("FragmentPublicErrorMark", "markQuestion", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/TaggingWrongOutsideQuestion", params,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							int code = response.getInt("Code");
							String msg = response.getString("Message");
							if(code==1){
								loading.dismiss();
								ToastUtil.showToast(msg);
								// Returning RESULT_OK tells the activity that started this one
								// that the tagging succeeded.
								MarkKnowLedgePublicActivity.this.setResult(Activity.RESULT_OK);
								finish();
							}else{
								loading.dismiss();
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							LogHelper.WriteErrLog("FragmentPublicErrorMark", "markQuestion", e);
							loading.dismiss();
							ToastUtil.showToast("系统错误");
						}
					}

					@Override
					public void onFailure(String msg) {
						loading.dismiss();
						ToastUtil.showToast(msg);
					}
				});
	}
	
	/**
	 * The picker label is disabled until the tree load reports success or failure, so it cannot
	 * open a menu that has not been filled; each call builds a new TreeLeafMenu1 and registers a
	 * fresh listener.
	 */
	private void initKnowledge(final String stageid,final String gradeid,final String coursinfoid) {
		try {
			/** 树形节点加载_知识点 */
			this.txt_knowledge.setEnabled(false);
			this.optionsPop_knowledge = new TreeLeafMenu1(this, false);
			FiltNetUtils.getInstance().initKnowledgeAllNodes(stageid, gradeid,
					coursinfoid, new FiltNetUtils.CommonLeafDaoResultLister() {

						@Override
						public void commonLeafDaoResult(List<LeafDao> roots,
								List<LeafDao> datas) {
							MarkKnowLedgePublicActivity.this.optionsPop_knowledge.init(3, roots, datas,
									new TreeLeafMenu.TreeLeafMenuListener() {
										@Override
										public void isAll() {
											// Choosing "all" clears the selection and calls
											// initKnowledge again, which reloads the nodes into a
											// brand-new menu instance.
											knowledgeId = "";
											tv_mark_knowledge_have.setText("全部");
											initKnowledge(stageid, gradeid, coursinfoid);
										}

										@Override
										public void getSelectionLeafDao(
												SelLeafDao sldao) {
											// The selection's ID string is what gets submitted,
											// and its display names go into the label.
											knowledgeId = sldao.getKnowledgeIDs();
											tv_mark_knowledge_have
													.setText(sldao.getKnowledges());

										}
									});
							txt_knowledge.setEnabled(true);
						}

						@Override
						public void commonLeafDaoResultFail(String reason) {
							txt_knowledge.setEnabled(true);
						}
					});
			// The listener reads optionsPop_knowledge at click time, so after a reload it opens
			// whichever menu the latest call created.
			txt_knowledge.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					optionsPop_knowledge
							.showTreeLeafMenuAtLocation(txt_knowledge);
				}
			});
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentPublicErrorMark", "initKnowledge", e);
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the image queue halts pending image loads for this screen once it is destroyed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
