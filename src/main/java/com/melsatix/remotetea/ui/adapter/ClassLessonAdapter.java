/*
 * Lists a class's lessons, binding each ClassLessonInfoDto to a recycled row held in a ViewHolder
 * and routing the row's actions to other screens or services. getView fills the texts, then
 * initEvent wires the check-in, prepare, enter-class and playback buttons for that row, and an
 * overflow menu offers time change, leave management and evaluation. The keystatus string, set
 * with the class model through the constructor or setDataList, picks which action groups are
 * shown, and each lesson's numeric status picks among them. A successful check-in posts the lesson
 * ID to the server, marks the item ready locally and sends a group message announcing it.
 */
package com.melsatix.remotetea.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassToReady;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.course.cla.manage.ClassEvaActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassLeaveActivity;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.miratra.widget.view.PopWinTvSingle;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements View.OnClickListener, but row actions go through per-view anonymous listeners
 * created in getView and initEvent.
 */
public class ClassLessonAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Taken from the fragment when the adapter is built, and used for inflating rows, starting
     * screens and startActivityForResult.
     */
    private Activity context;
    /**
     * Replaced by a new popup on every overflow-icon click.
     */
    private PopWinTvSingle mPopWin = null;
    private List<ClassLessonInfoDto> dataList = new ArrayList<>();
    private BaseClassFragment fra;
    /**
     * Holds the row most recently bound by getView; initEvent reads it, so initEvent must run
     * after getView has set it for the same row.
     */
    private ViewHolder holder;
    private ClassListInfoDto classModel;
    /**
     * Matched exactly against "0,1,3", "2" and "4,5" in getView; any other value sets no group
     * visibility on the row.
     */
    private String keystatus = "";


    /**
     * Reads the activity from the fragment here, so the fragment must already be attached for
     * getActivity to return it.
     */
    public ClassLessonAdapter(List<ClassLessonInfoDto> dataList, BaseClassFragment fra, ClassListInfoDto classmodel, String keystatus) {
        this.context = fra.getActivity();
        this.fra = fra;
        this.dataList = dataList;
        this.classModel = classmodel;
        this.keystatus = keystatus;
    }

    /**
     * Replaces the list, class model and key status together and redraws; the list is kept by
     * reference, not copied.
     */
    public void setDataList(List<ClassLessonInfoDto> dataList, ClassListInfoDto classmodel, String keystatus) {
        this.dataList = dataList;
        this.classModel = classmodel;
        this.keystatus = keystatus;
        notifyDataSetChanged();
    }

    /**
     * 只改变数据列表
     * @param dataList 数据源
     */
    public void setDataList(List<ClassLessonInfoDto> dataList) {
        // Keeps the current class model and key status unchanged.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    /**
     * Rows are recycled. Every field and visibility set for one status must be set again for the
     * others, or a reused view keeps stale state. For example, status 5 must set sing_ll too, or
     * it shows whatever the recycled row last had.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        // Inflates only when no recycled view is supplied; the layout is chosen by
        // JarApplication.IsPhone, and both layouts must contain every ID looked up below.
        if (contentView == null) {
            holder = new ViewHolder();
            if (JarApplication.IsPhone) {
                contentView = LayoutInflater.from(context).inflate(R.layout.class_detail_listitem_s, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.class_detail_listitem, null);
            }

            holder.BeginDate = contentView.findViewById(R.id.course_classdetail_listitem_BeginDate);
            holder.Duration = contentView.findViewById(R.id.course_classdetail_listitem_Duration);
            holder.listen_number = contentView.findViewById(R.id.course_classdetail_listitem_listen_number);
            holder.LessonDescription = contentView.findViewById(R.id.course_classdetail_listitem_LessonDescription);
            holder.LessonTitle = contentView.findViewById(R.id.course_classdetail_listitem_LessonTitle);
            holder.StatusName = contentView.findViewById(R.id.course_classdetail_listitem_StatusName);
            holder.Serial = contentView.findViewById(R.id.course_classdetail_listitem_Serial);
            holder.evaluatenum = contentView.findViewById(R.id.course_classdetail_listitem_to_evaluatenum);

            holder.sing_tv = contentView.findViewById(R.id.classlesson_item_expend_sing_tv);
            holder.readyclass_tv = contentView.findViewById(R.id.classlesson_item_expend_readyclass_tv);
            holder.goclass_tv = contentView.findViewById(R.id.classlesson_item_expend_goclass_tv);
            holder.play_tv = contentView.findViewById(R.id.classlesson_item_expend_play_tv);

            holder.sing_ll = contentView.findViewById(R.id.classlesson_item_expend_sing_ll);
            holder.readyclass_ll = contentView.findViewById(R.id.classlesson_item_expend_readyclass_ll);
            holder.goclass_ll = contentView.findViewById(R.id.classlesson_item_expend_goclass_ll);
            holder.play_ll = contentView.findViewById(R.id.classlesson_item_expend_play_ll);

            holder.classlesson_item_expend = contentView.findViewById(R.id.classlesson_item_expend);
            // Storing the holder as the tag lets later calls reuse the looked-up views instead of
            // searching again.
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        try {

            // Everything below sits in a try, so a bad item, such as a non-numeric status that
            // makes parseInt throw, is logged and the view is still returned, possibly only partly
            // filled.
            final ClassLessonInfoDto model = dataList.get(position);
            // Looked up on every bind rather than cached in the holder.
            final ImageView iv_more = contentView.findViewById(R.id.iv_course_classdetail_listitem_more);

            String begintime = model.getBeginDate();
            String endtime = model.getEndDate();

            // The range text is built only when both ends are present; otherwise it is cleared so
            // a recycled row shows no old date.
            if (StringUtil.isNotNullOrEmpty(begintime) && StringUtil.isNotNullOrEmpty(endtime)) {
                holder.BeginDate.setText(DateConverterUtils.getFormatStrDate(begintime) + "-至-" + DateConverterUtils.getDate3String(endtime));
            } else {
                holder.BeginDate.setText("");
            }
            // Only "0" shows the check-in label; any other value shows the already-checked-in
            // label, which the check-in click also tests.
            if (model.getIsReady().equals("0")) {
                holder.sing_tv.setText("签    到");
            } else {
                holder.sing_tv.setText("已签到");
            }
            holder.Duration.setText("共" + StringUtil.isNull0(model.getDuration()) + "分钟");
            // For example, ListenNums 12 and LessonStuNums 30 give "(12/30)".
            holder.listen_number.setText("(" + StringUtil.isNull0(model.getListenNums()) + "/" + StringUtil.isNull0(model.getLessonStuNums()) + ")");
            holder.LessonDescription.setText(StringUtil.isNull(model.getLessonDescription()));
            holder.LessonTitle.setText(StringUtil.isNull(model.getLessonTitle()));
            holder.evaluatenum.setText("评价(" + StringUtil.isNull0(model.getEvaluateCount()) + ")");
            holder.Serial.setText("第" + model.getSerial() + "节");

            // Must follow the holder assignment above, because initEvent attaches listeners to
            // whatever holder currently holds.
            initEvent(model, position);
            // Reassigned on every bind, so a recycled row's menu acts on the model and position it
            // shows now.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] array;
                    array = new String[]{"调整时间", "请假管理", "学生评价"};
                    // The popup is three times the icon's width and is dropped down offset by one
                    // icon width.
                    mPopWin = new PopWinTvSingle(iv_more.getWidth() * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopWin.init(context, array, new PopWinTvSingle.IPosClickListener() {
                        @Override
                        public void clickPos(int pos) {
                            // Menu indexes follow the array order: 0 is time change, 1 is leave,
                            // and any other index is evaluation. Time change is allowed only for
                            // status 1 or 5; status 3, for example, only shows a toast.
                            if (pos == 0) {
                                if (Integer.parseInt(model.getStatus()) != 1 && Integer.parseInt(model.getStatus()) != 5) {
                                    ToastUtil.showToast("此课时不能调整时间");
                                } else {
                                    changetime(position);
                                }
                            } else if (pos == 1) {
                                leave(model);
                            } else {
                                evaluate(model);
                            }

                            // Dismissed after any choice, including the refused time change.
                            mPopWin.dismiss();
                        }
                    });
                    mPopWin.showAsDropDown(iv_more, iv_more.getWidth(), 0);
                }
            });

            // Parsed once for the switch below; a non-numeric status throws into the catch before
            // any visibility is set.
            int status = Integer.parseInt(model.getStatus());
            // "0,1,3" hides the whole expand area and all four groups; "2" and "4,5" show the area
            // and choose the groups by lesson status.
            switch (keystatus) {
                case "0,1,3":
                    holder.sing_ll.setVisibility(View.GONE);
                    holder.goclass_ll.setVisibility(View.GONE);
                    holder.readyclass_ll.setVisibility(View.GONE);
                    holder.play_ll.setVisibility(View.GONE);
                    holder.classlesson_item_expend.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.classlesson_item_expend.setVisibility(View.VISIBLE);
                    switch (status) {
                        case 1:
                            holder.sing_ll.setVisibility(View.VISIBLE);
                            holder.goclass_ll.setVisibility(View.VISIBLE);
                            holder.readyclass_ll.setVisibility(View.VISIBLE);
                            holder.play_ll.setVisibility(View.GONE);
                            holder.StatusName.setText("未上课");
                            break;
                        case 2:
                            holder.sing_ll.setVisibility(View.GONE);
                            holder.goclass_ll.setVisibility(View.VISIBLE);
                            holder.readyclass_ll.setVisibility(View.VISIBLE);
                            holder.play_ll.setVisibility(View.GONE);
                            holder.StatusName.setText("已上课未完成");
                            break;
                        case 3:
                        case 4:
                            holder.sing_ll.setVisibility(View.GONE);
                            holder.readyclass_ll.setVisibility(View.VISIBLE);
                            holder.goclass_ll.setVisibility(View.GONE);
                            holder.play_ll.setVisibility(View.VISIBLE);
                            holder.StatusName.setText("课时完成");
                            break;
                        case 5:
                            holder.sing_ll.setVisibility(View.VISIBLE);
                            holder.readyclass_ll.setVisibility(View.VISIBLE);
                            holder.goclass_ll.setVisibility(View.VISIBLE);
                            holder.play_ll.setVisibility(View.GONE);
                            holder.StatusName.setText("超时未上课");
                            break;
                        // Any other status changes neither the groups nor StatusName.
                        default:
                            break;
                    }
                    break;
                case "4,5":
                    holder.classlesson_item_expend.setVisibility(View.VISIBLE);
                    // Under "4,5" only status 3 and 4 set groups and text; other statuses keep the
                    // area visible with the groups as they were.
                    switch (status) {
                        case 3:
                        case 4:
                            holder.sing_ll.setVisibility(View.GONE);
                            holder.readyclass_ll.setVisibility(View.VISIBLE);
                            holder.goclass_ll.setVisibility(View.GONE);
                            holder.play_ll.setVisibility(View.VISIBLE);
                            holder.StatusName.setText("课时完成");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
        return contentView;
    }


    /**
     * Opens the edit screen for the lesson at kspos with the titles of every other lesson (for
     * three lessons and kspos 1, the titles at 0 and 2), the whole lesson list, and the class
     * dates, status and ID. The result comes back to the activity under request code 113.
     */
    private void changetime(int kspos) {
        try {
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (i != kspos)
                    nameList.add(dataList.get(i).getLessonTitle());
            }
            Intent intent = new Intent(context, ClassEditLesDetailActivity.class);
            intent.putExtra("editpos", kspos);
            intent.putStringArrayListExtra("nameList", nameList);

            Bundle localBundle = new Bundle();
            // The cast throws for a list type that is not Serializable, and the catch below logs
            // it.
            localBundle.putSerializable("ClassLessonInfoDtoList", (Serializable) dataList);
            intent.putExtras(localBundle);

            intent.putExtra("classBeginDateTime", classModel.getBeginDate());
            intent.putExtra("classEndDateTime", classModel.getEndDate());
            intent.putExtra("tzke", classModel.getStatus());
            intent.putExtra("ClassID", classModel.getClassID());
            context.startActivityForResult(intent, 113);
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
    }

    /**
     * Opens leave management with both the lesson and its class.
     */
    private void leave(ClassLessonInfoDto model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassLessonInfoDto", model);
        bundle.putSerializable("ClassListInfoDto", classModel);
        ActivityUtils.goActivity(context, ClassLeaveActivity.class, bundle);
    }

    /**
     * Opens evaluation with only the lesson.
     */
    private void evaluate(ClassLessonInfoDto model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassLessonInfoDto", model);
        ActivityUtils.goActivity(context, ClassEvaActivity.class, bundle);
    }

    /**
     * Attaches listeners to the four action texts of the current holder; they capture this
     * binding's model and position, so they must be reattached on every bind.
     */
    private void initEvent(final ClassLessonInfoDto model, final int position) {
        holder.readyclass_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent;
                    intent = new Intent(context, ClassRoomDetailActivity.class);
                    // Class type 1 and IsMeet false are fixed for this list.
                    intent.putExtra("ClassID", classModel.getClassID());
                    intent.putExtra("ClassName", classModel.getName());
                    intent.putExtra("LessonTitle", model.getLessonTitle());
                    intent.putExtra("ClassLessonID", model.getClassLessonID());
                    intent.putExtra("ClassType", 1);
                    intent.putExtra("IsMeet", false);
                    intent.putExtra("LessonStatus", model.getStatus());
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
                }
            }
        });

        holder.goclass_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Entering class needs class status 2, 4 or 5; any other status only shows a toast
                // that the class must pass review first.
                if (classModel.getStatus().equals("2") || classModel.getStatus().equals("4") || classModel.getStatus().equals("5")) {
                    startClass(model);
                } else {
                    ToastUtil.showToast("本班级还未通过审核,审核通过后才可上课");
                }

            }

        });
        holder.play_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fetches the lesson's recorded videos and opens the student player with them; a
                // failure does nothing.
                MeetUtils.getVideourlByClassLessonID(model.getClassLessonID(), new MeetUtils.onVideoUrlListener() {
                    @Override
                    public void onSuccess(List<ClassLessonRecordInfoDto> playerList) {
                        AppUtils.goToPlayerStu(context, playerList);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        holder.sing_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Either the model's "1" flag or the current label text stops a repeat request.
                if (model.getIsReady().equals("1") || ((TextView) v).getText().toString().equals("已签到")) {
                    ToastUtil.showToast("您已经签过到了！");
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // putOpt skips a null value, so the body may then be sent without the ID.
                    json.putOpt("ClassLessonID", model.getClassLessonID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://lessons.example:7001/MyClassService.svc/ClasslessonForReady", json, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject respondJSON) {
                        try {
                            int Code = respondJSON.getInt("Code");
                            String Message = respondJSON.getString("Message");
                            // Code 1 is success: the item now at position in dataList is marked
                            // "1" and the list redrawn so the label changes, then the group is
                            // notified. Any other code only shows the server's message.
                            if (Code == 1) {
                                ToastUtil.showToast(Message);
                                dataList.get(position).setIsReady("1");
                                notifyDataSetChanged();
                                sendMessage(model);
                            } else {
                                ToastUtil.showToast(Message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errorMassage) {

                    }
                });

            }
        });
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Caches the row's views; both layouts share these IDs.
     */
    public class ViewHolder {
        TextView BeginDate,
                Duration, listen_number, LessonDescription, LessonTitle, StatusName, Serial,
                sing_tv, readyclass_tv, goclass_tv, play_tv, evaluatenum;
        LinearLayout classlesson_item_expend;
        LinearLayout sing_ll, goclass_ll, readyclass_ll, play_ll;
    }

    /**
     * Builds a MessageDto of type MESSAGE_READYFORCLASS from the stored account ID and name,
     * serializes a ClassToReady body to JSON and nests that string in the outer JSON, then sends
     * it to the group whose ID is the lesson's class ID.
     */
    private void sendMessage(ClassLessonInfoDto model) {
        String classLesson_number = model.getClassLessonID();
        String text = PreferencesUtils.getString(KeysPref.Name) + "已签到[" + classLesson_number + "]课时";
        MessageDto md = new MessageDto();
        md.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        md.setSendTime(DateConverterUtils.getCurrentDate());
        md.setType(XmppType.MessageType.MESSAGE_READYFORCLASS);

        ClassToReady body = new ClassToReady(text, model.getClassLessonID());

        String bodyjson = GsonHelper.toStrJson(body);
        md.setBody(bodyjson);
        String json = GsonHelper.toStrJson(md);
        TIMManagerHelper.sendGroupMsg(model.getClassID(), json);
    }

    /**
     * Refuses while MyApplication.ISClassing is set. Otherwise fills a GoToClassModel from lesson
     * and class data, marks it completed only for status 3 or 4 (status 2 gives false), and passes
     * it to GoClassUtils with the fragment's current activity.
     */
    private void startClass(ClassLessonInfoDto model) {
        try {


            if (MyApplication.ISClassing) {
                ToastUtil.showToast("已经开始上课,不能重复进入");
            } else {
                GoToClassModel md = new GoToClassModel();
                md.setDuration(model.getDuration());
                md.setClassBeginTime(model.getBeginDate());
                md.setClassType(1);
                md.setClassID(classModel.getClassID());
                md.setClassLessonID(model.getClassLessonID());
                md.setClassName(classModel.getName());
                md.setLessonTitle(model.getLessonTitle());
                md.setStudentNumber(classModel.getStudentNumber());
                switch (Integer.parseInt(model.getStatus())) {
                    case 3:
                    case 4:
                        md.setClassHasCompleted(true);
                        break;

                    default:
                        md.setClassHasCompleted(false);
                        break;
                }
                GoClassUtils.startClass(fra.getActivity(), md);

            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
    }

}
