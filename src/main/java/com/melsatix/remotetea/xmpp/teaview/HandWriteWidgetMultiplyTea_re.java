/*
 * Builds the teacher's classroom toolbar around a whiteboard render view. It inflates a phone or
 * tablet layout and wires nearly every button, including those in its three popups, to one onClick
 * dispatcher. Most actions go to a HandWriteWidgetMultIntefTea listener; class end, paging, image
 * import and panel tabs go to a HandWriteMultListener instead when one is set. Drawing happens
 * through a TEduBoardController handed in by setTEduBoardController, and until then most drawing
 * actions return early; setCanDraw then gates them with canDraw. Eraser, follow-finger and
 * only-pen flags, plus the saved pen tool and thickness, let temporary tools be undone, and a
 * per-second recording timer runs on the view's own message queue.
 */
package com.melsatix.remotetea.xmpp.teaview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.google.android.apps.brushes.JarApplication;
import com.tencent.teduboard.TEduBoardController;
import com.miratra.online.HomeWorkChooseLisenter;
import com.miratra.util.DialogUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.InsideListView;
import com.welvelix.bean.StuMeetingMemberInfoDto;
import com.zhy.autolayout.AutoLinearLayout;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ThreeTermsStatisticsModel;
import com.melsatix.remotetea.ui.utils.PopupWindowUtil;
import com.melsatix.remotetea.ui.widget.CircleBarView;
import com.melsatix.remotetea.xmpp.MultListener;
import com.melsatix.remotetea.xmpp.TeaBroadBean;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;
import java.util.Locale;

/**
 * The view is its own click listener for views in its layout and in all three popups, so any id
 * handled in onClick may come from either place.
 */
