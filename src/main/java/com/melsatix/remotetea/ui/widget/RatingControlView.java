/*
 * Shows a paged, pull-to-refresh list of evaluations and lets the user reply to one of them.
 * refreshData or refreshDataMyEvaluate stores the query fields and calls refreshView. refreshView
 * gives MyPullToRefresh a listener that fetches each page through VolleyClient and builds one row
 * per evaluation, with its nested replies. Tapping a row's answer view opens a dialog holding a
 * SendEditMessageView. Its message, after any images are uploaded, goes to submitEva, which posts
 * the reply and reloads the list. EvaluateType, EvaluateInfoID and mEvaluateID are shared state
 * read by the request, the row binding and the expand logic, so they are set before refreshView
 * runs.
 */
package com.melsatix.remotetea.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.EvaluateListInfoDtoModel;
import com.melsatix.remotetea.ui.bean.EvaluateMoreInfoList;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.EvaulateUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingControlView extends LinearLayout {
    private Context context;
    /**
     * Sent with every page request. It also decides whether rows show the problem type and title
     * (non-empty) or hide them.
     */
    private String EvaluateType;
    /**
     * When null or empty, pages come from the total-evaluation endpoint under the key
     * TotalEvaluateInfoDto; otherwise they come from the by-type-and-ID endpoint under
     * EvaluateListInfoDto.
     */
    private String EvaluateInfoID;
    private MyPullToRefresh listView;
    private int currentEvaluatePos;//当前评价position
    /**
     * Editor of the last opened reply dialog. It is null until toApply runs and is replaced each
     * time a new dialog opens.
     */
    private SendEditMessageView sendView;
    /**
     * ID of the evaluation just replied to. A row whose ID matches is drawn expanded even if its
     * own flag is off; any expand, collapse or answer tap resets it to an empty string.
     */
    private String mEvaluateID;
    private int count = 0;

    /**
     * Passes null attributes so both constructors reach init through the same path.
     */
    public RatingControlView(Context context) {
        this(context, null);
    }

    public RatingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this widget as root attaches the layout to the widget itself, so the list
        // is looked up inside the inflated tree.
        View inflate = View.inflate(context, R.layout.fragment_person_complainlist, this);
        listView = (MyPullToRefresh) inflate.findViewById(R.id.qh_td_course_common_listview);
    }


    /**
     * The host activity forwards its results here so the reply editor of an open dialog receives
     * them; before any dialog has been opened the call does nothing.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (sendView != null)
            sendView.setActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards to the inner list so a caller can place its own view above the evaluation rows.
     */
    public void addHeaderView(View headerView) {
        listView.addHeaderView(headerView);
    }

    /**
     * Sets both query fields and rebuilds the list, so the next load uses the by-ID endpoint when
     * EvaluateInfoID is non-empty.
     */
    public void refreshData(final String EvaluateType, String EvaluateInfoID) {
        this.EvaluateType = EvaluateType;
        this.EvaluateInfoID = EvaluateInfoID;
        refreshView();
    }

    /**
     * Changes only the type. EvaluateInfoID keeps whatever an earlier refreshData left there, and
     * stays null if none did, which selects the total list.
     */
    public void refreshDataMyEvaluate(final String EvaluateType) {
        this.EvaluateType = EvaluateType;
        refreshView();
    }

    private void refreshView() {
        // Re-initialising the list with a new listener is also how submitEva reloads the data
        // after a reply is accepted.
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // Shared across getItemView calls and reassigned on each one, either to a new holder
            // or to the one tagged on the recycled view.
            ViewHolder holder = null;

            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {
                JSONObject object = new JSONObject();
                String url = "";
                try {
                    // Both branches send the page number and size from Page. Only the ID branch
                    // adds EvaluateInfoID, and it names the type field EvaluateType instead of
                    // TypeID.
                    if (TextUtils.isEmpty(EvaluateInfoID)) {
                        object.put("TypeID", EvaluateType);
                        object.put("PageIndex", page.getPageNo());
                        object.put("PageSize", page.getPageSize());
                        url = "http://api.example:7001/UserCenterService.svc/GetTotalEvaluateList";
                    } else {
                        object.put("EvaluateInfoID", EvaluateInfoID);
                        object.put("EvaluateType", EvaluateType);
                        object.put("PageIndex", page.getPageNo());
                        object.put("PageSize", page.getPageSize());
                        url = "http://api.example:7001/CommonService.svc/GetEvaluateListByTypeAndID";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is sent even if building the body threw, carrying whatever fields
                // were put before the exception.
                VolleyClient.getInstance().sendHttpRequestWithToken(url, object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        List<EvaluateListInfoDtoModel> data = null;
                        try {
                            int code = response.getInt("Code");
                            String ResultTip = response.getString("Message");
                            int pageCount = 0;
                            // Code 1 means success. Any other code gives the list an empty page
                            // with a page count of 0 and shows the server's Message as a toast.
                            if (code == 1) {
                                pageCount = response.getInt("PageCount");
                                int rowCount = response.getInt("RowsCount");
                                // Takes the same branch as the request above, because each
                                // endpoint returns its rows under a different key.
                                String ekey = TextUtils.isEmpty(EvaluateInfoID) ? "TotalEvaluateInfoDto" : "EvaluateListInfoDto";
                                JSONArray evaluateInfoDto = response.getJSONArray(ekey);
                                try {
                                    data = new ArrayList<>();
                                    // Builds a separate JSONArray from the serialized text of the
                                    // response array, then reads it item by item.
                                    JSONArray evaluateData = new JSONArray(evaluateInfoDto.toString());
                                    for (int i = 0; i < evaluateData.length(); i++) {
                                        JSONObject evaluateItem = evaluateData.getJSONObject(i);
                                        EvaluateListInfoDtoModel evaluateItem_Model = new EvaluateListInfoDtoModel();
                                        // optString yields an empty string for a missing field, so
                                        // every model string set here is non-null. EvaluateID in
                                        // particular is later compared with mEvaluateID.
                                        String QuestionImage = evaluateItem.optString("QuestionImage");
                                        evaluateItem_Model.setQuestionImage(QuestionImage);
                                        String evalContent = evaluateItem.optString("EvalContent");
                                        evaluateItem_Model.setEvalContent(evalContent);
                                        String stuAccountID = evaluateItem.optString("StuAccountID");
                                        evaluateItem_Model.setStuAccountID(stuAccountID);
                                        String stuName = evaluateItem.optString("StuName");
                                        evaluateItem_Model.setStuName(stuName);
                                        String evaTitle = evaluateItem.optString("EvaTitle");
                                        evaluateItem_Model.setEvaTitle(evaTitle);
                                        String evalCheckStatus = evaluateItem.optString("EvalCheckStatus");
                                        evaluateItem_Model.setEvalCheckStatus(evalCheckStatus);
                                        String evalCent = evaluateItem.optString("EvalCent");
                                        evaluateItem_Model.setEvalCent(evalCent);
                                        String evalCreateDate = evaluateItem.optString("EvalCreateDate");
                                        evaluateItem_Model.setEvalCreateDate(evalCreateDate);
                                        String payType = evaluateItem.optString("PayType");
                                        evaluateItem_Model.setPayType(payType);
                                        String stuHeadImage = evaluateItem.optString("StuHeadImage");
                                        evaluateItem_Model.setStuHeadImage(stuHeadImage);
                                        String evaluateID = evaluateItem.optString("EvaluateID");
                                        evaluateItem_Model.setEvaluateID(evaluateID);
                                        String evalImage = evaluateItem.optString("EvalImage");
                                        evaluateItem_Model.setEvalImage(evalImage);
                                        //再解析EvaluateMoreInfoList
                                        JSONArray evaluateMoreInfoList = evaluateItem.getJSONArray("EvaluateMoreInfoList");
                                        // The nested replies are mapped by Gson into
                                        // EvaluateMoreInfoList objects instead of being read field
                                        // by field.
                                        List<EvaluateMoreInfoList> mEvaluateMoreInfoList = GsonHelper.fromJsonList(evaluateMoreInfoList.toString(), EvaluateMoreInfoList.class);
                                        evaluateItem_Model.setEvaluateMoreInfoList(mEvaluateMoreInfoList);
                                        data.add(evaluateItem_Model);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Hands the server's PageCount and the built rows to the list.
                                pullInterf.onSuccess(pageCount, data);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList<EvaluateListInfoDtoModel>());
                                ToastUtil.showToast(ResultTip);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A network failure is reported to the list and also shown as a toast with
                        // the same message.
                        pullInterf.onError(msg);
                        ToastUtil.showToast(msg);
                    }
                });

            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
                final EvaluateListInfoDtoModel model = (EvaluateListInfoDtoModel) item;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.class_listitem_evaluate_course, null);
                    holder.studentimg = (ImageView) convertView.findViewById(R.id.td_item_evaluate_studentimg);
                    holder.studentname = (TextView) convertView.findViewById(R.id.td_item_evaluate_studentname);
                    holder.answer = (TextView) convertView.findViewById(R.id.td_item_evaluate_answer);
                    //问题type
                    holder.problemtype = (TextView) convertView.findViewById(R.id.td_item_evaluate_problemtype);
                    //问题标题
                    holder.problemname = (TextView) convertView.findViewById(R.id.td_item_evaluate_classlesson);
                    holder.problemimg0 = (ImageView) convertView.findViewById(R.id.td_item_evaluate_problemimg0);
                    holder.problemimg1 = (ImageView) convertView.findViewById(R.id.td_item_evaluate_problemimg1);
                    holder.problemimg2 = (ImageView) convertView.findViewById(R.id.td_item_evaluate_problemimg2);

                    holder.evaluatetype = (TextView) convertView.findViewById(R.id.td_item_evaluate_type);
                    holder.evaluatestars = (MaterialRatingBar) convertView.findViewById(R.id.td_item_evaluate_stars);
                    holder.createtime = (TextView) convertView.findViewById(R.id.td_item_evaluate_createtime);
                    holder.problemcontent = (TextView) convertView.findViewById(R.id.td_item_evaluate_problemcontent);

                    holder.teacherimg = (ImageView) convertView.findViewById(R.id.td_item_evaluate_teacherimg);
                    holder.evaluateline = (LinearLayout) convertView.findViewById(R.id.td_item_evaluate_line);

                    holder.up_line = (LinearLayout) convertView.findViewById(R.id.td_item_evaluate_up_line);
                    holder.down_line = (LinearLayout) convertView.findViewById(R.id.td_item_evaluate_down_line);
                    // Stores the holder as the tag so that later recycles of this view skip the
                    // findViewById lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.studentname.setText(StringUtil.isNull(model.getStuName()));
                AppUtils.initImg(context, holder.studentimg, model.getStuHeadImage(), ImageLoaderUtils.getHeadOptions());
                //问题
                if (!TextUtils.isEmpty(EvaluateType)) {
                    holder.problemtype.setVisibility(View.VISIBLE);
                    holder.problemname.setVisibility(View.VISIBLE);
                    holder.problemname.setText(StringUtil.isNull(model.getEvaTitle()));
                    String payType = model.getPayType();
                    if ("1".equals(payType)) {
                        holder.problemtype.setText("发布问题");
                    } else if ("2".equals(payType)) {
                        holder.problemtype.setText("班级课程");
                    } else if ("4".equals(payType)) {
                        holder.problemtype.setText("视频课程");
                    }
                } else {
                    holder.problemtype.setVisibility(View.GONE);
                    holder.problemname.setVisibility(View.GONE);
                }
                //评分
                AppUtils.initRating(StringUtil.isNull0_0(model.getEvalCent()), holder.evaluatetype, holder.evaluatestars);
                //评价时间
                holder.createtime.setText(StringUtil.isNull(model.getEvalCreateDate()));
                //评价内容
                holder.problemcontent.setText(AppUtils.switchEvaStr(context, StringUtil.isNull(model.getEvalContent())));
                //我的头像
                AppUtils.initImg(context, holder.teacherimg, PreferencesUtils.getString(KeysPref.HeadImage), ImageLoaderUtils.getHeadOptions());
                // Casts context to Activity, so the widget has to be created with an Activity
                // context.
                EvaulateUtils.initFirstImg((Activity) context, model, holder.problemimg0, holder.problemimg1, holder.problemimg2);

                // A row is expanded when its own flag is set or its ID equals mEvaluateID.
                // Expanded shows the reply container and up_line; collapsed shows only down_line.
                // Example: after a reply to item X succeeds, mEvaluateID holds X's ID, so X is
                // drawn expanded after the reload even though the reload built new models.
                if (!model.isIsExpend() && !model.getEvaluateID().equals(mEvaluateID)) {
                    holder.evaluateline.setVisibility(View.GONE);
                    holder.up_line.setVisibility(View.GONE);
                    holder.down_line.setVisibility(View.VISIBLE);
                } else {
                    holder.evaluateline.setVisibility(View.VISIBLE);
                    holder.up_line.setVisibility(View.VISIBLE);
                    holder.down_line.setVisibility(View.GONE);
                }

                // Collapse: clears mEvaluateID so that only the item's own flag decides, then
                // redraws every row through the adapter.
                holder.up_line.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEvaluateID = "";
                        model.setIsExpend(false);
                        (listView.getMyAdapter()).notifyDataSetChanged();
                    }
                });
                // Expand: mirrors the collapse handler but sets the flag to true, so the row stays
                // open across later redraws.
                holder.down_line.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEvaluateID = "";
                        model.setIsExpend(true);
                        (listView.getMyAdapter()).notifyDataSetChanged();
                    }
                });
                // Opens the reply dialog for this item. Clearing mEvaluateID first means an
                // earlier reply target is no longer forced open on the next redraw.
                holder.answer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEvaluateID = "";
                        toApply(model);
                    }
                });

                List<EvaluateMoreInfoList> evaluateMoreInfoList = model.getEvaluateMoreInfoList();
                // Emptied on every bind because a recycled row still holds the previous item's
                // reply views.
                holder.evaluateline.removeAllViews();
                if (evaluateMoreInfoList != null && evaluateMoreInfoList.size() > 0) {
                    for (EvaluateMoreInfoList l : evaluateMoreInfoList) {
                        // IsTeacher "1" adds a teacher reply row and "0" a student reply row; any
                        // other value adds nothing. Each reply row is inflated anew on every bind.
                        if (l.getIsTeacher().equals("1")) {
                            View view = View.inflate(context, R.layout.class_listitem_evaluate_toaddteacher, null);
                            ImageView add_teacherimg = (ImageView) view.findViewById(R.id.td_item_evaluate_teacherimg);
                            TextView add_teacheranswer = (TextView) view.findViewById(R.id.td_item_evaluate_teacheranswer);
                            TextView add_teachertime = (TextView) view.findViewById(R.id.td_item_evaluate_teachertime);
                            // Teacher replies also use the preferences head image, not anything
                            // carried by the reply.
                            AppUtils.initImg(context, add_teacherimg, PreferencesUtils.getString(KeysPref.HeadImage), ImageLoaderUtils.getHeadOptions());
                            //回复内容
                            add_teacheranswer.setText(AppUtils.switchEvaStr(context, StringUtil.isNull(l.getContent())));
                            //回复图片
                            EvaulateUtils.initTeacher((Activity) context, l, view);
                            //时间
                            add_teachertime.setText(l.getCreateDate());
                            holder.evaluateline.addView(view);
                        } else if (l.getIsTeacher().equals("0")) {
                            View view = View.inflate(context, R.layout.class_listitem_evaluate_toaddstudent, null);
                            TextView add_studentanswer = (TextView) view.findViewById(R.id.td_item_evaluate_studentanswer);
                            TextView add_studenttime = (TextView) view.findViewById(R.id.td_item_evaluate_studenttime);
                            //回复内容
                            add_studentanswer.setText(AppUtils.switchEvaStr(context, StringUtil.isNull(l.getContent())));
                            //时间
                            add_studenttime.setText(l.getCreateDate());
                            EvaulateUtils.initStu((Activity) context, l, view);
                            holder.evaluateline.addView(view);
                        }

                    }
                }

                return convertView;
            }

            // Caches a row's child views; one instance is kept as each row view's tag.
            class ViewHolder {
                ImageView studentimg;
                TextView studentname;
                TextView answer;

                TextView problemname;
                ImageView problemimg0;
                ImageView problemimg1;
                ImageView problemimg2;

                TextView problemtype;

                TextView evaluatetype;
                MaterialRatingBar evaluatestars;
                TextView createtime;
                TextView problemcontent;

                ImageView teacherimg;
                LinearLayout evaluateline;

                LinearLayout up_line;
                LinearLayout down_line;
            }

        });
    }

    /**
     * 回复
     */
    private void toApply(final EvaluateListInfoDtoModel model) {
        count = 0;
        List<EvaluateMoreInfoList> evaluateMoreInfoList = model.getEvaluateMoreInfoList();
        if (evaluateMoreInfoList != null && evaluateMoreInfoList.size() > 0) {
            for (int i = 0; i < evaluateMoreInfoList.size(); i++) {
                if (evaluateMoreInfoList.get(i).getIsTeacher().equals("1")) {
                    count++;
                }
            }
        }
        Log.i(">>>count", count + "");
        // Builds the reply dialog from activity_class_evato and keeps its SendEditMessageView in
        // sendView, so setActivityResult can reach it while the dialog is open.
        View view = View.inflate(context, R.layout.activity_class_evato, null);
        sendView = (SendEditMessageView) view.findViewById(R.id.qh_teadet_compl_common_send);
        // The listener captures the dialog so that submitEva dismisses it only after the server
        // accepts the reply.
        final Dialog dialog = DialogUtil.showOnlyCustomViewDialog(context, view);
        sendView.setOnSendEditMsgListenter(new SendEditMessageView.OnSendEditMsgListenter() {
            @Override
            public void onMessage(final String msgStr, List<String> images) {
                // With no images the reply is sent at once with an empty Image value. Otherwise
                // the images are uploaded with the "Evaluate" argument first, and the string
                // passed to onFinish becomes Image.
                if (images.size() == 0) {
                    submitEva(dialog, msgStr, "", model.getEvaluateID());
                } else {
                    UploadMultiImageUtils.getInstance().uploadPic(context, images, "Evaluate", new UploadMultiImageUtils.OnUploadMultiImageListener() {
                        @Override
                        public void onFinish(String imgs) {
                            submitEva(dialog, msgStr, imgs, model.getEvaluateID());
                        }

                        @Override
                        public void onFinishFail() {
                        }
                    });
                }

            }

            @Override
            public boolean ratLimit() {
                return false;
            }
        });
    }

    /**
     * 提交评价数据
     */
    private void submitEva(final Dialog dialog, final String Content, String Image, final String EvaluateID) {
        // Posts the reply text, the image string and the target EvaluateID to the TeacherEvaluate
        // endpoint.
        JSONObject object = new JSONObject();
        try {
            object.put("Image", Image);
            object.put("EvaluateID", EvaluateID);
            object.put("Content", Content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/CommonService.svc/TeacherEvaluate", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String ResultTip = response.getString("Message");
                    // On code 1 the dialog closes and the list is rebuilt. Any other code leaves
                    // the dialog open and shows the server's Message, so the user can edit and
                    // resend.
                    if (code == 1) {
                        ToastUtil.showToast("回复成功");
                        dialog.dismiss();
                        // Set before refreshView so the rows bound by the reload see the replied
                        // ID and draw that item expanded.
                        mEvaluateID = EvaluateID;
                        refreshView();
                    } else {
                        ToastUtil.showToast(ResultTip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
