/*
 * Shows a paged, pull-to-refresh list of pending join requests for one class and lets the user
 * approve or reject each request, then sends a push message to the student. Setup runs when the
 * fragment first becomes visible. init reads the class from the arguments, and initV wires the
 * list with a row renderer and a loader. getData posts the class ID, status "1" and the page to
 * the server and turns the reply into ClassStudentApplyListInfoDto rows. Approve and reject call
 * ClassApplyUtils.apply with status 2 or 3; on success they change the row's model locally, redraw
 * the list and call sendMessage.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.welvelix.push.ClassJoinTeaF;
import com.welvelix.push.MessageDto;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.ClassStudentApplyListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 入班申请列表
 */
public class ClassJoinListFragment extends BaseFragment {

    /** 查询需要用的model */
    private ClassListInfoDto classModel;

    /**
     * Inflated in onCreateView; initV looks the list up in it, so onCreateView must run before
     * onFirstUserVisible.
     */
    private View view;
    private MyPullToRefresh listView;// 入班申请列表
    private ImageLoader loader;

    /**
     * Created in onCreateView; getData shows it at the start of every fetch, and each result path
     * dismisses it.
     */
    private LoadingUtils loading;// 加载页面

    /**
     * Setup is deferred to here rather than onCreateView, and it relies on view and loading
     * already being assigned.
     */
    @Override
    protected void onFirstUserVisible() {
        this.init();
    }

