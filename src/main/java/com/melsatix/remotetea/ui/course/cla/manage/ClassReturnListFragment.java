/*
 * Shows a class's pending quit-class requests, those the server returns with status 4, in a paged
 * pull-to-refresh list where each row can be approved or refused. onCreateView builds the layout
 * and loading overlay. On first visibility, init reads the class from the arguments and initV
 * wires the list: getData posts a status-4 page query, and getItemView binds rows with their
 * buttons. After a successful approve or refuse, the row's model takes the new status and the
 * adapter redraws it. The row stays in the list until the next reload, and sendQuitMsg notifies
 * the student over XMPP.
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
import com.welvelix.push.ClassQuitTeaF;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassReturnListFragment extends BaseFragment {

    /**
     * Paged list widget from view. initV sets it up, and the approve and refuse callbacks redraw
     * it through its adapter.
     */
    private MyPullToRefresh listView;
    /**
     * Root layout kept from onCreateView. initV looks the list up in it, so initV depends on
     * onCreateView having run first.
     */
    private View view;
    /**
     * Head-picture loader, created in init before initV so rows can use it.
     */
    private ImageLoader loader;
    /**
     * Loading overlay made in onCreateView. getData shows it and dismisses it on every result
     * path.
     */
    private LoadingUtils loading;
    /**
     * Class from the arguments. Its ID is sent with every query and every approve or refuse call,
     * and its name goes into each notice.
     */
    private ClassListInfoDto classModel;

    /**
     * The class lookup and first page load happen on first visibility, not in onCreateView.
     */
    @Override
    protected void onFirstUserVisible() {
        init();
    }

    private void init() {
        loader = ImageLoaderUtils.initLoader(getActivity());
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable ClassListInfoDto under this key; every request
        // reads the class ID from it.
        classModel = (ClassListInfoDto) bundle.getSerializable("ClassListInfoDto");
        initV();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. Creating loading here means the overlay exists before the
        // first getData.
        view = inflater.inflate(R.layout.fragment_class_manager, null);
        loading = new LoadingUtils(getActivity());
        return view;
    }

    /**
     * Gives the list its listener, whose getData loads pages and whose getItemView draws rows. It
     * needs view and loader already set.
     */
    private void initV() {
        listView = (MyPullToRefresh) view.findViewById(R.id.mptr_fragment_class_manager);
        // Kept equal to the PageSize of 15 in each getData body, so change both together.
        listView.setPageSize(15);
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object bean) {
                final ViewHolder holder;
                final ClassStudentApplyListInfoDto model = (ClassStudentApplyListInfoDto) bean;
                // A row is inflated only when no recycled one is passed in. Its child views are
                // then cached in a ViewHolder on the tag, so later binds reuse them.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(),
                            R.layout.class_listitem_quitclass, null);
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
                // Only an address AppUtils accepts is loaded. Otherwise the default head drawable
                // replaces whatever picture a recycled row still showed.
                if (AppUtils.legalPicAddress(model.getHeadImage())) {
                    loader.displayImage(model.getHeadImage() + "", holder.studentimg, ImageLoaderUtils.getHeadOptions());
                } else {
                    holder.studentimg.setImageResource(R.drawable.universal_loading_headimg);
                }
                holder.studentname.setText(model.getName());
                // Example: province P and city C give "P-C" with the switchDistrict text for the
                // district appended.
                holder.district.setText(model.getProvince() + "-" + model.getCity() + AppUtils.switchDistrict(model.getDistrict()));
                holder.school.setText(model.getSchool());
                holder.createtime.setText(model.getJoinDate());
                // The status string is parsed to an int. Rows from this list's status-4 query land
                // in case 4 and show both buttons; after a local change to 5 or 6, the same row
                // falls into a case that hides them.
                switch (Integer.parseInt(model.getStatus())) {
                    case -1:
                        //-1:学生已强制退班
                        holder.status.setText("学生已强制退班");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                    case -2:
                        //-2:学生被强制退班
                        holder.status.setText("学生被强制退班");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        holder.status.setText("退班已通过");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        holder.status.setText("退班被拒绝");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        //4：退班中
                        holder.status.setText("申请退班中...");
                        holder.argree.setVisibility(View.VISIBLE);
                        holder.refuse.setVisibility(View.VISIBLE);
                        break;
                    default:
                        //0或其它值：无效状态。
                        holder.status.setText("无效状态");
                        holder.argree.setVisibility(View.INVISIBLE);
                        holder.refuse.setVisibility(View.INVISIBLE);
                        break;
                }
                // Set again on each bind because rows are recycled. The listener captures this
                // bind's final model, so it always acts on the student currently shown.
                holder.argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 5 approves the request; no reason is sent.
                        ClassApplyUtils.apply(getActivity(), classModel.getClassID(),
                                model.getStudentAccountID(),
                                5, "", new ClassApplyUtils.onClassApplyListener() {
                                    @Override
                                    public void onSuccess() {
                                        // The status is changed in place and the adapter redrawn,
                                        // so the row now reads as approved and loses its buttons.
                                        // It is not removed, so it stays in this pending list
                                        // until the next reload; the student is notified
                                        // afterwards.
                                        model.setStatus("5");
                                        listView.getMyAdapter().notifyDataSetChanged();
                                        sendQuitMsg(model, 5, "");
                                    }
                                });
                    }
                });
                holder.refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new input view per click, so each refusal dialog starts empty.
                        View myView = View.inflate(getActivity(), R.layout.class_listitem_leave_apply, null);
                        final EditText apply_edit = (EditText) myView.findViewById(R.id.apply_edit);
                        NatureDialogUtils.showCustomViewDialog(getActivity(), "请输入拒绝原因!", myView, "确认", new NatureDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, DialogInterface dialog, int id) {
                                // Empty text only toasts and sends nothing, whichever button was
                                // pressed. A refusal goes out only for which == 0 with text typed.
                                if (TextUtils.isEmpty(apply_edit.getText().toString())) {
                                    ToastUtil.showToast("请输入拒绝原因!");
                                } else {
                                    if (which == 0) {
                                        // Trimmed and final so the success callback can pass the
                                        // same reason to sendQuitMsg.
                                        final String reason = apply_edit.getText().toString().trim();
                                        // Status 6 refuses the request, with the reason attached.
                                        ClassApplyUtils.apply(getActivity(), classModel.getClassID(),
                                                model.getStudentAccountID(),
                                                6,
                                                reason,
                                                new ClassApplyUtils.onClassApplyListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // Same in-place update as an approval: the row
                                                        // redraws as refused, buttons hidden, and stays in
                                                        // the list until reload.
                                                        model.setStatus("6");
                                                        listView.getMyAdapter().notifyDataSetChanged();
                                                        sendQuitMsg(model, 6, reason);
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

            // Loads one page: shows the overlay, builds the query, posts it through VolleyClient
            // and reports either rows or an error to pullInterf.
            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {
                loading.setHint("正在加载...");
                loading.show(false);
                //获取班级成员列表
                JSONObject body = new JSONObject();
                try {
                    body.putOpt("ClassID", classModel.getClassID());
                    // Asks only for status 4, the pending requests.
                    body.putOpt("Status", "4");
                    // The page number is taken from the Page object the widget supplies.
                    body.putOpt("PageIndex", page.getPageNo());
                    body.putOpt("PageSize", 15);
                } catch (JSONException e) {
                    loading.dismiss();
                    pullInterf.onError("系统异常");
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://class-service.example:7001/MyClassService.svc/GetClassStudentListByStatus", body,
                        new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    // Message is read before the Code check, so a reply lacking
                                    // Message fails even when Code is 1.
                                    int Code = result.getInt("Code");
                                    String Message = result.getString("Message");
                                    // On Code 1 the array under ClassStudentListInfoDto is decoded
                                    // by Gson and passed on with the server's PageCount.
                                    if (Code == 1) {
                                        int PageCount = result.getInt("PageCount");
                                        JSONArray array = result.getJSONArray("ClassStudentListInfoDto");
                                        List<ClassStudentApplyListInfoDto> citys = GsonHelper.fromJsonList(array.toString(), ClassStudentApplyListInfoDto.class);
                                        pullInterf.onSuccess(PageCount, citys);
                                        loading.dismiss();
                                    } else {
                                        // Any other code is reported as an empty result (page
                                        // count 0, no rows) rather than an error. The list just
                                        // shows nothing, and the toast carries the server's
                                        // Message.
                                        pullInterf.onSuccess(0, new ArrayList());
                                        loading.dismiss();
                                        ToastUtil.showToast(Message);
                                    }
                                } catch (JSONException e) {
                                    pullInterf.onError("系统异常");
                                    loading.dismiss();
                                    ToastUtil.showToast("系统异常");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // Network or transport failure: the overlay closes and the
                                // client's error text goes to the widget.
                                loading.dismiss();
                                pullInterf.onError(error);
                            }
                        });
            }

            // Holds one row's child views; only getItemView creates it.
            class ViewHolder {
                private ImageView studentimg;
                private TextView studentname;
                private TextView district;
                private TextView school;
                private TextView createtime;
                private TextView refuse;
                private TextView argree;
                private TextView status;
            }
        });
    }

    /**
     * 207	退班申请消息
     */
    private void sendQuitMsg(ClassStudentApplyListInfoDto apply_lists, int status, String reason) {
        ClassQuitTeaF classQuitTeaF = null;
        // Only 5 and 6 are passed in. The payload's second argument is 0 for an approval and 1 for
        // a refusal. Example: student S approved gives the title S + "退班通过".
        if (status == 5) {
            String title = apply_lists.getName() + "退班通过";
            classQuitTeaF = new ClassQuitTeaF(title, 0,
                    classModel.getClassID(), classModel.getName());
        } else if (status == 6) {
            String title = apply_lists.getName() + "退班被拒绝：" + reason;
            classQuitTeaF = new ClassQuitTeaF(title, 1,
                    classModel.getClassID(), classModel.getName());
        }
        // The envelope holds the quit-class type, the payload as Gson JSON, the current date,
        // member type 2, the student as target and the sender's AccountID from preferences.
        MessageDto messageDto = new MessageDto();
        messageDto.setType(XmppType.MessageType.MESSAGE_QUIT_CLASS);
        messageDto.setBody(GsonHelper.toStrJson(classQuitTeaF));
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        messageDto.setMembertype(2);
        messageDto.setTxAccount(apply_lists.getStudentAccountID());
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        // Sent through the server helper to the student's account, using the payload's title as
        // the message text.
        XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_QUIT_CLASS, 1, apply_lists.getStudentAccountID(), classQuitTeaF.getTitle(), messageDto, new XmppUntils.onSendMsgByServerListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
