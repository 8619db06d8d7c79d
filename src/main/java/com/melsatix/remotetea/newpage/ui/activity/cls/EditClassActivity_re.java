/*
 * Lets the user edit an existing class course. It reads a ClassListInfoDto from the intent extras
 * and fills the name, description, knowledge, lesson count, price, cover and begin date views from
 * it. When the save button's checks pass, it writes the edited values back into that same object
 * and hands it to the presenter. The presenter feeds results back through the OfferClassView
 * callbacks: the knowledge tree, an end date derived from each begin date, the uploaded cover URL
 * and the post-to-video choice. A cover change runs pick or take photo, then crop, then upload,
 * then onNetCoverUrl. An OK result for OfferClassPresenter.LessonRequestCode ends the screen with
 * a "refresh" event.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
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
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.MyScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditClassActivity_re extends BaseMvpActivity<OfferClassPresenter> implements MyScrollView.ScrollViewListener, OfferClassView {

    @BindView(R.id.offer_cls_btn_next)
    SuperTextView offerClsBtnNext;
    @BindView(R.id.offer_scrollview)
    MyScrollView offerScrollview;
    @BindView(R.id.offer_cls_detail_exampleimg)
    ImageView offerClsDetailExampleimg;
    @BindView(R.id.offer_cls_cover)
    AppRoundImageButton offerClsCover;
    @BindView(R.id.offer_cls_name)
    EditText offerClsName;
    @BindView(R.id.offer_cls_knowledge)
    AppCompatTextView offerClsKnowledge;
    @BindView(R.id.offer_cls_lesprice)
    AddNumberAndEditext offerClsLesprice;
    @BindView(R.id.offer_cls_begindate)
    AppCompatTextView offerClsBegindate;
    @BindView(R.id.offer_cls_les_num)
    AddNumberAndEditext offerClsLesNum;
    @BindView(R.id.offer_cls_post_video)
    AppCompatTextView offerClsPostVideo;
    @BindView(R.id.offer_cls_videoprice)
    AddNumberAndEditext offerClsVideoprice;
    @BindView(R.id.offer_cls_detail_edit)
    EditText offerClsDetailEdit;
    /**
     * The instance taken from the intent; valiteClassCourse mutates and returns this same object,
     * so the presenter receives the original with the edits applied.
     */
    private ClassListInfoDto classListInfoDto;


    private TreeLeafMenu1 optionsPop_knowledge;
    /**
     * Starts as the object's knowledge id, is replaced by a tree selection, and is cleared to
     * empty when the all option is chosen.
     */
    private String knowledgeId;
    /**
     * Starts as the object's cover path and is replaced by the uploaded URL; only a non-empty
     * value is written back on save.
     */
    private String coverUrl;

    private boolean isPostToVideo = true;
    /**
     * These defaults of 10 are overwritten by setBundleData for lesson count and price, while
     * videoPriceNumber keeps 10.
     */
    private int sectionNumber = 10;
    private int fishBallNumber = 10;
    private int videoPriceNumber = 10;
    private TimePopupWindow dateAndTimePop;
    private String beginDateStr;
    /**
     * Set only by getNextMonthStr, which the presenter calls after each getNextMonth request.
     */
    private String endDateStr;

    @Override
    protected OfferClassPresenter createPresenter() {
        return new OfferClassPresenter();
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone)
            return R.layout.activity_offer_class_re_s;
        else return R.layout.activity_offer_class_re;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this, "编辑班级课程");
        // setBundleData must run before initSelectView, which reads sectionNumber, fishBallNumber
        // and classListInfoDto.
        setBundleData();
        initSelectView();
        initKnowledge();
    }

    private void setBundleData() {
        Bundle bundle = getIntent().getExtras();
        // The caller must put a ClassListInfoDto under this key; the following lines use it
        // without a null check.
        classListInfoDto = (ClassListInfoDto) bundle.getSerializable("ClassListInfoDto");
        offerClsName.setText(classListInfoDto.getName());
        offerClsDetailEdit.setText(classListInfoDto.getDescribe());
        // The lesson number must be an integer string or parseInt throws NumberFormatException.
        sectionNumber = Integer.parseInt(classListInfoDto.getLessonNumber());
        // The price is parsed as a double and truncated by the cast, so "25.9" becomes 25.
        fishBallNumber = (int) Double.parseDouble(classListInfoDto.getLessonPrice());

        offerClsBtnNext.setCenterString("保存");
        knowledgeId = classListInfoDto.getKnowledgeID();
        offerClsKnowledge.setText(classListInfoDto.getKnowledgeNames());
        coverUrl = classListInfoDto.getCoverPath();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoaderUtils.initLoader(context).displayImage(coverUrl, offerClsCover);
        }
    }

    private void initSelectView() {
        // Each counter starts at its current value, with an upper bound parsed from a stored
        // preference; that stored text must be an integer string or parseInt throws.
        offerClsLesNum.initData(sectionNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxCreateLessonCount"))));
        offerClsLesprice.initData(fishBallNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxSetAmount"))));
        offerClsVideoprice.initData(videoPriceNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxSetAmount"))));

        // The initial 是 matches isPostToVideo starting as true.
        offerClsPostVideo.setText("是");
        // Keeps only the text before the first space, dropping any time part from the stored begin
        // date.
        beginDateStr = classListInfoDto.getBeginDate().split(" ")[0];
        offerClsBegindate.setText(beginDateStr);
        // Requests the end date for the loaded begin date; it arrives asynchronously in
        // getNextMonthStr.
        mPresenter.getNextMonth(beginDateStr);
    }

    private void initKnowledge() {
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        // The tree arrives in commonLeafDaoResult or commonLeafDaoResultFail, and both re-enable
        // the knowledge view.
        mPresenter.getKnowledge();
    }

    @OnClick({R.id.offer_cls_begindate, R.id.offer_cls_post_video, R.id.offer_cls_knowledge,
            R.id.offer_cls_btn_next, R.id.offer_cls_detail_exampleimg, R.id.offer_cls_cover, R.id.ll_closekey})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.offer_cls_begindate:
                showBeginDateSelect();
                break;
            case R.id.offer_cls_post_video:
                mPresenter.showPostToVideo(this);
                break;
            case R.id.offer_cls_knowledge:
                optionsPop_knowledge.showTreeLeafMenuAtLocation(offerClsKnowledge);
                break;
            case R.id.offer_cls_btn_next:
                // A null result means a check failed and a toast was already shown, so nothing is
                // sent.
                ClassListInfoDto classListInfoDto = valiteClassCourse();
                if (classListInfoDto != null) {
                    mPresenter.editCls(this, classListInfoDto);
                }
                break;
            case R.id.offer_cls_detail_exampleimg:
                PopUtils popUtils = new PopUtils(this);
                popUtils.showPopup(offerClsDetailExampleimg, 3);
                break;
            case R.id.offer_cls_cover:
                mPresenter.showPicSelectDialog(this);
                break;
            case R.id.ll_closekey:
                AppUtils.closeAllKeyNBoard(this);
                break;
        }
    }

    /**
     * The name is checked first, then fields are copied one by one. A lesson count of zero or less
     * aborts after the name, cover, description, knowledge and price have already been written
     * into classListInfoDto. The student number is always set to "20".
     */
    private ClassListInfoDto valiteClassCourse() {
        String trim = offerClsName.getText().toString().trim();
        if (StringUtil.isEmpty(trim)) {
            ToastUtil.showToast("请填写课程名称");
            return null;
        } else classListInfoDto.setName(trim);
        // An empty coverUrl leaves the object's existing cover path untouched.
        if (!TextUtils.isEmpty(coverUrl)) {
            classListInfoDto.setCoverPath(coverUrl);
        }
        // A blank description is replaced by a fixed placeholder text rather than rejected.
        if (TextUtils.isEmpty(offerClsDetailEdit.getText().toString().trim())) {
            classListInfoDto.setDescribe("没有课程简介");
        } else {
            classListInfoDto.setDescribe(offerClsDetailEdit.getText().toString().trim());
        }
        classListInfoDto.setKnowledgeID(knowledgeId);
        classListInfoDto.setKnowledgeNames(offerClsKnowledge.getText().toString().trim());
        classListInfoDto.setLessonPrice("" + offerClsLesprice.getValues());
        classListInfoDto.setStudentNumber("20");
        if (offerClsLesNum.getValues() > 0) {
            classListInfoDto.setLessonNumber("" + offerClsLesNum.getValues());
        } else {
            ToastUtil.showToast("请设置课时数");
            return null;
        }
        // Both dates go through getDate2String; endDateStr holds whatever getNextMonthStr last
        // delivered.
        classListInfoDto.setBeginDate(DateConverterUtils.getDate2String(beginDateStr));
        classListInfoDto.setEndDate(DateConverterUtils.getDate2String(endDateStr));
        return classListInfoDto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Gallery pick: the URI is resolved to a file path, and an empty path leads to no crop.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {
            if (data != null) {
                Uri originalUri = data.getData(); // 获得图片的uri
                String temp1 = StringUtil.isNull1(UriUtils.getPath(context, originalUri));
                if (temp1.equals("")) {

                } else {
                    startCroper(UriUtils.getPath(context, originalUri));
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == ImageProcessUtil.TAKEPHOTO_OK) {
            String temp1 = StringUtil.isNull1(ImageProcessUtil.mpath);

            if (temp1.equals("")) {

            } else {
                startCroper(ImageProcessUtil.mpath);
            }
        } else if (resultCode == RESULT_OK && requestCode == CropImageUtils.ClassCoverCode) {
            String temp = data.getStringExtra("path");

            mPresenter.uploadLocalPath(this, temp);
        } else if (requestCode == OfferClassPresenter.LessonRequestCode) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK tells the caller the edit succeeded, and the "refresh" string is
                // posted on the default EventBus before closing.
                setResult(RESULT_OK);
                EventBus.getDefault().post("refresh");
                finish();
            }
        }


    }


    private void startCroper(String path) {
        CropImageUtils.startClassCoverCroper(this, path);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Any scroll hides the soft keyboard.
        AppUtils.closeAllKeyNBoard(this);

    }

    @Override
    public void onNetCoverUrl(String url) {
        // The uploaded URL replaces coverUrl, so the next save writes it into the object.
        coverUrl = url;
        ImageLoaderUtils.initLoader(context).displayImage(coverUrl, offerClsCover);
    }

    @Override
    public void commonLeafDaoResult(List<LeafDao> oneList, List<LeafDao> twoList) {
        optionsPop_knowledge.init(3, oneList, twoList, new TreeLeafMenu.TreeLeafMenuListener() {
            @Override
            public void isAll() {
                // Choosing all clears the id, shows 全部, and rebuilds the menu through
                // initKnowledge, which fetches the tree again.
                knowledgeId = "";
                offerClsKnowledge.setText("全部");
                initKnowledge();
            }

            @Override
            public void getSelectionLeafDao(SelLeafDao selLeafDao) {
                // A leaf selection supplies both the ids stored on save and the names shown.
                knowledgeId = selLeafDao.getKnowledgeIDs();
                offerClsKnowledge.setText(selLeafDao.getKnowledges());
            }
        });
        offerClsKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String msg) {
        offerClsKnowledge.setEnabled(true);
    }

    @Override
    public void isToVideo(String isToVideoStr) {
        offerClsPostVideo.setText(isToVideoStr);
        // Only the exact text 是 sets isPostToVideo to true; any other choice sets it to false.
        if (isToVideoStr.equals("是")) {
            isPostToVideo = true;
        } else {
            isPostToVideo = false;
        }
    }

    @Override
    public void getNextMonthStr(String nextStr) {
        endDateStr = nextStr;
    }

    private void showBeginDateSelect() {
        // A new popup is built on every tap, starting from the current beginDateStr.
        dateAndTimePop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 0);
        dateAndTimePop.initTimePop(offerClsBegindate, DateUtil.parseDate(beginDateStr, "yyy-MM-dd"), true,
                new TimePopupWindow.OnTimeSelectTextListener() {
                    @Override
                    public void onTimeTextSelect(String timeString) {
                        // A new begin date also requests a new end date, so endDateStr follows the
                        // latest selection.
                        beginDateStr = timeString;
                        offerClsBegindate.setText(beginDateStr);
                        mPresenter.getNextMonth(beginDateStr);
                    }

                    @Override
                    public void onAll() {

                    }

                    @Override
                    public void onCancle() {

                    }
                });
    }

}
