/*
 * Shows the homework assignments of one class lesson in a pull-to-refresh list. Each assignment
 * gets a card with its assigned, completed and pending counts, plus buttons that open follow-up
 * screens or delete the assignment. The list listener fetches pages through
 * getHomeworkDataByClassLessonID and binds each QuestionInfo into a recycled ViewHolder. The
 * add-students button starts a chain of Volley requests driven by the Handler: message 100 fetches
 * the students already assigned, then the roster for the homework's type, then each class
 * account's sub-students one at a time using the shared counter num, and message 200 finally
 * offers the unassigned students in a multi-choice dialog. ClassID, HomeworkInfoID, studentlist
 * and homeworkStudentList are overwritten along that chain, so each step reads what the previous
 * step stored.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.QuestionInfo;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.homework.view.HomeWorkDetaActivity;
import com.melsatix.remotetea.ui.homework.view.ProofreadAllActivity;
import com.melsatix.remotetea.ui.homework.view.UrgeActivity;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint check for fragments that declare a constructor with arguments, which this
 * class does to receive its two ids.
 */
@SuppressLint("ValidFragment")
public class HomeWorkFragment extends BaseFragment {

    /**
     * Starts as the constructor's value and is overwritten in handler case 100 with the tapped
     * homework's class id. The roster requests in that chain send this field's value.
     */
    private String ClassID;
    /**
     * Sent as the only filter of the paged list request, so it decides which assignments appear.
     */
    private String ClassLessonID;
    /**
     * Roster of the class, replaced wholesale by the roster requests. Entries whose IsClassAccount
     * is "1" get their own sub-list filled by GetOfflineStudentList before handler case 200
     * flattens them.
     */
    private List<ClassStudent> studentlist = new ArrayList<>();
    /**
     * Students already assigned to the homework being extended. Case 200 matches their UserID
     * against roster StudentAccountID values to find who is still missing.
     */
    private List<ClassStudent> homeworkStudentList = new ArrayList<>();

    private LoadingUtils loading;
    private MyPullToRefresh listView;
    /**
     * Holds the last page parsed by either loader; it is replaced on every successful response
     * rather than appended to.
     */
    private List<QuestionInfo> mList;
    /**
     * Set in handler case 100 and read by GetHomeWorkStudentBuZhi and
     * AddStudentToHomeworkHttpRequest. It is separate from the final local of the same name in
     * getItemView, which each row's click listeners capture.
     */
    private int HomeworkInfoID;

