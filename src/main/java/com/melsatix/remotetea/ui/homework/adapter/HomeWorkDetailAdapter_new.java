/*
 * Binds homework questions to list rows in one of two modes fixed by the constructor. The first
 * mode takes a list of Question items and shows text or image content, the answer, the analysis,
 * class statistics and a drawing pad for teacher notes. The second takes a DIYQuestionInfo and
 * shows its photo attachments, one per row. The adapter reports progress and requests to the
 * Handler it is given, using message codes 0, -1, -100, 1, 55, 66 and -66, and adds fartherPos and
 * the row position where a specific row is meant. Annotation is driven by each Question's status:
 * -1 draws the shared Slate in the row, -2 starts a save, and any other value shows the stored
 * note image. Saving writes the Slate bitmap to a temp file, uploads it, then posts the server
 * path to the note service and stores it on the Question.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.Slate;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.IToast;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.base.NetUtil;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.CustomHomeworkAttachmentDto;
import com.melsatix.remotetea.ui.homework.unit.DIYQuestionInfo;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ProofreadActivity;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerActivity;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerObjectiveActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;
import com.miratra.widget.view.NoScrollListView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName HomeWorkDetailAdapter_new
 * @Description 作业详情，支持涂鸦批注
 */
public class HomeWorkDetailAdapter_new extends BaseAdapter {
    /**
     * Used to inflate rows, read colors and start activities; either setList overload replaces it.
     */
    private Context context;
    /**
     * Rows shown in normal mode; the DIY constructor leaves this null.
     */
    private List<Question> list;
    /**
     * True after the list constructor and false after the DIY one. No setList overload changes it,
     * so calling the overload for the other mode swaps data the rows never read.
     */
    boolean isNormalHomeWork = true;
    /**
     * Source of the attachment rows in DIY mode; the list constructor leaves this null.
     */
    private DIYQuestionInfo info;
    /**
     * Receives every progress, statistics and annotation message this adapter sends; the adapter
     * never reads a reply from it.
     */
    private Handler hand;
    /**
     * One drawing surface shared by all rows. Its tag holds the Question it is drawing for, which
     * is how a rebind decides whether to keep the existing strokes or create a new surface.
     */
    private Slate slate;
    /**
     * Sent in statistics requests and put into every activity intent this adapter starts.
     */
    private String UserIDs = "";
    /**
     * Index echoed back as "fatherPos" in row-specific messages and statistics callbacks, so the
     * handler can tell which adapter a row belongs to.
     */
    private int fartherPos;


    /**
     * Puts the adapter in DIY mode; list stays null, so only the attachment rows can be bound.
     */
    public HomeWorkDetailAdapter_new(Context context, DIYQuestionInfo info, Handler hand, int fartherPos, String UserIDs, boolean isDIY) {
        this.context = context;
        this.info = info;
        this.hand = hand;
        this.UserIDs = UserIDs;
        this.fartherPos = fartherPos;
        isNormalHomeWork = false;

    }

    /**
     * Normal-mode constructor; the list must be non-null because getCount reads its size directly.
     */
    public HomeWorkDetailAdapter_new(Context context, List<Question> list, Handler hand, int fartherPos, String UserIDs) {
        this.context = context;
        this.list = list;
        this.hand = hand;
        this.UserIDs = UserIDs;
        this.fartherPos = fartherPos;
    }

    /**
     * Replaces the questions and rebinds every visible row; in DIY mode the new list is stored but
     * not shown.
     */
    public void setList(List<Question> list, Context context) {
        this.list = list;
        this.context = context;
        notifyDataSetChanged();
    }


