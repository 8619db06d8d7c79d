/*
 * Shows a paged list of homework and runs the actions offered on each row. getHomeworkData fills
 * the list, and getItemView binds each row's counts and buttons. When the homework was created by
 * the signed-in teacher, its buttons open the target screen directly. Otherwise they post a
 * Message to handler, which fetches the class roster, fills the sub-lists of class accounts
 * through GetOfflineStudentList, and then posts a result code back to handler. The result case
 * filters the roster by offlineBindAccount and opens the screen with a UserIDs list. ClassID,
 * HomeworkInfoID, WorkType, studentlist and num are shared by every step of that chain.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.QuestionInfo;
import com.melsatix.remotetea.ui.homework.view.HomeWorkDetaActivity;
import com.melsatix.remotetea.ui.homework.view.ProofreadAllActivity;
import com.melsatix.remotetea.ui.homework.view.UrgeActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业管理：作业列表，以及补报学生、催交、批改、订正、查看结果、删除等操作
 *
 * @FileName:ActivityJobManager
 * @Description: 作业管理界面
 */
public class ActivityJobManager extends BaseActivity {
	/**
	 * 作业列表
	 */
	private MyPullToRefresh listView;
	/**
	 * Holds the last page parsed by getHomeworkData; each successful page replaces it.
	 */
	private List<QuestionInfo> mList;
	/**
	 * Created in onCreate before init runs, because the first list load in getHomeworkData already
	 * shows and dismisses it.
	 */
	private LoadingUtils loading;
	/**
	 * Copied from the tapped row's QuestionInfo by the handler's request cases. The later request
	 * bodies and intents read whatever value is current when they run.
	 */
	private int ClassID, HomeworkInfoID;
	/**
	 * Set only in handler case 500 and forwarded by case 600 to the detail screen.
	 */
	private String WorkType = "";
	/**
	 * Compared with getCreateUserID() + "" on every row. A match means the homework is this
	 * teacher's own and its buttons act directly.
	 */
	private String thisTeacherUserID = "";
	/**
	 * Read once in onCreate. Result cases 120, 400, 600 and 800 keep only the sub-students of the
	 * roster entry whose StudentAccountID equals this value.
	 */
	private String offlineBindAccount = "";
	/**
	 * Replaced by each roster response. Entries whose IsClassAccount is "1" get their
	 * ClassStudentList filled in by GetOfflineStudentList.
	 */
	private List<ClassStudent> studentlist = new ArrayList<>();
	/**
	 * Students already assigned to the homework, loaded by GetHomeWorkStudentBuZhi. Case 200
	 * matches their UserID against the roster's StudentAccountID.
	 */
	private List<ClassStudent> homeworkStudentList = new ArrayList<>();
	/**
	 * Request codes start a chain and result codes finish it: 100→200 add students, 110→120
	 * results, 300→400 marking, 500→600 detail, 700→800 correction. GetOfflineStudentList posts
	 * the result code for the TypeID it was given. The no-argument Handler runs on the looper of
	 * the thread that creates the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 100:
					try {
						loading.setHint("正在加载数据...");
						loading.show(false);
						// Both IDs must be stored before the fetch below, because the request
						// bodies read the fields rather than the message.
						ClassID = ((QuestionInfo) msg.obj).getClassID();
						HomeworkInfoID = ((QuestionInfo) msg.obj).getHomeworkInfoID();
						int TypeID = ((QuestionInfo) msg.obj).getTypeID();
						// Passes the class type so the fetch can continue to the matching roster
						// request. The chain ends in case 200.
						GetHomeWorkStudentBuZhi(TypeID);
					} catch (Exception e) {
						LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
					}
					break;
				case 200:// 已布置
					try {
						if (loading != null) {
							if (loading.isShowing()) {
								loading.dismiss();
							}
						}
						// Flattens the roster. An ordinary student is kept as is, while a class
						// account is replaced by its sub-students. For example, [S1, C1{S2,S3}]
						// becomes [S1, S2, S3].
						List<ClassStudent> classModels = new ArrayList<>();
						for (int i = 0; i < studentlist.size(); i++) {
							if (!StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {
								classModels.add(studentlist.get(i));
							} else {
								classModels.addAll(studentlist.get(i).getClassStudentList());
							}
						}
						// Only the counts are compared here. For example, 30 flattened students
						// and 30 assigned students show the all-assigned toast without building
						// the dialog.
						if (classModels.size() == homeworkStudentList.size()) {
							ToastUtil.showToast("该班级所有学生都已被布置");
						} else {
							// Keeps the students whose StudentAccountID matches no assigned
							// UserID. For a roster A, B, C with A and C assigned, only B is kept.
							final List<ClassStudent> stuNameListNew = new ArrayList<>();
							for (int i = 0; i < classModels.size(); i++) {
								boolean isExist = false;
								for (int j = 0; j < homeworkStudentList.size(); j++) {
									if (homeworkStudentList.get(j).getUserID()
											.equals(classModels.get(i).getStudentAccountID())) {
										isExist = true;
										break;
									}
								}
								if (!isExist) {
									stuNameListNew.add(classModels.get(i));
								}
							}

							// The list can still be empty when the counts differ but every roster
							// student matched, for example when the assigned list holds IDs that
							// are not on the roster.
							if (stuNameListNew.size() > 0) {
								// The names are kept at the same indices as stuNameListNew, so the
								// indices in selectId map straight back to students.
								String[] strings = new String[stuNameListNew.size()];
								for (int i = 0; i < strings.length; i++) {
									strings[i] = stuNameListNew.get(i).getName();
								}

								DialogUtil.showMultiChoiceDialog(context, "请选择还未布置作业的学生", strings, "确认", "取消",
										new DialogUtil.OnMultiDialogClickListener() {

											@Override
											public void onDialogResult(int which, Dialog dialog, List<Integer> selectId) {
												// A which value of 0 is taken as confirmation. Any
												// other button only closes the dialog, at the
												// dismiss below.
												if (which == 0) {
													if (selectId.size() > 0) {
														// Builds a string with a leading comma and then cuts
														// it off with substring(1). Selecting IDs 11 and 33
														// gives ",11,33" and then "11,33". The size check
														// above keeps substring from running on an empty
														// string.
														String UserIDs = "";
														for (int i = 0; i < selectId.size(); i++) {
															UserIDs = UserIDs + "," + stuNameListNew.get(selectId.get(i)).getStudentAccountID();
														}
														AddStudentToHomeworkHttpRequest(UserIDs.substring(1));
													}
												}
												dialog.dismiss();
											}
										});

							} else {
								ToastUtil.showToast("该班级所有学生都已被布置");
							}
						}

					} catch (Exception e) {
						LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
					}

					break;
				// Results for homework created by someone else. TypeID 1 takes the real-name class
				// roster and TypeID 4 the open class roster. Any other TypeID starts no request.
				case 110:
					QuestionInfo questionInfo0 = (QuestionInfo) msg.obj;
					ClassID = questionInfo0.getClassID();
					HomeworkInfoID = questionInfo0.getHomeworkInfoID();
					int TypeID0 = questionInfo0.getTypeID();
					if (TypeID0 == 1) {
						GetAllStudentByClassID(4);
					} else if (TypeID0 == 4) {
						GetAllStudentOfOpenClass(4);
					}
					break;
				case 120:
					// Only roster entries with a non-empty sub-list that equal the bound offline
					// account contribute.
					List<ClassStudent> classModels11 = new ArrayList<>();
					for (int i = 0; i < studentlist.size(); i++) {
						if (studentlist.get(i).getClassStudentList() != null
								&& studentlist.get(i).getClassStudentList().size() > 0
								&& offlineBindAccount.equals(studentlist.get(i)
								.getStudentAccountID())) {
							classModels11.addAll(studentlist.get(i).getClassStudentList());
						}
					}
					if (classModels11.size() <= 0) {
						ToastUtil.showToast("还没有您需要订正的作业");
					} else {
						// This list ends with a comma instead of starting with one: IDs 11 and 33
						// give "11,33,".
						String UserIDs = "";
						for (int i = 0; i < classModels11.size(); i++) {
							UserIDs = UserIDs
									+ classModels11.get(i).getStudentAccountID() + ",";
						}
						Intent intent = new Intent(ActivityJobManager.this,
								ResultStaticsActivity.class);
						intent.putExtra("HomeworkInfoID", HomeworkInfoID);
						intent.putExtra("UserIDs", UserIDs);
						startActivity(intent);
					}
					break;

				// Marking for homework created by someone else. It ends in case 400 with TypeID 0.
				case 300:// 批改作业
					QuestionInfo questionInfo = (QuestionInfo) msg.obj;
					ClassID = questionInfo.getClassID();
					HomeworkInfoID = questionInfo.getHomeworkInfoID();
					int TypeID = questionInfo.getTypeID();
					if (TypeID == 1) {
						GetAllStudentByClassID(0);
					} else if (TypeID == 4) {
						GetAllStudentOfOpenClass(0);
					}
					break;
				// Same filtering as case 120. The marking screen gets isCorrect false and also the
				// ClassID.
				case 400:
					List<ClassStudent> classModels4 = new ArrayList<>();
					for (int i = 0; i < studentlist.size(); i++) {
						if (studentlist.get(i).getClassStudentList() != null
								&& studentlist.get(i).getClassStudentList().size() > 0
								&& offlineBindAccount.equals(studentlist.get(i)
								.getStudentAccountID())) {
							classModels4.addAll(studentlist.get(i).getClassStudentList());
						}
					}
					if (classModels4.size() <= 0) {
						ToastUtil.showToast("还没有您需要批改的作业");
					} else {
						String UserIDs4 = "";
						for (int i = 0; i < classModels4.size(); i++) {
							UserIDs4 = UserIDs4
									+ classModels4.get(i).getStudentAccountID() + ",";
						}
						Intent intent4 = new Intent(context,
								ProofreadAllActivity.class);
						intent4.putExtra("HomeworkInfoID", HomeworkInfoID);
						intent4.putExtra("ClassID", ClassID);
						intent4.putExtra("UserIDs", UserIDs4);
						intent4.putExtra("isCorrect", false);
						intent4.putExtra("isHomeWork", true);
						startActivity(intent4);
					}
					break;
				// Detail view for homework created by someone else. It also stores WorkType for
				// case 600.
				case 500:
					QuestionInfo questionInfo2 = (QuestionInfo) msg.obj;
					ClassID = questionInfo2.getClassID();
					HomeworkInfoID = questionInfo2.getHomeworkInfoID();
					WorkType = questionInfo2.getWorkType();
					int TypeID2 = questionInfo2.getTypeID();
					if (TypeID2 == 1) {
						GetAllStudentByClassID(2);
					} else if (TypeID2 == 4) {
						GetAllStudentOfOpenClass(2);
					}
					break;
				case 600:
					// Unlike cases 120, 400 and 800, there is no empty check here. When nothing
					// matches, the detail screen still opens with an empty UserIDs string.
					List<ClassStudent> classModels1 = new ArrayList<>();
					for (int i = 0; i < studentlist.size(); i++) {
						if (studentlist.get(i).getClassStudentList() != null
								&& studentlist.get(i).getClassStudentList().size() > 0
								&& offlineBindAccount.equals(studentlist.get(i)
								.getStudentAccountID())) {
							classModels1.addAll(studentlist.get(i).getClassStudentList());
						}
					}
					String UserIDs = "";
					for (int i = 0; i < classModels1.size(); i++) {
						UserIDs = UserIDs + classModels1.get(i).getStudentAccountID()
								+ ",";
					}
					Intent intent = new Intent(context,
							HomeWorkDetaActivity.class);
					intent.putExtra("HomeworkInfoID", HomeworkInfoID);
					intent.putExtra("ClassID", ClassID);
					intent.putExtra("UserIDs", UserIDs);
					intent.putExtra("WorkType", WorkType + "");
					startActivity(intent);
					break;
				// Correction review for homework created by someone else. It ends in case 800 with
				// TypeID 3.
				case 700://订正
					QuestionInfo questionInfo1 = (QuestionInfo) msg.obj;
					ClassID = questionInfo1.getClassID();
					HomeworkInfoID = questionInfo1.getHomeworkInfoID();
					int TypeID1 = questionInfo1.getTypeID();
					if (TypeID1 == 1) {
						GetAllStudentByClassID(3);
					} else if (TypeID1 == 4) {
						GetAllStudentOfOpenClass(3);
					}
					break;
				case 800:
					// Same filtering as case 400. This screen gets isCorrect true and no ClassID.
					List<ClassStudent> classModels111 = new ArrayList<>();
					for (int i = 0; i < studentlist.size(); i++) {
						if (studentlist.get(i).getClassStudentList() != null
								&& studentlist.get(i).getClassStudentList().size() > 0
								&& offlineBindAccount.equals(studentlist.get(i)
								.getStudentAccountID())) {
							classModels111.addAll(studentlist.get(i).getClassStudentList());
						}
					}
					if (classModels111.size() <= 0) {
						ToastUtil.showToast("还没有您需要订正的作业");
					} else {
						String UserIDs1 = "";
						for (int i = 0; i < classModels111.size(); i++) {
							UserIDs1 = UserIDs1
									+ classModels111.get(i).getStudentAccountID() + ",";
						}
						Intent intent1 = new Intent(context,
								ProofreadAllActivity.class);
						intent1.putExtra("HomeworkInfoID", HomeworkInfoID);
						intent1.putExtra("isHomeWork", true);
						intent1.putExtra("UserIDs", UserIDs1);
						intent1.putExtra("isCorrect", true);
						startActivity(intent1);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Cursor into studentlist for the step-by-step walk in GetOfflineStudentList. It is set back
	 * to 0 only when a walk reaches the end with a known TypeID.
	 */
	private int num = 0;