    /**
     * Leaves both ids null. Only ClassID gets a value later, from the add-students flow.
     */
    public HomeWorkFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeWorkFragment(String ClassID, String ClassLessonID) {
        this.ClassID = ClassID;
        this.ClassLessonID = ClassLessonID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.homework_fragment, null);
        listView = (MyPullToRefresh) view.findViewById(R.id.homework_listview);
        // The loading dialog must exist before any add-students tap, because the handler and every
        // request in that chain show or dismiss it.
        loading = new LoadingUtils(getActivity());
        // Must run after listView is found above, since it calls initView on it.
        refreshhomework();
        return view;
    }

    /**
     * Hands MyPullToRefresh a fresh listener. It runs when the view is created and again after a
     * successful delete or student addition. It is the only way this class asks for the list to be
     * filled again.
     */
    public void refreshhomework() {
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
                              // Shared by all getItemView calls of this listener. It is reassigned
                              // on every call before it is used, so it only ever refers to the row
                              // currently being bound.
                              ViewHolder holder = null;

                              @Override
                              public void getData(Page page, PullToRefreshInterf pullInterf) {
                                  // Every page request goes to the class-lesson loader, which
                                  // receives this page and reports back through pullInterf.
                                  getHomeworkDataByClassLessonID(page, pullInterf);
                              }

                              @Override
                              public View getItemView(final int position, View convertView, ViewGroup parent, Object data) {
                                  QuestionInfo questionModel = (QuestionInfo) data;
                                  // A new row looks up all child views once and stores them in the
                                  // holder as its tag. A recycled row reads the holder back from
                                  // getTag.
                                  if (convertView == null) {
                                      holder = new ViewHolder();
                                      convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_homework, null);
                                      holder.add_students = (Button) convertView.findViewById(R.id.homework_add_students_bt);
                                      holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                                      holder.start_tv = (TextView) convertView.findViewById(R.id.start_tv);
                                      holder.end_tv = (TextView) convertView.findViewById(R.id.end_tv);
                                      holder.second_tv_0 = (TextView) convertView.findViewById(R.id.second_tv_0);
                                      holder.second_tv_1 = (TextView) convertView.findViewById(R.id.second_tv_1);
                                      holder.second_tv_2 = (TextView) convertView.findViewById(R.id.second_tv_2);

                                      holder.num_title_tv_1 = (TextView) convertView.findViewById(R.id.num_title_tv_1);
                                      holder.num_title_tv_2 = (TextView) convertView.findViewById(R.id.num_title_tv_2);
                                      holder.first_tv_0 = (TextView) convertView.findViewById(R.id.first_tv_0);
                                      holder.first_tv_1 = (TextView) convertView.findViewById(R.id.first_tv_1);
                                      holder.first_tv_2 = (TextView) convertView.findViewById(R.id.first_tv_2);
                                      holder.three_tv_0 = (TextView) convertView.findViewById(R.id.three_tv_0);
                                      holder.three_tv_1 = (TextView) convertView.findViewById(R.id.three_tv_1);
                                      holder.homework_bt = (Button) convertView.findViewById(R.id.homework_bt);
                                      holder.correct_bt = (Button) convertView.findViewById(R.id.correct_bt);
                                      holder.mark_bt = (Button) convertView.findViewById(R.id.mark_bt);
                                      holder.mark_correct_bt = (Button) convertView.findViewById(R.id.mark_correct_bt);
                                      holder.correct_ll = (LinearLayout) convertView.findViewById(R.id.correct_ll);
                                      holder.three_tv_1_title = (TextView) convertView.findViewById(R.id.three_tv_1_title);
                                      holder.homework_bt_delete = (Button) convertView.findViewById(R.id.homework_bt_delete);
                                      holder.result_statistics_bt = (Button) convertView.findViewById(R.id.result_statistics_bt);
                                      convertView.setTag(holder);
                                  } else {
                                      holder = (ViewHolder) convertView.getTag();
                                  }

                                  // Copied into final locals so the click listeners created below
                                  // keep this row's values after the view is recycled for another
                                  // row.
                                  final int HomeworkInfoID = questionModel.getHomeworkInfoID();//作业ID
                                  final String title = questionModel.getName();//作业名称
                                  final String WorkType = questionModel.getWorkType();

                                  holder.title_tv.setText(questionModel.getName());
                                  // Both dates go through the shared formatter obtained from
                                  // Tool.dateFormater4.
                                  holder.start_tv.setText(Tool.dateFormater4.get().format(questionModel.getAssignTime()));
                                  holder.end_tv.setText(Tool.dateFormater4.get().format(questionModel.getFinishTime()));

                                  // WorkType "1" shows the correction row and both mark buttons,
                                  // changes the labels, and hides mark_correct_bt when
                                  // RevisedCheckType is not "1". The else branch hides all of
                                  // these again. Both branches set every view they touch because a
                                  // recycled row may still show the other branch's state.
                                  if (WorkType.equals("1")) {
                                      //订正
                                      holder.num_title_tv_1.setText("待批人数：");
                                      holder.mark_bt.setVisibility(View.VISIBLE);
                                      holder.mark_correct_bt.setVisibility(View.VISIBLE);
                                      holder.three_tv_0.setText("老师批改");
                                      if (questionModel.getRevisedCheckType().equals("1")) {
                                          //老师批改
                                          holder.three_tv_1.setText("老师批改");
                                      } else {
                                          //自我校对
                                          holder.mark_correct_bt.setVisibility(View.GONE);
                                          holder.three_tv_1.setText("自我校对");
                                      }
                                      holder.correct_ll.setVisibility(View.VISIBLE);
                                      holder.three_tv_1_title.setVisibility(View.VISIBLE);
                                      holder.three_tv_1.setVisibility(View.VISIBLE);
                                  } else {
                                      holder.correct_ll.setVisibility(View.GONE);
                                      holder.three_tv_1_title.setVisibility(View.GONE);
                                      holder.three_tv_1.setVisibility(View.GONE);
                                      holder.num_title_tv_1.setText("待校人数：");
                                      holder.three_tv_0.setText("自我校对");
                                      holder.mark_bt.setVisibility(View.GONE);
                                      holder.mark_correct_bt.setVisibility(View.GONE);
                                  }
                                  // The second counter label depends only on RevisedCheckType,
                                  // whatever the WorkType.
                                  if (questionModel.getRevisedCheckType().equals("1")) {
                                      //老师批改
                                      holder.num_title_tv_2.setText("已订待批：");
                                  } else {
                                      holder.num_title_tv_2.setText("已订待校：");
                                  }

                                  // Appending "" turns the count into a String. Passing a bare int
                                  // to setText would be read as a string resource id.
                                  holder.first_tv_0.setText(questionModel.getAssignStudentCount() + "");
                                  holder.first_tv_1.setText(questionModel.getCompleteStudentSum() + "");
                                  holder.first_tv_2.setText(questionModel.getAwaitingCheckStudentSum() + "");
                                  holder.second_tv_0.setText(questionModel.getNeedCorrectionSum() + "");
                                  holder.second_tv_1.setText(questionModel.getFinishCorrectionSum() + "");
                                  holder.second_tv_2.setText(questionModel.getAwaitingCheckCorrectionSum() + "");
                                  // The urge-to-submit button shows only while some assigned
                                  // students have not completed. For example, 30 assigned with 30
                                  // complete hides it, while 30 with 28 complete shows it.
                                  if (questionModel.getAssignStudentCount() == questionModel.getCompleteStudentSum()) {
                                      holder.homework_bt.setVisibility(View.GONE);
                                  } else {
                                      holder.homework_bt.setVisibility(View.VISIBLE);
                                  }
                                  // The urge-to-correct button follows the same rule for
                                  // correction counts: equal needed and finished sums hide it.
                                  if (questionModel.getNeedCorrectionSum() == questionModel.getFinishCorrectionSum()) {
                                      holder.correct_bt.setVisibility(View.GONE);
                                  } else {
                                      holder.correct_bt.setVisibility(View.VISIBLE);
                                  }
                                  // These two checks can only hide the mark buttons, never show
                                  // them. They must come after the WorkType branch so that a zero
                                  // pending count overrides the visibility that branch set.
                                  if (questionModel.getAwaitingCheckStudentSum() == 0) {
                                      holder.mark_bt.setVisibility(View.GONE);
                                  }
                                  if (questionModel.getAwaitingCheckCorrectionSum() == 0) {
                                      holder.mark_correct_bt.setVisibility(View.GONE);
                                  }
                                  // Confirming with index 0 dismisses the dialog and sends the
                                  // delete for this row's id. Index 2 only dismisses it, and other
                                  // index values do nothing here.
                                  holder.homework_bt_delete.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          DialogUtil.showConfirmCancleDialog(getActivity(), "删除作业", "删除作业,确定要删除吗？",
                                                  "确定", "取消", new DialogUtil.OnDialogClickListener() {
                                                      @Override
                                                      public void onDialogResult(int index, Dialog dialog, int arg) {
                                                          switch (index) {
                                                              case 0:
                                                                  dialog.dismiss();
                                                                  deleteHttpRequest(HomeworkInfoID);
                                                                  break;
                                                              case 2:
                                                                  dialog.dismiss();
                                                                  break;
                                                          }
                                                      }
                                                  });
                                      }
                                  });
                                  // Opens the urge screen for students who have not submitted. It
                                  // passes cuijiao_type "0", the plain title and the endpoint that
                                  // lists students who have not done the homework.
                                  holder.homework_bt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(getActivity(), UrgeActivity.class);
                                          intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                          intent.putExtra("ClassLessonID", questionModel.getClassLessonID());
                                          intent.putExtra("TypeID", questionModel.getTypeID());
                                          intent.putExtra("title", title);
                                          intent.putExtra("WorkType",  "" + WorkType);
                                          intent.putExtra("cuijiao_type", "0");//提交作业
                                          intent.putExtra("url", "http://api.school.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID");
                                          startActivity(intent);
                                      }
                                  });
                                  // Same screen as the submit urge, but with cuijiao_type "1", a
                                  // prefixed title and the endpoint that lists students missing
                                  // their corrections.
                                  holder.correct_bt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(getActivity(), UrgeActivity.class);
                                          intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                          intent.putExtra("ClassLessonID", questionModel.getClassLessonID());
                                          intent.putExtra("TypeID", questionModel.getTypeID());
                                          intent.putExtra("title", "催交订正  " + title);
                                          intent.putExtra("WorkType", "" + WorkType);
                                          intent.putExtra("cuijiao_type", "1");//订正作业
                                          intent.putExtra("url", "http://api.school.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID");
                                          startActivity(intent);
                                      }
                                  });
                                  // Opens batch proofreading of the homework itself, with
                                  // isCorrect false. Unlike the correction variant below, it also
                                  // passes the class id.
                                  holder.mark_bt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(getActivity(), ProofreadAllActivity.class);
                                          intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                          intent.putExtra("ClassID", questionModel.getClassID());
                                          intent.putExtra("isCorrect", false);
                                          intent.putExtra("UserIDs", "0");
                                          intent.putExtra("isHomeWork", true);
                                          startActivity(intent);
                                      }
                                  });
                                  // Opens batch proofreading of corrections, with isCorrect true.
                                  // UserIDs "0" is passed the same way as for the other
                                  // proofreading screens.
                                  holder.mark_correct_bt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(getActivity(), ProofreadAllActivity.class);
                                          intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                          intent.putExtra("isHomeWork", true);
                                          intent.putExtra("isCorrect", true);
                                          intent.putExtra("UserIDs", "0");
                                          startActivity(intent);
                                      }
                                  });
                                  // Every listener is set again on each bind, so a recycled row
                                  // always acts on the homework it currently shows.
                                  convertView.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(getActivity(), HomeWorkDetaActivity.class);
                                          intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                          intent.putExtra("ClassID", questionModel.getClassID());
                                          intent.putExtra("UserIDs", "0");
                                          intent.putExtra("WorkType", "" + questionModel.getWorkType());
                                          startActivity(intent);
                                      }
                                  });
                                  // Posts what 100 to the fragment's Handler with the row position
                                  // and model. This starts the add-students chain in handleMessage
                                  // instead of running it inside the click.
                                  holder.add_students.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Message message = new Message();
                                          message.what = 100;
                                          message.arg1 = position;
                                          message.obj = questionModel;
                                          handler.sendMessage(message);
                                      }
                                  });

                                  // Any exception from building or starting the statistics intent
                                  // is logged instead of being allowed to propagate out of the
                                  // click.
                                  holder.result_statistics_bt.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          try {
                                              Intent intent = new Intent(getActivity(), ResultStaticsActivity.class);
                                              intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                              intent.putExtra("UserIDs", "0");
                                              startActivity(intent);
                                          } catch (Exception ex) {
                                              LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", ex);
                                          }
                                      }
                                  });
                                  return convertView;
                              }
                          }
        );
    }

    /**
     * One instance per inflated row, stored as the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView first_tv_0, first_tv_1, first_tv_2, title_tv, start_tv, end_tv,
                second_tv_0, second_tv_1, second_tv_2, three_tv_0, three_tv_1;
        private TextView num_title_tv_1, num_title_tv_2, three_tv_1_title;
        private Button homework_bt, correct_bt, mark_bt,
                mark_correct_bt, add_students;
        private Button homework_bt_delete;
        private Button result_statistics_bt;
        private LinearLayout correct_ll;
    }

    /**
     * Sends the homework id to the delete service. Code 1 shows a success toast and reloads the
     * list. Any other Code, or a response without Code, shows a failure toast, and a network
     * failure shows that toast after the error text.
     */
    private void deleteHttpRequest(int HomeworkInfoID) {
        final JSONObject object = new JSONObject();
        try {
            object.put("HomeworkInfoID", HomeworkInfoID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/HomeworkInfoService.svc/HomeworkInfo_DeleteByHomeworkInfoID", object,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            if (object.getInt("Code") == 1) {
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
                    public void onFailure(String error) {
                        ToastUtil.showToast(error + "删除失败");
                    }
                });
    }

    /**
     * Sends ClassLessonID together with a one-based PageIndex. Page 0 becomes PageIndex 1, and
     * page 2 becomes PageIndex 3.
     */
    private void getHomeworkDataByClassLessonID(final Page page, final PullToRefreshInterf pullInterf) {
        JSONObject object = new JSONObject();
        try {
            object.put("ClassLessonID", ClassLessonID);
            object.put("PageIndex", page.getPageNo() + 1);
            object.put("PageSize", page.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkInfoListByClassLessonID", object,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            // Message is read before Code is checked. A response without Message
                            // therefore also ends in the catch block and is reported as an empty
                            // page 0.
                            String Message = response.getString("Message");
                            // The rows are reported with the list's own zero-based page number,
                            // not the shifted PageIndex. A non-1 Code is reported as page 0 with
                            // an empty list.
                            if (Code == 1) {
                                String ListDto = response.getString("HomeworkInfoDto");
                                // fastjson maps the HomeworkInfoDto JSON array straight onto
                                // QuestionInfo objects.
                                mList = JSON.parseArray(ListDto, QuestionInfo.class);
                                pullInterf.onSuccess(page.getPageNo(), mList);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList());
                            }
                        } catch (JSONException e) {
                            pullInterf.onSuccess(0, new ArrayList());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Network failure gives the list an empty page 0, the same as a bad
                        // response, so the list always gets a callback.
                        pullInterf.onSuccess(0, new ArrayList());
                    }
                });
    }

    /**
     * Builds the same request shape with ClassID and the page number unshifted, so page 0 is sent
     * as PageIndex 0. It posts to the completion-statistics service and handles the response
     * exactly like the class-lesson loader.
     */
    private void getHomeworkData(final Page page, final PullToRefreshInterf pullInterf) {
        final JSONObject object = new JSONObject();
        try {
            object.put("ClassID", ClassID);
            object.put("PageIndex", page.getPageNo());
            object.put("PageSize", page.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/HomeworkInfoService.svc/v2/GetHomeworkCompletionStatisticsByDateTimeForPad", object,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                String ListDto = response.getString("HomeworkInfoDto");
                                mList = JSON.parseArray(ListDto, QuestionInfo.class);
                                pullInterf.onSuccess(page.getPageNo(), mList);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList());
                            }
                        } catch (JSONException e) {
                            pullInterf.onSuccess(0, new ArrayList());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        pullInterf.onSuccess(0, new ArrayList());
                    }
                });
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Case 100 starts the add-students chain and case 200 ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:


                    try {
                        // The loading dialog stays up across every request in the chain. The
                        // roster, offline-list and add steps dismiss it on their own outcomes.
                        loading.setHint("正在加载数据...");
                        loading.show(false);
                        //获取班级ID
                        ClassID = ((QuestionInfo) msg.obj).getClassID() + "";
                        //获取作业ID
                        HomeworkInfoID = ((QuestionInfo) msg.obj).getHomeworkInfoID();
                        //获取作业类型
                        int TypeID = ((QuestionInfo) msg.obj).getTypeID();

                        // The TypeID read just above decides which roster request follows once the
                        // assigned students are loaded.
                        GetHomeWorkStudentBuZhi(TypeID, ClassID);
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("HomeWorkFragment", "handleMessage 100", ex);
                    }
                    break;
                // Reached only from GetOfflineStudentList after it has walked the whole roster, so
                // every class account now carries its sub-list.
                case 200:
                    try {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // Flattens the roster. Ordinary entries are copied as they are, and each
                        // entry whose IsClassAccount is "1" is replaced by the students in its
                        // sub-list.
                        final List<ClassStudent> studentslist = new ArrayList<>();
                        for (int k = 0; k < studentlist.size(); k++) {

                            if (!"1".equals(studentlist.get(k).getIsClassAccount()))
                                studentslist.add(studentlist.get(k));
                            else
                                studentslist.addAll(studentlist.get(k).getClassStudentList());
                        }

                        // Removes duplicate StudentAccountIDs and keeps the first occurrence. For
                        // example, A, B, A becomes A, B. A student reachable both directly and
                        // through a class account is therefore offered once.
                        final List<ClassStudent> stuNameListNew = new ArrayList<>();
                        for (int i = 0; i < studentslist.size(); i++) {
                            boolean isIN = false;
                            for (int j = 0; j < stuNameListNew.size(); j++) {
                                if (stuNameListNew.get(j).getStudentAccountID().equals(studentslist.get(i).getStudentAccountID())) {
                                    isIN = true;
                                }
                            }
                            if (!isIN)
                                stuNameListNew.add(studentslist.get(i));
                        }

                        // Compares only the list sizes. Equal sizes show the all-assigned toast
                        // and open no dialog.
                        if (stuNameListNew.size() == homeworkStudentList.size()) {
                            ToastUtil.showToast("该班级所有学生都已被布置");
                        } else {
                            // Drops each roster entry whose StudentAccountID string equals an
                            // assigned student's UserID string, leaving only candidates who have
                            // not been assigned.
                            for (int k = 0; k < homeworkStudentList.size(); k++) {
                                for (int j = 0; j < stuNameListNew.size(); j++) {
                                    if (homeworkStudentList.get(k).getUserID().toString().equals(stuNameListNew.get(j).getStudentAccountID().toString())) {
                                        stuNameListNew.remove(j);
                                    }
                                }
                            }

                            // The names array keeps the same index order as stuNameListNew, so the
                            // dialog's selected positions map straight back to students.
                            String[] temp = new String[stuNameListNew.size()];
                            for (int i = 0; i < temp.length; i++) {
                                temp[i] = stuNameListNew.get(i).getName();
                            }

                            DialogUtil.showMultiChoiceDialog(getActivity(), "请选择还未布置作业的学生", temp,
                                    "确认", "取消", new DialogUtil.OnMultiDialogClickListener() {
                                        @Override
                                        public void onDialogResult(int index, Dialog dialog, List<Integer> selelcts) {
                                            // Only a confirm with at least one selection sends
                                            // anything. For example, selections 0 and 2 with ids
                                            // 11 and 13 build ",11,13", and substring(1) trims it
                                            // to "11,13". The dialog is dismissed in every case.
                                            if (index == 0 && selelcts.size() > 0) {
                                                String stu_id = "";
                                                for (int k = 0; k < selelcts.size(); k++) {
                                                    stu_id += "," + stuNameListNew.get(selelcts.get(k)).getStudentAccountID();
                                                }
                                                AddStudentToHomeworkHttpRequest(stu_id.substring(1));
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("HomeWorkFragment", "handleMessage 200", ex);
                    }
                    break;
            }
        }
    };

    /**
     * Posts the comma-separated ids together with the HomeworkInfoID field that case 100 stored.
     * On success it reloads the list whatever Code says and shows the server's Message.
     */
    private void AddStudentToHomeworkHttpRequest(String stu_id) {
        loading.show(false);
        JSONObject object = new JSONObject();
        try {
            object.put("HomeworkInfoID", HomeworkInfoID);
            object.put("UserIDs", stu_id);
        } catch (JSONException e) {
            loading.dismiss();
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/HomeworkInfoService.svc/HomeworkInfo_SendHomeworkByUserIDs", object, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {


                    // The reload comes before Message is read, so it still happens when a missing
                    // Message sends control into the catch block.
                    refreshhomework();

                    String Message = response.getString("Message");
                    ToastUtil.showToast(Message);

                    loading.dismiss();


                } catch (JSONException e) {
                    loading.dismiss();
                    ToastUtil.showToast("系统发生异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * First request of the chain: it loads the students already assigned to the homework. It then
     * picks the roster source from TypeID: 1 for the class roster, 4 for the open-class roster.
     * Any other TypeID ends the chain here.
     */
    private void GetHomeWorkStudentBuZhi(final int TypeID, final String ClassID) {
        JSONObject object = new JSONObject();

        try {
            object.put("HomeworkInfoID", HomeworkInfoID);
        } catch (JSONException e) {
            loading.dismiss();
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID", object, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int Code = response.getInt("Code");
                    if (Code == 1) {
                        String HomeworkObjectDto = response.getString("HomeworkObjectDto");
                        homeworkStudentList.clear();
                        // The list is replaced by the parsed one. The clear above only empties the
                        // previous list object.
                        homeworkStudentList = GsonHelper.fromJsonList(HomeworkObjectDto, ClassStudent.class);

                        if (TypeID == 1) {
                            GetAllStudentByClassID(ClassID);
                        } else if (TypeID == 4) {

                            GetAllStudentOfOpenClass(ClassID);
                        }
                    } else {
                        loading.dismiss();
                        ToastUtil.showToast(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    ToastUtil.showToast("程序异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Loads the open-class roster into studentlist. A non-empty result moves on to the offline
     * sub-lists, while an empty roster, a bad Code, a parse error or a network failure dismisses
     * the loading dialog and shows a toast.
     */
    protected void GetAllStudentOfOpenClass( String ClassID) {
        JSONObject object = new JSONObject();
        try {
            object.put("ClassID", ClassID);
        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/MyClassService.svc/GetStudentListByOpenClassID", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int Code = response.getInt("Code");
                    if (Code == 1) {
                        String OpenClassStudentInfoDto = response.getString("OpenClassStudentInfoDto");
                        studentlist.clear();
                        studentlist = GsonHelper.fromJsonList(OpenClassStudentInfoDto, ClassStudent.class);
                        // Both a null and an empty parse result end the chain with the no-students
                        // toast.
                        if (studentlist != null && studentlist.size() > 0) {
                            GetOfflineStudentList();
                        } else {
                            loading.dismiss();
                            ToastUtil.showToast("该班级暂无学生");
                        }
                    } else {
                        loading.dismiss();
                        ToastUtil.showToast(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    studentlist.clear();
                    loading.dismiss();
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                studentlist.clear();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Same as the open-class loader, but it reads ClassStudentInfoDto from the ordinary class
     * roster service.
     */
    private void GetAllStudentByClassID(String ClassID) {
        JSONObject object = new JSONObject();

        try {
            object.put("ClassID", ClassID);
        } catch (Exception e) {
            loading.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/MyClassService.svc/GetStudentListByClassID_ForPad", object, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int Code = response.getInt("Code");
                    if (Code == 1) {
                        String ClassStudentInfoDto = response.getString("ClassStudentInfoDto");
                        studentlist.clear();
                        studentlist = GsonHelper.fromJsonList(ClassStudentInfoDto, ClassStudent.class);
                        if (studentlist != null && studentlist.size() > 0) {
                            GetOfflineStudentList();
                        } else {
                            loading.dismiss();
                            ToastUtil.showToast("该班级暂无学生");
                        }
                    } else {
                        loading.dismiss();
                        ToastUtil.showToast(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Cursor into studentlist for GetOfflineStudentList. It is reset to 0 once the walk ends, so
     * the next add-students run starts at the first entry.
     */
    private int num = 0;

    /**
     * Walks studentlist one entry per call and re-enters itself from each response, so only one
     * sub-list request is in flight at a time. For example, with X and Z as class accounts in X,
     * Y, Z: X is requested, then Y is skipped, then Z is requested, and num reaching 3 posts
     * message 200.
     */
    private void GetOfflineStudentList() {
        if (num < studentlist.size()) {
            // Only class accounts, marked by IsClassAccount "1", need a sub-list request. Other
            // entries advance the cursor at once.
            if ("1".equals(studentlist.get(num).getIsClassAccount())) {
                JSONObject object = new JSONObject();

                try {
                    object.put("OfflineStudentAccount", studentlist.get(num).getStudentAccountID());
                } catch (Exception e) {
                    ToastUtil.showToast("系统异常");
                    loading.dismiss();
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.school.example:7001/MyClassService.svc/GetOfflineStudentListByOfflineStudentAccount", object, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String OpenClassStudentInfoDto = response.getString("OpenClassStudentInfoDto");
                                List<ClassStudent> temps = GsonHelper.fromJsonList(OpenClassStudentInfoDto, ClassStudent.class);
                                // Stores the sub-students on the class-account entry, where case
                                // 200 reads them when it flattens the roster. A non-1 Code leaves
                                // the entry without a new sub-list.
                                studentlist.get(num).setClassStudentList(temps);
                            }
                            // The cursor advances after every response, good or bad, so a single
                            // failed account never stops the walk.
                            num = num + 1;
                            GetOfflineStudentList();
                        } catch (JSONException e) {
                            loading.dismiss();
                            num = num + 1;
                            GetOfflineStudentList();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failure also dismisses the loading dialog, yet the walk continues to
                        // the next entry and can still reach message 200.
                        loading.dismiss();
                        num = num + 1;
                        GetOfflineStudentList();
                        ToastUtil.showToast(error);
                    }
                });
            } else {
                num = num + 1;
                GetOfflineStudentList();
            }
        } else {
            // Resetting before posting 200 leaves the counter ready for the next run, since case
            // 200 does not touch it.
            num = 0;
            Message msg = new Message();
            msg.what = 200;
            handler.sendMessage(msg);
        }
    }

    /**
     * Opens ChooseActivity1 to assign new homework, with HomeworkType "1". The QuestionInfoIDs
     * extra is always an empty string. Calling startActivityForResult on the host activity sends
     * the result, with request code 100, to that activity's onActivityResult rather than to this
     * fragment.
     */
    public void add(String classId, String className, String lessonTitle, String classLessonId, String QuestionInfoIDs, int ClassType) {
        Intent intent = new Intent(getActivity(), ChooseActivity1.class);
        intent.putExtra("ClassType", ClassType);
        intent.putExtra("ClassID", classId);
        intent.putExtra("ClassName", className);
        intent.putExtra("LessonTitle", lessonTitle);
        intent.putExtra("QuestionInfoIDs", "");
        intent.putExtra("ClassLessonID", classLessonId);
        intent.putExtra("HomeworkType", "1");
        getActivity().startActivityForResult(intent, 100);
    }

}
