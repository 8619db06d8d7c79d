/*
 * Shows a teacher a paged, pull-to-refresh list of student leave requests and lets the teacher
 * approve or refuse each one. onCreate builds the layout and the shared loading indicator, then
 * hands MyPullToRefresh a listener. That listener's getData posts the page index and size to the
 * server, and its getItemView binds each ClassLessonLeaveListInfo row and wires the row's two
 * buttons. Both buttons lead to handleForLeave with status "2" (approve) or "4" (refuse, with a
 * typed reason). When the server answers Code 1, the list is set up again and sendLeaveMsg pushes
 * the result to the student's account.
 */
package com.melsatix.remotetea.ui.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassLeaveTeaF;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassLessonLeaveListInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAskForLeaveActivity extends BaseActivity {
    
    /**
     * The list widget. It is assigned in initView and used by refreshMyListview, so initView must
     * run first.
     */
    private MyPullToRefresh mptr;
    
    /**
     * A single loading indicator, created in onCreate before any request can start. It is shared
     * by list loading and by handleForLeave, and every network branch dismisses it.
     */
    private LoadingUtils loading;
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_for_leave_class);
        loading = new LoadingUtils(this);
        // initView must come before initData: initData reaches mptr through refreshMyListview, and
        // mptr is still null until initView assigns it.
        initView();
        initData();
    }
    
    protected void initView () {
        mptr = (MyPullToRefresh) findViewById(R.id.mptr_activity_message_for_leave);
        TitleUtils.initTitle(MessageAskForLeaveActivity.this,"请假申请");
    }
    
    protected void initData () {
        refreshMyListview();
    }
    
    private void refreshMyListview () {
        // Called once from initData and again after every successfully handled request, each time
        // passing a new listener instance to the same MyPullToRefresh.
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            
            @Override
            public View getItemView (final int pos, View view, ViewGroup parent, Object obj) {
                ViewHolder holder;
                // The cast holds because the only items handed to the list are the ones parsed in
                // getData with ClassLessonLeaveListInfo.class.
                final ClassLessonLeaveListInfo info = (ClassLessonLeaveListInfo) obj;
                Log.i("info","--老师端获得请假列表--"+info.toString());
                // Row views are recycled: children are looked up once and cached in the ViewHolder
                // tag only when no view is passed in. Because of this, every field below is
                // written on every bind, including the explicit "" for empty dates, so that no
                // value is left over from a previous item.
                if (view == null) {
                    holder = new ViewHolder();
                    view = View.inflate(MessageAskForLeaveActivity.this,R.layout.adapter_message_main_leave,null);
                    holder.tv_class_name = (TextView) view.findViewById(R.id.tv_adapter_message_main_leave_class_name); // 班级名称
                    holder.tv_lesson_order = (TextView) view.findViewById(R.id.tv_adapter_message_main_lesson_order); // 第几课时
                    holder.tv_classing_time = (TextView) view.findViewById(R.id.tv_adapter_message_main_leaveing_time); //课时日期
                    holder.tv_school = (TextView) view.findViewById(R.id.tv_adapter_message_main_school); // 学校
                    holder.tv_stage = (TextView) view.findViewById(R.id.tv_adapter_message_main_stage); //阶段
                    holder.tv_grade = (TextView) view.findViewById(R.id.tv_adapter_message_main_grade); //年级
                    holder.tv_student_name = (TextView) view.findViewById(R.id.tv_adapter_message_main_student_name); //申请学生名字
                    holder.tv_apply_time = (TextView) view.findViewById(R.id.tv_adapter_message_main_apply_time); //申请时间
                    holder.tv_leave_reason = (TextView) view.findViewById(R.id.tv_adapter_message_main_leave_reason); //申请理由
                    holder.iv_head = (ImageView) view.findViewById(R.id.iv_adapter_message_main_head_img); //申请人头像
                    holder.bt_agree = (Button) view.findViewById(R.id.bt_adapter_message_main_agree); //同意按钮
                    holder.bt_refuse = (Button) view.findViewById(R.id.bt_adapter_message_main_refuse); //拒绝按钮
                    view.setTag(holder);
                } else
                    holder = (ViewHolder) view.getTag();
                //设置数据
                if (AppUtils.legalPicAddress(info.getHeadImage())) {
                    // The picture is loaded only when AppUtils accepts the address; otherwise the
                    // default head image is set directly, so a recycled row never keeps the
                    // previous student's picture.
                    GlideUtils.load(MessageAskForLeaveActivity.this, info.getHeadImage() + "", holder.iv_head, R.drawable.ic_head_default); // 头像
                } else {
                    // 加载默认的头像
                    holder.iv_head.setImageResource(R.drawable.ic_head_default);
                }
                // Appending "" turns each getter result into a String, so a numeric lesson serial
                // also displays. A null field shows up as the text "null".
                holder.tv_class_name.setText(info.getClassName()+""); //班级名称
                holder.tv_lesson_order.setText(info.getClassLessonSerial()+""); // 第几课时
                holder.tv_school.setText(info.getSchoolName() + ""); // 学校名称
                holder.tv_stage.setText(info.getStageName() + ""); // 学校阶段
                holder.tv_grade.setText(info.getGradeName() + ""); // 学校年级
                holder.tv_student_name.setText(info.getName() + ""); //学生姓名
                holder.tv_leave_reason.setText(info.getLeaveReason() + ""); // 请假原因
                String classLessonBeginDate = info.getRecentBeginDate();
                String lessonLeaveApplyDate = info.getLeaveDate();
                //申请时间
                if (StringUtil.isNotNullOrEmpty(lessonLeaveApplyDate)) {
                    // Dates are formatted only when the string is neither null nor empty, so
                    // DateConverterUtils never receives an empty value.
                    holder.tv_apply_time.setText(DateConverterUtils.getFormatStrDate(lessonLeaveApplyDate));
                } else {
                    holder.tv_apply_time.setText("");
                }
                //上课时间
                if (StringUtil.isNotNullOrEmpty(classLessonBeginDate)) {
                    holder.tv_classing_time.setText(DateConverterUtils.getFormatStrDate(classLessonBeginDate));
                } else {
                    holder.tv_classing_time.setText("");
                }
                //按钮功能
                //同意
                holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view) {
                        handleForLeave(info, "2", ""); //同意==2
                    }
                });
                //拒绝
                holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // A new single-field layout is inflated on every click. The positive
                        // button reads its text from this same view instance, which is why it is
                        // final.
                        final View view = View.inflate(MessageAskForLeaveActivity.this, R.layout.view_edittext_single, null);
                        //展示拒绝原因对话框，用于输入拒绝原因
                        new AlertDialog.Builder(MessageAskForLeaveActivity.this).setTitle("拒绝原因").setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick (DialogInterface dialog, int which) {
                                        String reason = ((EditText) view.findViewById(R.id.et_view_edittext_single))
                                                .getText()
                                                .toString();
                                        // The typed reason is sent as entered, and may be empty if
                                        // the teacher typed nothing.
                                        handleForLeave(info, "4", reason + ""); //拒绝==4
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    // Cancel only closes the dialog, and no request is sent.
                                    public void onClick (DialogInterface dialog, int which) {
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                return view;
            }
            
            /**
             *
             * 设置ViewHolder
             *
             */
            class ViewHolder {
                ImageView iv_head; //申请人头像
                TextView tv_class_name; // 班级名称
                TextView tv_lesson_order; // 第几课时
                TextView tv_stage; //阶段
                TextView tv_grade; //年级
                TextView tv_school; // 学校
                TextView tv_student_name; //申请学生名字
                TextView tv_apply_time; //申请时间
                TextView tv_classing_time; //上课时间
                TextView tv_leave_reason; //请假原因
                Button bt_agree; //同意
                Button bt_refuse; //拒绝
            }
            
            // Called by MyPullToRefresh with the page to fetch. The page number and page size are
            // copied into PageIndex and PageSize of the request body.
            @Override
            public void getData (Page page, final PullToRefreshInterf pullInterf) {
                loading.setHint("正在加载...");
                loading.dismiss();
                JSONObject object = new JSONObject();
                try {
                    object.put("PageIndex", page.getPageNo());
                    object.put("PageSize", page.getPageSize());
                    Log.i("params", "--获取学生请假列表--" + object.toString());
                } catch (JSONException e) {
                    loading.dismiss();
                    pullInterf.onError("");
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
                String url = "http://server.example:7001/UserCenterService.svc/GetLeaveListByAccountID";
                VolleyClient.getInstance().sendHttpRequestWithToken(url, object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess (JSONObject response) {
                        Log.i("response", "--获取学生请假申请列表--" + response.toString());
                        try {
                            // Code 1 is the only success value. PageCount and the parsed
                            // ClassLessonLeaveListInfoDto array go to pullInterf.onSuccess. Any
                            // other code reports total 0 with an empty list, and a malformed
                            // response reports onError.
                            int code = response.getInt("Code");
                            if (code == 1) {
                                int total = response.getInt("PageCount");
                                 List<ClassLessonLeaveListInfo> list;
                                    // The array arrives as a JSON string inside the response and
                                    // is parsed into ClassLessonLeaveListInfo objects.
                                    list = JSON.parseArray(
                                            response.getString("ClassLessonLeaveListInfoDto")
                                                    .toString(),
                                            ClassLessonLeaveListInfo.class);
                                pullInterf.onSuccess(total, list);
                                loading.dismiss();
                            } else {
                                loading.dismiss();
                                // Passing an empty list with total 0 lets the pull-to-refresh view
                                // finish loading with no rows instead of staying in its loading
                                // state.
                                pullInterf.onSuccess(0, new ArrayList());
                                ToastUtil.showToast("没有数据");
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            pullInterf.onError("");
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure (String result) {
                        loading.dismiss();
                        pullInterf.onError("");
                        ToastUtil.showToast("网络错误");
                    }
                });
            }
        });
    }
    
    /**
     *
     * 处理请假，在listview和点击事件中用到
     *
     *
     */
    private void handleForLeave (final ClassLessonLeaveListInfo info, final String status, final String reason) {
        loading.setHint("正在处理...");
        loading.show(false);
        JSONObject object = new JSONObject();
        try {
            object.putOpt("ClassLessonLeaveID", info.getID()); // 请假记录ID
            object.putOpt("Status", status); // 请假状态（2.同意 4.拒绝）
            object.putOpt("Reason", reason); //拒绝原因
            Log.i("params", "--处理请假提交参数--" + object.toString());
        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance()
                .sendHttpRequestWithToken("http://server.example:7001/MyClassService.svc/HandleClassLeave", object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess (JSONObject response) {
                        try {
                            int code = response.getInt("Code");
                            // Message is read before Code is checked so that a non-1 code can
                            // toast the server's text. A missing Message key throws and lands in
                            // the catch even when Code is 1, and then neither the refresh nor the
                            // push happens.
                            String msg = response.getString("Message");
                            if (code == 1) {
                                loading.dismiss();
                                // The toast wording depends only on the status this call was made
                                // with, not on anything in the response.
                                if(status.equals("2")){
                                    ToastUtil.showToast("允许请假");
                                }else if(status.equals("4")){
                                    ToastUtil.showToast("拒绝请假");
                                }
                                // The list refresh and the student push run only after the server
                                // confirms the change, so a rejected or failed request leaves both
                                // the list and the student untouched.
                                refreshMyListview(); //刷新一下
                                sendLeaveMsg(info, status, reason); //发送消息
                            } else {
                                loading.dismiss();
                                ToastUtil.showToast(msg);
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure (String result) {
                        loading.dismiss();
                        // The failure text from VolleyClient is shown as it is.
                        ToastUtil.showToast(result);
                    }
                });
    }
    
    /**
     *
     * 向学生发送请假处理结果消息
     *
     */
    private void sendLeaveMsg (ClassLessonLeaveListInfo info, String status, String reason) {
        // Builds a MESSAGE_ASK_FOR_LEAVE message addressed to the student's VoIP account.
        MessageDto msg = new MessageDto();
        msg.setType(XmppType.MessageType.MESSAGE_ASK_FOR_LEAVE);
        String ids = info.getStudentVoipAccount();
        msg.setTxAccount(ids);
        String str = "";
        ClassLeaveTeaF leaveMsg = null;
        
        // Example: for class name "A1", approval gives the text "A1同意请假" with flag 0, and refusal
        // with reason "sick" gives "A1请假被拒绝：sick" with flag 1. The class name is also passed as
        // the last argument.
        if ("2".equals(status)) {
            str = info.getClassName() + "同意请假";
            leaveMsg = new ClassLeaveTeaF(str, 0, "", info.getClassName());
        } else if ("4".equals(status)) {
            str = info.getClassName() + "请假被拒绝：" + reason;
            leaveMsg = new ClassLeaveTeaF(str, 1, "", info.getClassName());
        }
        // leaveMsg is serialised to a JSON string and stored as the body, and then the whole
        // MessageDto is serialised again before sending, so the body travels as nested JSON text.
        msg.setBody(GsonHelper.toStrJson(leaveMsg));
        msg.setSendTime(DateConverterUtils.getCurrentDate());
        msg.setMembertype(2);
        // The sender is the AccountID kept in preferences.
        msg.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        // The student's VoIP account is used twice: as TxAccount inside the message and as the
        // delivery target of sendCommonMsg.
        TIMManagerHelper.sendCommonMsg(info.getStudentVoipAccount(), GsonHelper.toStrJson(msg));
    }
}
