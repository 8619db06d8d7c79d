/*
 * Shows the signed-in teacher's record of answered questions as a pull-to-refresh list, filtered
 * by time range, tutoring category, adoption status and knowledge points. onCreateView inflates
 * the layout and reads the stage and course IDs from preferences. When the fragment is first
 * shown, it builds the Volley queue, the popups and the knowledge tree, and the tree's load
 * callback triggers the first refreshListview. Each filter popup writes one of the shared filter
 * fields and calls refreshListview, whose getData sends those fields with the page number to the
 * server. Row actions post a typed answer, open the answer screen with request code 103, or fetch
 * follow-up detail through getQusetionMore, which changes the row's expand flags and redraws the
 * adapter.
 */
package com.melsatix.remotetea.ui.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.view.CircleImageView;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.AdapterAddAnswer;
import com.melsatix.remotetea.ui.bean.QuestionDetailMore;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfo;
import com.melsatix.remotetea.ui.course.VideoCourseEvaluate;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.miratra.widget.view.PopWinTvSingle;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQusetionRecorder extends BaseClassFragment {
	private ViewGroup.LayoutParams fillParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	private LoadingUtils loading;
	private RequestQueue queue;
	private ImageLoader mImageLoader;
	private PopWinTvSingle mPopupWindow;
	private View view;
	private MyPullToRefresh mptr;

	private TextView tv_knowledge;
	private TextView tv_time;
	private TextView tv_line_status;
	private TextView tv_recorder_adopt;
	private TreeLeafMenu optionsPop_knowledge;
	private PopWinTvSingle mPopupWinLineStatus;
	private PopWinTvSingle mPopupWinAdopt;
	private List<String> list_saveImageUrls;
	/**
	 * Position of the row whose answer box the user last touched; -1 means none, and getItemView
	 * restores focus only to the row at this position after rows are redrawn.
	 */
	private int index = -1;
	/**
	 * Text of the most recently posted answer; it is also passed as the "Brief" extra when the
	 * camera action opens the answer screen, and it is cleared once a submission response arrives.
	 */
	private String mContentAddAnswer = "";

	private String mLineCatory[];
	private String mAdoptCatory[];
	private String mTimes[];
	/**
	 * Sent as "Days" in every list request; the time popup sets it, and it starts empty.
	 */
	protected String mDays="";
	// 公共传递参数
	private String mTutorCatory = "0";
	/**
	 * mTutorCatory and mTutorStatus are sent as TutorCategory and TutorStatus; both start at "0",
	 * so the first request is made before any popup choice.
	 */
	private String mTutorStatus = "0";
	private String mStageID = "";
	private String mGradeID = "0";
	private String mCourseInfoID = "";
	/**
	 * Knowledge IDs picked in the tree menu; this is set back to empty when the user chooses the
	 * all option.
	 */
	private String mKnowledgeIDs = "";

	/**
	 * Network setup waits until the fragment is first shown; it relies on onCreateView having
	 * already inflated view, because initView looks up its children there.
	 */
	@Override
	protected void onFirstUserVisible() {
		// 初始化网络框架
		init();
	}

	private void init() {
		try {
			// Builds the loader and a private Volley queue; mImageLoader uses this queue for
			// question images, and onDestroy stops it.
			loading = new LoadingUtils(getActivity());
			queue = Volley.newRequestQueue(getActivity());
			mImageLoader = new ImageLoader(queue, new BitmapCache());
			// 初始化视图
			initView();
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
			// Any setup failure closes the host activity instead of leaving a half-built screen.
			getActivity().finish();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		try {
			// Inflated with a null root, so the container does not supply layout params for the
			// root view.
			view = inflater.inflate(R.layout.fragment_question_recorder, null);
			// The stage and course IDs read here feed the knowledge tree request that initView
			// makes.
			mStageID = PreferencesUtils.getString(KeysPref.StageID);
			mCourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
			getActivity().finish();
		}
		return view;
	}

	private void initView() {
		try {
			mptr = (MyPullToRefresh) view.findViewById(R.id.mptr_fragment_question_recorder);
			// Hides the keyboard whenever the list's scroll state changes, so an answer box being
			// edited loses its keyboard when the user scrolls.
			mptr.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// 关闭按键
					AppUtils.closeAllKeyNBoard(getActivity());
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
			tv_knowledge = (TextView) view.findViewById(R.id.tv_fragment_question_recorder_knowledge);
			tv_time = (TextView) view.findViewById(R.id.tv_fragment_question_recorder_time);
			tv_line_status = (TextView) view.findViewById(R.id.tv_fragment_question_recorder_line_status);
			tv_recorder_adopt = (TextView) view.findViewById(R.id.tv_fragment_question_recorder_adopt);
			// 初始化本地图片集合
			list_saveImageUrls = new ArrayList<String>();
			list_saveImageUrls.add(null);

			// 知识点初始化
			optionsPop_knowledge = new TreeLeafMenu(getActivity());
			// Loading the knowledge tree is also what first fills the list, because both its
			// success and failure callbacks call refreshListview.
			initKnowledge(mStageID, mGradeID, mCourseInfoID);

			// 时间初始化
			mTimes = getResources().getStringArray(R.array.time);
			mPopupWindow = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.init(getActivity(), mTimes, new PopWinTvSingle.IPosClickListener() {

				@Override
				public void clickPos(int pos) {
					// Maps the chosen time row to mDays: row 5 sends an empty value, row 4 sends
					// "7", and every other row sends its position plus one, so row 0 gives "1" and
					// row 3 gives "4".
					switch (pos) {
					case 5:
						mDays = "";//全部
						break;
					case 4:
						mDays = "7";
						break;
					default:mDays = (pos+1)+"";
						break;
					}
					tv_time.setText(mTimes[pos]);
					// 刷新列表
					refreshListview();
					mPopupWindow.dismiss();
				}
			});

			// 在线状态
			mLineCatory = getResources().getStringArray(R.array.line_status);
			mPopupWinLineStatus = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWinLineStatus.init(getActivity(), mLineCatory, new PopWinTvSingle.IPosClickListener() {

				@Override
				public void clickPos(int position) {
					// Positions 0 to 2 map to the matching string; any other position leaves
					// mTutorCatory unchanged but still refreshes the list.
					if (position == 0) {
						mTutorCatory = "0";
					} else if (position == 1) {
						mTutorCatory = "1";
					} else if (position == 2) {
						mTutorCatory = "2";
					}
					// 刷新listview
					refreshListview();
					tv_line_status.setText(mLineCatory[position]);
					mPopupWinLineStatus.dismiss();
				}
			});

			// 回复采纳
			mAdoptCatory = getResources().getStringArray(R.array.recorder_adopt);
			mPopupWinAdopt = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWinAdopt.init(getActivity(), mAdoptCatory, new PopWinTvSingle.IPosClickListener() {
				@Override
				public void clickPos(int position) {
					// Position 0 sends "2", position 1 sends "3" and position 2 sends "4"; any
					// other position keeps the previous value.
					if (position == 0) {
						mTutorStatus = "2";
					} else if (position == 1) {
						mTutorStatus = "3";
					} else if (position == 2) {
						mTutorStatus = "4";
					}
					tv_recorder_adopt.setText(mAdoptCatory[position]);
					mPopupWinAdopt.dismiss();
					refreshListview();
				}
			});

			// 类型
			tv_line_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWinLineStatus.showAsDropDown(tv_line_status);
				}
			});

			// 采纳
			tv_recorder_adopt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWinAdopt.showAsDropDown(tv_recorder_adopt);
				}
			});

			// 知识点
			tv_knowledge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					optionsPop_knowledge.showTreeLeafMenu(tv_knowledge);
				}
			});

			// 时间
			tv_time.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The x offset is half the label width minus half the popup width, which
					// centres the popup under the label; for example, a 300 px label and a 200 px
					// popup give 150 - 100 = 50.
					mPopupWindow.showAsDropDown(tv_time, tv_time.getWidth() / 2 - mPopupWindow.getWidth() / 2, 0);
				}
			});

		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
			getActivity().finish();
		}
	}

	/**
	 * 初始化知识点
	 * 
	 * @param stageID
	 * @param gradeID
	 * @param courseInfoID
	 */
	private void initKnowledge(final String stageID, final String gradeID, final String courseInfoID) {
		try {
			// The label stays disabled until the tree data arrives or the request fails, so the
			// menu cannot be opened before it is filled.
			tv_knowledge.setEnabled(false);
			// Replaces the menu built in initView; the tv_knowledge click listener reads this
			// field at click time, so it opens this instance.
			optionsPop_knowledge = new TreeLeafMenu(getActivity(), true);
			FiltNetUtils.getInstance().initKnowledgeAllNodes(stageID, gradeID, courseInfoID,
					new FiltNetUtils.CommonLeafDaoResultLister() {
						@Override
						public void commonLeafDaoResult(List<LeafDao> s1, List<LeafDao> s2) {
							try {
								// Fills the menu with the two node lists from the server; its
								// listener either clears the knowledge filter or stores the picked
								// IDs and the names shown.
								optionsPop_knowledge.init(3, s1, s2, new TreeLeafMenu.TreeLeafMenuListener() {
									@Override
									public void isAll() {
										try {
											// Choosing all clears the filter and reloads the tree,
											// and the callback of that reload refreshes the list.
											mKnowledgeIDs = "";
											tv_knowledge.setText("全部");
											// 初始化
											initKnowledge(stageID, gradeID, courseInfoID);
										} catch (Exception e) {
											LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
										}
									}

									@Override
									public void getSelectionLeafDao(SelLeafDao selectionDao) {
										try {
											mKnowledgeIDs = selectionDao.getKnowledgeIDs();
											tv_knowledge.setText(StringUtil.getPointStr(selectionDao.getKnowledges()));
											// 刷新listview
											refreshListview();
										} catch (Exception e) {
											LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
										}
									}
								});
								tv_knowledge.setEnabled(true);
								// 刷新listview
								refreshListview();
							} catch (Exception e) {
								LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
							}
						}

						@Override
						public void commonLeafDaoResultFail(String msg) {
							// On failure the list still loads, only without a knowledge filter.
							tv_knowledge.setEnabled(true);
							// 刷新listview
							refreshListview();
						}
					});

		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
		}
	}

	/**
	 * 刷新问题列表
	 */
	private void refreshListview() {
		// 初始化数据源
		mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			// A single holder field serves every getItemView call; each call reassigns it first,
			// from a new inflation or from the recycled view's tag, before writing to it.
			ViewHolder holder = null;

			@Override
			public View getItemView(final int position, View convertView, ViewGroup parent, Object obj) {
				final QuestionYetListInfo info = (QuestionYetListInfo) obj;
				// A null convertView means a new row: it is inflated once, every child is looked
				// up, and the holder is stored as the tag so recycled rows skip findViewById.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_question_recorder, null);
					holder.tv_publish = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_publish);
					holder.tv_camera = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_camera);
					holder.iv_title_head_img = (CircleImageView) convertView.findViewById(R.id.iv_adapter_question_recorder_head_img);
					holder.iv_question_img = (NetworkImageView) convertView.findViewById(R.id.iv_adapter_question_recorder_question_img);
					holder.ib_camera = (ImageButton) convertView.findViewById(R.id.ib_adapter_question_recorder_camera);
					holder.bt_publish = (ImageButton) convertView.findViewById(R.id.bt_adapter_question_recorder_publish);
					holder.iv_more_question = (ImageView) convertView.findViewById(R.id.iv_adapter_question_recorder_down_more);
					holder.tv_is_adopted = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_title_is_adopted);
					holder.tv_adopt_time = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_title_adopt_time);
					holder.tv_question_ask_time = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_ask_time);
					holder.tv_question_brief = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_question_brief);
					holder.tv_question_detail = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_question_detail);
					holder.tv_question_from = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_question_from);
					holder.tv_question_knowledge = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_question_knowledge);
					holder.tv_question_money = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_money);
					holder.tv_question_subject = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_question_subject);
					holder.tv_school = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_title_school);
					holder.tv_title_area = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_title_area);
					holder.tv_title_username = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_title_name);
					holder.tv_watch_evaluate = (TextView) convertView.findViewById(R.id.tv_adapter_question_recorder_watch_evaluate);
					holder.ll_more_bottom = (LinearLayout) convertView.findViewById(R.id.ll_adapter_question_recorder_bottom);
					holder.v_line = convertView.findViewById(R.id.v_adapter_question_recorder);
					holder.lv = (ListView) convertView.findViewById(R.id.lv_adapter_question_recorder);
					holder.ll_adapter_question_recorder = (LinearLayout) convertView.findViewById(R.id.ll_adapter_question_recorder);
					holder.online_play = (TextView) convertView.findViewById(R.id.online_play);
					holder.ll_question_detail = (LinearLayout) convertView.findViewById(R.id.ll_adapter_question_recorder_question_detail);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				try {
					// The answer box is looked up on every call instead of being kept in the
					// holder; its touch listener records which row the user is typing in.
					final EditText et_answer_content = (EditText) convertView.findViewById(R.id.et_adapter_question_recorder_answer_content);
					et_answer_content.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								index = position;
							}
							return false;
						}
					});

					// Rows are recycled, so focus is cleared first and then restored only on the
					// row whose position matches index; otherwise focus would follow the reused
					// view to another row.
					et_answer_content.clearFocus();
					if (index != -1 && index == position) {
						et_answer_content.requestFocus();
					}
					final String tutorCategory = info.getTutorCategory();
					//在线辅导
					if ("1".equals(tutorCategory)) {
						holder.lv.setVisibility(View.GONE);
						holder.ll_adapter_question_recorder.setVisibility(View.GONE);
						holder.ll_more_bottom.setVisibility(View.GONE);
						holder.v_line.setVisibility(View.GONE);
						holder.tv_question_from.setText("在线辅导");
						String duration = info.getDuration();
						Log.i("time", "--老师端辅导时长--" + duration);
						if (!TextUtils.isEmpty(duration)) {
							// The duration string is parsed as an integer for the minutes label,
							// so "25" shows as 25; a non-numeric value throws and is handled by
							// the catch at the end of this method.
							int t = Integer.valueOf(duration);
							if (t > 0) {
								holder.tv_question_knowledge.setText("辅导时长:" + t + "分钟");
								if (info.getIsHaveRecord().equals("1")) {
									holder.online_play.setVisibility(View.VISIBLE);
								} else {
									holder.online_play.setVisibility(View.GONE);
								}
							}
						}

					} else if ("2".equals(tutorCategory)) {
						//课后辅导
						holder.ll_more_bottom.setVisibility(View.VISIBLE);
						holder.v_line.setVisibility(View.VISIBLE);
						holder.online_play.setVisibility(View.GONE);
						// An IsAskMe of "0" selects the first label; any other value selects the
						// second.
						holder.tv_question_from.setText("0".equals(info.getIsAskMe()) ? "我的抢答" : "向我提问");
						// getQusetionMore sets isExtend, isHasChild and the follow-up list, so the
						// nested list gets an adapter only after that call has stored a non-empty
						// list.
						if (info.isExtend()) {
							holder.lv.setVisibility(View.VISIBLE);
							holder.ll_adapter_question_recorder.setVisibility(View.VISIBLE);
							if (info.isHasChild()) {
								if (info.getList_question_more() != null && info.getList_question_more().size() > 0) {
									AdapterAddAnswer adapter = new AdapterAddAnswer(getActivity(), info.getList_question_more(), info.getStuName());
									holder.lv.setAdapter(adapter);
									// The answer list sits inside a list row, so its height is set
									// explicitly to fit every answer.
									setListViewHeight(holder.lv);
								}
							}
						} else {
							holder.lv.setVisibility(View.GONE);
							holder.ll_adapter_question_recorder.setVisibility(View.GONE);
						}

						// The arrow icon follows the hasMore flag, which getQusetionMore sets to
						// true on success and the collapse click sets to false.
						if (info.isHasMore()) {
							holder.iv_more_question.setBackgroundResource(R.drawable.shouhui1);
						} else {
							holder.iv_more_question.setBackgroundResource(R.drawable.zhankai1);
						}
						// 知识点
						if (StringUtil.isNull1(info.getKnowledgeName()).equals("")) {
							holder.tv_question_knowledge.setText("知识点:" + "暂无");
						} else {
							holder.tv_question_knowledge.setText("知识点:" + StringUtil.isNull1(info.getKnowledgeName()));
						}

					}
					// 标题
					if (StringUtil.isNull1(info.getTutorTitle()).equals("")) {
						holder.tv_question_brief.setText("标题:暂无");
					} else {
						holder.tv_question_brief.setText("标题:" + StringUtil.isNull1(info.getTutorTitle()));
					}
					// 问题描述
					if (StringUtil.isEmpty(info.getTutorDescription())) {
						holder.ll_question_detail.setVisibility(View.GONE);
					} else {
						holder.ll_question_detail.setVisibility(View.VISIBLE);
						holder.tv_question_detail.setText(info.getTutorDescription());
					}

					// The listener is set on every row, but only category "1" rows respond: they
					// open the player with the recording path when IsHaveRecord is "1" and show a
					// toast otherwise.
					holder.online_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if ("1".equals(tutorCategory)) {
								if (info.getIsHaveRecord().equals("1")) {
									AppUtils.goToPlayerStu(getActivity(), info.getTutorVoicePath());
								} else {
									ToastUtil.showToast("录像还没合成完成,请稍后刷新重试...");
								}
							}
						}
					});

					// 是否采纳
					if ("1".equals(tutorCategory)) {
						holder.tv_is_adopted.setVisibility(View.GONE);
					} else {
						if ("3".equals(info.getStatus())) {
							holder.tv_is_adopted.setText("已采纳");
						} else {
							holder.tv_is_adopted.setText("未采纳");
						}
						holder.tv_is_adopted.setVisibility(View.VISIBLE);
					}
					// 采纳日期
					String adoptDate = info.getAdoptDate();
					Log.i("time", "采纳时间--" + adoptDate);
					// A missing adoption date hides the label, so the fallback text set on the
					// next line is never visible.
					if (adoptDate == null || "".equals(adoptDate)) {
						holder.tv_adopt_time.setVisibility(View.GONE);
						holder.tv_adopt_time.setText("采纳时间:不详");
					} else {
						holder.tv_adopt_time.setVisibility(View.VISIBLE);
						holder.tv_adopt_time.setText("采纳时间" + DateConverterUtils.getFormatStrDate(adoptDate));
					}

					// 提问时间
					String createDate = info.getCreateDate();
					if (createDate == null || "".equals(createDate)) {
						holder.tv_question_ask_time.setText("不详");
					} else {
						holder.tv_question_ask_time.setText(DateConverterUtils.getFormatStrDate(createDate) + "");
					}

					// 提问金额
					if (info.getTutorCost() == null || "".equals(info.getTutorCost())) {
						holder.tv_question_money.setText("0");
					} else {
						holder.tv_question_money.setText(info.getTutorCost() + "");
					}

					// 科目
					if (info.getSubject() == null) {
						holder.tv_question_subject.setText("科目:不详");
					} else {
						holder.tv_question_subject.setText("科目:" + info.getSubject());
					}

					// 学校
					holder.tv_school.setText("" + StringUtil.isNull1(info.getSchoolName()));
					// 地址
					holder.tv_title_area.setText(StringUtil.isNull1(info.getStuProvince()) + "-" + StringUtil.isNull1(info.getStuCity()) + "-" + StringUtil.isNull1(info.getStuDistrict()));
					// 提问人姓名
					holder.tv_title_username.setText("" + StringUtil.isNull1(info.getStuName()));
					// Posting reads the typed answer into mContentAddAnswer; an empty answer only
					// shows a toast, while a non-empty one clears the box, closes the keyboard and
					// is sent by submitAnswerPara with this row's question ID and student account.
					holder.tv_publish.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mContentAddAnswer = et_answer_content.getText().toString();
							if (StringUtil.isEmpty(mContentAddAnswer)) {
								ToastUtil.showToast("请先书写您的解答...");
							} else {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										et_answer_content.setText("");
									}
								});
								// 关闭按键
								AppUtils.closeAllKeyNBoard(getActivity());
								submitAnswerPara(info, info.getQuestionID(), mContentAddAnswer, info.getStudentVoipAccount());

							}
						}
					});

					holder.tv_camera.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Marks the row as expanded and keeps it in answerInfo, because the
							// result for request 103 carries only the question ID and position,
							// and setActivityResult needs the row object to reload it.
							info.setExtend(true);
							answerInfo = info;

							Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
							intent.putExtra("comfrom", "0");
							intent.putExtra("QuestionID", info.getQuestionID());
							intent.putExtra("StudentVoipAccount", info.getStudentVoipAccount());
							intent.putExtra("ContentImage", info.getContentImage());
							intent.putExtra("TutorDescription", info.getTutorDescription());
							intent.putExtra("TutorTitle", info.getTutorTitle());
							intent.putExtra("Brief", mContentAddAnswer);
							intent.putExtra("ANSWER_TYPE", 1);
							intent.putExtra("position", position);
							// Started from the host activity with request code 103, so the result
							// goes to that activity; setActivityResult acts on it when the result
							// is passed in.
							getActivity().startActivityForResult(intent, 103);

						}
					});

					// 查看评价
					holder.tv_watch_evaluate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();// 评价类型，1代表问题
							bundle.putString("EvaluateType", "1");
							// The evaluation screen receives type "1" and this row's question ID.
							bundle.putString("EvaluateInfoID", info.getQuestionID());
							ActivityUtils.goActivity(getActivity(), VideoCourseEvaluate.class, bundle);

						}
					});
					// image
					if (!AppUtils.legalPicAddress(info.getStuHeadImage()) || info.getStuHeadImage().equals("0")) {
						holder.iv_title_head_img.setImageResource(R.drawable.universal_loading_headimg);
					} else {
						String s = "" + info.getStuHeadImage();
						MyApplication.getInstance().getImageLoader().displayImage(s, holder.iv_title_head_img);
					}
					String path = "";
					// 问题的图片
					if (!AppUtils.legalPicAddress(info.getContentImage()) || info.getContentImage().equals("0")) {
						if (AppUtils.legalPicAddress(info.getTutorCoverPath()) && !info.getTutorCoverPath().equals("0")) {
							List<String> s1 = ListUtils.strToList(info.getTutorCoverPath(), "");
							if (s1.size() > 0) {
								path = s1.get(0);
							}
						}
					} else {
						List<String> s1 = ListUtils.strToList(info.getContentImage(), "");
						path = s1.get(0);
					}

					if (!TextUtils.isEmpty(path)) {
						holder.iv_question_img.setDefaultImageResId(R.drawable.teadet_introduction_defaultimg1);
						holder.iv_question_img.setErrorImageResId(R.drawable.teadet_introduction_defaultimg1);
						// NetworkImageView shows the default image while loading and the error
						// image if loading fails, and it fetches through this fragment's
						// mImageLoader.
						holder.iv_question_img.setImageUrl("" + path, mImageLoader);
						holder.iv_question_img.setTag("" + path);
					} else {
						holder.iv_question_img.setImageResource(R.drawable.teadet_introduction_defaultimg1);
						holder.iv_question_img.setTag(R.drawable.teadet_introduction_defaultimg1);
					}

					// Copied into a final local so the click listener captures this call's path
					// rather than a later one.
					final String finalPath = path;
					holder.iv_question_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							seeQusetionImg(finalPath);
						}
					});
					// 展开与收回
					holder.ll_more_bottom.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Collapsing happens only on the device: the flags are cleared and the
							// list is redrawn. Expanding always fetches the follow-ups from the
							// server again.
							if (info.isExtend()) {
								info.setExtend(false);
								info.setHasMore(false);
								mptr.getMyAdapter().notifyDataSetChanged();
							} else {
								getQusetionMore(info, info.getQuestionID());
							}
						}
					});

				} catch (Exception e) {
					LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
				}
				return convertView;
			}

			@Override
			public void getData(Page page, final PullToRefreshInterf pullInterf) {
				// 从网络获取数据
				JSONObject json = new JSONObject();
				// Every page request carries the current filter fields, so a filter change
				// followed by refreshListview reloads from the new state; the course ID is read
				// from preferences again here.
				try {
					json.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
					json.put("TutorCategory", mTutorCatory);
					json.put("TutorStatus", mTutorStatus);
					json.put("KnowledgeIDs", mKnowledgeIDs);
					json.put("Days", mDays);
					json.put("PageIndex", page.getPageNo());
					json.put("PageSize", page.getPageSize());
				} catch (JSONException e) {
					LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
				}

				VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/QuestionService.svc/com_QuestionYetList", json, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject http_result) {
						try {
							// Code 1 passes the server's page count and the parsed rows; any other
							// code reports zero pages and an empty list, so the list ends up empty
							// instead of waiting.
							if (http_result.getInt("Code") == 1) {
								int pageCount = http_result.getInt("PageCount");
								List<QuestionYetListInfo> questionList = JSON.parseArray(http_result.getJSONArray("QuestionYetListInfoDto").toString(), QuestionYetListInfo.class);
								// 通知数据加载完
								pullInterf.onSuccess(pageCount, questionList);
							} else {
								pullInterf.onSuccess(0, new ArrayList<QuestionYetListInfo>());
							}
						} catch (JSONException e) {
							LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
						}

					}

					@Override
					public void onFailure(String error) {
						// A network failure also hands an empty page to the list before the toast
						// appears.
						pullInterf.onSuccess(0, new ArrayList<QuestionYetListInfo>());
						ToastUtil.showToast("网络错误");
					}
				});
			}

			// Holds the child views of one inflated row, so a recycled row can be refilled without
			// repeating the lookups.
			class ViewHolder {
				TextView tv_publish;
				TextView tv_camera;
				CircleImageView iv_title_head_img;
				NetworkImageView iv_question_img;
				ImageButton ib_camera;
				ImageButton bt_publish;
				ImageView iv_more_question;
				TextView tv_is_adopted;
				TextView tv_adopt_time;
				TextView tv_question_ask_time;
				TextView tv_question_brief;
				TextView tv_question_detail;
				TextView tv_question_from;
				TextView tv_question_knowledge;
				TextView tv_question_money;
				TextView tv_question_subject;
				TextView tv_school;
				TextView tv_title_area;
				TextView tv_title_username;
				TextView tv_watch_evaluate;
				LinearLayout ll_more_bottom;
				View v_line;
				ListView lv;
				LinearLayout ll_adapter_question_recorder;
				LinearLayout ll_question_detail;
				TextView online_play;
			}
		});
	}

	/**
	 * 回调显示
	 */
	public void setActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the result from the answer screen started with request code 103. A position of
		// -1 ends processing; otherwise the follow-ups of the row kept in answerInfo are reloaded
		// with the returned question ID.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 103 && data != null) {
				try {

					String questionID = data.getStringExtra("QuestionID");
					int position = data.getIntExtra("position", -1);
					System.out.println(">>>QuestionID position:" + questionID + " " + position);
					if (position == -1) {
						return;
					}
					if (answerInfo != null) {
						getQusetionMore(answerInfo, questionID);
					}

				} catch (Exception e) {
					LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
				}

			}
		}
	}

	// 查看大图;
	public void seeQusetionImg(String path) {
		try {
			// Only paths that pass legalPicAddress and are not "0" open the gallery; any other
			// path gets a toast.
			if (AppUtils.legalPicAddress(path) && !path.equals("0")) {
				ArrayList<String> listImg = new ArrayList<String>();
				// 多张图片以逗号分隔
				if (path.contains(",")) {
					String[] split = path.split(",");
					for (int j = 0; j < split.length; j++) {
						String s1 = split[j];
						listImg.add("" + s1);
					}
				} else {
					listImg.add("" + path);
				}

				// A path made only of commas splits into no entries, so this check shows a toast
				// instead of opening an empty gallery.
				if (listImg.size() <= 0) {
					ToastUtil.showToast("没有图片");
					return;
				}
				Intent returnIt = new Intent(getActivity(), ShowGallaryActivity.class);
				returnIt.putExtra("POSITION", 0);
				returnIt.putStringArrayListExtra("ImageUrlList", listImg);
				getActivity().startActivity(returnIt);
			} else {
				ToastUtil.showToast("此问题没有图片,请查看文字...");
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
		}
	}

	/**
	 * 提交答案参数
	 * 
	 * @param info
	 * @param questionID
	 * @param description
	 * @param voipAccount
	 */
	private void submitAnswerPara(final QuestionYetListInfo info, final String questionID, final String description, final String voipAccount) {
		JSONObject parameters = new JSONObject();
		// The loading dialog is shown before the request and dismissed in every response branch,
		// including a JSON error while reading the response.
		loading.show(true);
		try {
			parameters.put("QuestionID", questionID);
			parameters.put("TutorImage", "");
			parameters.put("TutorDescription", description);
		} catch (JSONException e) {
			loading.dismiss();
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
		}
		Log.i("params", "提交答案参数-->" + parameters.toString());
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/QuestionService.svc/QuestionAnswerOffline", parameters, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject response) {
			try {

				int code1 = response.getInt("Code");
				String message = response.getString("Message");
				// On Code 1 the student is notified and the follow-up list is reloaded, so the new
				// answer appears under the question; any other code shows the server's Message.
				if (code1 == 1) {
					mContentAddAnswer = "";
					loading.dismiss();
					//发送消息通知
					sendMessage(questionID,voipAccount);
					// 重新查看追问
					getQusetionMore(info, questionID);

				} else {
					mContentAddAnswer = "";
					loading.dismiss();
					ToastUtil.showToast("解答失败:" + message);
				}
			} catch (JSONException e) {
			mContentAddAnswer = "";
			loading.dismiss();
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
			}
			}
			@Override
			public void onFailure(String error) {
				loading.dismiss();
				ToastUtil.showToast("网络错误");
			}
		});

	}

	/**
	 * 查看更多之后的处理
	 * 
	 * @param info
	 * @param courseWareId
	 */
	private void getQusetionMore(final QuestionYetListInfo info, String courseWareId) {
		// Posts the given question ID. On Code 1 it stores the returned follow-up list in info and
		// sets the extend, hasChild and hasMore flags to true; any other code clears all three. In
		// both cases the adapter is redrawn so getItemView picks up the flags.
		JSONObject parameters = new JSONObject();
		try {

			parameters.put("QuestionID", courseWareId);
			Log.i("params", "--获得问题追问ID-->" + courseWareId);
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
		}

		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/QuestionService.svc/QuestionDetail", parameters, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("response", "--老师继续回答-->" + response.toString());
				try {

					int code1 = response.getInt("Code");
					if (code1 == 1) {
						info.setExtend(true);
						List<QuestionDetailMore> listMore = JSON.parseArray(response.getString("QuestionDetailMoreDto"), QuestionDetailMore.class);
						info.setHasChild(true);
						info.setHasMore(true);
						info.setList_question_more(listMore);
					} else {
						info.setHasChild(false);
						info.setExtend(false);
						info.setHasMore(false);
						ToastUtil.showToast("无追问数据");
					}

					mptr.getMyAdapter().notifyDataSetChanged();

				}  catch (JSONException e) {
					LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
				}
			}
			@Override
			public void onFailure(String error) {
				// On network failure the row's flags stay as they were and nothing is redrawn.
				ToastUtil.showToast("网络错误");
			}
		});
	}

	private QuestionYetListInfo answerInfo = null;

	/**
	 * 发送消息
	 * @param stuVoipAccount
	 */
	private void sendMessage(String questionID,String stuVoipAccount) {
		// Notifies the student: the answer notice payload is serialized to JSON as the body of a
		// MessageDto, that DTO is serialized again, and the result is sent to the student's
		// account through TIMManagerHelper.
		String content = PreferencesUtils.getString(KeysPref.Name) + "解答了你的问题";
		QuestionPublishTeaF teaPushF=new QuestionPublishTeaF(PreferencesUtils.getString(KeysPref.AccountID),questionID,content, 0);
		MessageDto msgDto = new MessageDto();
		msgDto.setType(XmppType.MessageType.MESSAGE_QUESTION_PUBLISH);
		msgDto.setMembertype(2);// 1学生，2老师
		msgDto.setTxAccount(stuVoipAccount);
		msgDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));// 老师ID
		msgDto.setBody(GsonHelper.toStrJson(teaPushF));
		msgDto.setSendTime(DateConverterUtils.getCurrentDate());
		TIMManagerHelper.sendCommonMsg(stuVoipAccount, GsonHelper.toStrJson(msgDto));
	}

	/**
	 * 设置listview的高度
	 */
	public void setListViewHeight(ListView mViewAnswerLV) {
		// Sizes a nested ListView so it shows every row. Each row view is built and measured with
		// a zero spec, the heights are summed, and the dividers between rows are added; for
		// example, three 40 px rows with a 2 px divider give 120 + 2 × 2 = 124 px.
		try {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = mViewAnswerLV.getAdapter();
			// Without an adapter nothing is measured and the height stays as it was.
			if (listAdapter == null) {
				return;
			}

			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, mViewAnswerLV);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = mViewAnswerLV.getLayoutParams();
			// getItemView calls this only after setting a non-empty adapter, so count minus one is
			// never negative there.
			params.height = totalHeight + (mViewAnswerLV.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			mViewAnswerLV.setLayoutParams(params);
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentQusetionRecorder", "FragmentQusetionRecorder", e);
		}
	}

	@Override
	public void onDestroy() {
		// The queue exists only after the fragment was first shown; if it never was, queue is null
		// and nothing is stopped.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
}