    private void init() {
        loader = ImageLoaderUtils.initLoader(getActivity());

        // The arguments must hold a ClassListInfoDto under this key; its class ID is used by the
        // list query, by both apply calls and by the push message.
        classModel = (ClassListInfoDto) this.getArguments().getSerializable(
                "ClassListInfoDto");
        Log.i("入班申请列表", "入班申请列表");
        this.initV();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class_manager,null);
        loading = new LoadingUtils(getActivity());
        return view;
    }

    private void initV() {
        listView = (MyPullToRefresh) view.findViewById(R.id.mptr_fragment_class_manager);
        // Keep this in step with the PageSize of 15 that getData hard-codes in the request.
        listView.setPageSize(15);
        // 初始化PullToFreshView
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // Caches a row's subviews in its tag, so a recycled row skips the findViewById
            // lookups.
            class ViewHolder {
                private ImageView studentimg;// 学生头像
                private TextView studentname;//"姓名"
                private TextView district;// 地市级
                private TextView school;// 学校
                private TextView createtime;// 时间
                private TextView refuse;// 拒绝入班
                private TextView argree;// 允许入班
                private TextView status;// 状态
            }

            // One field shared by all rows; each getItemView call reassigns it before use, so it
            // only refers to the row being bound in that call.
            private ViewHolder holder = null;


            @Override
            public View getItemView(final int position, View convertView, ViewGroup parent, Object object) {
                // The item is one of the DTOs that getData passed to pullInterf.onSuccess.
                final ClassStudentApplyListInfoDto model = (ClassStudentApplyListInfoDto) object;
                // A null convertView means no row is available for reuse, so a new row is inflated
                // and its holder is stored as the tag.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.class_listitem_joinclass,
                            null);
                    holder = new ViewHolder();
                    holder.studentimg = (ImageView) convertView.findViewById(R.id.joinclass_studentimg);
                    holder.studentname = (TextView) convertView.findViewById(R.id.joinclass_studentname);
                    holder.district = (TextView) convertView.findViewById(R.id.joinclass_district);
                    holder.school = (TextView) convertView.findViewById(R.id.joinclass_school);
                    holder.createtime = (TextView) convertView.findViewById(R.id.joinclass_createtime);
                    holder.refuse = (TextView) convertView.findViewById(R.id.joinclass_refuse);
                    holder.argree = (TextView) convertView.findViewById(R.id.joinclass_agree);
                    holder.status = (TextView) convertView.findViewById(R.id.joinclass_status);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The placeholder is set explicitly so that a reused row never keeps the previous
                // student's picture when this address is not accepted.
                if (AppUtils.legalPicAddress(model.getHeadImage())) {
                    loader.displayImage("" + model.getHeadImage(),
                            holder.studentimg, ImageLoaderUtils.getHeadOptions());
                } else {
                    holder.studentimg.setImageResource(R.drawable.universal_loading_headimg);
                }
				/* 设置文本内容 */
                holder.studentname.setText(model.getName());
                // Province and city are joined with "-", and the switchDistrict result is appended
                // with no separator, e.g. "P-C" followed by that text.
                holder.district.setText(model.getProvince() + "-"
                        + model.getCity()
                        + AppUtils.switchDistrict(model.getDistrict()));
                holder.school.setText(model.getSchool());
                holder.createtime.setText(model.getJoinDate());
                // 判断申请状态: 1申请 2通过 3拒绝
                switch (Integer.parseInt(model.getStatus())) {

                    // Status must be a numeric string, because parseInt throws on anything else;
                    // only 1 (pending) keeps the approve and refuse buttons visible. For example
                    // "2" shows 允许入班 and hides both buttons, and an unknown number such as "7"
                    // shows 无效状态.
                    case 1:// 申请中,允许入班,拒绝入班
                        holder.status.setText("申请入班中...");
                        holder.argree.setVisibility(View.VISIBLE);
                        holder.refuse.setVisibility(View.VISIBLE);
                        break;

                    case 2:// 允许入班
                        holder.status.setText("允许入班");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;

                    case 3:// 拒绝入班
                        holder.status.setText("拒绝入班");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        holder.status.setText("无效状态");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                }
                // Listeners are set again on every bind so that a reused row acts on its current
                // model; approval sends status 2 with an empty reason.
                holder.argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClassApplyUtils.apply(getActivity(),
                                classModel.getClassID(), model
                                        .getStudentAccountID(), 2, "",
                                new ClassApplyUtils.onClassApplyListener() {

                                    @Override
                                    public void onSuccess() {
                                        // Only the local model is changed, so the redraw hides the
                                        // buttons without reloading the page from the server.
                                        model.setStatus("2");
                                        // 刷新列表
                                        listView.getMyAdapter()
                                                .notifyDataSetChanged();
                                        // 通知该学生,入班成功通知
                                        sendMessage(2, model, "");
                                    }
                                });
                    }
                });
                // Refusal first asks for a reason in a dialog built from the
                // class_listitem_leave_apply layout.
                holder.refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View leaveView = View.inflate(getActivity(),
                                R.layout.class_listitem_leave_apply, null);
                        final EditText apply_edit = (EditText) leaveView
                                .findViewById(R.id.apply_edit);
                        NatureDialogUtils.showCustomViewDialog(getActivity(),
                                "请输入拒绝原因!", leaveView, "确认",
                                new NatureDialogUtils.OnDialogClickListener() {

                                    @Override
                                    public void onDialogResult(int which, DialogInterface dialog, int type) {
                                        // The emptiness check runs before the button check, so
                                        // empty input shows the toast whichever button was
                                        // pressed.
                                        if (TextUtils.isEmpty(apply_edit.getText().toString())) {
                                            ToastUtil.showToast("请输入拒绝原因!");
                                        } else {
                                            // 确认按钮
                                            if (which == 0) {
                                                // The trimmed reason goes to the server and, after
                                                // success, into the student's notification text.
                                                final String reason = apply_edit.getText().toString().trim();
                                                // 拒绝申请
                                                ClassApplyUtils.apply(getActivity(),
                                                        classModel.getClassID(),
                                                        model.getStudentAccountID(), 3,
                                                        reason,
                                                        new ClassApplyUtils.onClassApplyListener() {

                                                            @Override
                                                            public void onSuccess() {
                                                                // Marks the row as refused locally so the redraw
                                                                // hides both buttons and shows 拒绝入班.
                                                                model.setStatus("3");
                                                                // 刷新列表
                                                                listView.getMyAdapter()
                                                                        .notifyDataSetChanged();
                                                                // 通知该学生,入班被拒绝通知
                                                                sendMessage(3, model, reason);
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                });
                    }
                });

                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {
                // Every page fetch, including refreshes, shows the loading view again.
                loading.setHint("正在加载...");
                loading.show(false);

                JSONObject object = new JSONObject();
                try {
                    // Status is fixed at "1", so only pending applications are requested;
                    // PageIndex comes from the list's Page.
                    object.putOpt("ClassID", classModel.getClassID());
                    object.putOpt("Status", "1");
                    object.putOpt("PageIndex", page.getPageNo());
                    object.putOpt("PageSize", 15);

                } catch (JSONException e) {
                    // If building the request fails, the loading view is dismissed and the list is
                    // given the error text.
                    loading.dismiss();
                    pullInterf.onError("系统异常");
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetClassStudentListByStatus",
                        object, new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject object) {

                                try {
                                    // Code 1 means success. Any other code delivers an empty list
                                    // with page count 0 and shows the server's Message as a toast.
                                    int code = object.getInt("Code");
                                    String message = object.getString("Message");
                                    if (code != 1) {
                                        pullInterf.onSuccess(
                                                0, new ArrayList<ClassStudentApplyListInfoDto>()
                                        );
                                        loading.dismiss();
                                        ToastUtil.showToast(message);
                                        return;
                                    }
                                    // PageCount and the Gson-parsed ClassStudentListInfoDto array
                                    // are handed to the list together; a missing key throws
                                    // JSONException.
                                    int PageCount = object.getInt("PageCount");
                                    JSONArray jsonArray = object.getJSONArray("ClassStudentListInfoDto");
                                    pullInterf.onSuccess(PageCount,
                                            GsonHelper.fromJsonList(jsonArray.toString(), ClassStudentApplyListInfoDto.class));
                                    loading.dismiss();
                                } catch (JSONException e) {
                                    // A malformed reply takes the same error path as a failed
                                    // request, so the list is told and the loading view closes.
                                    pullInterf.onError("系统异常");
                                    loading.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(final String message) {
                                // Transport failures pass the client's message to the list after
                                // closing the loading view.
                                loading.dismiss();
                                pullInterf.onError(message);
                            }
                        });
            }
        });
    }


    /**
     * @param type    2通过,3拒绝
     * @param message 发送的消息内容
     * @Description: 发送入班消息
     */
    private void sendMessage(final int type, final ClassStudentApplyListInfoDto model,
                             final String message) {

        final MessageDto messageDto = new MessageDto();
        // The same type 204 is set on the DTO and passed as the first argument of sendMsgByServer,
        // so the two must stay equal.
        int messageType = 204;
        messageDto.setType(messageType);
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        ClassJoinTeaF classJoinTeaF = null;
        // Callers only pass 2 or 3. Approval uses flag 0, and refusal uses flag 1 and embeds the
        // reason, e.g. name "X" and reason "full" give 老师拒绝了你X的班级申请(原因:full).
        if (type == 2) {
            classJoinTeaF = new ClassJoinTeaF("老师同意你加入班级:"
                    + model.getName(), 0,
                    classModel.getClassID(), classModel.getName());
        } else if (type == 3) {
            classJoinTeaF = new ClassJoinTeaF("老师拒绝了你" + model.getName()
                    + "的班级申请(原因:" + message + ")",
                    1,
                    classModel.getClassID(), classModel.getName());
        }
        // The recipient is the applicant's account, and member type 2 marks the recipient as a
        // student, per the inline code comment.
        messageDto.setTxAccount(model.getStudentAccountID());
        messageDto.setMembertype(2);// 1代表老师 2代表学生
        // From传自己的账号
        messageDto.setFrom(PreferencesUtils
                .getString(KeysPref.AccountID));
        // The body is the ClassJoinTeaF as JSON, while its title is also passed on its own to
        // sendMsgByServer.
        messageDto.setBody(GsonHelper.toStrJson(classJoinTeaF));
        // 发送消息,title单独传入,不用从body里取
        XmppUntils.sendMsgByServer(204,
                1, model.getStudentAccountID(), classJoinTeaF
                        .getTitle(), messageDto,
                new XmppUntils.onSendMsgByServerListener() {

                    // Both callbacks are empty, so the outcome of the send is neither shown nor
                    // retried, and the list's status change stays as it is.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }
}
