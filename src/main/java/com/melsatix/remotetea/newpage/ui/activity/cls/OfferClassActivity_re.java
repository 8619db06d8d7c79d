/*
 * Form for opening a class course. initView fills the stepper controls with defaults and
 * preference-based limits and sets the begin date to today. It also asks the presenter for the
 * matching end date and for the knowledge tree, and both answers come back through OfferClassView
 * callbacks that update fields on this activity. The cover image goes through pick or capture,
 * then crop, then upload, with each step continuing in onActivityResult. The next button validates
 * the form into a ClassListInfoDto and hands it to the presenter. When the follow-up screen
 * reports RESULT_OK, this screen posts "refresh" and closes.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.TimePopupWindow;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.miratra.widget.view.AddNumberAndEditext;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.OfferClassPresenter;
import com.melsatix.remotetea.newpage.view.OfferClassView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.MyScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfferClassActivity_re extends BaseMvpActivity<OfferClassPresenter>  implements MyScrollView.ScrollViewListener, OfferClassView {
    @BindView(R.id.offer_cls_cover)
    AppRoundImageButton offerClsCover;
    @BindView(R.id.offer_cls_name)
    EditText offerClsName;
    @BindView(R.id.offer_cls_detail_edit)
    EditText offerClsDetailEdit;
    @BindView(R.id.offer_cls_detail_exampleimg)
    ImageView offerClsDetailExampleimg;
    @BindView(R.id.offer_cls_lesprice)
    AddNumberAndEditext offerClsLesprice;
    @BindView(R.id.offer_cls_post_video)
    AppCompatTextView offerClsPostVideo;
    @BindView(R.id.offer_cls_begindate)
    AppCompatTextView offerClsBegindate;
    @BindView(R.id.offer_cls_les_num)
    AddNumberAndEditext offerClsLesNum;
    @BindView(R.id.offer_cls_videoprice)
    AddNumberAndEditext offerClsVideoprice;
    @BindView(R.id.offer_scrollview)
    MyScrollView offerScrollview;
    @BindView(R.id.offer_cls_knowledge)
    AppCompatTextView offerClsKnowledge;

    /**
     * Created anew on each begin-date tap.
     */
    private TimePopupWindow dateAndTimePop;//开始日期选择
    private String beginDateStr;//开始日期
    /**
     * Null until getNextMonthStr delivers the presenter's answer for the current begin date.
     */
    private String endDateStr;//结束日期
    /**
     * Set only by onNetCoverUrl; while it is empty, the saved course carries no cover path.
     */
    private String coverUrl;//封面网络路径
    private boolean isPostToVideo = true;
    /**
     * Starting values for the lesson count, lesson price and video price steppers.
     */
    private int sectionNumber = 10;
    private int fishBallNumber = 10;
    private int videoPriceNumber = 10;
    private String knowledgeId;
    /**
     * Built empty in initKnowledge and filled only when commonLeafDaoResult receives the tree.
     */
    private TreeLeafMenu1 optionsPop_knowledge;


    @Override
    protected OfferClassPresenter createPresenter() {
        return new OfferClassPresenter();
    }

    @Override
    public int getLayoutId() {
        return MyApplication.IsPhone ? R.layout.activity_offer_class_re_s : R.layout.activity_offer_class_re;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this, "开设班级课程");
        initSelectView();//初始化选择设置控件
        initKnowledge();//选择知识点
    }

    private void initSelectView(){
        // The stored limit string must parse as an integer, otherwise parseInt throws
        // NumberFormatException and initView fails.
        offerClsLesNum.initData(sectionNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxCreateLessonCount"))));
        offerClsLesprice.initData(fishBallNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxSetAmount"))));
        offerClsVideoprice.initData(videoPriceNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxSetAmount"))));

        offerClsPostVideo.setText("是");
        // Today's date is the default begin date, in the same yyyy-MM-dd text form the date picker
        // returns.
        beginDateStr = DateUtil.getTimeStr("yyyy-MM-dd");
        offerClsBegindate.setText(beginDateStr);
        // The end date arrives asynchronously through getNextMonthStr; the begin-date picker
        // repeats this request on every change.
        mPresenter.getNextMonth(beginDateStr);

    }
    private void initKnowledge(){
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        mPresenter.getKnowledge();
    }

    @OnClick({R.id.offer_cls_cover, R.id.offer_cls_detail_exampleimg, R.id.offer_cls_btn_next, R.id.offer_cls_begindate, R.id.offer_cls_post_video,
    R.id.ll_closekey,R.id.offer_cls_knowledge})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.offer_cls_cover://课程封面
                mPresenter.showPicSelectDialog(this);
                break;

            case R.id.offer_cls_detail_exampleimg://示例图片
                new PopUtils(OfferClassActivity_re.this).showPopup(offerClsDetailExampleimg,3);
                break;

            case R.id.offer_cls_begindate://开始时间
                showBeginDateSelect();
                break;

            case R.id.offer_cls_btn_next://确定
                ClassListInfoDto courseInfo = valiteClassCourse();
                // A null result means validation already showed a toast, so nothing is sent.
                if(courseInfo != null)
                    mPresenter.save(this,courseInfo);
                break;
            case R.id.offer_cls_knowledge://选择 知识点
                optionsPop_knowledge.showTreeLeafMenuAtLocation(offerClsKnowledge);
                break;
            case R.id.offer_cls_post_video://是否上传录播
                mPresenter.showPostToVideo(OfferClassActivity_re.this);
                break;
            case R.id.ll_closekey://关闭键盘
                AppUtils.closeAllKeyNBoard(OfferClassActivity_re.this);
                break;
        }
    }
    /**
     * 验证班级课程
     */
    private ClassListInfoDto valiteClassCourse() {
        ClassListInfoDto courseInfo = new ClassListInfoDto();
        String className = offerClsName.getText().toString().trim();
        if (StringUtil.isEmpty(className)) {
            ToastUtil.showToast("请填写课程名称");
            return null;
        } else {
            courseInfo.setName(className);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            courseInfo.setCoverPath(coverUrl);
        }
        if (TextUtils.isEmpty(offerClsDetailEdit.getText().toString().trim())) {
            courseInfo.setDescribe("没有课程简介");
        } else {
            courseInfo.setDescribe(offerClsDetailEdit.getText().toString().trim());
        }
        courseInfo.setKnowledgeID(knowledgeId);//知识点
        courseInfo.setLessonPrice(offerClsLesprice.getValues()+"");//鱼丸单价
        courseInfo.setStudentNumber("20");
        // For example, a lesson count of 0 skips the date and organization fields and returns
        // null.
        if (offerClsLesNum.getValues() > 0) {
            courseInfo.setLessonNumber(offerClsLesNum.getValues()+"");
            courseInfo.setBeginDate(DateConverterUtils.getDate2String(beginDateStr));
            courseInfo.setEndDate(DateConverterUtils.getDate2String(endDateStr));
            courseInfo.setOrganizationID(PreferencesUtils.getString(KeysPref.OrganizationID));
        } else {
            ToastUtil.showToast("请设置课时数");
            return null;
        }
        return courseInfo;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick is cropped when the URI resolves to a non-empty path; this branch checks
        // data for null but not resultCode.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (!StringUtil.isNull1(UriUtils.getPath(context, uri)).equals("")) {
                    startCroper(UriUtils.getPath(context, uri));
                }
            }
        } else if (requestCode == ImageProcessUtil.TAKEPHOTO_OK) {
            // The camera writes to the shared ImageProcessUtil.mpath, so the path is read from
            // there rather than from the result intent.
            String sdpath = ImageProcessUtil.mpath;
            if (resultCode == RESULT_OK && !StringUtil.isNull1(sdpath).equals("")) {
                startCroper(sdpath);
            }
        } else if (resultCode == RESULT_OK && requestCode == CropImageUtils.ClassCoverCode) {
            String path = data.getStringExtra("path");
            mPresenter.uploadLocalPath(this, path);
        }else if(requestCode == OfferClassPresenter.LessonRequestCode && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            EventBus.getDefault().post("refresh");
            finish();
        }
    }

    /**
     * 裁剪课程封面图片
     */
    private void startCroper(String path) {
        CropImageUtils.startClassCoverCroper(OfferClassActivity_re.this, path);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        AppUtils.closeAllKeyNBoard(OfferClassActivity_re.this);
    }

    @Override
    public void onNetCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;//封面网络路径
        // The stored URL is also the one later written into the course's cover path.
        ImageLoaderUtils.initLoader(context).displayImage(this.coverUrl,offerClsCover);
    }

    @Override
    public void commonLeafDaoResult(List<LeafDao> rootLeaf, List<LeafDao> childLeaf) {
        // The tree is installed here and the selector is enabled afterwards, so it only becomes
        // usable once the tree has loaded.
        optionsPop_knowledge.init(3, rootLeaf, childLeaf, new TreeLeafMenu.TreeLeafMenuListener() {
            @Override
            public void isAll() {//全部
                // Choosing all clears the knowledge id and calls initKnowledge, which replaces the
                // menu with a new empty one and fetches the tree again.
                knowledgeId = "";
                offerClsKnowledge.setText("全部");
                initKnowledge();
            }
            @Override
            public void getSelectionLeafDao(SelLeafDao selLeafDao) {
                knowledgeId = selLeafDao.getKnowledgeIDs();
                offerClsKnowledge.setText(selLeafDao.getKnowledges());
            }
        });
        offerClsKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String msg) {
        // The selector is re-enabled on failure too, but the menu stays empty until a later load
        // succeeds.
        offerClsKnowledge.setEnabled(true);
    }

    @Override
    public void isToVideo(String posttovideo) {
        offerClsPostVideo.setText(posttovideo);
        // Only the exact text "是" sets the flag to true; any other text sets it to false.
        if(posttovideo.equals("是")){
            isPostToVideo = true;
        }else{
            isPostToVideo = false;
        }
    }

    @Override
    public void getNextMonthStr(String nextMonth) {
        endDateStr = nextMonth;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers of this activity to its inflated views.
        ButterKnife.bind(OfferClassActivity_re.this);
    }

    /**
     * 选择开始日期
     */
    private void showBeginDateSelect() {
        dateAndTimePop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, Gravity.NO_GRAVITY);
        // The picker opens at the current begin date, and each selection updates the label and
        // asks again for the end date.
        dateAndTimePop.initTimePop(offerClsBegindate, DateUtil.parseDate(beginDateStr, "yyy-MM-dd"), true, new TimePopupWindow.OnTimeSelectTextListener() {
            @Override
            public void onTimeTextSelect(String date_str) {
                beginDateStr = date_str;
                offerClsBegindate.setText(beginDateStr);
                mPresenter.getNextMonth(beginDateStr);
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onAll() {

            }
        });

    }


}
