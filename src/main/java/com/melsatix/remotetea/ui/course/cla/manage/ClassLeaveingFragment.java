/*
 * Shows a teacher a paged, pull-to-refresh list of the leave requests for one class lesson,
 * filtered by a status taken from the fragment arguments, and lets the teacher approve or reject
 * pending ones. Once the fragment is first visible, init reads the arguments and initV hands
 * MyPullToRefresh a listener whose getData posts each page request and whose getItemView binds
 * rows. Tapping approve or reject runs apply, which opens a reply dialog, then submit, which posts
 * the decision. On success, submit updates the row in place and sendLeaveMsg pushes a notice to
 * the student. onCreateView must run before init, because initV finds the list inside the inflated
 * view.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassLeaveTeaF;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassLessonLeaveListInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假列表
 */

public class ClassLeaveingFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initV looks up the pull-to-refresh list inside it.
     */
    private View view;
    private MyPullToRefresh listView;
    private ImageLoader loader;
    /**
     * Status filter read from the arguments and sent unchanged as "Status" in every page request.
     */
    private String Status="";
    /**
     * Lesson whose leave requests are listed; its ClassLessonID scopes each page request.
     */
    private ClassLessonInfoDto model;
    /**
     * Class whose ClassID is sent with each page request.
     */
    private ClassListInfoDto classModel;

    /**
     * Setup waits until the fragment is first shown to the user, so the arguments are read and the
     * list is wired only then.
     */
    @Override
    protected void onFirstUserVisible() {
        init();
    }

    /**
     * The arguments must hold "Status", "ClassLessonInfoDto" and "ClassListInfoDto"; getData
     * dereferences both DTOs on every page load.
     */
    private void init() {
        loader= ImageLoaderUtils.initLoader(getActivity());
        Status=getArguments().getString("Status");
        model=(ClassLessonInfoDto)getArguments().getSerializable("ClassLessonInfoDto");
        classModel=(ClassListInfoDto)getArguments().getSerializable("ClassListInfoDto");
        initV();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class_manager, null);
        return view;
    }

    private void initV(){
        listView=(MyPullToRefresh)view.findViewById(R.id.mptr_fragment_class_manager);
        // One listener supplies both the row views and the paged loading for the list.
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // Shared by all calls to getItemView but reassigned on each call, so it only holds the
            // current row's holder.
            ViewHolder holder = null;

            @Override
            public View getItemView(final int position, View convertView, ViewGroup parent, Object dto) {
                final ClassLessonLeaveListInfoDto model = (ClassLessonLeaveListInfoDto) dto;
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.class_listitem_leave, null);
                    holder = new ViewHolder();
                    holder.studentimg = (ImageView) convertView.findViewById(R.id.leaveclass_studentimg);
                    holder.studentname = (TextView) convertView.findViewById(R.id.leaveclass_studentname);
                    holder.status = (TextView) convertView.findViewById(R.id.leaveclass_status);
                    holder.district = (TextView) convertView.findViewById(R.id.leaveclass_district);
                    holder.teacherReply = (TextView) convertView.findViewById(R.id.leaveclass_teacherReply);
                    holder.teacherReply0 = (TextView) convertView.findViewById(R.id.leaveclass_teacherReply0);
                    holder.teacherReplyTime = (TextView) convertView.findViewById(R.id.leaveclass_teacherReplyTime);
                    holder.leavereson = (TextView) convertView.findViewById(R.id.leaveclass_leavereson);
                    holder.createtime = (TextView) convertView.findViewById(R.id.leaveclass_createtime);
                    holder.refuse = (TextView) convertView.findViewById(R.id.leaveclass_refuse);
                    holder.agree = (TextView) convertView.findViewById(R.id.leaveclass_agree);
                    holder.status= (TextView) convertView.findViewById(R.id.leaveclass_status);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The avatar loads only when AppUtils.legalPicAddress accepts the address.
                // Otherwise the placeholder is set, which also clears an image left over from a
                // recycled row.
                if (AppUtils.legalPicAddress(model.getHeadImage())) {
                    loader.displayImage( ""+model.getHeadImage(), holder.studentimg, ImageLoaderUtils.getHeadOptions());
                } else {
                    holder.studentimg.setImageResource(R.drawable.universal_loading_headimg);
                }
                holder.studentname.setText(model.getName());
                // Shows the province and city joined by "-", followed by whatever
                // AppUtils.switchDistrict returns for the district.
                holder.district.setText(model.getProvince()+"-"+model.getCity()+ AppUtils.switchDistrict(model.getDistrict()));
                holder.teacherReply.setText(model.getSchoolName());
                holder.leavereson.setText(model.getLeaveReason());
                holder.createtime.setText(model.getLeaveDate());
                // The status string is parsed to an int to choose the row layout. Each case sets
                // both buttons' visibility and the status colour explicitly, so a recycled row
                // does not keep the previous row's state.
                int statusType=Integer.parseInt(model.getStatus());
                holder.status.setVisibility(View.VISIBLE);
                switch (statusType){
                    // Only a pending request shows the approve and reject buttons. The reply label
                    // here reads as "my reply".
                    case 1://1申请、2同意、3驳回
                        holder.agree.setVisibility(View.VISIBLE);
                        holder.refuse.setVisibility(View.VISIBLE);
                        holder.status.setText("请假中");
                        holder.status.setTextColor(getResources().getColor(R.color.color_brown));
                        holder.teacherReply0.setText("我的回复：");
                        break;
                    case 2:
                        holder.agree.setVisibility(View.GONE);
                        holder.refuse.setVisibility(View.GONE);
                        holder.status.setText("请假通过");
                        holder.status.setTextColor(getResources().getColor(R.color.color_common_green));
                        holder.teacherReply0.setText("同意说明：");
                        break;
                    case 3:
                        holder.agree.setVisibility(View.GONE);
                        holder.refuse.setVisibility(View.GONE);
                        holder.status.setText("请假驳回");
                        holder.teacherReply0.setText("拒绝原因：");
                        holder.status.setTextColor(getResources().getColor(R.color.color_red));
                        break;
                }

                // A null or empty check reason shows the "no reply yet" placeholder; otherwise the
                // teacher's reason is shown.
                if (TextUtils.isEmpty( model.getCheckReason())){
                    holder.teacherReply.setText("暂无回复");
                }else {
                    holder.teacherReply.setText(model.getCheckReason());
                }

                holder.teacherReplyTime.setText(DateConverterUtils.getFormatStrDate(model.getCheckDate()));

                // Listeners are rebound on every bind so that each one captures this row's model;
                // reject passes 3 and approve passes 2 to apply.
                holder.refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        apply(model,3);
                    }
                });
                holder.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        apply(model,2);
                    }
                });

                return convertView;
            }

            @Override
            public void getData(Page p, final PullToRefreshInterf pullInterf) {
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("ClassID", classModel.getClassID());
                    object.putOpt("ClassLessonID", model.getClassLessonID());
                    object.putOpt("Status",Status);
                    object.putOpt("PageIndex", p.getPageNo());
                    object.putOpt("PageSize", p.getPageSize());
                } catch (JSONException e) {
                    pullInterf.onError("系统异常");
                    e.printStackTrace();
                }
                // Posts the request with the stored token; either callback below reports back to
                // pullInterf so the list can finish refreshing.
                VolleyClient.getInstance().sendHttpRequestWithToken("http://remote-server.example:7001/MyClassService.svc/ClassLessonLeaveList", object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            String message = result.getString("Message");
                            // Code 1 means success: PageCount and the parsed leave array go to the
                            // list. Any other code ends the load with a page count of 0 and an
                            // empty list, then shows the server's message.
                            if (code == 1) {
                                int PageCount = result.getInt("PageCount");
                                ArrayList<ClassLessonLeaveListInfoDto> list = (ArrayList<ClassLessonLeaveListInfoDto>) GsonHelper.fromJsonList( "" + result.getJSONArray("ClassLessonLeaveListInfoDto"), ClassLessonLeaveListInfoDto.class);

                                pullInterf.onSuccess(PageCount, list);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList<ClassLessonLeaveListInfoDto>());
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            // A missing or mistyped key in the reply is reported to the list as an
                            // error.
                            pullInterf.onError("系统异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // A transport failure passes its message to the list as the error text.
                        pullInterf.onError(result);
                    }
                });
            }
        });
    }

    // Status 请假状态，2同意、3驳回
    private void apply(final ClassLessonLeaveListInfoDto model, final int Status){
        // Inflates the reply layout and shows it in a dialog. The int status becomes a string for
        // submit, so for example 2 becomes "2".
        View view = View.inflate(getActivity(), R.layout.class_listitem_leave_apply, null);
        final EditText apply_edit= (EditText)view.findViewById(R.id.apply_edit);
        NatureDialogUtils.showCustomViewDialog(getActivity(), "请输入你的回复", view, "确认", new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int which, DialogInterface dialog, int res) {
                // This check runs before the button test, so an empty reply shows a toast and
                // closes nothing, whichever button was pressed.
                if (TextUtils.isEmpty(apply_edit.getText().toString())){
                    ToastUtil.showToast("请输入回复内容");
                    return;
                }

                // Only a which value of 0 submits the reply.
                if (which == 0) {
                    submit(model,Status+"",apply_edit.getText().toString());
                }
            }
        });
    }
    /**
     * Posts the leave record's ID, the new status and the teacher's reply to the handle-leave
     * service.
     */
    private void submit(final ClassLessonLeaveListInfoDto model,final String Status,final String Reason) {
        JSONObject object = new JSONObject();
        try {//1申请、2同意、3驳回
            object.putOpt("ClassLessonLeaveID", model.getID());
            object.putOpt("Status", Status);
            object.putOpt("Reason", Reason);
        }catch (JSONException e){
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://remote-server.example:7001/MyClassService.svc/HandleClassLeave", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("Code");
                    String message = result.getString("Message");
                    // On Code 1 the reply is stored on the row's model. For status "2" or "3", the
                    // status and its name are also updated and the adapter is notified, so the row
                    // redraws without its buttons and without a reload.
                    if (code == 1) {
                        ToastUtil.showToast("回复成功");
                        model.setCheckReason(Reason);
                        if ("2".equals(Status)) {
                            model.setStatus(Status);
                            model.setStatusName("同意");
                            listView.getMyAdapter().notifyDataSetChanged();
                            // Approval is pushed to the student with code "2".
                            sendLeaveMsg(model,"2",Reason);
                        } else if ("3".equals(Status)) {
                            model.setStatus(Status);
                            model.setStatusName("不同意");
                            listView.getMyAdapter().notifyDataSetChanged();
                            // Rejection is pushed with code "4" rather than "3"; sendLeaveMsg only
                            // knows "2" and "4".
                            sendLeaveMsg(model,"4",Reason);
                        }
                    }else {
                        ToastUtil.showToast(message);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showToast(result);
            }
        });
    }
    /**
     * Wraps a ClassLeaveTeaF notice in an ask-for-leave MessageDto. For "2" the body is the name
     * followed by the approval text, with flag 0. For "4" the body also carries the rejection
     * reason, with flag 1. submit only calls this with those two codes.
     */
    private void sendLeaveMsg(ClassLessonLeaveListInfoDto dto, String status, String reason) {
        MessageDto msg = new MessageDto();
        msg.setType(XmppType.MessageType.MESSAGE_ASK_FOR_LEAVE);

        ClassLeaveTeaF classLeaveTeaF = null;
        if ("2".equals(status)) {
            //同意请假
            String body = dto.getName() + "同意请假";
            classLeaveTeaF=new ClassLeaveTeaF(body,0,"","");
        } else if ("4".equals(status)) {
            //驳回请假
            String body = dto.getName() + "请假被拒绝：" + reason;
            classLeaveTeaF=new ClassLeaveTeaF(body,1,"","");

        }
        msg.setBody(GsonHelper.toStrJson(classLeaveTeaF));
        msg.setSendTime(DateConverterUtils.getCurrentDate());
        // Sets member type 2 and the teacher's stored AccountID as sender, then sends the whole
        // DTO as JSON to the student's VoIP account, which is also recorded in the message.
        msg.setMembertype(2);
        msg.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        msg.setTxAccount(dto.getStudentVoipAccount());

        TIMManagerHelper.sendCommonMsg(dto.getStudentVoipAccount(), GsonHelper.toStrJson(msg));

    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups; it is stored
     * as the row view's tag.
     */
    class ViewHolder {
        ImageView studentimg;
        TextView studentname;
        TextView district;
        TextView teacherReply0;
        TextView teacherReply;
        TextView teacherReplyTime;
        TextView leavereson;
        TextView createtime;
        TextView status;
        TextView refuse;
        TextView agree;
    }
}