    /**
     * Replaces the attachment source and rebinds; in normal mode the new info is stored but not
     * shown.
     */
    public void setList(DIYQuestionInfo info, Context context) {
        this.info = info;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Normal mode needs a non-null list. DIY mode returns 0 when info, its attachment list, or
        // that list's contents are missing or empty.
        if (isNormalHomeWork) {
            return list.size();
        } else {
            if (info != null && info.getListCustomHomeworkAttachmentDto() != null && info.getListCustomHomeworkAttachmentDto().size() != 0) {
                return info.getListCustomHomeworkAttachmentDto().size();
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions come from getCount, so DIY mode only reaches here when the attachment list is
        // non-empty.
        if (isNormalHomeWork) {
            return list.get(position);
        } else {
            return info.getListCustomHomeworkAttachmentDto().get(position);
        }


    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The mode flag never changes, so a recycled convertView always has the holder type
        // expected by the branch taken.
        if (isNormalHomeWork) {
            return initNormalHomeWork(convertView, position);
        } else {
            return initImageHomeWork(convertView, position);
        }
    }

    /**
     * 图片作业布局初始化
     *
     * @param convertView
     * @param position
     * @return
     */
    public View initImageHomeWork(View convertView, int position) {
        // View-holder pattern: the child views are looked up once per inflated row and recovered
        // from the tag on reuse.
        ViewUnitImage unit;
        if (convertView == null) {
            unit = new ViewUnitImage();
            // Inflating with a null parent drops the root's XML layout params, so the list view
            // supplies default ones.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_image_homeworkdetail,
                    null);
            unit.tv_image_type = (TextView) convertView
                    .findViewById(R.id.tv_image_type);

            unit.correct_v=(View)convertView.findViewById(R.id.correct_v);

            unit.slate_iv = (ImageView) convertView.findViewById(R.id.slate_iv);

            convertView.setTag(unit);

        } else {
            unit = (ViewUnitImage) convertView.getTag();
        }
        // A heading appears at row 0 and at the first category-2 attachment that directly follows
        // a category-1 one. For categories [1,1,2,2], the headings fall on rows 0 and 2, and rows
        // 1 and 3 hide both heading and divider.
        if (position == 0) {
            unit.tv_image_type.setText("拍照作业：");
            unit.tv_image_type.setVisibility(View.VISIBLE);
            unit.correct_v.setVisibility(View.GONE);

        } else if (position > 0) {
            // The category is parsed as an integer, so a non-numeric value throws
            // NumberFormatException during binding.
            if (Integer.parseInt(info.getListCustomHomeworkAttachmentDto().get(position).getAttachmentCategory()) == 2) {
                if(Integer.parseInt(info.getListCustomHomeworkAttachmentDto().get(position-1).getAttachmentCategory()) ==1){
                    unit.tv_image_type.setText("正确答案：");
                    unit.tv_image_type.setVisibility(View.VISIBLE);
                    unit.correct_v.setVisibility(View.VISIBLE);
                }else{
                    unit.tv_image_type.setVisibility(View.GONE);
                    unit.correct_v.setVisibility(View.GONE);
                }
            } else {
                unit.tv_image_type.setVisibility(View.GONE);
                unit.correct_v.setVisibility(View.GONE);
            }


        }
        // An image is only loaded when AppUtils accepts the path.
        if (AppUtils.legalPicAddress(info.getListCustomHomeworkAttachmentDto().get(position).getAttachmentPath())) {
            String imgurl = info.getListCustomHomeworkAttachmentDto().get(position).getAttachmentPath();
            if(!imgurl.contains("https://")){
                imgurl="https://images.example/"+imgurl;
            }

            MyApplication.getInstance().getImageLoader()
                    .displayImage(
                            imgurl,
                            unit.slate_iv, MyApplication.getInstance()
                                    .getOptions());
        }
        return convertView;
    }

    /**
     * 普通作业布局初始化
     *
     * @param convertView
     * @param position
     * @return
     */
    public View initNormalHomeWork(View convertView, int position) {
        // Same view-holder reuse as the image rows, but with far more child views.
        ViewUnit unit;
        if (convertView == null) {
            unit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_homeworkdetail,
                    null);
            unit.num_tv = (TextView) convertView
                    .findViewById(R.id.num_tv);
            unit.type_tv = (TextView) convertView
                    .findViewById(R.id.type_tv);
            unit.easy_tv = (TextView) convertView.findViewById(R.id.easy_tv);
            unit.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            unit.points_tv = (TextView) convertView.findViewById(R.id.points_tv);
            unit.note_bt = (Button) convertView.findViewById(R.id.note_bt);
            unit.microclass_bt = (Button) convertView.findViewById(R.id.microclass_bt);
            unit.clean_rb = (CheckBox) convertView.findViewById(R.id.clean_rb);
            unit.cancle_bt = (Button) convertView.findViewById(R.id.cancle_bt);
            unit.save_bt = (Button) convertView.findViewById(R.id.save_bt);

            unit.content_tv = (TextView) convertView
                    .findViewById(R.id.content_tv);
            unit.content_iv = (ImageView) convertView
                    .findViewById(R.id.content_iv);
            unit.answer_rl = (RelativeLayout) convertView
                    .findViewById(R.id.answer_rl);
            unit.answer_tv = (TextView) convertView
                    .findViewById(R.id.answer_tv);
            unit.answer_iv = (ImageView) convertView
                    .findViewById(R.id.answer_iv);
            unit.Analysis_rl = (RelativeLayout) convertView
                    .findViewById(R.id.Analysis_rl);
            unit.Analysis_tv = (TextView) convertView
                    .findViewById(R.id.Analysis_tv);
            unit.Analysis_iv = (ImageView) convertView
                    .findViewById(R.id.Analysis_iv);
            unit.slate_iv=(ImageView)convertView.findViewById(R.id.slate_iv);
            unit.slate_ll = (LinearLayout) convertView.findViewById(R.id.slate_ll);
            unit.statistics_ll = (LinearLayout) convertView
                    .findViewById(R.id.statistics_ll);
            unit.first_tv_0 = (TextView) convertView
                    .findViewById(R.id.first_tv_0);
            unit.first_tv_1 = (TextView) convertView
                    .findViewById(R.id.first_tv_1);
            unit.first_tv_2 = (TextView) convertView
                    .findViewById(R.id.first_tv_2);
            // Both "correct count" cells are hidden once at inflation, and no bind step makes them
            // visible again, so their text is set but never shown.
            unit.first_tv_2.setVisibility(View.GONE);

            unit.first_tv_3 = (TextView) convertView
                    .findViewById(R.id.first_tv_3);
            unit.first_tv_4 = (TextView) convertView
                    .findViewById(R.id.first_tv_4);
            unit.urge_rl = (RelativeLayout) convertView.findViewById(R.id.urge_rl);
            unit.urge_bt = (Button) convertView.findViewById(R.id.urge_bt);

            unit.correct_bt = (Button) convertView
                    .findViewById(R.id.correct_bt);
            unit.correct_rl = (RelativeLayout) convertView.findViewById(R.id.correct_rl);
            unit.second_tv_0 = (TextView) convertView
                    .findViewById(R.id.second_tv_0);
            unit.second_tv_1 = (TextView) convertView
                    .findViewById(R.id.second_tv_1);
            unit.second_tv_2 = (TextView) convertView
                    .findViewById(R.id.second_tv_2);
            unit.second_tv_2.setVisibility(View.GONE);
            unit.second_tv_3 = (TextView) convertView
                    .findViewById(R.id.second_tv_3);
            unit.second_tv_4 = (TextView) convertView
                    .findViewById(R.id.second_tv_4);
            unit.other_urge_rl = (RelativeLayout) convertView.findViewById(R.id.other_urge_rl);
            unit.other_correct_bt = (Button) convertView.findViewById(R.id.other_correct_bt);
            unit.other_urge_bt = (Button) convertView.findViewById(R.id.other_urge_bt);




            unit.child_lv = (LinearLayoutForListView) convertView.findViewById(R.id.child_lv);

            unit.correct_v = (View) convertView.findViewById(R.id.correct_v);

            unit.statistics_lv = (NoScrollListView) convertView.findViewById(R.id.statistics_lv);
            unit.statistics_rl = (RelativeLayout) convertView.findViewById(R.id.statistics_rl);
            unit.statistics_bt = (Button) convertView.findViewById(R.id.statistics_bt);
            convertView.setTag(unit);
        } else {
            unit = (ViewUnit) convertView.getTag();
        }
        // Looked up on every bind rather than held in the holder; the note button reads its
        // measured height to size the drawing area.
        LinearLayout main_rl=(LinearLayout)convertView.findViewById(R.id.main_rl);
        // Final so that the click listeners created below capture the question bound in this call.
        final Question homeWork = list.get(position);
        unit.num_tv.setText(homeWork.getOrderNum());
        unit.type_tv.setText("题型:" + homeWork.getQuestionExtendTypeName());
        unit.easy_tv.setText("难度:" + homeWork.getDifficultyLevelName());
        unit.score_tv.setText(homeWork.getScore() + "分");
        // Besides null and empty, the literal string "null" counts as no knowledge points.
        if (homeWork.getKnowledgePointNames() != null &&
                homeWork.getKnowledgePointNames().length() > 0 &&
                !homeWork.getKnowledgePointNames().equals("null")) {
            unit.points_tv.setVisibility(View.VISIBLE);
            unit.points_tv.setText("知识点:" + homeWork.getKnowledgePointNames());
        } else {

            unit.points_tv.setText("");
        }

        // isText must be non-null; "1" shows plain text, and any other value treats the content as
        // an image path.
        if (homeWork.getIsText().equals("1")) {
            unit.content_tv.setVisibility(View.VISIBLE);
            unit.content_iv.setVisibility(View.GONE);
            unit.content_tv.setText(homeWork.getContent());
        } else {
            unit.content_tv.setVisibility(View.GONE);
            unit.content_iv.setVisibility(View.VISIBLE);
            if (AppUtils.legalPicAddress(homeWork
                    .getContentImage())) {
                MyApplication.getInstance().getImageLoader()
                        .displayImage(
                                "https://images.example/" + homeWork.getContentImage(),
                                unit.content_iv, MyApplication.getInstance().getOptions());
            }
        }
        // 选择题、判断题显示统计，其余题型显示详情
        if (homeWork.getQuestionBasicTypeID()==1||homeWork.getQuestionBasicTypeID()==2||homeWork.getQuestionBasicTypeID() ==5){
            unit.urge_bt.setText("答题统计");
            unit.other_urge_bt.setText("订正统计");
        }else{
            unit.urge_bt.setText("答题详情");
            unit.other_urge_bt.setText("订正详情");
        }
        // Both buttons are reset to visible first, because a recycled row may still carry the
        // hidden state from the statistics branch below.
        unit.urge_bt.setVisibility(View.VISIBLE);
        unit.other_urge_bt.setVisibility(View.VISIBLE);
        // With statistics loaded, only the button for the matching kind stays visible:
        // isStatisticsType true keeps the answer button, false keeps the correction button.
        // INVISIBLE keeps each button's space.
        if (homeWork.getStatisticsList() != null && homeWork.getStatisticsList().size() > 0) {
            unit.statistics_rl.setVisibility(View.VISIBLE);
            if(homeWork.isStatisticsType()) {
                unit.urge_bt.setVisibility(View.VISIBLE);
                unit.other_urge_bt.setVisibility(View.INVISIBLE);
            }else{
                unit.urge_bt.setVisibility(View.INVISIBLE);
                unit.other_urge_bt.setVisibility(View.VISIBLE);
            }
            // A new StatisticsAdapter is built on every bind from the question's current
            // statistics list.
            StatisticsAdapter adapter=new StatisticsAdapter(context,homeWork.getStatisticsList());
            unit.statistics_lv.setAdapter(adapter);
        } else {

            unit.statistics_rl.setVisibility(View.GONE);
        }

        // The sub-question list must be non-null. If it is non-empty, the question is a parent and
        // its statistics block is hidden; this method does not fill child_lv.
        List<Question> mlist = homeWork.get_listHomeworkQuestionDto();
        LogUtil.e("mlist#######" + mlist.size());
        if (mlist.size() > 0) {
            unit.statistics_ll.setVisibility(View.GONE);
        } else {
            // A leaf question: shows the answer, the analysis and the class statistics.
            unit.correct_v.setVisibility(View.VISIBLE);

            unit.child_lv.setVisibility(View.GONE);
            unit.statistics_ll.setVisibility(View.VISIBLE);
            unit.Analysis_rl.setVisibility(View.VISIBLE);
            unit.answer_rl.setVisibility(View.VISIBLE);
            // getIsAnswerText must be non-null; "1" means the answer is text, and any other value
            // means it is an image path.
            if (homeWork.getIsAnswerText().equals("1")) {
                unit.answer_tv.setVisibility(View.VISIBLE);
                unit.answer_iv.setVisibility(View.GONE);
                if (homeWork.getAnswer() != null
                        && homeWork.getAnswer().length() > 0) {
                    // For basic types 1 and 2, each digit 1 to 7 becomes a letter, so an answer
                    // "13" is displayed as "AC". Since no letter contains a digit, the chained
                    // replaces never rewrite each other.
                    if (homeWork.getQuestionBasicTypeID() == 1 || homeWork.getQuestionBasicTypeID() == 2) {
                        unit.answer_tv.setText(homeWork
                                .getAnswer()
                                .replace("1", "A")
                                .replace("2", "B")
                                .replace("3", "C")
                                .replace("4", "D")
                                .replace("5", "E")
                                .replace("6", "F")
                                .replace("7", "G"));
                        unit.correct_bt.setVisibility(View.GONE);
                        unit.other_correct_bt.setVisibility(View.GONE);
                    } else if (homeWork.getQuestionBasicTypeID() == 5) {
                        unit.answer_tv.setText(homeWork
                                .getAnswer()
                                .replace("1", "对")
                                .replace("0", "错"));
                        unit.correct_bt.setVisibility(View.GONE);
                        unit.other_correct_bt.setVisibility(View.GONE);
                    } else {
                        unit.answer_tv
                                .setText(homeWork.getAnswer());
                        unit.correct_bt.setVisibility(View.VISIBLE);
                        unit.other_correct_bt.setVisibility(View.VISIBLE);
                    }

                } else {
                    unit.answer_tv.setText("");
                }
            } else {
                // Image answers always make both proofread buttons visible here, before the count
                // checks further down.
                unit.answer_tv.setVisibility(View.GONE);
                unit.answer_iv.setVisibility(View.VISIBLE);

                unit.correct_bt.setVisibility(View.VISIBLE);
                unit.other_correct_bt.setVisibility(View.VISIBLE);
                if (AppUtils.legalPicAddress(homeWork
                        .getAnswerContentImage())) {
                    MyApplication.getInstance().getImageLoader()
                            .displayImage(
                                    "https://images.example/" + homeWork.getAnswerContentImage(),
                                    unit.answer_iv, MyApplication.getInstance().getOptions());
                }
            }
            // The analysis field holds either text or an image path, depending on
            // getIsAnalysisText.
            if (homeWork.getIsAnalysisText().equals("1")) {
                unit.Analysis_tv.setVisibility(View.VISIBLE);
                unit.Analysis_iv.setVisibility(View.GONE);
                unit.Analysis_tv.setText(homeWork.getAnalysis());
            } else {
                unit.Analysis_tv.setVisibility(View.GONE);
                unit.Analysis_iv
                        .setVisibility(View.VISIBLE);
                if (AppUtils.legalPicAddress(homeWork
                        .getAnalysis())) {
                    MyApplication.getInstance().getImageLoader()
                            .displayImage(
                                    "https://images.example/" + homeWork.getAnalysis(),
                                    unit.Analysis_iv, MyApplication.getInstance().getOptions());
                }
            }

            // Assigned and answered counts for the first round.
            unit.first_tv_0.setText("布置:"
                    + homeWork.getSendQuestionCount() + "人");
            unit.first_tv_1.setText("做题:"
                    + homeWork.getDoneQuestionCount() + "人");
            // The answer button row only takes its space when at least one student has answered;
            // INVISIBLE keeps the layout height.
            if( homeWork.getDoneQuestionCount()>0){
                unit.urge_rl.setVisibility(View.VISIBLE);
            }else{
                unit.urge_rl.setVisibility(View.INVISIBLE);
            }
            unit.first_tv_2.setText("正确:"
                    + homeWork.getRightQuestionCount() + "人");
            unit.first_tv_3.setText("正确率:"
                    + homeWork.getRightRate() + "%");
            // Only work type "1" has a correction round, with its own assigned, done, correct and
            // awaiting counts in the second block.
            if (homeWork.getWorkType().equals("1")) {
                unit.first_tv_4.setText("待批阅:"
                        + homeWork.getAwaitingCheckQuestionCount() + "人");
                unit.correct_rl.setVisibility(View.VISIBLE);
                unit.second_tv_0.setText("需订正:"
                        + homeWork.getSendQuestionCount2() + "人");
                unit.second_tv_1.setText("已订正:"
                        + homeWork.getDoneQuestionCount2() + "人");

                if(homeWork.getDoneQuestionCount2()>0){
                    unit.other_urge_rl.setVisibility(View.VISIBLE);
                }else{
                    unit.other_urge_rl.setVisibility(View.INVISIBLE);
                }

                unit.second_tv_2.setText("正确:"
                        + homeWork.getRightQuestionCount2() + "人");
                unit.second_tv_3.setText("正确率:"
                        + Tool.getDouble(homeWork
                        .getRightRate2()) + "%");
                // Revised check type "1" labels the pending count 待批阅 (awaiting marking); any
                // other value labels it 待校对 (awaiting proofreading).
                if (homeWork.getRevisedCheckType().equals("1")) {
                    unit.second_tv_4.setText("待批阅:"
                            + homeWork
                            .getAwaitingCheckQuestionCount2()
                            + "人");
                } else {
                    unit.second_tv_4.setText("待校对:"
                            + homeWork
                            .getAwaitingCheckQuestionCount2()
                            + "人");
                }
            } else {
                // Without a correction round, the second block is hidden and the first pending
                // count is labelled 待校对 (awaiting proofreading).
                unit.correct_rl.setVisibility(View.GONE);
                unit.first_tv_4.setText("待校对:"
                        + homeWork.getAwaitingCheckQuestionCount() + "人");
            }
            // This step decides both proofread buttons and overrides the visibility set in the
            // answer branch above. A count of 0 or less hides the button; for example, an awaiting
            // count of 3 shows it.
            if (Integer.parseInt(StringUtil.isNull0(""
                    + homeWork.getAwaitingCheckQuestionCount())) <= 0) {
                unit.correct_bt.setVisibility(View.GONE);
            } else {
                unit.correct_bt
                        .setVisibility(View.VISIBLE);
            }
            if (Integer.parseInt(StringUtil.isNull0(""
                    + homeWork
                    .getAwaitingCheckQuestionCount2())) <= 0) {
                unit.other_correct_bt.setVisibility(View.GONE);
            } else {
                unit.other_correct_bt
                        .setVisibility(View.VISIBLE);
            }
        }

        // The note area is reset on every bind, because a recycled row may still show another
        // question's note or pad.
        unit.slate_iv.setVisibility(View.GONE);
        // Also detaches the shared Slate if a recycled row view still holds it.
        unit.slate_ll.removeAllViews();
        // Status -1: the row is in annotation mode, showing cancel, eraser and save controls and
        // the drawing pad.
        if (homeWork.getStatus() == -1) {
            unit.note_bt.setVisibility(View.GONE);
            unit.cancle_bt.setVisibility(View.VISIBLE);
            unit.clean_rb.setVisibility(View.VISIBLE);
            // Each annotating bind starts with the eraser box unchecked, so drawing starts with
            // the red pen.
            unit.clean_rb.setChecked(false);
            unit.save_bt.setVisibility(View.VISIBLE);
            unit.slate_ll.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = unit.slate_ll.getLayoutParams();
            // 涂鸦区域高度取记录的题目高度
            LogUtil.e("getHeight" + homeWork.getHeight());
            // The height comes from the note button click, which stores the measured row height; a
            // value of 0 would collapse the pad.
            layoutParams.height = homeWork.getHeight();
            unit.slate_ll.setLayoutParams(layoutParams);

            // 重新绑定时保留正在备注的这道题已画的笔画
            if (slate == null || slate.getTag() != homeWork) {
                // A new pad is tagged with this question so that later rebinds reuse it and keep
                // its strokes.
                slate = new Slate(context);
                slate.setTag(homeWork);
                // Same pen as setClean(false): size 2 and red.
                slate.setPenSize(2, 2);
                slate.setPenColor(context.getResources().getColor(R.color.red));
                slate.postInvalidate();

                // Any existing note is painted onto the new pad, so a teacher edits over the
                // previous annotation instead of starting from blank.
                if (AppUtils.legalPicAddress(homeWork.getTeacherNote())) {
                    // The pad is captured locally because the field may point to a different pad
                    // by the time the asynchronous load finishes.
                    final Slate noted = slate;
                    MyApplication.getInstance().getImageLoader().loadImage(
                            "https://images.example/" + homeWork.getTeacherNote(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    noted.paintBitmap(loadedImage, null);
                                }
                            });
                }
            } else if (slate.getParent() != null) {
                ((ViewGroup) slate.getParent()).removeView(slate);
            }
            // A View can have only one parent. The reused pad is detached from its old row above;
            // otherwise this addView throws IllegalStateException.
            unit.slate_ll.addView(slate);

        } else if (homeWork.getStatus() == -2) {
            // 保存只在这一次绑定时开始；保存期间再绑定仍按备注中显示，不会再上传一次
            homeWork.setStatus(-1);
            // Message 0 goes out before every save and statistics request. A save then ends with
            // -100, and a successful save also sends -66.
            hand.sendEmptyMessage(0);
            saveFile(position, homeWork.getHomeworkQuestionID());
        } else {
            // 备注结束（保存、取消或不保存），下次备注换新画板
            if (slate != null && slate.getTag() == homeWork) {
                // The tag is only cleared when the pad still belongs to this question, so a pad in
                // use for another row keeps its strokes.
                slate.setTag(null);
            }
            unit.note_bt.setVisibility(View.VISIBLE);
            unit.clean_rb.setVisibility(View.GONE);
            unit.cancle_bt.setVisibility(View.GONE);
            unit.save_bt.setVisibility(View.GONE);
            unit.slate_ll.setVisibility(View.GONE);
            // A stored note is shown as a read-only image over the question using the image
            // loader's other option set.
            if (AppUtils.legalPicAddress(homeWork.getTeacherNote())) {
                MyApplication.getInstance().getImageLoader()
                        .displayImage(
                                "https://images.example/" + homeWork.getTeacherNote(),
                                unit.slate_iv,
                                MyApplication.getInstance().getNoneOptions());
                unit.slate_iv.setVisibility(View.VISIBLE);
            } else {
                // The bitmap is cleared so a recycled row does not keep showing another question's
                // note.
                unit.slate_iv.setVisibility(View.GONE);
                unit.slate_iv.setImageBitmap(null);

            }
        }

