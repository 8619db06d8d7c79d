/*
 * Lists students' requests to leave a class and lets the teacher accept or refuse each one, then
 * tells the student the result by chat message. On creation the pull-to-refresh view is given a
 * listener whose getData pages the request list from the server and whose getItemView binds each
 * row and wires its two buttons. Both buttons end in handleApply, which posts the decision; only
 * if the server answers Code 1 does it rebuild the list and call sendQuitMsg. The shared
 * LoadingUtils spinner is shown before every request and dismissed on every outcome path.
 */
package com.melsatix.remotetea.ui.message;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassQuitTeaF;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassJoinApplyInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageQuitClassActivity extends BaseActivity {

    /**
     * Owns paging and row rendering; it is set up again each time refreshMyListview runs.
     */
    private MyPullToRefresh mptr;
    /**
     * A single spinner shared by the list load and the accept or refuse request, so its hint text
     * is reset before each show.
     */
    private LoadingUtils loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The spinner is created before initView and initData because initData starts a load whose
        // getData uses it right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_quit_class);
        loadingUtils=new LoadingUtils(this);
        initView();
        initData();
    }

    protected void initView(){
        mptr= (MyPullToRefresh) findViewById(R.id.mptr_activity_message_quit_class);
        // Sets up the screen title bar with the heading text.
        TitleUtils.initTitle(this,"退班申请");
    }

    protected void initData(){
        refreshMyListview();
    }

    /**
     * Calls initView on the pull-to-refresh view with a new anonymous listener; handleApply also
     * calls this after a decision succeeds, so the list is set up again from a fresh listener.
     */
    private void refreshMyListview(){
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public View getItemView(final int position, View convertView, ViewGroup parent, Object data0) {
                View view=null;
                final ViewHolder viewHolder;
                final ClassJoinApplyInfo info= (ClassJoinApplyInfo) data0;
                Log.i("info","--退班item项--"+info.toString());
                if(convertView==null){
                    viewHolder=new ViewHolder();
                    view=View.inflate(MessageQuitClassActivity.this,R.layout.adapter_message_main_class,null);
                    viewHolder.tv_class_name= (TextView) view.findViewById(R.id.tv_adapter_message_main_class_name);//班级名称
                    viewHolder.tv_lesson_order= (TextView) view.findViewById(R.id.tv_adapter_message_main_lesson_order);//课程订单名称  ----> 内容
                    viewHolder.tv_classing_time= (TextView) view.findViewById(R.id.tv_adapter_message_main_classing_time);//上课时间
                    viewHolder.tv_school= (TextView) view.findViewById(R.id.tv_adapter_message_main_school);//学校名称
                    viewHolder.tv_stage= (TextView) view.findViewById(R.id.tv_adapter_message_main_stage);//学段
                    viewHolder.tv_grade= (TextView) view.findViewById(R.id.tv_adapter_message_main_grade);//年级
                    viewHolder.tv_student_name= (TextView) view.findViewById(R.id.tv_adapter_message_main_student_name);//学生姓名
                    viewHolder.tv_apply_time= (TextView) view.findViewById(R.id.tv_adapter_message_main_apply_time);//申请时间
                    viewHolder.iv_head= (ImageView) view.findViewById(R.id.iv_adapter_message_main_head_img);//头像
                    viewHolder.bt_agree= (Button) view.findViewById(R.id.bt_adapter_message_main_agree);//同意
                    viewHolder.bt_refuse= (Button) view.findViewById(R.id.bt_adapter_message_main_refuse);//拒绝
                    view.setTag(viewHolder);
                }else {
                    view=convertView;
                    viewHolder= (ViewHolder) view.getTag();
                }
                // Only an address that AppUtils accepts is loaded through Glide; otherwise the
                // default head image is set directly, so a recycled row never keeps an old photo.
                if (AppUtils.legalPicAddress(info.getStudentHeadImg())){
                    GlideUtils.load(MessageQuitClassActivity.this, "" + info.getStudentHeadImg(), viewHolder.iv_head, R.drawable.ic_head_default);
                }else {
                    viewHolder.iv_head.setImageResource(R.drawable.ic_head_default);
                }
                // Concatenating with an empty string turns each value into text, which lets
                // non-String values such as the public StudentGrade field go into setText.
                viewHolder.tv_class_name.setText(""+info.getClassName());//班级名称
                viewHolder.tv_lesson_order.setText(""+info.getRecentLessonTitle());//课程订单名称  ----> 内容
                viewHolder.tv_school.setText(""+info.getStudentSchool());//学校名称
                viewHolder.tv_stage.setText(""+info.getStudentStage());//学段
                viewHolder.tv_grade.setText(""+info.StudentGrade);//年级
                viewHolder.tv_student_name.setText(""+info.getStudentName());//学生姓名
                String beginDate=info.getRecentBeginDate();
                String joinDate=info.getJoinDate();
                // Empty or missing dates show a blank instead of going through the date formatter.
                if (StringUtil.isNotNullOrEmpty(joinDate))
                    viewHolder.tv_apply_time.setText(DateConverterUtils.getFormatStrDate(joinDate));//申请时间
                else
                    viewHolder.tv_apply_time.setText("");
                if (StringUtil.isNotNullOrEmpty(beginDate))
                    viewHolder.tv_classing_time.setText(DateConverterUtils.getFormatStrDate(beginDate));//上课时间
                else
                    viewHolder.tv_classing_time.setText("");
                // The listener is replaced on every bind, so a recycled row's buttons act on the
                // current info and position captured here.
                viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showConfirmCancleDialog(context, "退班申请", "您同意学生:" + info.getStudentName() + "退班吗？", "同意", "取消", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int resultCode, Dialog dialog, int res) {
                                // A resultCode of 0 is taken as the confirm choice and sends
                                // Status 5 with an empty reason; the dialog is dismissed whatever
                                // the choice.
                                if (resultCode==0){
                                    //同意退班
                                    handleApply(info,5,"",position);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
                viewHolder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new input view is inflated on every click, so the reason box always
                        // starts empty.
                        final View dialogView = View.inflate(MessageQuitClassActivity.this,R.layout.view_edittext_single,null);
                        new AlertDialog.Builder(MessageQuitClassActivity.this)
                                .setTitle("拒绝原因")
                                .setView(dialogView)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The text is read only when the positive button is
                                        // pressed; an empty box still refuses, with an empty
                                        // reason.
                                        EditText editText= (EditText) dialogView.findViewById(R.id.et_view_edittext_single);
                                        String re=editText.getText().toString();
                                        handleApply(info,6,""+re,position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    // Does nothing, since AlertDialog closes itself when a button
                                    // is pressed.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create()
                                .show();
                    }
                });
                return view;
            }

            @Override
            public void getData(Page mPage, final PullToRefreshInterf pulltorefreshinterf) {
                loadingUtils.setHint("正在加载");
                loadingUtils.show(false);
                JSONObject data = new JSONObject();
                try {
                    data.put("Status",""+4);
                    data.put("PageIndex", mPage.getPageNo());
                    data.put("PageSize", mPage.getPageSize());
                    Log.i("params","--获取退班申请列表--"+data.toString());
                } catch (JSONException e) {
                    // If building the body fails, the spinner is hidden and the list gets an
                    // error, but the request below is still sent.
                    loadingUtils.dismiss();
                    pulltorefreshinterf.onError("");
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/UserCenterService.svc/GetClassJoinApplyList", data, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int s = response.getInt("Code");
                            // Code 1 means success: PageCount and the parsed list go to the list
                            // view together. For example, PageCount 3 with ten items fills one
                            // page and tells the list there are three pages in all.
                            if (s == 1) {
                                int PageCount = response.getInt("PageCount");
                                String data = response.getString("ClassJoinApplyInfoDto");
                                // Parsed with fastjson from the string under
                                // ClassJoinApplyInfoDto.
                                List<ClassJoinApplyInfo> info = JSON.parseArray(data, ClassJoinApplyInfo.class);
                                pulltorefreshinterf.onSuccess(PageCount, info);
                                loadingUtils.dismiss();
                            }else{
                                // Any other code is treated as no data: an empty list with page
                                // count 0 is reported so the list stops loading.
                                pulltorefreshinterf.onSuccess(0, new ArrayList<ClassJoinApplyInfo>());
                                loadingUtils.dismiss();
                                ToastUtil.showToast("没有数据");
                            }
                        } catch (JSONException e) {
                            // A missing or mistyped field in the response lands here and is
                            // reported as an error rather than as empty data.
                            pulltorefreshinterf.onError("");
                            loadingUtils.dismiss();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The spinner is hidden before the list gets the error, as in the other
                        // failure paths.
                        loadingUtils.dismiss();
                        pulltorefreshinterf.onError("");
                        ToastUtil.showToast("网络错误");
                    }
                });
            }

            // Caches each row's child views so findViewById runs only when a row is first
            // inflated.
            class ViewHolder{
                TextView tv_class_name,tv_lesson_order,tv_classing_time,
                        tv_school,tv_stage,tv_grade,
                        tv_student_name,tv_apply_time;
                ImageView iv_head;
                Button bt_agree,bt_refuse;
            }
        });
    }

    /**
     * 处理申请
     */
    private void handleApply(final ClassJoinApplyInfo info,final int Status,String reason,final int position) {
        // Sends the teacher's decision for one student and class. Status 5 accepts and Status 6
        // refuses, matching the two buttons, and reason is sent as text.
        loadingUtils.setHint("正在处理...");
        loadingUtils.show(false);
        JSONObject data=new JSONObject();
        try {
            data.putOpt("ClassID",info.getClassID());
            data.putOpt("StudentAccountID",info.getStudentAccountID());
            data.putOpt("Status",Status);
            data.putOpt("Reason",""+reason);
        } catch (JSONException e) {
            loadingUtils.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/HandleStudentApply", data, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code=response.getInt("Code");
                    String message=response.getString("Message");
                    // On Code 1 the list is rebuilt, the server's message is shown, and only then
                    // is the student told; a rejected or failed request sends no chat message.
                    if (code==1){
                        refreshMyListview();
                        loadingUtils.dismiss();
                        ToastUtil.showToast(message);
                        //发消息
                        sendQuitMsg(info,Status,reason);
                    }else {
                        // Any non-1 code shows the server's own message, so the teacher sees why
                        // it failed.
                        loadingUtils.dismiss();
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    loadingUtils.dismiss();
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure text from VolleyClient is shown as is.
                loadingUtils.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Builds the notice sent to the student after a successful decision. Status 5 gives the class
     * name plus an approval phrase with flag 0, and Status 6 gives the class name, a refusal
     * phrase and the reason with flag 1. For class "A" refused with reason "full", the title is
     * the class name, the refusal phrase, then "full".
     */
    private void sendQuitMsg(ClassJoinApplyInfo info,int Status,String reason){
        String classQuitTitle="";
        ClassQuitTeaF classQuitTeaF=null;
        if (Status==5){
            classQuitTitle=info.getClassName()+"退班通过";
            classQuitTeaF=new ClassQuitTeaF(classQuitTitle,0,info.getClassID(),info.getClassName());
        }
        else if (Status==6){
            classQuitTitle=info.getClassName()+"退班被拒绝："+reason;
            classQuitTeaF=new ClassQuitTeaF(classQuitTitle,1,info.getClassID(),info.getClassName());
        }
        // The DTO carries the sender's AccountID from preferences, the quit-class message type,
        // the ClassQuitTeaF object as Gson JSON in the body, the current time and the student as
        // recipient.
        MessageDto dto=new MessageDto();
        dto.setMembertype(2);
        dto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        dto.setType(XmppType.MessageType.MESSAGE_QUIT_CLASS);
        dto.setBody(GsonHelper.toStrJson(classQuitTeaF));
        dto.setSendTime(DateConverterUtils.getCurrentDate());
        dto.setTxAccount(info.getStudentAccountID());
        // Sent through the server to the student's account with the notice title as text; both
        // callbacks are empty, so the outcome of this send is never shown to the teacher.
        XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_QUIT_CLASS,1,info.getStudentAccountID(),
                classQuitTeaF.getTitle(),
                dto,
                new XmppUntils.onSendMsgByServerListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }
}