	/**
	 * 添加作业
	 *
	 * @param StudentList
	 */
	private void AddStudentToHomeworkHttpRequest(String StudentList) {
		// Sends the comma-joined StudentAccountIDs chosen in case 200 together with the current
		// HomeworkInfoID.
		loading.show(false);
		JSONObject json = new JSONObject();
		try {
			json.put("HomeworkInfoID",
					HomeworkInfoID);
			json.put("UserIDs", StudentList);
		} catch (JSONException e1) {
			loading.show(false);
			e1.printStackTrace();
		}
		VolleyClient.getInstance()
				.sendHttpRequestWithToken("http://homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_SendHomeworkByUserIDs", json,
						new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg1) {
								try {
									// Reloads the list so the row counts include the students just
									// added, and then shows the server's Message. If Message is
									// missing, getString throws and the catch shows a generic
									// toast instead.
									refreshhomework();
									ToastUtil.showToast(msg1
											.getString("Message"));
									loading.dismiss();
								} catch (JSONException e) {
									loading.dismiss();
									ToastUtil.showToast("系统发生异常");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String msg) {
								loading.dismiss();
								ToastUtil.showToast(msg);
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the list when a screen started with request code 100 returns RESULT_OK.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			refreshhomework();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_job_manager);
		loading = new LoadingUtils(context);
		// Read before init so that the handler's result cases can filter by this account.
		offlineBindAccount = PreferencesUtils.getString(KeysPref.OffLineBindAccount);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		TitleUtils.initRightTitle(this, "作业管理", "布置作业",
				new TitleUtils.OnClickRightTitleListenter() {
					@Override
					public void onClick() {
					}
				});
		listView = (MyPullToRefresh) findViewById(R.id.homework_listview);
		// Must be set before refreshhomework, because row binding compares every creator ID
		// against it.
		thisTeacherUserID = PreferencesUtils.getString(KeysPref.AccountID);
		refreshhomework();
	}

	/**
	 * 获取作业已布置的学生列表
	 *
	 * @param TypeID
	 *                ：班级类型，1实名班，4长期班
	 */
	private void GetHomeWorkStudentBuZhi(final int TypeID) {
		// Loads the assigned students. On success it continues to the roster request for TypeID,
		// which ends in handler case 200.
		JSONObject json = new JSONObject();
		try {
			json.put("HomeworkInfoID", HomeworkInfoID);
		} catch (JSONException e1) {
			loading.dismiss();
			e1.printStackTrace();
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID",
						json, new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg) {
								try {
									int code = msg.getInt("Code");
									if (code == 1) {
										String homeworkArray = msg.getString("HomeworkObjectDto");
										// The field is replaced by the parsed list. A null or
										// empty result stops the chain with a no-data toast, so
										// case 200 never runs.
										homeworkStudentList.clear();
										homeworkStudentList = GsonHelper.fromJsonList(homeworkArray, ClassStudent.class);
										if (homeworkStudentList == null || homeworkStudentList.size() == 0) {
											loading.dismiss();
											ToastUtil.showToast("没有数据");
											return;
										}
										// TypeID 1 uses the real-name class endpoint and TypeID 4
										// the open class endpoint. Any other value leaves loading
										// showing.
										if (TypeID == 1) {
											GetAllStudentByClassID(1);
										} else if (TypeID == 4) {
											GetAllStudentOfOpenClass(1);
										}
									} else {
										loading.dismiss();
										ToastUtil.showToast(msg.getString("Message"));
									}
								} catch (JSONException e) {
									loading.dismiss();
									ToastUtil.showToast("程序异常");
									e.printStackTrace();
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
	 * 刷新作业
	 */
	public void refreshhomework() {
		// Installs a new listener. getData pulls pages through getHomeworkData, and getItemView
		// binds rows. The holder field is shared by all calls and reassigned on each one.
		listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
			ViewHolder holder = null;

			@Override
			public void getData(Page page, PullToRefreshInterf pullInterf) {
				getHomeworkData(page, pullInterf);
			}

			/**
			 * item布局
			 */
			@Override
			public View getItemView(final int position, View convertView,
			                        ViewGroup parent, Object item) {
				final QuestionInfo questionModel = (QuestionInfo) item;
				// A view is inflated only when none is recycled. A recycled view brings back its
				// ViewHolder through the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_homework,
							null);
					holder.add_students = (Button) convertView.findViewById(R.id.homework_add_students_bt);
					// 作业标题text
					holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
					// 开始时间text
					holder.start_tv = (TextView) convertView.findViewById(R.id.start_tv);
					// 结束时间text
					holder.end_tv = (TextView) convertView.findViewById(R.id.end_tv);
					holder.second_tv_0 = (TextView) convertView.findViewById(R.id.second_tv_0);
					holder.second_tv_1 = (TextView) convertView.findViewById(R.id.second_tv_1);
					holder.second_tv_2 = (TextView) convertView.findViewById(R.id.second_tv_2);
					holder.num_title_tv_1 = (TextView) convertView.findViewById(R.id.num_title_tv_1);
					holder.num_title_tv_2 = (TextView) convertView.findViewById(R.id.num_title_tv_2);
					holder.first_tv_0 = (TextView) convertView.findViewById(R.id.first_tv_0);
					holder.first_tv_1 = (TextView) convertView.findViewById(R.id.first_tv_1);
					holder.first_tv_2 = (TextView) convertView.findViewById(R.id.first_tv_2);
					// 批改类型
					holder.three_tv_0 = (TextView) convertView.findViewById(R.id.three_tv_0);
					holder.three_tv_1 = (TextView) convertView.findViewById(R.id.three_tv_1);
					holder.homework_bt = (Button) convertView.findViewById(R.id.homework_bt);
					holder.correct_bt = (Button) convertView.findViewById(R.id.correct_bt);
					holder.mark_bt = (Button) convertView.findViewById(R.id.mark_bt);
					holder.mark_correct_bt = (Button) convertView.findViewById(R.id.mark_correct_bt);
					holder.correct_ll = (LinearLayout) convertView.findViewById(R.id.correct_ll);
					holder.three_tv_1_title = (TextView) convertView.findViewById(R.id.three_tv_1_title);
					holder.homework_bt_delete = (Button) convertView.findViewById(R.id.homework_bt_delete);
					holder.isBigClass = (TextView) convertView.findViewById(R.id.isBigClass);
					holder.result_statistics_bt = (Button) convertView
							.findViewById(R.id.result_statistics_bt);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				try {
					// These final locals are what the click listeners capture. The local
					// HomeworkInfoID hides the field, so the listeners use this row's ID.
					final int HomeworkInfoID = questionModel.getHomeworkInfoID();
					final String title = questionModel.getName();
					final String WorkType = questionModel.getWorkType();
					holder.title_tv.setText(questionModel.getName());
					// Both the assign time and the finish time are formatted with the same
					// formatter from Tool.
					java.text.DateFormat format2 = Tool.dateFormater4
							.get();
					holder.start_tv.setText(format2.format(questionModel
							.getAssignTime()));
					holder.end_tv.setText(format2.format(questionModel
							.getFinishTime()));
					// WorkType "1" shows the correction block and a marking type taken from
					// RevisedCheckType. Any other WorkType hides that block and labels the rows
					// for self-checking.
					if (WorkType.equals("1")) {// 在线
						holder.num_title_tv_1.setText("待批人数：");
						holder.three_tv_0.setText("老师批改");
						if (questionModel.getRevisedCheckType().equals("1")) {// 老师批改
							holder.three_tv_1.setText("老师批改");
						} else {
							holder.three_tv_1.setText("自我校对");
						}
						holder.correct_ll.setVisibility(View.VISIBLE);
						holder.three_tv_1_title.setVisibility(View.VISIBLE);
						holder.three_tv_1.setVisibility(View.VISIBLE);
					} else {// 离线
						holder.correct_ll.setVisibility(View.GONE);
						holder.three_tv_1_title.setVisibility(View.GONE);
						holder.three_tv_1.setVisibility(View.GONE);
						holder.num_title_tv_1.setText("待校人数：");
						holder.three_tv_0.setText("自我校对");
					}
					// RevisedCheckType "1" means teacher marking, as in the row above. This label
					// is set for both work types.
					if (questionModel.getRevisedCheckType().equals("1")) {// 老师
						holder.num_title_tv_2.setText("已订待批：");
					} else {
						holder.num_title_tv_2.setText("已订待校：");
					}
					// The first row holds the assigned, completed and awaiting-check counts. The
					// second row holds the need-correction, finished-correction and
					// correction-awaiting-check counts.
					holder.first_tv_0.setText(questionModel.getAssignStudentCount()
							+ "");
					holder.first_tv_1.setText(questionModel
							.getCompleteStudentSum() + "");
					holder.first_tv_2.setText(questionModel
							.getAwaitingCheckStudentSum() + "");
					holder.second_tv_0.setText(questionModel
							.getNeedCorrectionSum()
							+ "");
					holder.second_tv_1.setText(questionModel
							.getFinishCorrectionSum() + "");
					holder.second_tv_2.setText(questionModel
							.getAwaitingCheckCorrectionSum() + "");
					// 3待批人数
					if (questionModel.getAwaitingCheckStudentSum() == 0) {
						holder.mark_bt.setVisibility(View.GONE);
					} else {
						holder.mark_bt.setVisibility(View.VISIBLE);
					}
					// 2待批人数
					if (questionModel.getAwaitingCheckCorrectionSum() == 0) {
						holder.mark_correct_bt.setVisibility(View.GONE);
					} else {
						holder.mark_correct_bt.setVisibility(View.VISIBLE);
					}
					holder.correct_bt.setVisibility(View.GONE);
					// Every branch sets the visibility of each button explicitly, because a
					// recycled row keeps the visibility it had for its previous item.
					if (!thisTeacherUserID
							.equals(questionModel.getCreateUserID() + "")) {
						// 如果不是我布置的作业，就不显示按钮
						holder.add_students.setVisibility(View.GONE);
						holder.homework_bt.setVisibility(View.GONE);
						holder.homework_bt_delete.setVisibility(View.GONE);
						holder.correct_bt.setVisibility(View.GONE);
						holder.isBigClass.setVisibility(View.VISIBLE);
						holder.isBigClass.setText(PreferencesUtils.getString(
								KeysPref.OffLineBindName));
					} else {
						holder.add_students.setVisibility(View.VISIBLE);
						holder.homework_bt.setVisibility(View.VISIBLE);
						holder.homework_bt_delete.setVisibility(View.VISIBLE);
						holder.correct_bt.setVisibility(View.VISIBLE);
						holder.isBigClass.setVisibility(View.GONE);
						// 1已布置人数
						if (questionModel.getAssignStudentCount() == questionModel
								.getCompleteStudentSum()) {
							holder.homework_bt.setVisibility(View.GONE);
						} else {
							holder.homework_bt.setVisibility(View.VISIBLE);
						}
						// 2完成订正人数
						if (questionModel.getNeedCorrectionSum() == questionModel
								.getFinishCorrectionSum()) {
							holder.correct_bt.setVisibility(View.GONE);
						} else {
							holder.correct_bt.setVisibility(View.VISIBLE);
						}
					}
					// 删除作业
					holder.homework_bt_delete
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A which value of 0 deletes this row's homework and 2 only
									// closes the dialog. Any other value leaves the dialog open.
									DialogUtil.showConfirmCancleDialog(context, "删除作业",
											"删除作业,确定要删除吗？", "确定", "取消",
											new DialogUtil.OnDialogClickListener() {
												@Override
												public void onDialogResult(int which,
												                           Dialog dialog, int selectId) {
													if (which == 0) {
														dialog.dismiss();
														deleteHttpRequest(HomeworkInfoID);
													} else if (which == 2) {
														dialog.dismiss();
													}
												}
											});
								}
							});
					// 查看结果
					holder.result_statistics_bt
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										// Own homework opens results with UserIDs "0". Otherwise
										// handler case 110 first works out the bound account's
										// students.
										if (thisTeacherUserID
												.equals(questionModel.getCreateUserID()
														+ "")) {
											// 1查看结果
											Intent intent = new Intent(
													ActivityJobManager.this,
													ResultStaticsActivity.class);
											intent.putExtra("HomeworkInfoID",
													HomeworkInfoID);
											intent.putExtra("UserIDs", "0");
											startActivity(intent);
										} else {
											Message msg = new Message();
											msg.what = 110;
											msg.obj = questionModel;
											handler.sendMessage(msg);
										}
									} catch (Exception e) {
										LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
									}

								}
							});
					// 催交作业
					holder.homework_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Opens the urge screen with cuijiao_type "0" and the endpoint
								// that lists students who have not done the homework.
								Intent intent = new Intent(context, UrgeActivity.class);
								intent.putExtra("HomeworkInfoID", HomeworkInfoID);
								intent.putExtra("title", title);
								intent.putExtra("WorkType", WorkType + "");
								intent.putExtra("cuijiao_type", "0");
								intent.putExtra("url",
										"http://homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID");
								startActivity(intent);
							} catch (Exception e) {
								LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
							}

						}
					});
					// 订正催交
					holder.correct_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Same urge screen with cuijiao_type "1", a title with a prefix,
								// and the endpoint that lists students who have not done the
								// correction.
								Intent intent = new Intent(context, UrgeActivity.class);
								intent.putExtra("HomeworkInfoID", HomeworkInfoID);
								intent.putExtra("title", "催交订正  " + title);
								intent.putExtra("WorkType", WorkType + "");
								intent.putExtra("cuijiao_type", "1");
								intent.putExtra(
										"url",
										"http://homework.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID");
								startActivity(intent);
							} catch (Exception e) {
								LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
							}
						}
					});
					// 批改作业
					holder.mark_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Own homework opens marking directly with UserIDs "0". Otherwise
								// handler case 300 builds the list of students.
								if (thisTeacherUserID
										.equals(questionModel.getCreateUserID() + "")) {
									Intent intent = new Intent(context,
											ProofreadAllActivity.class);
									intent.putExtra("HomeworkInfoID", HomeworkInfoID);
									intent.putExtra("ClassID", questionModel.getClassID());
									intent.putExtra("UserIDs", "0");
									intent.putExtra("isCorrect", false);
									intent.putExtra("isHomeWork", true);
									startActivity(intent);
								} else {
									Message msg = new Message();
									msg.what = 300;
									msg.obj = questionModel;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
							}
						}
					});
					// 订正作业
					holder.mark_correct_bt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Own homework opens correction review with isCorrect true. Otherwise
							// handler case 700 runs. This listener has no try/catch.
							if (thisTeacherUserID
									.equals(questionModel.getCreateUserID() + "")) {
								Intent intent = new Intent(context,
										ProofreadAllActivity.class);
								intent.putExtra("HomeworkInfoID", HomeworkInfoID);
								intent.putExtra("isHomeWork", true);
								intent.putExtra("UserIDs", "0");
								intent.putExtra("isCorrect", true);
								startActivity(intent);
							} else {
								Message msg = new Message();
								msg.what = 700;
								msg.obj = questionModel;
								handler.sendMessage(msg);
							}
						}
					});
					// 查看详情
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							try {
								// Own homework opens the detail screen with the row's WorkType.
								// Otherwise handler case 500 runs.
								if (thisTeacherUserID
										.equals(questionModel.getCreateUserID() + "")) {
									Intent intent = new Intent(context,
											HomeWorkDetaActivity.class);
									intent.putExtra("HomeworkInfoID", HomeworkInfoID);
									intent.putExtra("ClassID", questionModel.getClassID());
									intent.putExtra("UserIDs", "0");
									intent.putExtra("WorkType", questionModel.getWorkType() + "");
									startActivity(intent);
								} else {
									Message msg = new Message();
									msg.what = 500;
									msg.obj = questionModel;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
							}
						}
					});
					// 补报学生
					holder.add_students.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Always goes through the handler, since case 100 must fetch the
							// assigned students and the roster before it can offer a choice.
							Message msg = new Message();
							msg.what = 100;
							msg.arg1 = position;
							msg.obj = questionModel;
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					// An exception while binding is logged, and the row is returned with whatever
					// was bound before the failure.
					LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
				}
				return convertView;
			}
		});
	}

	/**
	 * 查询长期班学生列表
	 *
	 * @param TypeID
	 *                ：0批改作业，1补报学生，2查看详情，3批改订正，4查看结果
	 */
	protected void GetAllStudentOfOpenClass(final int TypeID) {
		// Fetches the open class roster from OpenClassStudentInfoDto. A non-empty roster continues
		// to GetOfflineStudentList. An empty one only dismisses loading.
		JSONObject json = new JSONObject();
		try {
			json.put("ClassID", ClassID);
		} catch (JSONException e1) {
			loading.dismiss();
			ToastUtil.showToast("系统异常");
			e1.printStackTrace();
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://homework.example:7001/MyClassService.svc/GetStudentListByOpenClassID", json,
						new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg) {
								try {
									int code = msg.getInt("Code");
									if (code == 1) {
										String studentlistString = msg
												.getString("OpenClassStudentInfoDto");
										studentlist.clear();
										studentlist = GsonHelper
												.fromJsonList(
														studentlistString,
														ClassStudent.class);
										if (studentlist != null
												&& studentlist.size() > 0) {
											GetOfflineStudentList(TypeID);
										} else {
											loading.dismiss();
										}
									} else {
										loading.dismiss();
										ToastUtil.showToast(msg.getString("Message"));
									}
								} catch (JSONException e) {
									// Errors clear studentlist, so no later step reads a
									// half-loaded roster.
									studentlist.clear();
									loading.dismiss();
									ToastUtil.showToast("系统异常");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String msg) {
								loading.dismiss();
								studentlist.clear();
								ToastUtil.showToast(msg);
							}
						});
	}

	/**
	 * 查询实名班学生列表
	 *
	 * @param TypeID
	 *                ：0批改作业，1补报学生，2查看详情，3批改订正，4查看结果
	 */
	private void GetAllStudentByClassID(final int TypeID) {
		// Fetches the real-name class roster from ClassStudentInfoDto. Unlike the open class
		// version, a Code other than 1 dismisses loading without a toast.
		JSONObject json = new JSONObject();
		try {
			json.put("ClassID", ClassID);
		} catch (Exception e1) {
			loading.dismiss();
			ToastUtil.showToast("系统异常");
			e1.printStackTrace();
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://homework.example:7001/MyClassService.svc/GetStudentListByClassID_ForPad", json,
						new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg) {
								try {
									int code = msg.getInt("Code");
									if (code == 1) {
										String studentlistString = msg
												.getString("ClassStudentInfoDto");
										studentlist.clear();
										studentlist = GsonHelper
												.fromJsonList(
														studentlistString,
														ClassStudent.class);
										if (studentlist != null
												&& studentlist.size() > 0) {
											GetOfflineStudentList(TypeID);
										} else {
											loading.dismiss();
										}
									} else {
										loading.dismiss();
									}
								} catch (JSONException e) {
									loading.dismiss();
									ToastUtil.showToast("系统异常");
									e.printStackTrace();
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
	 * 获取离线账号的班级信息
	 *
	 * @param TypeID
	 *                ：0批改作业，1补报学生，2查看详情，3批改订正，4查看结果
	 */
	private void GetOfflineStudentList(final int TypeID) {
		// Walks studentlist one entry per call. Each class account waits for its own response
		// before the walk moves on, so the requests run one after another. For a roster [S1, C1,
		// S2], num goes 0 skip, 1 request, then 2 skip, and at 3 the result message is posted.
		if (num < studentlist.size()) {
			if ("1".equals(studentlist.get(num).getIsClassAccount())) {
				JSONObject json3 = new JSONObject();
				try {
					json3.put("OfflineStudentAccount",
							studentlist.get(num).getStudentAccountID());
				} catch (Exception e) {
					ToastUtil.showToast("系统异常");
					loading.dismiss();
					e.printStackTrace();
				}
				VolleyClient
						.getInstance()
						.sendHttpRequestWithToken(
								"http://homework.example:7001/MyClassService.svc/GetOfflineStudentListByOfflineStudentAccount",
								json3, new VolleyClient.IProcessHttpResult() {
									@Override
									public void onSuccess(JSONObject msg) {
										try {
											int code = msg.getInt("Code");
											// A Code other than 1 leaves this entry's sub-list
											// untouched, but the walk still advances.
											if (code == 1) {
												String classString = msg
														.getString("OpenClassStudentInfoDto");
												List<ClassStudent> subClassList = GsonHelper
														.fromJsonList(
																classString,
																ClassStudent.class);
												// num has not moved since the request was sent, so
												// the sub-list lands on the entry that was asked
												// for.
												studentlist.get(num)
														.setClassStudentList(
																subClassList);
											}
											num++;
											GetOfflineStudentList(TypeID);
										} catch (JSONException e) {
											loading.dismiss();
											// A parse error or a network failure still advances
											// the walk, so one bad class account does not stop the
											// chain.
											num++;
											GetOfflineStudentList(TypeID);
											ToastUtil.showToast("系统异常");
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(String msg) {
										loading.dismiss();
										num++;
										GetOfflineStudentList(TypeID);
										ToastUtil.showToast(msg);
									}
								});
			} else {
				num++;
				GetOfflineStudentList(TypeID);
			}
		} else {
			// Resets num before posting the result code for this TypeID. An unknown TypeID posts
			// nothing and leaves num at the end of the list.
			if (TypeID == 0) {// 批改作业
				num = 0;
				Message msg = new Message();
				msg.what = 400;
				handler.sendMessage(msg);
			} else if (TypeID == 1) {// 已布置
				num = 0;
				Message msg = new Message();
				msg.what = 200;
				handler.sendMessage(msg);
			} else if (TypeID == 2) {// 查看详情
				num = 0;
				Message msg = new Message();
				msg.what = 600;
				handler.sendMessage(msg);
			} else if (TypeID == 3) {// 订正
				num = 0;
				Message msg = new Message();
				msg.what = 800;
				handler.sendMessage(msg);
			} else if (TypeID == 4) {// 查看结果
				num = 0;
				Message msg = new Message();
				msg.what = 120;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 删除作业
	 *
	 * @param HomeworkInfoID
	 */
	private void deleteHttpRequest(int HomeworkInfoID) {
		JSONObject json = new JSONObject();
		try {
			json.put("HomeworkInfoID", HomeworkInfoID);
		} catch (JSONException e1) {
			loading.show(false);
			e1.printStackTrace();
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_DeleteByHomeworkInfoID",
						json, new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg) {
								try {
									// Only Code 1 counts as a deletion and reloads the list. Any
									// other code, or a missing field, shows a failure toast.
									if (msg.getInt("Code") == 1) {
										ToastUtil.showToast("删除成功");
										refreshhomework();
									} else {
										ToastUtil.showToast("删除失败");
									}

								} catch (JSONException e) {
									ToastUtil.showToast("删除失败");
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String msg) {
								ToastUtil.showToast(msg + "删除失败");
							}
						});
	}

	/**
	 * 获取作业管理列表数据
	 *
	 * @param page
	 * @param pullInterf
	 */
	private void getHomeworkData(final Page page,
	                             final PullToRefreshInterf pullInterf) {
		// Sends the page number and page size, then parses HomeworkInfoDto into QuestionInfo
		// objects with fastjson.
		loading.setHint("正在加载...");
		loading.show(true);
		JSONObject json1 = new JSONObject();
		try {
			json1.put("PageIndex", page.getPageNo());
			json1.put("PageSize", page.getPageSize());
		} catch (JSONException e1) {
			loading.dismiss();
			e1.printStackTrace();
		}
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://homework.example:7001/HomeworkInfoService.svc/v2/GetHomeworkCompletionStatisticsByDateTimeForPad",
						json1, new VolleyClient.IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject msg) {
								try {
									int code = msg.getInt("Code");
									// The value is discarded, but a missing Message still throws
									// and skips the pullInterf callback.
									msg.getString("Message");
									if (code == 1) {
										String dto = msg
												.getString("HomeworkInfoDto");
										mList = JSON.parseArray(dto,
												QuestionInfo.class);
										// Passes the page number plus two along with the parsed
										// list. For example, page 0 sends 2.
										pullInterf.onSuccess(page.getPageNo() + 2, mList);
									} else {
										// A Code other than 1 reports 0 and an empty list.
										pullInterf.onSuccess(0, new ArrayList<>());
									}
									loading.dismiss();
								} catch (JSONException e) {
									loading.dismiss();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String msg) {
								// Failure shows a toast and dismisses loading without calling
								// pullInterf.
								ToastUtil.showToast("没有数据");
								loading.dismiss();
							}
						});
	}

	/**
	 * Caches the row's views on the view's tag, so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private Button add_students;
		private TextView title_tv;
		private TextView start_tv;
		private TextView end_tv;
		private TextView second_tv_0;
		private TextView second_tv_1;
		private TextView second_tv_2;
		private TextView num_title_tv_1;
		private TextView num_title_tv_2;
		private TextView first_tv_0;
		private TextView first_tv_1;
		private TextView first_tv_2;
		private TextView three_tv_0;
		private TextView three_tv_1;
		private Button homework_bt;
		private Button correct_bt;
		private Button mark_bt;
		private Button mark_correct_bt;
		private LinearLayout correct_ll;
		private TextView three_tv_1_title;
		private Button homework_bt_delete;
		private Button result_statistics_bt;
		private TextView isBigClass;
	}
}
