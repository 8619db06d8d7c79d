package com.melsatix.remotetea.ui.online;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.bean.QuestionMyListInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.TimeUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.miratra.widget.view.PopWinTvSingle;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAskMe extends BaseClassFragment{

    private final String TAG = this.getClass().getName();
    private MyPullToRefresh mptr;
    private TextView tv_knowledge;
    private TextView tv_time;
    private TreeLeafMenu optionsPop_knowledge;
    private PopWinTvSingle mPopWin;
    private RequestQueue queue;
    private ImageLoader mImageLoader;
    private View view;
    private String[] mTimes;
    private String mStageID = "";
    private String mGradeID = "0";
    private String mCourseInfoID = "";
    private String mDays = "7";
    private String mKnowledgeIDs = "";

    @Override
    protected void onFirstUserVisible() {
        // 初始化
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        try {
            queue = Volley.newRequestQueue(getActivity());
            mImageLoader = new ImageLoader(queue, new BitmapCache());
            initView();
        } catch (Exception ex) {
            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ask_me, null);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        try {
            tv_knowledge = (TextView) view.findViewById(R.id.tv_fragment_ask_me_knowledge);
            tv_time = (TextView) view.findViewById(R.id.tv_fragment_ask_me_time);
            mptr = (MyPullToRefresh) view.findViewById(R.id.mytr_fragment_ask_me);
            //选择知识点下拉控件
            optionsPop_knowledge = new TreeLeafMenu(getActivity());
            //获取学段、年级、科目
            mStageID = PreferencesUtils.getString(KeysPref.StageID);
            mGradeID = PreferencesUtils.getString(KeysPref.GradeID);
            mCourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
            //初始化选择知识点下拉控件
            initKnowledge(mStageID, mGradeID, mCourseInfoID);
            //初始化时间下拉框
            mTimes = getResources().getStringArray(R.array.time);
            mPopWin = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWin.init(getActivity(), mTimes, new PopWinTvSingle.IPosClickListener() {
                @Override
                public void clickPos(int pos) {
                    if (pos == 5) {
                        mDays = "";
                    } else if (pos == 4) {
                        mDays = "7";
                    } else {
                        mDays = "" + (pos + 1);
                    }
                    tv_time.setText(mTimes[pos]);
                    mPopWin.dismiss();
                    refreshListview();
                }
            });
            tv_knowledge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsPop_knowledge.showTreeLeafMenu(tv_knowledge);

                }
            });
            tv_time.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                    mPopWin.showAsDropDown(tv_time, tv_time.getWidth() / 2 - mPopWin.getWidth() / 2, 0);
                }
            });
        } catch (Exception ex) {
            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
        }
    }

    /**
     * 初始化搜索条件
     *
     * @param stageID
     * @param gradeID
     * @param courseInfoID
     */
    private void initKnowledge(final String stageID, final String gradeID, final String courseInfoID) {
        tv_knowledge.setEnabled(false);
        optionsPop_knowledge = new TreeLeafMenu(getActivity(),true);
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageID, gradeID, courseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {
            @Override
            public void commonLeafDaoResult(List<LeafDao> firstList, List<LeafDao> rootList) {
                //查询树
                optionsPop_knowledge.init(3, firstList, rootList, new TreeLeafMenu.TreeLeafMenuListener() {
                    @Override
                    public void isAll() {
                        mKnowledgeIDs = "";
                        tv_knowledge.setText("全部");
                        initKnowledge(stageID, gradeID, courseInfoID);
                    }

                    @Override
                    public void getSelectionLeafDao(SelLeafDao leaf) {
                        mKnowledgeIDs = leaf.getKnowledgeIDs();
                        tv_knowledge.setText(StringUtil.getPointStr(leaf.getKnowledges()));
                        refreshListview();
                    }
                });
                tv_knowledge.setEnabled(true);
                refreshListview();
            }

            @Override
            public void commonLeafDaoResultFail(String err) {
                tv_knowledge.setEnabled(true);
                refreshListview();
            }
        });

    }

    /**
     * 刷新问题列表
     */
    private void refreshListview() {
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            ViewHolder holder = null;

            @Override
            public View getItemView(int position, View convertView, ViewGroup parentView, Object result) {
                final QuestionMyListInfo info = (QuestionMyListInfo) result;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_ask_me, null);
                    holder.iv_question_img = (NetworkImageView) convertView.findViewById(R.id.iv_adapter_ask_me_question_img);
                    holder.tv_question_brief = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_question_brief);
                    holder.tv_question_detail = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_question_detail);
                    holder.tv_question_subject = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_question_subject);
                    holder.tv_knowledge = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_question_knowledge);
                    holder.tv_time_surplus = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_question_surplus);
                    holder.tv_money = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_money);
                    holder.bt_refuse = (TextView) convertView.findViewById(R.id.bt_adapter_ask_me_refuse);
                    holder.bt_answer = (TextView) convertView.findViewById(R.id.bt_adapter_ask_me_answer);
                    holder.tv_ask_time = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_time);
                    holder.question_and_subject = (LinearLayout) convertView.findViewById(R.id.ll_adapter_ask_me_question_subject);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_adapter_ask_me_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                try {
                    //设置提问人
                    if (StringUtil.isNull1(info.getStuName()).equals("")) {
                        holder.tv_name.setText("求助人:不详");
                    } else {
                        holder.tv_name.setText("求助人:" + info.getStuName() + " " + StringUtil.isNull1(info.getStuProvince()) + " " + StringUtil.isNull1(info.getStuCity()) + " " + StringUtil.isNull1(info.getStuDistrict()));
                    }
                    //设置问题概述
                    if (StringUtil.isNull1(info.getTutorTitle()).equals("")) {
                        holder.tv_question_brief.setText("问题简介:暂无");
                    } else {
                        holder.tv_question_brief.setText("问题简介:" + info.getTutorTitle());
                    }

                    //设置问题描述
                    if (StringUtil.isEmpty(info.getTutorDescription())) {
                        holder.tv_question_detail.setVisibility(View.VISIBLE);
                        holder.tv_question_detail.setText("暂无问题描述");
                    } else {
                        holder.tv_question_detail.setVisibility(View.VISIBLE);
                        holder.tv_question_detail.setText(info.getTutorDescription());
                    }
                    //设置问题科目
                    if (StringUtil.isNull1(info.getCourseInfoName()).equals("")) {
                        holder.tv_question_subject.setText("科目:未知");
                    } else {
                        holder.tv_question_subject.setText("科目:" + StringUtil.isNull1(info.getCourseInfoName()));
                    }
                    //设置问题知识点
                    if (StringUtil.isNull1(info.getKnowledgeName()).equals("")) {
                        holder.tv_knowledge.setText("知识点:不详");
                    } else {
                        holder.tv_knowledge.setText("知识点" + StringUtil.isNull1(info.getKnowledgeName()));
                    }

                    //设置金额
                    holder.tv_money.setText("" + StringUtil.isNull0_0(info.getTutorCost()));
                    //设置提问时间
                    if (!TextUtils.isEmpty(info.getCreateDate())) {
                        holder.tv_ask_time.setVisibility(View.VISIBLE);
                        holder.tv_ask_time.setText(DateConverterUtils.getFormatStrDate(info.getCreateDate()));
                    } else {
                        holder.tv_ask_time.setVisibility(View.GONE);
                    }
                    // 设置问题图片
                    if (AppUtils.legalPicAddress(info.getContentImage()) && !info.getContentImage().equals("0")) {
                        //截取第一张图片

                        String url = "";
                        if (info.getContentImage().contains(",")) {
                            url = info.getContentImage().substring(0, info.getContentImage().indexOf(","));
                        } else {
                            url = info.getContentImage();
                        }
                        Log.i("info_img", "--向我提问--图片裁剪之后路径-->" + url);
                        holder.iv_question_img.setImageUrl(url, mImageLoader);
                        holder.iv_question_img.setTag(url);

                    } else {
                        holder.iv_question_img.setImageResource(R.drawable.teadet_introduction_defaultimg1);
                        holder.iv_question_img.setTag(R.drawable.teadet_introduction_defaultimg1);
                    }
                    int time = Integer.valueOf(info.getRestTime());
                    String strTime = TimeUtils.convert_between(time);
                    if (time < 60) {
                        holder.tv_time_surplus.setText("问题已过期");
                    } else {
                        holder.tv_time_surplus.setText("剩鱼时间:" + strTime);
                    }
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
                }
                holder.iv_question_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                            ArrayList<String> urlList = new ArrayList<>();
                            String[] urls = info.getContentImage().split(",");
                            for (int i = 0; i < urls.length; i++) {
                                if (AppUtils.legalPicAddress(urls[i]) && !urls[i].equals("0")) {
                                    urlList.add(urls[i]);
                                }
                            }
                            if (urlList.size() <= 0) {
                                ToastUtil.showToast("没有图片");
                                return;
                            }
                            intent.putStringArrayListExtra("ImageUrlList", urlList);
                            intent.putExtra("POSITION", 0);
                            getActivity().startActivity(intent);
                        } catch (Exception ex) {
                            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
                        }
                    }
                });

                //拒绝
                holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(AppUtils.valiteAuthPass(getActivity())){//没认证不能操作
                                return;
                            }
                            final EditText et_content = new EditText(getActivity());
                            et_content.setLines(5);
                            et_content.setMaxLines(5);
                            DialogUtil.showCustomViewDialog(getActivity(), "请填写拒绝原因", et_content, "确定", false, new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onDialogResult(int reslut, Dialog dialog, int code) {
                                    if (reslut == 0) {
                                        String refuse = "" + et_content.getText().toString();
                                        refuse = TextUtils.isEmpty(refuse) ? "老师正在忙碌,无法解答" : refuse;
                                        refuse(info.getQuestionID(), refuse, info.getStudentVoipAccount());
                                        Log.i("id", "拒绝解答问题ID-->" + info.getQuestionID() + "");
                                        dialog.dismiss();
                                    }
                                }
                            });

                        } catch (Exception ex) {
                            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
                        }

                    }
                });

                //解答
                holder.bt_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(AppUtils.valiteAuthPass(getActivity())){//没认证不能操作
                                return;
                            }
                            Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                            intent.putExtra("comfrom", "0");
                            intent.putExtra("QuestionID", info.getQuestionID());
                            intent.putExtra("StudentVoipAccount", info.getStudentVoipAccount());
                            intent.putExtra("TutorDescription", info.getTutorDescription());
                            intent.putExtra("TutorTitle", info.getTutorTitle());
                            intent.putExtra("ContentImage", info.getContentImage());
                            getActivity().startActivityForResult(intent, 101);
                        } catch (Exception ex) {
                            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", ex);
                        }
                    }
                });
                return convertView;
            }

            @Override
            public void getData(final Page pager, final PullToRefreshInterf pullInterf) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CourseInfoID", "" + mCourseInfoID);
                    jsonObject.put("StageID", "" + mStageID);
                    jsonObject.put("KnowledgeIDs", mKnowledgeIDs);
                    jsonObject.put("Days", "" + mDays);
                    jsonObject.put("PageIndex", pager.getPageNo());
                    jsonObject.put("PageSize", pager.getPageSize());
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/com_QuestionMylist", jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject str) {
                        try {
                            int code = str.getInt("Code");
                            str.getString("Message");
                            if (code == 1) {
                                int pagecount = str.getInt("PageCount");
                                ArrayList<QuestionMyListInfo> infos = (ArrayList<QuestionMyListInfo>) JSON.parseArray(str.getJSONArray("QuestionMyListInfoDto").toString(), QuestionMyListInfo.class);
                                pullInterf.onSuccess(pagecount, infos);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList<>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        pullInterf.onSuccess(0, new ArrayList<>());
                        ToastUtil.showToast("网络错误");

                    }
                });
            }

            class ViewHolder {
                private NetworkImageView iv_question_img;
                private TextView tv_question_brief;
                private TextView tv_question_detail;
                private TextView tv_question_subject;
                private TextView tv_knowledge;
                private TextView tv_time_surplus;
                private TextView tv_money;
                private TextView bt_refuse;
                private TextView bt_answer;
                private TextView tv_ask_time;
                private LinearLayout question_and_subject;
                private TextView tv_name;
            }
        });

    }

    /**
     * 拒绝回答问题
     *
     * @param questionID
     * @param refuse
     * @param txAccount
     */
    private void refuse(final String questionID, final String refuse, final String txAccount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("QuestionID", questionID);
            jsonObject.put("TutorCategory", "2");
            jsonObject.put("RefuseReason", refuse);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/QuestionRefuse", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject str) {
                try {
                    int code = str.getInt("Code");
                    if (code == 1) {
                        ToastUtil.showToast("已拒绝");
                        sendQHMsg(questionID, refuse, txAccount);
                        refreshListview();
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                }
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    refreshListview();//刷新列表
                    break;
            }
        }
    }

    /**
     * 发送拒绝通知
     *
     * @param questionID
     * @param refusereason
     * @param txAccount
     */
    private void sendQHMsg(String questionID, String refusereason, String txAccount) {
        String context =PreferencesUtils.getString(KeysPref.Name)+ "拒绝了你的问题:" + refusereason;
        QuestionPublishTeaF qp = new QuestionPublishTeaF(PreferencesUtils.getString(KeysPref.AccountID), questionID, context, 1);
        MessageDto dto = new MessageDto();
        dto.setMembertype(2); //消息接收人角色:学生
        dto.setBody(GsonHelper.toStrJson(qp));
        dto.setTxAccount(txAccount);
        dto.setType(XmppType.MessageType.MESSAGE_QUESTION_PUBLISH);
        dto.setSendTime(DateConverterUtils.getCurrentDate());
        dto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));//消息发送人accountid
        TIMManagerHelper.sendCommonMsg(txAccount, GsonHelper.toStrJson(dto));
    }

    @Override
    public void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
