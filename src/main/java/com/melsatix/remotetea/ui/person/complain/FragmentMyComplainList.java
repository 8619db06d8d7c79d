/*
 * Shows a paged, pull-to-refresh list of the complaints of one type, fetched from a web service,
 * and lets the user reply to any entry that has no teacher reply yet. onCreateView inflates the
 * list with a page size of 10. On first visibility, init reads the "status" argument, and initView
 * maps it to a complaint type and calls refreshLessonList. refreshLessonList installs a listener
 * whose getData posts the type and paging values and passes PageCount and the parsed entries back
 * to the list. The same listener's getItemView binds each entry to a row. A reply goes through the
 * apply dialog and then submitEva; on success, submitEva calls initView again to reload the list.
 */
package com.melsatix.remotetea.ui.person.complain;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionComplainDetailInfoDto;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉
 */
public class FragmentMyComplainList extends BaseFragment {
    /**
     * Holds the "status" argument as given: 0 for questions, 1 for lessons, 2 for videos. initView
     * turns it into the service's type codes 1, 2 and 4.
     */
    private int status;
    private MyPullToRefresh listView;

    private void init() {
        Bundle bd = getArguments();
        // If the fragment was created without arguments, this line throws. If the "status" key is
        // missing, getInt returns 0 and the question list is shown.
        status = bd.getInt("status");
        // 初始化界面
        initView();
    }

