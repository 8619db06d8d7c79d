/*
 * Shows a paged, pull-to-refresh list of open classes filtered by one status value taken from the
 * fragment arguments, fetching each page from the class service and binding every row through a
 * recycled view holder. In the status "2" list, rows whose lesson status is "1" get a per-row
 * countdown timer kept in a sparse array. Those timers are cancelled when a row is rebound and
 * when the fragment is destroyed. Row buttons open the classroom detail screen, confirm and send a
 * delete, fetch and play a recording, open the editor for a result, or start the class. A
 * successful delete reloads the list through refreshClassCourse.
 */
package com.melsatix.remotetea.ui.openclass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyOpenClass extends BaseClassFragment {
	private View view;
	/**
	 * Replaced in onCreateView by the "keystatus" argument, which the hosting activity sets to "2"
	 * or "4". Besides filtering the page requests, it decides the row buttons and the completed
	 * flag passed on by startClass.
	 */
	private String keystatus = "2";
	private MyPullToRefresh listView;
	/**
	 * Keyed by the hash code of a row's lesson-state TextView, so a recycled row view finds and
	 * cancels the timer it started for its previous item.
	 */
	private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

	/**
	 * Starts the first load; listView is assigned in onCreateView, so that must already have run.
	 */
	@Override
	protected void onFirstUserVisible() {
		init();
	}

	

	private void init() {
		refreshClassCourse();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getArguments() must be non-null and hold "keystatus"; createFrament in the activity
		// always supplies it.
		keystatus = getArguments().getString("keystatus");
		view = inflater.inflate(R.layout.fragment_course_class_listview, null);
		listView = (MyPullToRefresh) view.findViewById(R.id.class_listview);
		return view;
	}

	/**
	 * Re-initialises the list with a listener that pages through getClassroomData and builds each
	 * row. Calling it again is how the list is reloaded after a delete and after the activity
	 * receives a result.
	 */
	public void refreshClassCourse() {
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			// Reassigned on every getItemView call, so it only refers to the row being bound
			// during that call. The timer callback therefore reads the join button through the
			// local rowJoinClass instead.
			ViewHolder holder = null;

			@Override
			public void getData(Page pageInfo, PullToRefreshInterf refresh) {
				getClassroomData(pageInfo, refresh);
			}

			@Override
			public View getItemView(int position, View view, ViewGroup parent,
					Object object) {
				final OpenClassInfoDto model = (OpenClassInfoDto) object;
				// A null view means a new row: inflate it and cache its children in a holder
				// stored as the tag. Otherwise the holder is taken back from the tag.
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(getActivity()).inflate(
							R.layout.fragment_myopenclass_listitem, null);
					holder.tv_readyclass = (TextView) view
							.findViewById(R.id.tv_readyclass);
					holder.BeginDate_EndDate = (TextView) view
							.findViewById(R.id.listitem_classcourse_BeginDate_EndDate);
					holder.Describe = (TextView) view
							.findViewById(R.id.listitem_classcourse_Describe);
					holder.EvaluatecCount = (TextView) view
							.findViewById(R.id.listitem_classcourse_EvaluatecCount);
					holder.Name = (TextView) view
							.findViewById(R.id.listitem_classcourse_Name);
					holder.SignInNumber_StudentNumber = (TextView) view
							.findViewById(R.id.listitem_classcourse_SignInNumber_StudentNumber);
					holder.SignInNumber_listen = (TextView) view
							.findViewById(R.id.listitem_classcourse_SignInNumber_listen);
					holder.Evaluatepoint = (TextView) view
							.findViewById(R.id.listitem_classcourse_Evaluatepoint);
					holder.CoverPath = (ImageView) view
							.findViewById(R.id.listitem_classcourse_CoverPath);
					holder.tv_delete = (TextView) view
							.findViewById(R.id.tv_delete);
					holder.tv_editclass = (TextView) view
							.findViewById(R.id.tv_editclass);
					holder.tv_join_class = (TextView) view
							.findViewById(R.id.tv_join_class);
					holder.tv_play = (TextView) view.findViewById(R.id.tv_play);

					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}

				// Looked up on every bind rather than cached in the holder. Its hash code is the
				// countDownCounters key, and it stays the same for a recycled row view.
				final TextView LessonState=(TextView) view	.findViewById(R.id.listitem_classcourse_LessonState);
				
				// 取消该行之前的倒计时
				CountDownTimer oldCountDown = countDownCounters.get(LessonState.hashCode());
				// Stops a timer left over from the item this row showed before, so that timer
				// can't overwrite the new item's state text.
				if (oldCountDown != null) {
					oldCountDown.cancel();
				}
				final TextView rowJoinClass = holder.tv_join_class;
				// For any other status these settings are skipped, and only the switch below sets
				// the buttons.
				if (keystatus.equals("2")) {
					holder.tv_delete.setVisibility(View.GONE);
					holder.tv_editclass.setVisibility(View.VISIBLE);
					holder.tv_join_class.setText("进入课堂");
					holder.tv_play.setVisibility(View.GONE);
					if(model.getLessonStatus().equals("1")){
					  // RestTime is read as whole seconds and converted to milliseconds; for
					  // example "90" gives 90000 ms. A non-numeric value makes parseLong throw
					  // NumberFormatException.
					  long  time=1000*Long.parseLong(model.getRestTime());
					   // 取消该行之前的倒计时
					   CountDownTimer    countDown	 = countDownCounters.get(LessonState.hashCode());
					   if(countDown!=null){
						   countDown.cancel();
					   }
					    // Ticks once a second. Each tick shows the join button and, in green, the
					    // remaining time formatted by DateUtil.secToTime. When the timer finishes,
					    // the text switches to the timed-out message in orange.
					    countDown= new CountDownTimer(time, 1000) {  
							@Override  
							public void onTick(long millisUntilFinished) {  
								rowJoinClass.setVisibility(View.VISIBLE);
								LessonState.setTextColor(getResources()
										.getColor(R.color.color_common_green));
								LessonState.setText("上课还有"+DateUtil.secToTime(millisUntilFinished/1000)) ;
							}  
							@Override  
							public void onFinish() {  
								  LessonState.setText("公开课已超时") ;
								  LessonState.setTextColor(getActivity().getResources()
											.getColor(R.color.color_common_orange));
							}  
						}.start();  
						// Stored under the same key, so the next rebind of this row or
						// cancelAllTimers can stop it.
						countDownCounters.put(LessonState.hashCode(), countDown);

					}
					
				}

				// Runs after the list-specific setup and overrides its edit-button visibility. For
				// "1" the state text is left to the countdown, and a status not listed here keeps
				// the buttons as they were set above.
				switch (model.getLessonStatus()) {
				case "1": // 未开始
					holder.tv_editclass.setVisibility(View.VISIBLE);
					holder.tv_join_class.setVisibility(View.VISIBLE);
					holder.tv_play.setVisibility(View.GONE);
					break;
				case "2": // 进行中
					holder.tv_editclass.setVisibility(View.GONE);
					holder.tv_join_class.setVisibility(View.VISIBLE);
					holder.tv_play.setVisibility(View.GONE);
					
					LessonState.setText("已上课未完成");
					
					break;
				case "3": // 已完成
				case "4":
					holder.tv_editclass.setVisibility(View.GONE);
					holder.tv_join_class.setVisibility(View.GONE);
					holder.tv_play.setVisibility(View.VISIBLE);
					LessonState.setText("课时完成，可看录像");
					// 回看录像
					break;
				case "5": // 超时
					holder.tv_editclass.setVisibility(View.VISIBLE);
					holder.tv_join_class.setVisibility(View.VISIBLE);
					holder.tv_play.setVisibility(View.GONE);
					LessonState.setText("公开课已超时");
					break;
				}

				// Only a cover path accepted by AppUtils.legalPicAddress is split into a list. The
				// first entry is loaded through GlideUtils; otherwise the default introduction
				// image is decoded directly.
				List<String> coverList = new ArrayList<String>();
				if (AppUtils.legalPicAddress(model.getCoverPath())) {
					coverList = com.miratra.util.ListUtils.strToList(
							model.getCoverPath(), "");// 头部图片显示
				}
			
				if (coverList.size() > 0) {
					GlideUtils.load(FragmentMyOpenClass.this,
							coverList.get(0), holder.CoverPath,
							R.drawable.teadet_introduction_defaultimg1);
				} else {
					holder.CoverPath
							.setImageBitmap(BitmapFactory
									.decodeResource(
											getResources(),
											R.drawable.teadet_introduction_defaultimg1));
				}

				holder.Name.setText(model.getLessonTitle());

				String beginDate = model.getBeginDate();
				String endDate = model.getEndDate();

			
				// Both dates are required. The text is the formatted begin date, then " 至 ", then
				// the second space-separated token of the formatted end date.
				if (!StringUtil.isEmpty(beginDate) && !StringUtil.isEmpty(endDate)) {
					beginDate = DateConverterUtils.getFormatStrDate(beginDate)
							+ " 至 " + DateConverterUtils.getFormatStrDate(endDate).split(" ")[1];
					holder.BeginDate_EndDate.setText(beginDate);
				} else {
					holder.BeginDate_EndDate.setText("未设置");
				}


				// A description that StringUtil.isNull turns into an empty string shows a fixed
				// placeholder instead.
				if (StringUtil.isNull(model.getLessonDescription()).equals("")) {
					holder.Describe.setText("该公开课没有描述");
				} else {
					holder.Describe.setText(model.getLessonDescription());
				}

				holder.SignInNumber_StudentNumber
						.setText(model.getOrderNumber());
				holder.SignInNumber_listen.setText(model.getListenNums());
				// Shows the good-evaluation count over the total; for example 8 and 10 give
				// "8/10".
				holder.EvaluatecCount.setText(model.getGoodEvaluateCount() + "/"
						+ model.getEvaluateCount());
				holder.Evaluatepoint.setText(model.getEvaluateAvgCent());

				// 互动课堂
				holder.tv_readyclass.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the classroom detail with class type 3 and IsMeet false. The
						// lesson title is sent as both ClassName and LessonTitle.
						Intent intent = new Intent(getActivity(),
								ClassRoomDetailActivity.class);
						intent.putExtra("ClassID", model.getClassID());
						intent.putExtra("ClassName", model.getLessonTitle());
						intent.putExtra("LessonTitle", model.getLessonTitle());
						intent.putExtra("ClassLessonID",
								model.getClassLessonID());
						intent.putExtra("ClassType", 3);
						intent.putExtra("IsMeet", false);
						intent.putExtra("LessonStatus", model.getLessonStatus());
						getActivity().startActivity(intent);
					}
				});
				// 删除
				holder.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.showConfirmCancleDialog(getActivity(),
								"删除公开课", "您确定要删除该公开课吗？", "确定", "取消",
								new DialogUtil.OnDialogClickListener() {
									@Override
									public void onDialogResult(int status,
											Dialog dialog, int Result) {
										// Status 0 closes the dialog and sends the delete, status
										// 2 only closes it, and any other status leaves it open.
										switch (status) {
										case 0:
											dialog.dismiss();
											delete(model.getClassID());
											break;
										case 2:
											dialog.dismiss();
											break;
										default:
											break;
										}
									}
								});
					}
				});
				// 回看录像
				holder.tv_play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Looks up recordings by lesson ID and hands the returned list to the
						// student player; a failed lookup does nothing.
						MeetUtils.getVideourlByClassLessonID(
								model.getClassLessonID(),
								new MeetUtils.onVideoUrlListener() {

									@Override
									public void onSuccess(
											List<ClassLessonRecordInfoDto> list) {
										AppUtils.goToPlayerStu(getActivity(),
												list);
									}

									@Override
									public void onFailure() {
									}
								});
					}
				});
				// 编辑
				holder.tv_editclass.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cleared before the editor opens. Request code 21 goes to the activity,
						// whose onActivityResult reloads the first tab on RESULT_OK.
						StaticUtils.ClassRefresh = false;
						Intent intent = new Intent(getActivity(),
								StartOpenClassActivity.class);
						intent.putExtra("isEdit", true);
						Bundle bundle = new Bundle();
						bundle.putSerializable("model", model);
						intent.putExtras(bundle);
						getActivity().startActivityForResult(intent, 21);
					}
				});

				// 进入课堂
				holder.tv_join_class.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startClass(model);
					}
				});
				return view;
			}
		});
	}

	/**
	 * Posts the class ID with the token. The loading indicator is dismissed on every path: Code 1
	 * toasts success and reloads the list, any other code toasts the server's Message, and a
	 * network failure toasts the error text.
	 */
	private void delete(String ClassID) {
		final LoadingUtils loaUtils = new LoadingUtils(getActivity());
		loaUtils.show(false);

		JSONObject object = new JSONObject();
		try {
			// putOpt skips a null value, so a null ClassID sends an empty object.
			object.putOpt("ClassID", ClassID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://api.openclass.example:7001/MyClassService.svc/ClassDelete",
						object, new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									int code = response.getInt("Code");
									String message = response
											.getString("Message");
									if (code == 1) {
										loaUtils.dismiss();
										ToastUtil.showToast("删除公开课成功!");
										refreshClassCourse();
									} else {
										loaUtils.dismiss();
										ToastUtil.showToast(message);
									}
								} catch (JSONException e) {
									loaUtils.dismiss();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String errorMsg) {
								loaUtils.dismiss();
								ToastUtil.showToast(errorMsg);
							}
						});
	}

	/**
	 * Requests one page for the current status filter and always answers the refresher. Code 1
	 * yields the page count and the parsed OpenClassInfoDto list; any other code, a JSON error or
	 * a network failure yields 0 and an empty list.
	 */
	private void getClassroomData(Page page, final PullToRefreshInterf refresh) {
		JSONObject object = new JSONObject();
		try {
			object.put("Status", keystatus);
			object.put("PageIndex", page.getPageNo());
			object.put("PageSize", page.getPageSize());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://api.openclass.example:7001/MyClassService.svc/GetOpenClassList",
						object, new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									int code = response.getInt("Code");
									if (code == 1) {
										int pageCount = response
												.getInt("PageCount");
										String openClassInfoList = response
												.getString("OpenClassInfoDto");
										refresh.onSuccess(
												pageCount,
												GsonHelper.fromJsonList(
														openClassInfoList,
														OpenClassInfoDto.class));
									} else {
										refresh.onSuccess(0, new ArrayList());
									}
								} catch (JSONException e) {
									refresh.onSuccess(0, new ArrayList());
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String errorMsg) {
								refresh.onSuccess(0, new ArrayList());
							}
						});
	}

	/**
	 * Entries are cancelled but not removed, so a second call only cancels them again.
	 */
	public void cancelAllTimers() {
		if (countDownCounters == null) {
			return;
		}
		int size = countDownCounters.size();
		for (int i = 0; i < size; i++) {
			CountDownTimer countDown = countDownCounters.get(countDownCounters.keyAt(i));
			if (countDown != null) {
				countDown.cancel();
			}
		}
	}
	/**
	 * The timers capture row views and this fragment, so they are stopped before it is destroyed.
	 */
	@Override
	public void onDestroy() {
		cancelAllTimers();
		super.onDestroy();
	}

	private void startClass(OpenClassInfoDto data) {
		// The app-wide ISClassing flag blocks a second entry; the activity resets it to false in
		// onActivityResult.
		if (MyApplication.ISClassing) {
			ToastUtil.showToast("已经开始上课,不能重复进入");
			return;
		}
		GoToClassModel con3 = new GoToClassModel();
		con3.setClassBeginTime(data.getBeginDate());
		con3.setDuration(data.getDuration());
		con3.setClassType(3);
		con3.setClassID(data.getClassID());
		con3.setClassLessonID(data.getClassLessonID());
		con3.setClassName("");
		con3.setLessonTitle(data.getLessonTitle());
		// Open classes always go out with student number "200" and an empty class name.
		con3.setStudentNumber("200");
		// Only the status-"2" list starts the class as not completed; the other list marks it
		// completed.
		if (keystatus.equals("2")) {
			con3.setClassHasCompleted(false);
		} else {
			con3.setClassHasCompleted(true);
		}

		showDialog();
		GoClassUtils.startClass(context, con3);
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById. The lesson-state view is
	 * not cached here.
	 */
	private class ViewHolder {
		TextView tv_readyclass; // 互动课堂
		TextView tv_join_class; // 进入课堂
		TextView tv_delete; // 删除
		TextView tv_editclass; // 编辑
		TextView tv_play;     //回看录像

		TextView Name;
		TextView BeginDate_EndDate;
		TextView Describe;
		TextView SignInNumber_listen; //收听数
		TextView SignInNumber_StudentNumber;
		TextView EvaluatecCount;
		TextView Evaluatepoint;
		ImageView CoverPath;

	}
}