        // Every bind replaces the listeners, so a click always acts on the question and position
        // bound last.
        unit.urge_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(homeWork.getQuestionBasicTypeID()==1||homeWork.getQuestionBasicTypeID()==2||homeWork.getQuestionBasicTypeID() ==5){
                    // Choice and true/false types (1, 2, 5) fetch answer statistics
                    // (statisticsType false); other types open the per-student answer screen.
                    HttpStatisticsRequest(false,"http://api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkQuestionStatistics",homeWork.getHomeworkQuestionID(),fartherPos,position);
                }else {
                    Intent intent = new Intent(context,
                            StudentAnswerActivity.class);
                    intent.putExtra("HomeworkQuestionID",
                            homeWork.getHomeworkQuestionID());
                    intent.putExtra("isCorrect", false);
                    intent.putExtra("isClassRoom", true);
                    intent.putExtra("UserIDs", UserIDs);
                    intent.putExtra("Content", StringUtil.isNull1(homeWork.getContent()));
                    intent.putExtra("ContentImage", StringUtil.isNull1(homeWork.getContentImage()));
                    intent.putExtra("IsText", StringUtil.isNull1(homeWork.getIsText()));
                    context.startActivity(intent);
                }
            }
        });

        unit.other_urge_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(homeWork.getQuestionBasicTypeID()==1||homeWork.getQuestionBasicTypeID()==2||homeWork.getQuestionBasicTypeID() ==5){
                    // The correction counterpart fetches error statistics with statisticsType
                    // true, which the answer-button visibility rule above reads back.
                    HttpStatisticsRequest(true,"http://api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetErrorHomeworkQuestionStatistics",homeWork.getHomeworkQuestionID(),fartherPos,position);
                }else {
                    Intent intent = new Intent(context,
                            StudentAnswerActivity.class);
                    intent.putExtra("HomeworkQuestionID",
                            homeWork.getHomeworkQuestionID());
                    intent.putExtra("isHomeWork", true);
                    intent.putExtra("isCorrect", true);
                    intent.putExtra("UserIDs", UserIDs);
                    intent.putExtra("Content", StringUtil.isNull1(homeWork.getContent()));
                    intent.putExtra("ContentImage", StringUtil.isNull1(homeWork.getContentImage()));
                    intent.putExtra("IsText", StringUtil.isNull1(homeWork.getIsText()));
                    context.startActivity(intent);
                }
            }
        });

        // Opens the objective per-student screen for whichever statistics kind is currently loaded
        // on the question.
        unit.statistics_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        StudentAnswerObjectiveActivity.class);
                intent.putExtra("HomeworkQuestionID",
                        homeWork.getHomeworkQuestionID());
                intent.putExtra("UserIDs", UserIDs);
                intent.putExtra("isCorrect", homeWork.isStatisticsType());
                intent.putExtra("isHomeWork",true);
                intent.putExtra("Content",StringUtil.isNull1(homeWork.getContent()));
                intent.putExtra("ContentImage",StringUtil.isNull1(homeWork.getContentImage()));
                intent.putExtra("IsText",StringUtil.isNull1(homeWork.getIsText()));
                context.startActivity(intent);
            }
        });

        unit.correct_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        ProofreadActivity.class);
                intent.putExtra("isCorrect", false);
                intent.putExtra("isHomeWork", true);
                intent.putExtra("position", position);
                intent.putExtra("UserIDs", UserIDs);
                // The list is cast to Serializable for the intent, so the list passed in must be a
                // serializable implementation, or the cast throws ClassCastException.
                intent.putExtra("list", (Serializable) list);
                context.startActivity(intent);
            }
        });

        unit.other_correct_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        ProofreadActivity.class);

                intent.putExtra("isCorrect", true);
                intent.putExtra("position", position);
                intent.putExtra("isHomeWork", true);
                intent.putExtra("UserIDs", UserIDs);
                // The correction proofread screen also gets this question as a fastjson string,
                // along with the whole list.
                intent.putExtra("homework", JSON.toJSONString(homeWork));
                intent.putExtra("list", (Serializable) list);
                context.startActivity(intent);
            }
        });

        unit.microclass_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below API 21 this only shows a toast; the button is hidden at the end of every
                // bind in any case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    IToast.showToast("该功能只适用于系统版本5.0以上的设备！");
                }

            }
        });

        unit.clean_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Uses the adapter's shared pad as it is at click time, not a pad captured at bind
                // time.
                setClean(slate, isChecked);

            }
        });
        unit.note_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Annotation needs the network because saving uploads the drawing; offline, the
                // click only shows a toast.
                if (!NetUtil.hasNetwork(context)) {
                    IToast.showToast("离线状态不能使用备注功能！");
                    return;
                }
                // The measured row height is stored before the request so the pad opened on rebind
                // covers the same area as the question.
                homeWork.setHeight(main_rl.getMeasuredHeight());
                Message message = new Message();
                // Message 66 asks the handler to start annotating this row; the row only changes
                // once its status becomes -1 and the adapter rebinds.
                message.what = 66;
                Bundle bundle = new Bundle();
                bundle.putInt("fatherPos", fartherPos);
                bundle.putInt("position", position);
                message.setData(bundle);
                hand.sendMessage(message);
            }
        });

        unit.cancle_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Strokes are cleared before -66 so the pad, which a later rebind may still reuse,
                // holds nothing from the cancelled session.
                slate.clear();
                Message message = new Message();
                message.what = -66;
                Bundle bundle = new Bundle();
                bundle.putInt("fatherPos", fartherPos);
                bundle.putInt("position", position);
                message.setData(bundle);
                hand.sendMessage(message);
            }
        });

        unit.save_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves directly from the button, the same work the status -2 branch starts during
                // binding.
                hand.sendEmptyMessage(0);
                saveFile(position,homeWork.getHomeworkQuestionID());
            }

        });

        // Hidden on every bind, after its listener has been set.
        unit.microclass_bt.setVisibility(View.GONE);
        return convertView;
    }

    // 涂鸦笔设置：橡皮擦或红色画笔
    public void setClean(Slate slate, boolean isClean) {
        LogUtil.e("isClean########" + isClean);
        if (isClean) {
            // Eraser mode draws in transparent color with pen size arguments 18 and 48; unchecking
            // restores the red pen at size 2.
            slate.setPenSize(18, 48);
            slate.setPenColor(Color.TRANSPARENT);
        } else {
            slate.setPenSize(2, 2);
            slate.setPenColor(context.getResources().getColor(R.color.red));
        }

    }


    protected void loadFile(LinearLayout ll, int position, int fatherPos) {
        // getMeasuredHeight returns 0 if the layout has not been measured yet, and that value is
        // sent as is.
        int height = ll.getMeasuredHeight();// 高度
        LogUtil.e("loadFile####height##########" + height);
        Message message = new Message();
        // Message 1 carries the row position, fatherPos and the measured height.
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("fatherPos", fatherPos);
        bundle.putInt("height", height);
        message.setData(bundle);
        hand.sendMessage(message);
    }

    /**
     * 保存文件
     */
    private void saveFile(int position,int homeworkQuestionID) {
        // A null copy means nothing has been drawn; the handler gets -100 and no upload starts.
        Bitmap localBits = slate.copyBitmap(false);
        if (localBits == null) {
            LogUtil.e("save: null bitmap");
            hand.sendEmptyMessage(-100);
            IToast.showToast("你还未备注任何内容！");
            return;
        } else {
            try {
                // The file name is the account id plus the current time in milliseconds, for
                // example "42_123.jpg", so repeated saves do not collide.
                String time = PreferencesUtils.getString(KeysPref.AccountID)
                        + "_" + System.currentTimeMillis();
                String name=time + ".jpg";
                // The server path joins the folder and the name with a backslash, for example
                // "TeacherNotes\42_123.jpg".
                String serverFilename="TeacherNotes"+"\\"+"" + time + ".jpg";
                File file = new File(FileUtil
                        .getTempCacheDir() + "/" + name);
                FileOutputStream fos = new FileOutputStream(
                        file);
                // The bitmap is written as PNG; PNG is lossless, so the quality value 100 has no
                // effect.
                localBits.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The stream is closed before the upload so the whole image is on disk when the
                // upload reads it.
                fos.close();

                UploadMultiImageUtils.getInstance().uploadSinglePic(context, serverFilename, file,
                        new UploadMultiImageUtils.OnUploadMultiImageListener() {
                            @Override
                            public void onFinish(String url) {
                                // The path sent to the note service uses forward slashes:
                                // "TeacherNotes\42_123.jpg" becomes "TeacherNotes/42_123.jpg".
                                HttpRemarkRequest(serverFilename.replace("\\", "/"), position,homeworkQuestionID);
                                // The bitmap is recycled only on this success path, after the note
                                // request has been sent.
                                localBits.recycle();
                            }

                            @Override
                            public void onFinishFail() {
                                // Upload failure ends the progress with -100 and asks the user to
                                // try again.
                                hand.sendEmptyMessage(-100);
                                IToast.showToast("图片保存失败，请重试！");
                            }
                        });
            } catch (Exception e) {
                // Any exception while writing the file ends the progress with -100, without a
                // toast.
                hand.sendEmptyMessage(-100);
                return;
            }
        }
    }

    /**
     * Records the uploaded path as the question's teacher note; both fields are sent as strings.
     */
    protected void HttpRemarkRequest(final String fileName, final int position, final int homeworkQuestionID) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("HomeworkQuestionID", "" + homeworkQuestionID);
            obj.put("TeacherNote", "" + fileName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String URL = "http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_UpdateTeacherNote";
        VolleyClient.getInstance().sendHttpRequestWithToken(URL, obj,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.i("提交批注", "提交批注" + response.toString());
                        try {
                            // -100 is sent before Code is read, so progress ends even if the
                            // response has no Code and the JSONException below is hit.
                            hand.sendEmptyMessage(-100);
                            int code = response.getInt("Code");
                            // Code 1 means the note was stored; any other code is treated as a
                            // failure.
                            handRemarkData(code, fileName, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String ret) {
                        // A network failure only ends the progress, with no toast.
                        hand.sendEmptyMessage(-100);

                    }
                });

    }

    private void handRemarkData(int code, String fileName, int position) {
        if (code == 1) {
            // Storing the path on the shared Question makes later binds show the new note image.
            list.get(position).setTeacherNote(fileName);
            Message message = new Message();
            // Message -66 is the same end-of-annotation message the cancel button sends.
            message.what = -66;
            Bundle bundle = new Bundle();
            bundle.putInt("fatherPos", fartherPos);
            bundle.putInt("position", position);
            message.setData(bundle);
            hand.sendMessage(message);
        } else {
            // A second -100 follows the one already sent in onSuccess, together with a toast.
            hand.sendEmptyMessage(-100);
            ToastUtil.showToast("批注保存失败，请重试！");
        }
    }

    //-----------------------------------统计接口----------------------------------------------------


    /**
     * 统计结果请求
     */
    protected void HttpStatisticsRequest(final boolean statisticsType, String url, final int homeworkQuestionID, final int fatherPos, final int pos) {
        // Message 0 starts progress; each response path below ends it with -1.
        hand.sendEmptyMessage(0);
        JSONObject obj = new JSONObject();
        try {
            obj.put("HomeworkQuestionID", homeworkQuestionID);
            // UserIDs narrows the statistics to the students this adapter was created for.
            obj.put("UserIDs", UserIDs);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(url, obj,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int code = response.getInt("Code");
                            String mes = response.getString("Message");
                            // Code 1 forwards the raw statistics JSON; any other code shows the
                            // server's message.
                            if (code == 1) {
                                hand.sendEmptyMessage(-1);
                                // The statistics field is passed on as an unparsed string; the
                                // handler receives it in message 55.
                                handStatisticsData(statisticsType, response.getString("CommonStatisticsInfoDto2"),fatherPos,pos);
                            } else {
                                hand.sendEmptyMessage(-1);
                                ToastUtil.showToast(mes);
                            }

                        } catch (JSONException e) {
                            // A response without Code, Message or the statistics field ends
                            // progress without a toast.
                            hand.sendEmptyMessage(-1);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String ret) {
                        // Network failures show the failure text returned by the client.
                        hand.sendEmptyMessage(-1);
                        ToastUtil.showToast(ret);

                    }
                });
    }

    /**
     * Packs the statistics string, its kind (true for correction, false for answers) and the row's
     * position and fatherPos into message 55.
     */
    private void handStatisticsData(boolean statisticsType,String statisticsList,int fatherPos, int position){
        Message message=new Message();
        message.what=55;
        Bundle bundle=new Bundle();
        bundle.putString("statisticsList",statisticsList);
        bundle.putBoolean("statisticsType",statisticsType);
        bundle.putInt("position",position);
        bundle.putInt("fatherPos",fatherPos);
        message.setData(bundle);
        hand.sendMessage(message);
    }


    /**
     * Holds the child views of one normal-mode row, so a reused row skips the findViewById
     * lookups.
     */
    class ViewUnit {
        private TextView num_tv;

        private TextView type_tv;
        private TextView easy_tv;
        private TextView score_tv;
        private TextView points_tv;

        private TextView content_tv;

        private RelativeLayout answer_rl;
        private TextView answer_tv;

        private RelativeLayout Analysis_rl;
        private TextView Analysis_tv;

        private Button note_bt;
        private Button microclass_bt;
        private CheckBox clean_rb;
        private Button cancle_bt;
        private Button save_bt;
        private LinearLayout statistics_ll;
        private TextView first_tv_0;
        private TextView first_tv_1;
        private TextView first_tv_2;
        private TextView first_tv_3;
        private TextView first_tv_4;
        private RelativeLayout urge_rl;
        private Button urge_bt;
        private Button other_urge_bt;

        private RelativeLayout correct_rl;
        private Button correct_bt;
        private Button other_correct_bt;
        private TextView second_tv_0;
        private TextView second_tv_1;
        private TextView second_tv_2;
        private TextView second_tv_3;
        private TextView second_tv_4;
        private RelativeLayout other_urge_rl;
        private ImageView content_iv;
        private ImageView answer_iv;
        private ImageView Analysis_iv;
        private ImageView slate_iv;
        private LinearLayout slate_ll;
        private Slate slate;

        private LinearLayoutForListView child_lv;

        private View correct_v;

        private NoScrollListView statistics_lv;
        private RelativeLayout statistics_rl;

        private Button statistics_bt;

    }

    /**
     * Holds the heading, divider and image of one attachment row in DIY mode.
     */
    class ViewUnitImage {
        private TextView tv_image_type;
        private View correct_v;
        private ImageView slate_iv;
    }

}