    /**
     * Loading starts here rather than in onCreateView. By this point listView has already been
     * assigned, and init depends on that.
     */
    @Override
    protected void onFirstUserVisible() {
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_person_complainlist, null);
        listView = (MyPullToRefresh) view.findViewById(R.id.qh_td_course_common_listview);
        // Ten rows per page. getData forwards whatever page size it is given to the service as
        // PageSize.
        listView.setPageSize(10);
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Any status other than 0, 1 or 2 installs no listener, so the list is never loaded.
        // PersonComplainActivity only passes 0 or 1.
        switch (status) {
            case 0:
                // 投诉问题
                refreshLessonList(1);
                break;
            case 1:
                // 投诉课时
                refreshLessonList(2);
                break;
            case 2:
                // 投诉视频
                refreshLessonList(4);
                break;

            default:
                break;
        }

    }

    /**
     * type is captured by both callbacks of the listener. Each call hands listView a fresh
     * listener, and that is how submitEva's call to initView reloads the data.
     */
    private void refreshLessonList(final int type) {
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // One holder field is shared by all rows. It is reassigned at the start of each
            // getItemView and only used within that same call.
            private ViewHolder holder;

            @Override
            public View getItemView(int position, View contentView,
                                    ViewGroup parent, final Object object) {
                final QuestionComplainDetailInfoDto model = (QuestionComplainDetailInfoDto) object;
                String s = "";
                // A new row view is inflated only when no recycled view is offered. Otherwise the
                // cached ViewHolder is taken from the view's tag.
                if (contentView == null) {
                    holder = new ViewHolder();
                    contentView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.class_listitem_complain_course, null);
                    holder.complaint_Content = ((TextView) contentView
                            .findViewById(R.id.complaint_Content));
                    holder.complaint_CreateDate = ((TextView) contentView
                            .findViewById(R.id.complaint_CreateDate));
                    holder.complaint_answer = ((TextView) contentView
                            .findViewById(R.id.complaint_answer));
                    holder.complaint_EvaName = ((TextView) contentView
                            .findViewById(R.id.complaint_EvaName));
                    holder.complaint_EvaTitle = ((TextView) contentView
                            .findViewById(R.id.complaint_EvaTitle));
                    holder.complaint_EvaTitleType = ((TextView) contentView
                            .findViewById(R.id.complaint_EvaTitleType));
                    holder.complaint_Status = ((TextView) contentView
                            .findViewById(R.id.complaint_Status));
                    holder.complaint_TeacherReply = ((TextView) contentView
                            .findViewById(R.id.complaint_TeacherReply));
                    holder.complaint_DealRel = (LinearLayout) contentView
                            .findViewById(R.id.complaint_deal_rel);
                    holder.complaint_DealDate = ((TextView) contentView
                            .findViewById(R.id.complaint_DealDate));
                    holder.complaint_DealRemark = ((TextView) contentView
                            .findViewById(R.id.complaint_DealRemark));
                    contentView.setTag(holder);
                } else {
                    holder = ((ViewHolder) contentView.getTag());
                }
                holder.complaint_Content.setText(StringUtil.isNull(model
                        .getComContent()));
                holder.complaint_CreateDate.setText(StringUtil.isNull(model
                        .getComCreateDate()));

                // The reply link appears only while the entry has no teacher reply. INVISIBLE
                // keeps the link's space in the row. The listener is set again on every bind, so a
                // recycled row replies to its current model and not to an earlier one.
                if (TextUtils.isEmpty(model.getTeacherReply())) {
                    holder.complaint_answer.setVisibility(View.VISIBLE);
                    holder.complaint_answer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            apply(model);
                        }
                    });
                } else {
                    holder.complaint_answer.setVisibility(View.INVISIBLE);
                }
                // For example, type 2 makes the label "投诉课时:". A type not listed leaves s empty,
                // so the label is just ":".
                switch (type) {
                    case 1:
                        // 投诉问题
                        s = "投诉问题";
                        break;
                    case 2:
                        // 投诉课时
                        s = "投诉课时";
                        break;
                    case 4:
                        // 投诉视频
                        s = "投诉视频";
                        break;

                    default:
                        break;
                }
                holder.complaint_EvaTitleType.setText(s + ":");
                holder.complaint_EvaTitle.setText(model.getComTitle());
                // ComStatus must be a numeric string, because Integer.parseInt throws on null or
                // on non-digit text.
                int statusOld = Integer.parseInt(model.getComStatus());
                switch (statusOld) {
                    case 1:
                        holder.complaint_Status.setText("投诉中");
                        holder.complaint_Status.setTextColor(getResources()
                                .getColor(R.color.color_brown));
                        break;
                    case 2:
                        holder.complaint_Status.setText("已处理");
                        holder.complaint_Status.setTextColor(getResources()
                                .getColor(R.color.color_common_green));
                        break;
                    case 3:
                        holder.complaint_Status.setText("已驳回");
                        holder.complaint_Status.setTextColor(getResources()
                                .getColor(R.color.color_red));
                        break;

                    default:
                        break;
                }
                if (!TextUtils.isEmpty(model.getTeacherReply())) {
                    holder.complaint_TeacherReply.setText(model
                            .getTeacherReply());
                } else {
                    holder.complaint_TeacherReply.setText("暂无回复");
                }
                // The handling date and remark appear only for handled (2) or rejected (3)
                // complaints. For status 1, the section is removed from the layout with GONE.
                if (statusOld == 2 || statusOld == 3) {
                    holder.complaint_DealRel.setVisibility(View.VISIBLE);
                    holder.complaint_DealDate.setText(DateConverterUtils
                            .getFormatStrDate(model.getComDealDate()));
                    holder.complaint_DealRemark.setText(model.getComDealRemark());
                } else {
                    holder.complaint_DealRel.setVisibility(View.GONE);
                }
                return contentView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {

                // 接口地址 请求json和IP地址
                JSONObject json = new JSONObject();
                try {
                    // type is one of 1, 2 or 4 from initView. PageIndex and PageSize are taken
                    // from the Page that the list passes in.
                    json.putOpt("ComplainType", type);
                    json.putOpt("PageIndex", page.getPageNo());
                    json.putOpt("PageSize", page.getPageSize());
                } catch (JSONException e1) {
                    pullInterf.onError("系统异常");
                    e1.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken(
                        "http://service.example:7001/UserCenterService.svc/GetTeacherQuestionComplain", json,
                        new VolleyClient.IProcessHttpResult() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    int Code = response.getInt("Code");
                                    String Message = response.getString("Message");
                                    // Only Code 1 counts as success. The entries are read from the
                                    // array under the key "QuestionComplainDetailInfoDto" and
                                    // parsed with Gson.
                                    if (Code == 1) {
                                        int pagecount = response
                                                .getInt("PageCount");// 数据总条数
                                        ArrayList<QuestionComplainDetailInfoDto> datalist = (ArrayList<QuestionComplainDetailInfoDto>) GsonHelper
                                                .fromJsonList(response
                                                        .getJSONArray(
                                                                "QuestionComplainDetailInfoDto")
                                                        .toString(),
                                                        QuestionComplainDetailInfoDto.class);
                                        pullInterf.onSuccess(pagecount,datalist);
                                    } else {
                                        // A non-1 code is passed to the list's error callback and
                                        // is also shown to the user as a toast.
                                        pullInterf.onError(Message);
                                        ToastUtil.showToast(Message);
                                    }
                                } catch (JSONException e) {
                                    // A missing or wrongly typed field in the response ends up
                                    // here, and the list is told "系统异常".
                                    pullInterf.onError("系统异常");
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(String error) {
                                // Network or transport failures take the same two routes as a
                                // server-side error: the list's error callback and a toast.
                                pullInterf.onError(error);
                                ToastUtil.showToast(error);
                            }
                        });
            }

        });

    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     * complaint_DealRel groups the handling date and remark, so their visibility can be switched
     * together.
     */
    public class ViewHolder {
        TextView complaint_Content;
        TextView complaint_CreateDate;
        TextView complaint_answer;
        TextView complaint_EvaName;
        TextView complaint_EvaTitle;
        TextView complaint_EvaTitleType;
        TextView complaint_Status;
        TextView complaint_TeacherReply;
        LinearLayout complaint_DealRel;
        TextView complaint_DealDate;
        TextView complaint_DealRemark;
    }

    /**
     * The model is captured so that the reply is sent with that entry's ComplainID.
     */
    private void apply(final QuestionComplainDetailInfoDto model) {
        View view = View.inflate(getActivity(),
                R.layout.class_listitem_leave_apply, null);
        final EditText apply_edit = (EditText) view
                .findViewById(R.id.apply_edit);
        DialogUtil.showCustomViewDialog(getActivity(), "请输入回复内容", view, "提交",
                false, new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onDialogResult(int tag, Dialog dialog, int tp) {
                        // Empty input is checked before the tag. With an empty field, any button
                        // only shows a toast, and this code does not close the dialog.
                        if (TextUtils.isEmpty(apply_edit.getText().toString())) {
                            ToastUtil.showToast("请输入回复内容");
                            return;
                        }

                        // Only tag 0 submits. Other tags neither submit nor dismiss the dialog
                        // here.
                        if (tag == 0) {
                            submitEva(model, apply_edit.getText().toString(),
                                    dialog);
                        }
                    }
                });
    }

    /**
     * 提交投诉
     */
    private void submitEva(QuestionComplainDetailInfoDto model, String content,
                           final Dialog dialog) {
        JSONObject json = new JSONObject();
        try {
            // The request carries only the complaint's ID and the reply text. The service's Code
            // field in the response decides success.
            json.put("ComplainID", model.getComplainID());
            json.put("TeacherReply", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://service.example:7001/CommonService.svc/TeacherComplain", json,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        int Code = 0;
                        String Message = "";

                        try {
                            Code = response.getInt("Code");
                            Message = response.getString("Message");
                            // On success, the dialog closes and initView reloads the list, so the
                            // reply shows up and the reply link is hidden. On any other code, the
                            // dialog stays open with the message shown as a toast.
                            if (Code == 1) {
                                ToastUtil.showToast("投诉成功");
                                dialog.dismiss();
                                initView();
                            } else {
                                ToastUtil.showToast(Message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

}