public class HandWriteWidgetMultiplyTea_re extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    FrameLayout mBoardContainer;
    /**
     * Receives most toolbar actions and answers connection checks through onConnectStatus; the
     * click paths call it directly, so it is expected to be set before the user can tap anything.
     */
    private HandWriteWidgetMultIntefTea listener;
    /**
     * Optional. When non-null it takes over class end, page forward and next, and image import
     * from listener, and it is told whenever the resource or question tab opens or closes.
     */
    private HandWriteMultListener multListener;
    /**
     * Loads homework data for the tab strips; it is called with "1", "2" or no argument depending
     * on which tab was tapped.
     */
    private HomeWorkChooseLisenter chooseListener;
    /**
     * Null until setTEduBoardController runs; many click branches check it and return while it is
     * still null.
     */
    private TEduBoardController mBoard;

    private ImageView mOnlyPenImg;
    private LinearLayout ll_left;
    private TextView statistics_tv;
    private TextView material_tv;
    private ImageView video_iv;
    private TextView video_tv;
    private LinearLayout insert_line;
    private ImageView insert_iv;
    private TextView insert_tv;
    private TextView remove_tv;
    private LinearLayout revoke_line;
    private ImageView mRevokeIv;
    private LinearLayout recovery_line;
    private ImageView mRecoveryIv;
    private LinearLayout baiban_line;
    private TextView baiban_tv;
    private ImageView iv_left_icon;
    private TextView mHandWriteClear;
    private TextView mHandWriteLead;
    private TextView mPenSetting;
    private ImageView mHandWritLeadImg;
    public TextView mMoudeSetting;
    public TextView mFollowFinger;
    private TextView mOnlyPen;
    private LinearLayout mOnlyPenLine;
    private TextView mul_confirm_under;
    private TextView mul_confirm_list;
    private TextView mul_roll_call;
    private RelativeLayout mReLExpend;
    private TextView mRequestExercise;
    private ImageView mStart;
    private TextView mExsit;
    private TextView mTimer;
    private LinearLayout mSpeakLine;
    private InsideListView mListSpeaking;
    private InsideListView mListRaceAnswering;
    private TextView mTxtSpeaking;
    private TextView mTxtRaceAnswering;
    private TextView mTitle;
    private TextView mNumber;
    private ImageView mLeft;
    private ImageView mRight;
    private LinearLayout mLineLeftRight;
    private RelativeLayout mInfoRel;
    private TextView line_head_tv0;
    private TextView line_head_tv2;
    private TextView line_head_tv3;
    private LinearLayout mManageLine;
    private TextView mManageTv1;
    private LinearLayout resource_listView_ll;
    private LinearLayout mWorkOrExercise;
    private LinearLayout homework_choose_ll;
    private TextView online_line_tv1;
    private TextView online_line_tv2;
    private TextView online_line_tv3;
    private LinearLayout mSettingLlyt;
    private ImageView mAddIv;
    private AutoLinearLayout mAddAllyt;
    private TextView mTestTv;


    /**
     * Sent with the statistics request in onClick; it stays null until setClassLessonID is called.
     */
    private String ClassLessonID;

    /**
     * True while follow-finger mode, board tool type 3, is active; its button toggles it and
     * restorePaintType(1) clears it.
     */
    private boolean followFingerIsOpen = false;
    /**
     * True while the board tool is type 2 as set by setIsErase; rubberClear flips it and
     * restorePaintType clears it.
     */
    private boolean isEraser = false;
    /**
     * Mirrors the last value sent to listener.onlyPen; it starts true, and setCanDraw reapplies it
     * to the button.
     */
    private boolean isOnlyPen = true;

    private boolean loudSpeaker = true;//外放
    /**
     * Gates drawing, removing, inserting and paging in onClick; only setCanDraw changes it.
     */
    private boolean canDraw = false;

    /**
     * Tool type and thickness to return to after the eraser or follow-finger. They start at type 1
     * and thickness 3, and are updated by onPointSelectClick and when the pen dialog is dismissed.
     */
    int lastPaintType = 1;
    int lastPaintSize = 3;

    /**
     * Read only inside setCanDraw, so it has to be set before that call to decide whether the
     * confirm-under button shows.
     */
    private boolean isNeedConfirmUnder = false;

    /**
     * Time in milliseconds of the last accepted import click, used by lead to drop clicks less
     * than a second apart; the starting 0 lets the first click through.
     */
    private long mLastTime = 0;

    //打开画笔设置面板
    private WhiteboardDrawToolBarDialog drawParamsDialog;

    //添加白板
    private PopupWindow mAddPopup;
    /**
     * Content of the add menu; it is measured on every show so the popup can be placed centred
     * above mAddIv.
     */
    private View mAddPopupView;

    private TextView daoruBaibanTv;
    private TextView daoruTuPianTv;
    private TextView daoruSuCaiTv;
    private TextView daoruShiTiTv;


    //课堂统计
    private PopupWindow statisticsPopup;
    /**
     * Inflated from the phone or tablet statistics layout in initStatisticsPopup; its three detail
     * rows route their clicks back into onClick.
     */
    private View statisticsPopupView;

    private TextView understandTv;
    private ProgressBar understandProgressBar;
    private TextView noUnderstandTv;
    private ProgressBar noUnderstandProgressBar;
    private TextView mRollCallNumTv;
    private CircleBarView mRollCallBar;
    private CircleBarView mTestingBar;
    private TextView mRightNumTv;
    private ProgressBar mRightNumProgressBar;
    private TextView mWrongNumTv;
    private ProgressBar mWrongNumProgressBar;
    private LinearLayout mStatisticsTestLlyt;
    private LinearLayout mStatisticsInquiryLlyt;
    private LinearLayout mStatisticsRollCallLlyt;

    private TextView aTv;
    private TextView bTv;
    private TextView cTv;
    private TextView dTv;
    private ProgressBar aProgressBar;
    private ProgressBar bProgressBar;
    private ProgressBar cProgressBar;
    private ProgressBar dProgressBar;

    //测试List
    private PopupWindow mTestPopup;
    /**
     * Content of the test menu, measured on each show to centre it horizontally on the test
     * button.
     */
    private View testPopupView;
    private RadioGroup mTestRgp;
    private TextView mChoiceTv;
    private TextView mPanDuanTv;
    private TextView mSendTestTv;

    //录制计时：每秒在 mTimer 上显示 mm:ss，计时期间上课计时不再写入 mTimer
    private int recordSeconds = 0;
    /**
     * While true, setRecordText ignores outside updates so the recording count stays on mTimer.
     */
    private boolean isRecordTiming = false;
    /**
     * Reschedules itself through the view's own postDelayed, so it runs on the UI thread; the
     * chain ends only when startTimer or stopTimer removes it.
     */
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            // Minutes and seconds come from integer division and remainder: 75 seconds gives 75/60
            // = 1 and 75 % 60 = 15, shown as 01:15. From 100 minutes on, the minute field simply
            // grows to three digits.
            mTimer.setText(String.format(Locale.getDefault(), "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            // Posting again at the end gives one tick per second for as long as the callback is
            // not removed.
            postDelayed(this, 1000);
        }
    };

    /**
     * Inflates the compact layout when JarApplication.IsPhone is true and the regular one
     * otherwise, attached to this view; every lookup below expects the chosen layout to carry the
     * same ids.
     */
    public HandWriteWidgetMultiplyTea_re(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        if (JarApplication.IsPhone) {
            LayoutInflater.from(context).inflate(R.layout.handwrite_multea_layout_re_s, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.handwrite_multea_layout_re, this, true);
        }


        // The board's render view is added into this container later, by setTEduBoardController.
        mBoardContainer = (FrameLayout) findViewById(R.id.board_view_container);

        //画笔设置
        mOnlyPenImg = (ImageView) findViewById(R.id.mul_tablet_onlyPen_img);

        // Several tools register both their row container and the inner text view, and onClick
        // matches either id, so a tap anywhere in the row triggers the same action.
        findViewById(R.id.mul_tablet_pen_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_lead_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_clear_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_rubber_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_assign_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_onlyPen_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_follow_finger_line).setOnClickListener(this);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        statistics_tv = (TextView)findViewById(R.id.mul_tablet_statistics_tv);

        statistics_tv.setOnClickListener(this);

        findViewById(R.id.mul_tablet_material_line).setOnClickListener(this);
        findViewById(R.id.mul_tablet_video_line).setOnClickListener(this);

        material_tv = (TextView)findViewById(R.id.mul_tablet_material_tv);
        video_iv = (ImageView) findViewById(R.id.mul_tablet_video_iv);
        video_tv = (TextView)findViewById(R.id.mul_tablet_video_tv);
        insert_line = (LinearLayout) findViewById(R.id.mul_tablet_insert_line);
        insert_line.setOnClickListener(this);
        findViewById(R.id.mul_tablet_remove_line).setOnClickListener(this);

        insert_iv = (ImageView) findViewById(R.id.mul_tablet_insert_iv);
        insert_tv = (TextView)findViewById(R.id.mul_tablet_insert_tv);

        remove_tv = (TextView)findViewById(R.id.mul_tablet_remove_tv);

        revoke_line = (LinearLayout) findViewById(R.id.mul_tablet_revoke_line);
        revoke_line.setOnClickListener(this);
        mRevokeIv = (ImageView) findViewById(R.id.mul_tablet_revoke_iv);
        recovery_line = (LinearLayout) findViewById(R.id.mul_tablet_recovery_line);
        recovery_line.setOnClickListener(this);
        mRecoveryIv = (ImageView) findViewById(R.id.mul_tablet_recovery_iv);

        baiban_line = (LinearLayout) findViewById(R.id.mul_tablet_baiban_line);
        baiban_tv = (TextView)findViewById(R.id.mul_tablet_baiban_tv);
        baiban_line.setOnClickListener(this);
        ImageView have_message = (ImageView) findViewById(R.id.have_message);
        // Glide loads the animated message indicator from a drawable resource into have_message.
        Glide.with(context).load(R.drawable.gifmessage)//加载gif图片
                .into(have_message);//imageView对象
        iv_left_icon  = (ImageView)findViewById(R.id.iv_left_icon);
        iv_left_icon.setOnClickListener(this);

        //画笔设置
        mHandWriteClear = (TextView) findViewById(R.id.mul_tablet_clear);
        mHandWriteLead = (TextView) findViewById(R.id.mul_tablet_lead);
        mPenSetting = (TextView) findViewById(R.id.mul_tablet_pen);
        mHandWritLeadImg = (ImageView) findViewById(R.id.mul_tablet_lead_img);
        mMoudeSetting = (TextView) findViewById(R.id.mul_tablet_rubber);
        mFollowFinger = (TextView) findViewById(R.id.mul_tablet_follow_finger_tv);
        mOnlyPen = (TextView) findViewById(R.id.mul_tablet_onlyPen);
        mOnlyPenLine = (LinearLayout) findViewById(R.id.mul_tablet_onlyPen_line);

        mul_confirm_under = (TextView) findViewById(R.id.mul_confirm_under);
        mul_confirm_list = (TextView) findViewById(R.id.mul_confirm_list);
        mul_roll_call = (TextView) findViewById(R.id.mul_roll_call);

        mHandWriteClear.setOnClickListener(this);
        mPenSetting.setOnClickListener(this);
        mHandWriteLead.setOnClickListener(this);
        mMoudeSetting.setOnClickListener(this);
        mFollowFinger.setOnClickListener(this);
        mOnlyPen.setOnClickListener(this);
        mul_confirm_under.setOnClickListener(this);
        mul_confirm_list.setOnClickListener(this);
        mul_roll_call.setOnClickListener(this);

        mReLExpend = (RelativeLayout) findViewById(R.id.mul_rel_expend);
        // The expand panel starts hidden; showGoneOrVisiable and the left icon switch it later.
        mReLExpend.setVisibility(View.GONE);
        mRequestExercise = (TextView) findViewById(R.id.mul_tablet_assign);
        mStart = (ImageView) findViewById(R.id.mul_tablet_startclass);
        mExsit = (TextView) findViewById(R.id.mul_exsit_class);
        mTimer = (TextView) findViewById(R.id.mul_txt_timer);
        mSpeakLine = (LinearLayout) findViewById(R.id.mul_speaklist_line);
        // The speaking list also starts hidden and is shown only in showGoneOrVisiable mode 1.
        mSpeakLine.setVisibility(View.GONE);
        mListSpeaking = (InsideListView) findViewById(R.id.mul_speaklist_speaking);
        mListRaceAnswering = (InsideListView) findViewById(R.id.mul_speaklist_race_answering);
        mTxtSpeaking = (TextView) findViewById(R.id.mul_speaktxt_speaking);
        mTxtRaceAnswering = (TextView) findViewById(R.id.mul_speaktxt_race_answering);
        mTitle = (TextView) findViewById(R.id.mul_title);
        mNumber = (TextView) findViewById(R.id.mul_txt_number);
        mLeft = (ImageView) findViewById(R.id.mul_img_left);
        mRight = (ImageView) findViewById(R.id.mul_img_right);
        mLineLeftRight = (LinearLayout) findViewById(R.id.mul_line_left_right);
        mNumber.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mInfoRel = (RelativeLayout) findViewById(R.id.mul_information_rel);
        ImageView mDelImg = (ImageView) findViewById(R.id.mul_del);
        line_head_tv0 = (TextView) findViewById(R.id.mul_rel_line_head_tv0);
        line_head_tv2 = (TextView) findViewById(R.id.mul_rel_line_head_tv2);
        line_head_tv3 = (TextView) findViewById(R.id.mul_rel_line_head_tv3);

        //管理
        mManageLine = (LinearLayout) findViewById(R.id.online_manage_line);
        mManageTv1 = (TextView) findViewById(R.id.online_manage_tv1);
        mManageTv1.setOnClickListener(this);

        resource_listView_ll = (LinearLayout) findViewById(R.id.online_resource_listView_ll);


        mWorkOrExercise = (LinearLayout) findViewById(R.id.online_line_work_or_exercise);


        line_head_tv0.setOnClickListener(this);
        line_head_tv2.setOnClickListener(this);
        line_head_tv3.setOnClickListener(this);
        mDelImg.setOnClickListener(this);
        mRequestExercise.setOnClickListener(this);
        mStart.setOnClickListener(this);
        mExsit.setOnClickListener(this);


        homework_choose_ll = (LinearLayout) findViewById(R.id.online_line_homework_choose_ll);

        online_line_tv1 = (TextView) findViewById(R.id.online_line_tv1);
        online_line_tv1.setOnClickListener(this);
        online_line_tv2 = (TextView) findViewById(R.id.online_line_tv2);
        online_line_tv2.setOnClickListener(this);
        online_line_tv3 = (TextView) findViewById(R.id.online_line_tv3);
        online_line_tv3.setOnClickListener(this);

        mSettingLlyt = (LinearLayout) findViewById(R.id.mul_line_tool);

        mAddIv = (ImageView) findViewById(R.id.mul_tablet_add_iv);
        mAddAllyt = (AutoLinearLayout) findViewById(R.id.mul_tablet_add);
        mAddIv.setOnClickListener(this);
        mTestTv = (TextView) findViewById(R.id.mul_confirm_test);
        mTestTv.setOnClickListener(this);

        // These controls stay disabled until setCanDraw(true) enables them, together with
        // statistics_tv and mAddIv.
        material_tv.setEnabled(false);
        mHandWriteClear.setEnabled(false);
        remove_tv.setEnabled(false);
        mFollowFinger.setEnabled(false);
        mPenSetting.setEnabled(false);
        mMoudeSetting.setEnabled(false);
        mLeft.setEnabled(false);
        mRight.setEnabled(false);

        // Selects the student-list tab at start. multListener is still null at this point, so no
        // panel notifications are sent.
        setHeadTvSelected(0);

        setSpeakTxtVisible(false);
        setRaceAnsweringTxtVisible(false);

        // The statistics and test popups need no board, so they are built here; the pen dialog and
        // add menu wait for setTEduBoardController.
        initStatisticsPopup();
        initTestPopup();

    }

    public void beginNetStatus() {

    }

    /**
     * Stops the recording tick so it no longer reschedules itself on this view.
     */
    public void destoryView() {
        stopTimer();
    }

    /**
     * Detaches the board's render view from the container. If the controller or its view is null,
     * nothing happens. Calling this before handing in another controller matters, because
     * setTEduBoardController adds a view without removing one.
     */
    public void removeBoardView() {
        if (mBoard != null) {
            View boardView = mBoard.getBoardRenderView();
            if (null != mBoardContainer && null != boardView) {
                mBoardContainer.removeView(boardView);
            }
        }

    }

    /**
     * Adds the render view full-size to the container, enables drawing, sets a 16:8 aspect and
     * then builds the pen dialog and add menu, which both need the controller. The argument is
     * used at once, so it must be non-null, and each call creates a fresh dialog and popup.
     */
    public void setTEduBoardController(TEduBoardController boardController) {
        mBoard = boardController;
        View boardView = mBoard.getBoardRenderView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBoardContainer.addView(boardView, layoutParams);
        mBoard.setDrawEnable(true);
        mBoard.setBoardRatio("16:8"); //按16:8的比例显示白板


        initDialog();
        initAddPopup();
    }


    /**
     * Overload chosen by argument type: this one sets the main listener used by almost every
     * action.
     */
    public void setHandMultListener(HandWriteWidgetMultIntefTea handMultListener) {
        listener = handMultListener;
    }

    /**
     * This overload sets the optional page-level listener that reroutes class end, paging, import
     * and tab notifications.
     */
    public void setHandMultListener(HandWriteMultListener handMultListener) {
        multListener = handMultListener;
    }

    public void setHomeWorkChooseListener(HomeWorkChooseLisenter chooseLisenter) {
        chooseListener = chooseLisenter;
    }

    /**
     * 老师 上下课/只允许老师画笔 设置
     */
    public void setCanDraw(boolean aCanDraw) {
        this.canDraw = aCanDraw;

        // Every call switches the header to the in-class look, whatever aCanDraw is: the start
        // button is hidden, exit and timer are shown, and the text turns white.
        mStart.setVisibility(View.GONE);
        mExsit.setVisibility(View.VISIBLE);
        mTimer.setVisibility(View.VISIBLE);
        mTimer.setTextColor(Color.WHITE);
        baiban_line.setVisibility(View.GONE);

        material_tv.setTextColor(Color.WHITE);
        video_iv.setImageResource(R.drawable.yanshi);
        video_tv.setTextColor(Color.WHITE);
        insert_iv.setImageResource(R.drawable.charu);
        insert_tv.setTextColor(Color.WHITE);
        remove_tv.setTextColor(Color.WHITE);
        mHandWriteClear.setTextColor(Color.WHITE);
        mPenSetting.setTextColor(Color.WHITE);
        mMoudeSetting.setTextColor(Color.WHITE);
        mFollowFinger.setTextColor(Color.WHITE);
        mLineLeftRight.setVisibility(View.VISIBLE);
        mTitle.setTextColor(Color.WHITE);
        mHandWriteLead.setTextColor(Color.WHITE);
        mHandWritLeadImg.setImageResource(R.drawable.daoru);
        mOnlyPen.setTextColor(Color.WHITE);

        // Puts the stored only-pen state back on the button without notifying listener.
        setOnlyPen(isOnlyPen);


        revoke_line.setVisibility(View.VISIBLE);
        recovery_line.setVisibility(View.VISIBLE);


        // mul_confirm_list stays hidden in both branches; only mul_confirm_under depends on
        // isNeedConfirmUnder.
        if (isNeedConfirmUnder) {
            mul_confirm_under.setVisibility(View.VISIBLE);
            mul_confirm_list.setVisibility(View.GONE);
        } else {
            mul_confirm_under.setVisibility(View.GONE);
            mul_confirm_list.setVisibility(View.GONE);
        }


        // Only the true branch changes enabled state and swaps in the active icons, so a false
        // value leaves the controls as they already are. mAddIv's image is set twice in this
        // block, and the later handwrite_add_background resource is the one that stays.
        if (canDraw) {
            mSettingLlyt.setBackgroundColor(Color.parseColor("#7C96FE"));
            mAddIv.setImageResource(R.drawable.whiteboard_add_yellow);

            statistics_tv.setEnabled(true);
            material_tv.setEnabled(true);
            mHandWriteClear.setEnabled(true);
            remove_tv.setEnabled(true);
            mFollowFinger.setEnabled(true);
            mPenSetting.setEnabled(true);
            mMoudeSetting.setEnabled(true);
            mAddIv.setEnabled(true);
            mLeft.setEnabled(true);
            mRight.setEnabled(true);

            mAddIv.setImageResource(R.drawable.handwrite_add_background);
            mLeft.setImageResource(R.drawable.handwrite_left_background);
            mRight.setImageResource(R.drawable.handwrite_right_background);
            mRevokeIv.setImageResource(R.drawable.handwrite_revoke_background);
            mRecoveryIv.setImageResource(R.drawable.handwrite_recovery_background);


        }

    }

    public void setIsNeedConfirmUnder(boolean isNeedConfirmUnder) {
        this.isNeedConfirmUnder = isNeedConfirmUnder;
    }

    public void setTitle(String title, String number) {
        // Passes title through StringUtil.getPointStr with 20, then appends number unchanged.
        mTitle.setText(StringUtil.getPointStr(title, 20) + number);
    }

    public void setStuNum(List<StuMeetingMemberInfoDto> datas) {
        // Counts members whose isOnline() is true and shows them over the list size, so 3 online
        // out of 5 gives (3/5); a null or empty list shows (0/0).
        if (datas != null && datas.size() != 0) {
            int currectNum = 0;
            for (StuMeetingMemberInfoDto dto : datas) {
                if (dto.isOnline())
                    ++currectNum;
            }

            line_head_tv0.setText("学生列表" + " " + "(" + currectNum + "/" + datas.size() + ")");
        } else {
            line_head_tv0.setText("学生列表" + " " + "(" + 0 + "/" + 0 + ")");
        }
    }

    public void setmExsit(String iconStr) {
        mExsit.setText(iconStr);
    }

    public void setRecordText(String txt) {
        // While the recording timer runs, these class-time updates are dropped so they cannot
        // overwrite the mm:ss count.
        if (isRecordTiming) return;
        mTimer.setText(txt);
    }

    /**
     * 开始录制计时，从 00:00 起每秒加一
     */
    public void startTimer() {
        // Removing any pending tick first keeps repeated starts from running two chains at once.
        // The count restarts at 0, and the first tick lands a second later showing 00:01.
        removeCallbacks(recordTick);
        recordSeconds = 0;
        isRecordTiming = true;
        mTimer.setText("00:00");
        postDelayed(recordTick, 1000);
    }

    /**
     * 停止录制计时，之后 mTimer 重新显示上课计时
     */
    public void stopTimer() {
        // After this, the next setRecordText call shows class time again; the last recording value
        // stays on screen until then.
        removeCallbacks(recordTick);
        isRecordTiming = false;
    }

    public void setmStart(@DrawableRes int iconRes) {
        mStart.setImageResource(iconRes);
    }

    public void setClassLessonID(String classLessonID) {
        // Sent with the statistics request in onClick; it stays null until this is called.
        ClassLessonID = classLessonID;
    }

    /**
     * 白板
     *
     * @param maxNum      素材总数
     * @param curNum      当前素材序号
     * @param maxBoardNum 白板总数
     * @param curBoardNum 当前白板序号
     */
    public void showMaterialIndex(int maxNum, int curNum, int maxBoardNum, int curBoardNum) {
        // Both branches write curNum/maxNum and show the paging arrows, so maxNum changes nothing
        // here. The board label is written only when maxBoardNum is positive; otherwise it keeps
        // its previous text.
        if (maxNum > 0) {
            mNumber.setText(curNum + "/" + maxNum);
            mLineLeftRight.setVisibility(View.VISIBLE);
        } else {
            mNumber.setText(curNum + "/" + maxNum);
            mLineLeftRight.setVisibility(View.VISIBLE);
        }
        if (maxBoardNum > 0) {
            baiban_tv.setText("白板  " + curBoardNum + "/" + maxBoardNum);
        }
    }

    public void showMaterialIndex(List<TeaBroadBean> boards, int curBoard) {
        // curBoard is a zero-based index into boards while the display is one-based, so index 1 of
        // 3 boards shows 2/3 in both the page counter and the board label.
        TeaBroadBean teaBroadBean = boards.get(curBoard);
        int currectIndex = curBoard + 1;
        int maxIndex = boards.size();
        if (maxIndex > 0) {
            mNumber.setText(currectIndex + "/" + maxIndex);
            mLineLeftRight.setVisibility(View.VISIBLE);
        } else {
            mLineLeftRight.setVisibility(View.INVISIBLE);
        }

        baiban_tv.setText("白板  " + currectIndex + "/" + boards.size());

    }


    /**
     * 初始化在线管理 ListView Adapter
     */
    public void initSpeakListData(BaseAdapter speakingAdapter, BaseAdapter raceAnsweringAdapter) {
        // Each adapter is attached only when its list view exists in the inflated layout.
        if (mListSpeaking != null) mListSpeaking.setAdapter(speakingAdapter);
        if (mListRaceAnswering != null) mListRaceAnswering.setAdapter(raceAnsweringAdapter);
    }

    /**
     * 显示或者隐藏'发言'
     */
    public void setSpeakTxtVisible(boolean isVisible) {
        if (mTxtSpeaking != null)
            mTxtSpeaking.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示或者隐藏'抢答'
     */
    public void setRaceAnsweringTxtVisible(boolean isVisible) {
        if (mTxtRaceAnswering != null)
            mTxtRaceAnswering.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否已连接
     */
    private boolean getUseStatus() {
        // Asks listener for the connection state on every call; actions gated by it do nothing
        // when it returns false.
        return listener.onConnectStatus();
    }


    /**
     * 设置“管理”是否可见
     */
    public void setManageTvVisible(boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so the hidden manage button frees its space in the
        // layout.
        if (isVisible) mManageTv1.setVisibility(VISIBLE);
        else mManageTv1.setVisibility(GONE);
    }


    /**
     * 切换发言列表、左侧栏和展开面板的显示状态
     */
    public void showGoneOrVisiable(int headString) {
        // Modes: 0 shows the left bar and expand panel, 1 shows the left bar and speaking list, 2
        // hides all three, and 3 shows only the left bar. Any other value changes nothing.
        switch (headString) {
            case 0:
                mSpeakLine.setVisibility(GONE);
                ll_left.setVisibility(VISIBLE);
                mReLExpend.setVisibility(VISIBLE);
                break;
            case 1:
                mSpeakLine.setVisibility(VISIBLE);
                ll_left.setVisibility(VISIBLE);
                mReLExpend.setVisibility(GONE);
                break;
            case 2:
                mSpeakLine.setVisibility(GONE);
                ll_left.setVisibility(GONE);
                mReLExpend.setVisibility(GONE);
                break;
            case 3:
                mSpeakLine.setVisibility(GONE);
                ll_left.setVisibility(VISIBLE);
                mReLExpend.setVisibility(GONE);
                break;
        }
    }


    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id across the main layout and the popups. Three guards recur: a null
        // mBoard returns, canDraw gates drawing and paging, and getUseStatus gates actions that
        // need a connection; where two apply, canDraw is checked first.
        int id = v.getId();
        // The toolbar insert button and the add menu's whiteboard item share this path.
        if (id == R.id.mul_tablet_insert_line || id == R.id.handwrite_popup_daorubaiban_tv) {
            if (canDraw) {
                listener.insert();
            }
        } else if (id == R.id.mul_tablet_material_line) {
            // The material button first calls yincangPop and then baibanjilu, in that order, with
            // no canDraw check.
            listener.yincangPop();
            listener.baibanjilu();
        } else if (id == R.id.mul_tablet_video_line) {
            if (getUseStatus()) {
                listener.onVideo();
            }
        } else if (id == R.id.mul_tablet_remove_line) {
            if (canDraw) {
                remove();
            }
        } else if (id == R.id.mul_tablet_dqsucai_line) {
            if (canDraw) {
                listener.dqsucai();
            }
        } else if (id == R.id.handwrite_popup_daorusucai_tv) {
            if (getUseStatus()) {
                listener.onLeadMaterial();
            }
        } else if (id == R.id.mul_tablet_revoke_line) {
            // Undo and redo both go through listener.chexiao_huifu, with -1 for the revoke button
            // and 1 for the recovery button.
            if (mBoard == null) return;
            if (canDraw) {
                listener.chexiao_huifu(-1);
            }
        } else if (id == R.id.mul_tablet_recovery_line) {
            if (mBoard == null) return;
            if (canDraw) {
                listener.chexiao_huifu(1);
            }
        } else if (id == R.id.mul_tablet_statistics_tv) {
            if (mBoard == null) return;
            // Fetches statistics for ClassLessonID asynchronously. The popup opens only from
            // onSuccess, after every section is filled, while onFail just shows the error text as
            // a toast.
            MeetUtils.GetthreeTermsStatistics(ClassLessonID, new MeetUtils.getThreeTermsStatisticsListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(ThreeTermsStatisticsModel threeTermsStatisticsModel) {
                    //课堂学习情况
                    if (threeTermsStatisticsModel.getFeedbackListDto().size() > 0) {
                        // complexity sums the counts of every entry, while understand and
                        // noUnderstand take the entries keyed "1" and "2". For counts 30, 10 and 5
                        // under keys 1, 2 and 3 the total is 45, so the bars animate to
                        // (int)(30/45*100) = 66 and (int)(10/45*100) = 22. A repeated key keeps
                        // its last count, and Integer.parseInt throws on a non-numeric count.
                        int complexity = 0;
                        int understand = 0;
                        int noUnderstand = 0;
                        for (int i = 0; i < threeTermsStatisticsModel.getFeedbackListDto().size(); i++) {
                            complexity += Integer.parseInt(threeTermsStatisticsModel.getFeedbackListDto().get(i).getFeedBackCount());
                            if ("1".equals(threeTermsStatisticsModel.getFeedbackListDto().get(i).getFeedBackKey())) {
                                understand = Integer.parseInt(threeTermsStatisticsModel.getFeedbackListDto().get(i).getFeedBackCount());
                            } else if ("2".equals(threeTermsStatisticsModel.getFeedbackListDto().get(i).getFeedBackKey())) {
                                noUnderstand = Integer.parseInt(threeTermsStatisticsModel.getFeedbackListDto().get(i).getFeedBackCount());
                            }
                        }
                        understandTv.setText("听    懂（" + understand + "人）");
                        noUnderstandTv.setText("未听懂（" + noUnderstand + "人）");
                        setAnimation(understandProgressBar, (int) (understand / (float) complexity * 100));
                        setAnimation(noUnderstandProgressBar, (int) (noUnderstand / (float) complexity * 100));
                    }

                    //签到情况
                    if (threeTermsStatisticsModel.getRollcallDto() != null) {
                        // The attendance percentage is StudentCount over SignUpCount as floats, so
                        // 18 of 20 gives 90; the circle bar animates over 2000 ms.
                        mRollCallNumTv.setText("听课" + threeTermsStatisticsModel.getRollcallDto().getStudentCount() + "人");
                        mRollCallBar.setProgressNum((int) (Float.parseFloat(threeTermsStatisticsModel.getRollcallDto().getStudentCount()) / Float.parseFloat(threeTermsStatisticsModel.getRollcallDto().getSignUpCount()) * 100), 2000);
                    }

                    //测试题情况
                    if (threeTermsStatisticsModel.getTestingquestionDto() != null) {
                        // Only question types "1" and "5" update bars. For any other type, an
                        // empty list or a missing section, the popup keeps whatever an earlier
                        // fetch showed.
                        if ("1".equals(threeTermsStatisticsModel.getTestingquestionDto().getQuestionBasicTypeID())) {  //选择题
                            if (threeTermsStatisticsModel.getTestingquestionDto().getList().size() > 0) {  //有数据
                                // The total includes every answer entry, so codes outside "1" to
                                // "4" lower the A to D percentages. With A 6, B 3, C 1 and D 0 out
                                // of 10, the bars go to 60, 30, 10 and 0.
                                float countTotal = 0;
                                for (int i = 0; i < threeTermsStatisticsModel.getTestingquestionDto().getList().size(); i++) {
                                    countTotal += Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                }

                                float a = 0, b = 0, c = 0, d = 0;
                                for (int i = 0; i < threeTermsStatisticsModel.getTestingquestionDto().getList().size(); i++) {
                                    switch (threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswer()) {
                                        case "1": //a
                                            a = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                        case "2": //b
                                            b = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                        case "3": //c
                                            c = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                        case "4": //d
                                            d = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                    }
                                }
                                aTv.setText("A答案（" + (int) a + "人）");
                                bTv.setText("B答案（" + (int) b + "人）");
                                cTv.setText("C答案（" + (int) c + "人）");
                                dTv.setText("D答案（" + (int) d + "人）");

                                setAnimation(aProgressBar, (int) (a / countTotal * 100));
                                setAnimation(bProgressBar, (int) (b / countTotal * 100));
                                setAnimation(cProgressBar, (int) (c / countTotal * 100));
                                setAnimation(dProgressBar, (int) (d / countTotal * 100));
                            }
                        } else if ("5".equals(threeTermsStatisticsModel.getTestingquestionDto().getQuestionBasicTypeID())) {  //判断题
                            if (threeTermsStatisticsModel.getTestingquestionDto().getList().size() > 0) {  //有数据
                                // The total and the per-answer counts are gathered in one pass:
                                // code "1" fills right and "2" fills wrong. With 7 right and 3
                                // wrong the bars go to 70 and 30.
                                float countTotal = 0;
                                float right = 0, wrong = 0;
                                for (int i = 0; i < threeTermsStatisticsModel.getTestingquestionDto().getList().size(); i++) {
                                    countTotal += Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                    switch (threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswer()) {
                                        case "1": //right
                                            right = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                        case "2": //wrong
                                            wrong = Float.parseFloat(threeTermsStatisticsModel.getTestingquestionDto().getList().get(i).getStudentAnswerCount());
                                            break;
                                    }
                                }
                                mRightNumTv.setText("正确（" + (int) right + "人）");
                                mWrongNumTv.setText("错误（" + (int) wrong + "人）");
                                setAnimation(mRightNumProgressBar, (int) (right / countTotal * 100));
                                setAnimation(mWrongNumProgressBar, (int) (wrong / countTotal * 100));

                            }
                        }
                    }

                    // The popup is placed 20 px from the start edge, at the vertical offset
                    // PopupWindowUtil computes from statistics_tv and the popup view.
                    int[] bgLocation = PopupWindowUtil.calculatePopWindowPos(statistics_tv, statisticsPopupView);
                    statisticsPopup.showAtLocation(statistics_tv, Gravity.START | Gravity.TOP, 20, bgLocation[1]);
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.showToast(error);
                }
            });
        } else if (id == R.id.mul_tablet_pen_line || id == R.id.mul_tablet_pen) {
            if (mBoard == null) return;

            // Turning off the eraser and follow-finger first means onPenClick restores the saved
            // pen rather than a temporary tool.
            if (canDraw) {
                restorePaintType(1);
                onPenClick();
            }
        } else if (id == R.id.mul_tablet_assign_line || id == R.id.mul_tablet_assign) {
            if (getUseStatus()) {
                listener.onAssignWorkClick();
            }
        } else if (id == R.id.mul_tablet_clear_line || id == R.id.mul_tablet_clear) {
            if (mBoard == null) return;

            if (canDraw) {
                if (getUseStatus()) {
                    clear();
                }
            }
        } else if (id == R.id.mul_tablet_lead_line || id == R.id.mul_tablet_lead) {
            // This toolbar path has no mBoard check, unlike the add menu's image item below; both
            // pass through lead's one-second debounce.
            if (canDraw) {
                if (getUseStatus()) {
                    lead();
                }
            }
        } else if (id == R.id.handwrite_popup_daorutupian_tv) {
            if (mBoard == null) return;

            if (canDraw) {
                if (getUseStatus()) {
                    lead();
                }
            }
        } else if (id == R.id.handwrite_popup_daorushiti_tv) {
            if (mBoard == null) return;

            if (canDraw) {
                if (getUseStatus()) {
                    // This add-menu item calls onPicClick with 2, while lead uses 0 for the first
                    // dialog choice and 1 for the second.
                    listener.onPicClick(2);
                }
            }
        } else if (id == R.id.mul_tablet_onlyPen_line || id == R.id.mul_tablet_onlyPen) {
            if (mBoard == null) return;

            if (canDraw) {
                // Both calls use !isOnlyPen evaluated before setOnlyPen flips the field, so the
                // listener and the button receive the same new value.
                listener.onlyPen(!isOnlyPen);
                setOnlyPen(!isOnlyPen);
            }
        } else if (id == R.id.mul_tablet_rubber_line || id == R.id.mul_tablet_rubber) {
            if (mBoard == null) return;

            if (canDraw) {
                // restorePaintType(1) clears the eraser first, and rubberClear then flips
                // isEraser, so picking either erase option turns the eraser on even if it was
                // already on.
                restorePaintType(1);
                rubberClear();
            }
        } else if (id == R.id.mul_tablet_follow_finger_tv || id == R.id.mul_tablet_follow_finger_line) {
            if (mBoard == null) return;

            if (canDraw) {
                // Mode 0 turns off only the eraser and leaves follow-finger as it is, so the
                // toggle below can switch it either way.
                restorePaintType(0);
                followFingerIsOpen = !followFingerIsOpen;
                setFollowFinger();
            }
        } else if (id == R.id.online_manage_tv1) {
            if (getUseStatus()) {
                listener.onStuApplyingStatus(true);
            }
        } else if (id == R.id.mul_rel_line_head_tv0) {
            // Each tab tap calls yincangPop first. Tab 0 only switches the view, tab 1 also loads
            // homework "1" through chooseListener, and tab 2 asks listener.addResource.
            listener.yincangPop();
            setHeadTvSelected(0);
        } else if (id == R.id.mul_rel_line_head_tv2) {
            listener.yincangPop();
            chooseListener.loadingHomeworkData("1");
            setHeadTvSelected(1);
        } else if (id == R.id.mul_rel_line_head_tv3) {
            listener.yincangPop();
            listener.addResource();
            setHeadTvSelected(2);
        } else if (id == R.id.mul_del) {
            mInfoRel.setVisibility(GONE);
        } else if (id == R.id.mul_exsit_class) {
            // With multListener set, ending the class goes to it with an empty callback; otherwise
            // listener.onExistClick handles the exit button.
            if (multListener != null) {
                multListener.onEndClass(() -> { });
            } else {
                listener.onExistClick();
            }
        } else if (id == R.id.mul_tablet_startclass) {
            listener.onGoClass();
        } else if (id == R.id.mul_img_left) {
            // Paging needs canDraw. The page listener, when present, is used instead of
            // listener.leftOrRight, which takes -1 for back and 1 for forward.
            if (canDraw) {
                if (multListener != null) {
                    multListener.onPageForward(() -> { });
                } else {
                    listener.leftOrRight(-1);
                }
            }
        } else if (id == R.id.mul_img_right) {
            if (canDraw) {
                if (multListener != null) {
                    multListener.onPageNext(() -> { });
                } else {
                    listener.leftOrRight(1);
                }
            }
        } else if (id == R.id.mul_txt_number) {
            // 页码本身不响应点击
        } else if (id == R.id.iv_left_icon) {
            listener.yincangPop();
            // Toggles the expand panel: if it is visible, mode 3 hides it and keeps the left bar;
            // otherwise mode 0 shows it and hides the speaking list.
            if (mReLExpend.getVisibility() == View.VISIBLE) {
                showGoneOrVisiable(3);
            } else {
                showGoneOrVisiable(0);
            }
        } else if (id == R.id.online_line_tv1) {
            // Highlights the tapped homework tab and resets the other two to white. Tabs 1 and 2
            // hide the choose area and load "1" or "2"; tab 3 calls the no-argument
            // loadingHomeworkData and shows that area.
            online_line_tv1.setBackgroundColor(getResources().getColor(R.color.color_common_green));
            online_line_tv2.setBackgroundColor(getResources().getColor(R.color.white));
            online_line_tv3.setBackgroundColor(getResources().getColor(R.color.white));
            homework_choose_ll.setVisibility(View.GONE);
            chooseListener.loadingHomeworkData("1");
        } else if (id == R.id.online_line_tv2) {
            online_line_tv1.setBackgroundColor(getResources().getColor(R.color.white));
            online_line_tv2.setBackgroundColor(getResources().getColor(R.color.color_common_green));
            online_line_tv3.setBackgroundColor(getResources().getColor(R.color.white));
            homework_choose_ll.setVisibility(View.GONE);
            chooseListener.loadingHomeworkData("2");
        } else if (id == R.id.online_line_tv3) {
            online_line_tv1.setBackgroundColor(getResources().getColor(R.color.white));
            online_line_tv2.setBackgroundColor(getResources().getColor(R.color.white));
            online_line_tv3.setBackgroundColor(getResources().getColor(R.color.color_common_green));
            chooseListener.loadingHomeworkData();
            homework_choose_ll.setVisibility(View.VISIBLE);
        } else if (id == R.id.mul_confirm_under) {
            listener.confirmUnder();
        } else if (id == R.id.mul_confirm_list) {
            listener.confirmList();
        } else if (id == R.id.mul_roll_call) {
            listener.rollCall();
        } else if (id == R.id.mul_tablet_add_iv) {  //添加白板菜单
            if (mAddPopup != null) {
                // measure(0,0) passes UNSPECIFIED specs, giving the content's natural size. x
                // centres the menu on the tapped icon and y puts its bottom at the icon's top.
                // With the icon at x 500, a width of 80 and a menu width of 200, x = 500 + 40 -
                // 100 = 440.
                mAddPopupView.measure(0, 0);
                int mPopHeight = mAddPopupView.getMeasuredHeight();
                int mPopWidth = mAddPopupView.getMeasuredWidth();
                int[] location = new int[2];
                mAddIv.getLocationOnScreen(location);
                mAddPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - mPopWidth / 2, location[1] - mPopHeight);
            }
        } else if (id == R.id.mul_confirm_test) {  //测试菜单
            if (mBoard == null) return;
            if (mTestPopup != null) {
                testPopupView.measure(0, 0);
                int mPopWidth = testPopupView.getMeasuredWidth();
                int[] location = new int[2];
                mTestTv.getLocationOnScreen(location);
                // Centred horizontally on the test button like the add menu, but at a fixed 38 dp
                // from the top, converted to pixels, instead of above the anchor.
                mTestPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - mPopWidth / 2, ScreenUtil.dip2px(getContext(), 38));
            }
        } else if (id == R.id.handwrite_test_xuanzeti_rbt) {
            // These choices act only while the test menu is showing; the menu is dismissed before
            // the listener runs.
            if (mTestPopup.isShowing()) {
                mTestPopup.dismiss();
                listener.sendXuanZeTi();
            }
        } else if (id == R.id.handwrite_test_panduanti_rbt) {
            if (mTestPopup.isShowing()) {
                mTestPopup.dismiss();
                listener.sendPanDuanTi();
            }
        } else if (id == R.id.handwrite_test_sendti_rbt) {
            if (mTestPopup.isShowing()) {
                mTestPopup.dismiss();
                // Sending closes the menu even when the connection check then fails and nothing is
                // assigned.
                if (getUseStatus()) {
                    listener.onAssignWorkClick();
                }

            }
        } else if (id == R.id.hand_write_statistics_roll_call_llyt) {  //签到详情
            // Each statistics detail row closes the popup and then asks listener for the matching
            // detail view, but only while the popup is open.
            if (statisticsPopup != null && statisticsPopup.isShowing()) {
                statisticsPopup.dismiss();
                listener.rollCallDetails();
            }
        } else if (id == R.id.hand_write_statistics_test_llyt) {  //测试详情
            if (statisticsPopup != null && statisticsPopup.isShowing()) {
                statisticsPopup.dismiss();
                listener.testDetails();
            }
        } else if (id == R.id.hand_write_statistics_inquiry_llyt) {  //问卷详情
            if (statisticsPopup != null && statisticsPopup.isShowing()) {
                statisticsPopup.dismiss();
                listener.inquiry();
            }
        }
    }


    /**
     * 设置头部的选中状态
     */
    private void setHeadTvSelected(int v) {
        // Tab 0 shows the manage area, tab 1 the work-or-exercise area and tab 2 the resource
        // list, marking only the chosen header as selected; other values leave the views alone.
        switch (v) {
            case 0:
                line_head_tv0.setSelected(true);
                line_head_tv2.setSelected(false);
                line_head_tv3.setSelected(false);

                mManageLine.setVisibility(VISIBLE);
                mWorkOrExercise.setVisibility(GONE);
                resource_listView_ll.setVisibility(GONE);
                break;

            case 1:
                line_head_tv0.setSelected(false);
                line_head_tv2.setSelected(true);
                line_head_tv3.setSelected(false);
                mManageLine.setVisibility(GONE);
                mWorkOrExercise.setVisibility(VISIBLE);
                resource_listView_ll.setVisibility(GONE);
                break;

            case 2:
                line_head_tv0.setSelected(false);
                line_head_tv2.setSelected(false);
                line_head_tv3.setSelected(true);
                mManageLine.setVisibility(GONE);
                mWorkOrExercise.setVisibility(GONE);
                resource_listView_ll.setVisibility(VISIBLE);
                break;

            default:
                break;

        }
        // 课堂页面的资源面板和练习面板随标签打开或关闭
        if (multListener != null) {
            if (v == 2) {
                multListener.onOpenChooseResource(() -> { });
            } else {
                multListener.onCloseChooseResource(() -> { });
            }
            if (v == 1) {
                multListener.onOpenChooseQuestion(() -> { });
            } else {
                multListener.onCloseChooseQuestion(() -> { });
            }
        }
    }

    /**
     * 导入
     */
    private void lead() {
        // Debounce: with clicks at 10000 ms and 10600 ms, the second is only 600 ms later and is
        // dropped; a click at 11100 ms passes and becomes the new mark.
        long nowTime = System.currentTimeMillis();
        if ((nowTime - mLastTime) < 1000) return;
        mLastTime = nowTime;

        // 课堂页面自己处理导入图片（先切回白板模式），处理后收起添加菜单
        if (multListener != null) {
            // When multListener is set it handles the import itself, its callback closes the add
            // menu if it is still open, and the camera/album dialog below is skipped.
            multListener.onAddClassPic(() -> {
                if (mAddPopup != null && mAddPopup.isShowing()) mAddPopup.dismiss();
            });
            return;
        }

        String[] items = new String[]{"拍    照", "相    册"};
        // The dialog opens with the first choice selected. Only result 0 is acted on, and the
        // selected index sends onPicClick(0) for camera or onPicClick(1) for album.
        NatureDialogUtils.showSingleChoiceDialog(mContext, "请选择导入方式~", items, "确认", "取消", 0, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, DialogInterface dialog, int which) {
                if (result == 0) {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            listener.onPicClick(0);
                            break;
                        case 1:
                            dialog.dismiss();
                            listener.onPicClick(1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }

            }
        });
    }

    /**
     * 橡皮擦
     */
    private void rubberClear() {
        String[] items = new String[]{"线性檫除", "区域檫除"};
        // Either choice dismisses the dialog, flips isEraser and applies the result through
        // setIsErase; results other than 0 are ignored.
        NatureDialogUtils.showSingleListDialog(mContext, "请选择橡皮檫除方式~", items, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, DialogInterface dialog, int which) {
                if (result == 0) {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            isEraser = !isEraser;
                            setIsErase(0);
                            break;
                        case 1:
                            dialog.dismiss();
                            isEraser = !isEraser;
                            setIsErase(1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });
    }

    private void remove() {
        // Result 0 dismisses and calls listener.remove, result 2 only dismisses, and any other
        // result does nothing here.
        DialogUtil.showConfirmCancleSmallMsgDialog(mContext, "提示", "确定要移除当前页吗？", "移除后当前页将不存在", "确定", "取消", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, Dialog dialog, int which) {
                switch (result) {
                    case 0:
                        dialog.dismiss();
                        listener.remove();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 清空画板
     */
    private void clear() {
        String[] items = new String[]{"清空笔迹"};
        // Offers a single option. Confirming it clears strokes through onClearBoard(0) and then
        // returns to the pen, so no eraser or follow-finger stays active on the cleared board.
        NatureDialogUtils.showSingleChoiceDialog(mContext, "请选择清空方式~", items, "清空", "取消", 0, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, DialogInterface dialog, int which) {
                if (result == 0) {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            listener.onClearBoard(0);
                            restorePaintType(1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        });
    }

    /**
     * @param paintType 0 激光笔   1  画笔
     */
    private void restorePaintType(int paintType) {
        // Both modes drop the eraser and restore the saved tool; mode 1 also ends follow-finger.
        // Each reset goes through setIsErase(-1) or setFollowFinger, so the board tool always
        // matches the flags after a reset.
        switch (paintType) {
            case 0:
                if (isEraser) {
                    isEraser = false;
                    setIsErase(-1);
                }
                break;
            case 1:
                if (isEraser) {
                    isEraser = false;
                    setIsErase(-1);
                }
                if (followFingerIsOpen) {
                    followFingerIsOpen = false;
                    setFollowFinger();
                }
                break;
        }
    }

    /**
     * description 激光笔
     **/
    private void setFollowFinger() {
        // Turning on saves the current pen through onPointSelectClick so it can be restored,
        // collapses the panels to the left bar, and sets thickness 9 on phones or 5 otherwise
        // before tool type 3. Turning off restores lastPaintSize and lastPaintType, and both
        // branches set the same label.
        if (followFingerIsOpen) {
            showGoneOrVisiable(3);
            mFollowFinger.setText("激光笔");
            onPointSelectClick();
            if (JarApplication.IsPhone) {
                mBoard.setBrushThin(9);
            } else {
                mBoard.setBrushThin(5);
            }
            mBoard.setToolType(3);
        } else {
            mFollowFinger.setText("激光笔");
            mBoard.setBrushThin(lastPaintSize);
            mBoard.setToolType(lastPaintType);
        }
    }

    /**
     * description 橡皮檫
     **/
    private void setIsErase(int type) {
        // Reads isEraser: when true it saves the current pen and sets tool type 2; when false it
        // restores the saved thickness and tool.
        if (isEraser) {
            onPointSelectClick();
            mBoard.setToolType(2);
        } else {
            mBoard.setBrushThin(lastPaintSize);
            mBoard.setToolType(lastPaintType);
        }

    }

    // 记录当前画笔类工具的粗细和类型，以便切换后恢复
    private void onPointSelectClick() {
        // Records only for types 1 and 4 to 8, so entering a mode from the eraser (2) or
        // follow-finger (3) keeps the saved pen; any other type leaves the saved values unchanged.
        switch (mBoard.getToolType()) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                lastPaintSize = mBoard.getBrushThin();
                lastPaintType = mBoard.getToolType();
        }
    }

    /**
     * 点击画笔设置
     */
    private void onPenClick() {
        // Reapplies the saved pen before opening the dialog, so the dialog starts from the last
        // chosen tool and thickness.
        if (mBoard == null) return;
        mBoard.setBrushThin(lastPaintSize);
        mBoard.setToolType(lastPaintType);
        showDrawParamsDialog();
    }


    private void showDrawParamsDialog() {
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // open.
        if (drawParamsDialog.isShowing()) {
            return;
        }
        drawParamsDialog.show();

    }

    private void initDialog() {
        // The dialog width is 80% of the default display width, so 1920 px gives 1536.
        drawParamsDialog = new WhiteboardDrawToolBarDialog(getContext(), R.style.invitedialog, mBoard);
        Window dialogWindow = drawParamsDialog.getWindow();
        Display display = drawParamsDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (display.getWidth() * 0.8F); // 宽度
        drawParamsDialog.getWindow().setAttributes(lp);

        drawParamsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Copying the board's thickness and tool on dismiss makes the dialog's choice the
                // one that later restores return to.
                lastPaintSize = mBoard.getBrushThin();
                lastPaintType = mBoard.getToolType();
            }
        });
    }


    private void initAddPopup() {
        // All four items route into onClick. Focusable and outside-touchable with a transparent
        // background drawable lets a tap outside close the menu.
        mAddPopupView = LayoutInflater.from(getContext()).inflate(R.layout.handwrite_add_popupwindow_layout, null);
        daoruBaibanTv = (TextView) mAddPopupView.findViewById(R.id.handwrite_popup_daorubaiban_tv);
        daoruTuPianTv = (TextView) mAddPopupView.findViewById(R.id.handwrite_popup_daorutupian_tv);
        daoruSuCaiTv = (TextView) mAddPopupView.findViewById(R.id.handwrite_popup_daorusucai_tv);
        daoruShiTiTv = (TextView) mAddPopupView.findViewById(R.id.handwrite_popup_daorushiti_tv);
        daoruBaibanTv.setOnClickListener(this);
        daoruTuPianTv.setOnClickListener(this);
        daoruSuCaiTv.setOnClickListener(this);
        daoruShiTiTv.setOnClickListener(this);
        mAddPopup = new PopupWindow(mAddPopupView);
        mAddPopup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        mAddPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        mAddPopup.setFocusable(true);
        mAddPopup.setOutsideTouchable(true);
        mAddPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Inflates the phone or tablet statistics layout to match the main layout chosen in the
     * constructor, then looks up every bar and label that onClick's fetch callback fills.
     */
    private void initStatisticsPopup() {
        if (JarApplication.IsPhone) {
            statisticsPopupView = LayoutInflater.from(getContext()).inflate(R.layout.handwrite_statistics_popupwindow_s_layout, null);
        } else {
            statisticsPopupView = LayoutInflater.from(getContext()).inflate(R.layout.handwrite_statistics_popupwindow_layout, null);
        }

        understandTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_understand_tv);
        understandProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_understand_progressbar);
        noUnderstandTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_no_understand_tv);
        noUnderstandProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_no_understand_progressbar);

        mRollCallNumTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_roll_call_num_tv);
        mRollCallBar = (CircleBarView) statisticsPopupView.findViewById(R.id.hand_write_statistics_roll_call_num_circlebar);
        mTestingBar = (CircleBarView) statisticsPopupView.findViewById(R.id.hand_write_statistics_testing_circlebar);
        mRightNumTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_right_num_tv);
        mRightNumProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_right_num_progressbar);
        mWrongNumTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_wrong_num_tv);
        mWrongNumProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_wrong_num_progressbar);
        mStatisticsTestLlyt = (LinearLayout) statisticsPopupView.findViewById(R.id.hand_write_statistics_test_llyt);
        mStatisticsInquiryLlyt = (LinearLayout) statisticsPopupView.findViewById(R.id.hand_write_statistics_inquiry_llyt);
        mStatisticsRollCallLlyt = (LinearLayout) statisticsPopupView.findViewById(R.id.hand_write_statistics_roll_call_llyt);

        aTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_a_tv);
        bTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_b_tv);
        cTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_c_tv);
        dTv = (TextView) statisticsPopupView.findViewById(R.id.hand_write_statistics_d_tv);
        aProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_a_progressbar);
        bProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_b_progressbar);
        cProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_c_progressbar);
        dProgressBar = (ProgressBar) statisticsPopupView.findViewById(R.id.hand_write_statistics_d_progressbar);

        mStatisticsTestLlyt.setOnClickListener(this);
        mStatisticsInquiryLlyt.setOnClickListener(this);
        mStatisticsRollCallLlyt.setOnClickListener(this);

        // Same dismiss behaviour as the add menu, plus a custom enter and exit animation style.
        statisticsPopup = new PopupWindow(statisticsPopupView);
        statisticsPopup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        statisticsPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        statisticsPopup.setFocusable(true);
        statisticsPopup.setOutsideTouchable(true);
        statisticsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        statisticsPopup.setAnimationStyle(R.style.popwindow_anim_style);
    }

    private void initTestPopup() {
        // The three choices are registered as click targets for onClick, where each acts only
        // while this popup is showing.
        testPopupView = LayoutInflater.from(getContext()).inflate(R.layout.handwrite_test_popupwindow_layout, null);
        mTestRgp = (RadioGroup) testPopupView.findViewById(R.id.handwrite_test_choice_rgp);
        mChoiceTv = (TextView) testPopupView.findViewById(R.id.handwrite_test_xuanzeti_rbt);
        mPanDuanTv = (TextView) testPopupView.findViewById(R.id.handwrite_test_panduanti_rbt);
        mSendTestTv = (TextView) testPopupView.findViewById(R.id.handwrite_test_sendti_rbt);

        mChoiceTv.setOnClickListener(this);
        mPanDuanTv.setOnClickListener(this);
        mSendTestTv.setOnClickListener(this);

        mTestPopup = new PopupWindow(testPopupView);
        mTestPopup.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        mTestPopup.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        mTestPopup.setFocusable(true);
        mTestPopup.setOutsideTouchable(true);
        mTestPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    /**
     * True shows the onlypen icon, an unselected button and the not-writable label; false shows
     * the alternate icon, a selected button and the writable label. This only changes the field
     * and the views; listener is told separately in onClick.
     */
    private void setOnlyPen(boolean isOnlyPen) {
        this.isOnlyPen = isOnlyPen;

        if (isOnlyPen) {
            mOnlyPenImg.setImageResource(R.drawable.icon_tablet_onlypen);
            mOnlyPen.setSelected(false);
            mOnlyPen.setText("不可手写");
        } else {
            mOnlyPenImg.setImageResource(R.drawable.icon_tablet_onlypens);
            mOnlyPen.setSelected(true);
            mOnlyPen.setText("可手写");
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void setAnimation(ProgressBar progressBar, int value) {
        // Each call starts a new 2000 ms eased animator from 0 to value and writes every frame
        // into the bar. Animators are not kept, so a new fetch restarts the bars from 0 while any
        // earlier animator runs to its end.
        ValueAnimator animator = ValueAnimator.ofInt(0, value).setDuration(2000);
        animator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 课堂页面对工具栏操作的处理。每个回调带一个 MultListener，页面处理完该操作后调用
     * sendFeedBack，工具栏再做该操作的收尾。
     */
    public static abstract class HandWriteMultListener {

        // 开始或结束直播，true 为结束
        public abstract void onEndMeeting(boolean result);

        // 更换授课资源
        public abstract void Resource(MultListener listener);

        /**
         * Every concrete listener must implement this and the other abstract members. This view
         * itself calls only onEndClass, onPageForward, onPageNext, onAddClassPic and the four
         * panel open and close methods, each with an empty callback.
         */
        public abstract void onToStart(MultListener listener);

        // 开始录制
        public abstract void onStartRecord(MultListener listener);

        // 上课
        public abstract void onBeginClass(MultListener listener);

        // 退出课堂
        public abstract void onQuit(MultListener listener);

        // 白板上一页
        public abstract void onPageForward(MultListener listener);

        // 白板下一页
        public abstract void onPageNext(MultListener listener);

        // 结束录制
        public abstract void onCloseRecord(MultListener listener);

        // 下课
        public abstract void onEndClass(MultListener listener);

        // 拍照
        public abstract void onCameraSelect(MultListener listener);

        // 播放本地视频
        public abstract void onVideoSelect(MultListener listener);

        // 导入试题
        public abstract void onImportAll(MultListener listener);

        // 导入图片
        public abstract void onAddClassPic(MultListener listener);

        // 打开资源面板
        public abstract void onOpenChooseResource(MultListener listener);

        // 关闭资源面板
        public abstract void onCloseChooseResource(MultListener listener);

        // 打开练习面板
        public abstract void onOpenChooseQuestion(MultListener listener);

        // 关闭练习面板
        public abstract void onCloseChooseQuestion(MultListener listener);

        // 点名
        public abstract void onResetResource(MultListener listener);

        // 取消询问
        public void onCancelFeedBack(MultListener listener) {
        }

        // 重新询问
        public void onReconnectionFeedBack(MultListener listener) {
        }

        // 重新发送答题卡
        public void onReTestFeedBack(MultListener listener) {
        }

        // 发送答题卡
        public void onTestFeedBack(MultListener listener) {
        }

        // 询问学生是否听懂
        public void onConfirmUnder(MultListener listener) {
        }

        // 查看某次询问的结果
        public void onShowConfirmUnder(String FeedBackSort) {
        }
    }
}
