/*
 * Lists pending class-join applications page by page in a pull-to-refresh list and lets the
 * teacher approve or reject each one, then notifies the student. refreshMyListview hands
 * MyPullToRefresh two callbacks: getItemView binds one ClassJoinApplyInfo to a recycled row, and
 * getData fetches a page of applications with Status "1". The agree and refuse buttons call
 * handleApply with status 2 or 3 (refusal first asks for a reason in a dialog). handleApply posts
 * the decision, and on success sets up the list again and calls sendMessage, which builds a
 * ClassJoinTeaF message and sends it to the student through XmppUntils. Page loading and decision
 * handling share a single LoadingUtils.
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
import com.welvelix.push.ClassJoinTeaF;
import com.welvelix.push.MessageDto;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassJoinApplyInfo;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请入班的申请消息
 */
public class MessageArrangeClassActivity extends BaseActivity {
    /**
     * List widget; it is set up with fresh callbacks each time refreshMyListview runs, including
     * after every successful decision.
     */
    private MyPullToRefresh mptr;
    /**
     * Shared loading hint; getData and handleApply both change its text and dismiss it on every
     * result path.
     */
    private LoadingUtils loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_arrange_class);
        // Must be created before initData, because the first getData call uses it right away.
        loading = new LoadingUtils(this);
        initView();
        initData();
    }

    protected void initView() {
        mptr = (MyPullToRefresh) findViewById(R.id. mptr_activity_message_arrange_class);
        TitleUtils.initTitle(this,"入班申请");
    }

    protected void initData() {
        refreshMyListview();
    }

    private void refreshMyListview() {
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, final Object itemData) {
                ViewHolder holder;
                final ClassJoinApplyInfo info = (ClassJoinApplyInfo) itemData;
                Log.i("info", "--申请报班item--" + info.toString());
                // Inflates the row and looks up its child views only for a new row; a recycled row
                // reuses the ViewHolder stored in its tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(MessageArrangeClassActivity.this, R.layout.adapter_message_main_class, null);

                    holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_adapter_message_main_class_name);
                    holder.tv_lesson_order = (TextView) convertView.findViewById(R. id.tv_adapter_message_main_lesson_order);
                    holder.tv_classing_time = (TextView) convertView.findViewById(R.id.tv_adapter_message_main_classing_time);
                    holder. tv_school = (TextView) convertView.findViewById(R.id. tv_adapter_message_main_school);
                    holder.tv_stage = (TextView) convertView.findViewById(R. id.tv_adapter_message_main_stage);
                    holder.tv_grade = (TextView) convertView.findViewById(R. id.tv_adapter_message_main_grade);
                    holder.tv_student_name = (TextView) convertView.findViewById(R. id.tv_adapter_message_main_student_name);
                    holder.tv_apply_time = (TextView) convertView.findViewById(R.id. tv_adapter_message_main_apply_time);
                    holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_adapter_message_main_head_img);
                    holder.bt_agree = (Button) convertView.findViewById(R. id.bt_adapter_message_main_agree);
                    holder.bt_refuse = (Button) convertView.findViewById(R.id. bt_adapter_message_main_refuse);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The default image is set explicitly in the else branch, because a recycled row
                // may still show the previous student's picture.
                if (AppUtils.legalPicAddress(info.getStudentHeadImg())){
                    GlideUtils.load(MessageArrangeClassActivity.this,""+info.getStudentHeadImg(), holder.iv_head ,R.drawable.ic_head_default);
                }else {
                    holder.iv_head .setImageResource(R.drawable.ic_head_default);
                }
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing.
                holder.tv_class_name .setText(""+info.getClassName());
                holder.tv_lesson_order .setText(""+info.getRecentLessonTitle());
                holder.tv_school .setText("" + info. getStudentSchool());
                holder.tv_stage .setText(""+info.getStudentStage());
                holder.tv_grade .setText(""+info.getStudentGrade());
                holder.tv_student_name . setText("姓名: " + info. getStudentName());
                String RecentBeginDate = info.getRecentBeginDate();
                String JoinDate = info.getJoinDate();
                // Both dates are cleared when empty, so a recycled row never keeps an older
                // application's dates.
                if (StringUtil.isNotNullOrEmpty(JoinDate)){
                    holder.tv_apply_time .setText(DateConverterUtils.getFormatStrDate(JoinDate));
                }else {
                    holder.tv_apply_time .setText("");
                }
                if (StringUtil.isNotNullOrEmpty(RecentBeginDate)) {
                    holder. tv_classing_time .setText(""+ DateConverterUtils.getFormatStrDate(RecentBeginDate));
                }else{
                    holder.tv_classing_time .setText("");
                }
                // Listeners are set again on every bind so they capture this row's info rather
                // than the item the view was first built for.
                holder.bt_agree .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 2 approves the application; approval carries no reason.
                        handleApply(info, 2, "");
                    }
                });
                holder.bt_refuse .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog view is inflated for each click, and its EditText is read
                        // only when the positive button is pressed.
                        final View view = View. inflate(MessageArrangeClassActivity.this, R.layout.view_edittext_single, null);
                        new AlertDialog.Builder(MessageArrangeClassActivity.this)
                                .setTitle("拒绝原因")
                                .setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int whichButton) {
                                        /* 获取Edittext中的内容 */
                                        EditText et_reason = (EditText) view.findViewById(R.id.et_view_edittext_single);
                                        String refuseReason = et_reason.getText().toString();
                                        // Status 3 rejects the application; the typed reason,
                                        // possibly empty, goes to the server and later into the
                                        // student's message.
                                        handleApply(info, 3, refuseReason + "");
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int whichButton) {

                                    }
                                }).create().show();
                    }
                });
                return convertView;
            }

            @Override
            public void getData(final Page page, final PullToRefreshInterf pullInterf) {
                loading .setHint("正在加载...");
                // The loading hint text is replaced here, because handleApply uses the same object
                // with a different text.
                loading .show(false);

                JSONObject object = new JSONObject();
                try {
                    // Status is sent as the string "1" together with the page number and size from
                    // the Page that MyPullToRefresh supplies.
                    object.put("Status", "1");
                    object.put("PageIndex", page.getPageNo());
                    object.put("PageSize", page.getPageSize());
                    LogUtil.i("params", "--获取入班申请列表--" + object. toString());
                } catch (JSONException e) {
                    // On a JSONException the list is told about the error, but execution continues
                    // and the request below is still sent.
                    loading .dismiss();
                    pullInterf.onError("");
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/UserCenterService.svc/GetClassJoinApplyList",
                        object, new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                Log.i("response","--老师端获取入班申请列表--"+object.toString());
                                try {
                                    int code = object.getInt("Code");
                                    // On code 1, the list is parsed with fastjson from the string
                                    // in ClassJoinApplyInfoDto, and PageCount tells the widget how
                                    // many pages exist.
                                    if (code == 1) {
                                        int PageCount = object.getInt("PageCount");
                                        ArrayList<ClassJoinApplyInfo> list = (ArrayList<ClassJoinApplyInfo>) JSON.parseArray(
                                                        object.getString("ClassJoinApplyInfoDto"), ClassJoinApplyInfo.class);
                                        pullInterf.onSuccess(PageCount, list);
                                    } else {
                                        ToastUtil.showToast("没有入班申请了");
                                        // Any other code is reported as success with 0 pages and
                                        // an empty list, so the widget finishes its refresh
                                        // showing nothing.
                                        pullInterf.onSuccess(0, new ArrayList());
                                    }
                                    loading .dismiss();
                                } catch (JSONException e) {
                                    loading .dismiss();
                                    pullInterf.onError("");
                                    ToastUtil.showToast("系统异常");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String E) {
                                loading .dismiss();
                                pullInterf.onError("");
                                ToastUtil.showToast("网络错误");
                            }
                        });
            }

            // Caches the child views of one row so rebinding skips repeated findViewById calls.
            class ViewHolder {
                TextView tv_class_name, tv_lesson_order, tv_classing_time,
                        tv_school, tv_stage, tv_grade,
                        tv_student_name, tv_apply_time;
                ImageView iv_head;
                Button bt_agree, bt_refuse;
            }
        });
    }

    /**
     * 处理入班申请
     *
     * @param status 2,同意 3,拒绝
     */
    private void handleApply(final ClassJoinApplyInfo info, final int status, final String refuseReason) {
        loading .setHint("正在处理...");
        loading .show(false);

        // putOpt skips null keys and values, so a null ClassID or StudentAccountID is simply left
        // out of the request.
        JSONObject object = new JSONObject();
        try {
            object.putOpt("ClassID", info. getClassID());
            object.putOpt("StudentAccountID", info. getStudentAccountID());
            object.putOpt("Status", status);
            object.putOpt("Reason", refuseReason + "");
        } catch (JSONException e) {
            loading .dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/HandleStudentApply",
                object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int code = response.getInt("Code");
                            // The result is unused, but a missing Message key throws here and
                            // sends the flow to the catch block before Code is checked.
                            response.getString("Message");
                            if (code == 1) {
                                // After the server accepts the decision, the list is set up again
                                // so the handled application drops out, and the student is then
                                // notified.
                                refreshMyListview();
                                ToastUtil.showToast(status == 2 ? "允许入班" : "已拒绝入班");
                                sendMessage(status, info, refuseReason);
                            } else {
                                ToastUtil.showToast("处理失败");
                            }
                            loading .dismiss();
                        } catch (JSONException e) {
                            loading .dismiss();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(String E) {
                        loading .dismiss();
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    /**
     * Builds the notice for the student. Status 2 gives a ClassJoinTeaF with flag 0 and an
     * approval title; status 3 gives flag 1 and a title that includes the reason. handleApply
     * calls this only after a successful decision.
     */
    private void sendMessage (int status, ClassJoinApplyInfo info, String refuseReason) {
        ClassJoinTeaF classJoinTeaF1 = null;
        if (status == 2) {
            classJoinTeaF1 = new ClassJoinTeaF("老师同意你加入班级:" + info. getClassName(),
                    0,
                    info. getClassID(),
                    info. getClassName());
        } else if (status == 3) {
            classJoinTeaF1 = new ClassJoinTeaF("老师拒绝了你" + info. getClassName() + "的班级申请(原因:" + refuseReason + ")",
                    1,
                    info. getClassID(),
                    info. getClassName());
        }
        // The envelope marks the message as type 204 with member type 2, carries the ClassJoinTeaF
        // as JSON in its body, targets the student's account and takes the sender from the
        // AccountID in preferences.
        MessageDto messageDto = new MessageDto();
        messageDto.setMembertype(2);
        messageDto.setBody (GsonHelper.toStrJson(classJoinTeaF1));
        messageDto.setTxAccount(info. getStudentAccountID());
        messageDto.setType(204);
        messageDto.setSendTime (DateConverterUtils.getCurrentDate());// 发送时间
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));//发送人Id
        // Both send callbacks are empty, so whether the message reached the student has no effect
        // on this screen.
        XmppUntils.sendMsgByServer(204,1, info.getStudentAccountID(), classJoinTeaF1. getTitle(), messageDto, new XmppUntils.onSendMsgByServerListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
