/*
 * Lets the user edit an existing video course's name, description, knowledge point and cover. The
 * form is filled from the CourseTitleInfoParams extra, and saving sends a CourseTitleCreateParam
 * to the presenter's editVideoCourse. A new cover goes from gallery or camera, through cropping,
 * to the presenter's upload, and comes back through onNetCoverUrl, which replaces coverUrl.
 * Knowledge points are requested in initKnowledge and arrive in commonLeafDaoResult, which fills
 * the tree menu that initKnowledge created. The fields knowledgeId and coverUrl are what a save
 * sends, and several callbacks overwrite them.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.miratra.util.DateUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.OfferVCPresenter;
import com.melsatix.remotetea.newpage.view.OfferVCView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseTitleCreateParam;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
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

/**
 * Serves both as the scroll listener for MyScrollView and as the OfferVCView that receives the
 * presenter's results.
 */
public class EditVideoActivity_re extends BaseMvpActivity<OfferVCPresenter> implements MyScrollView.ScrollViewListener, OfferVCView {

    @BindView(R.id.offer_vc_cover)
    AppRoundImageButton offerVcCover;
    @BindView(R.id.offer_vc_name)
    EditText offerVcName;
    @BindView(R.id.offer_vc_knowledge)
    AppCompatTextView offerVcKnowledge;
    @BindView(R.id.offer_vc_begindate)
    AppCompatTextView offerVcBegindate;
    @BindView(R.id.offer_vc_detail_edit)
    EditText offerVcDetailEdit;
    @BindView(R.id.offer_vc_detail_exampleimg)
    ImageView offerVcDetailExampleimg;
    @BindView(R.id.offer_vc_btn_next)
    SuperTextView offerVcBtnNext;

    /**
     * Values sent on save: both start empty, are seeded from the extra, and are later overwritten
     * by a menu selection or a finished cover upload.
     */
    private String knowledgeId = "",coverUrl="";
    /**
     * The course being edited; valiteVideoCourse copies its CourseTitleID into every save request,
     * so it must be set before the save button works.
     */
    private CourseTitleInfoParams courseTitleInfoParams;

    @Override
    protected OfferVCPresenter createPresenter() {
        return new OfferVCPresenter();
    }

    @Override
    public int getLayoutId() {
        // MyApplication.IsPhone picks the phone layout or the larger one; both must contain every
        // id bound by the view binding.
        return MyApplication.IsPhone ? R.layout.activity_offer_videoseries_re_s : R.layout.activity_offer_videoseries_re;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        TitleUtils.initTitle(this, "编辑视频课程");


        // Fills the form first so the knowledge label and coverUrl hold the course's values before
        // the knowledge menu is set up.
        setBundleData();

        initKnowledge();
    }

    private void setBundleData() {
        // The cast assumes the caller put a CourseTitleInfoParams under exactly this key.
        courseTitleInfoParams = (CourseTitleInfoParams) getIntent().getExtras().getSerializable("CourseTitleInfoParams");

        offerVcName.setText(courseTitleInfoParams.getName());
        offerVcDetailEdit.setText(courseTitleInfoParams.getDescribe());
        offerVcBtnNext.setCenterString("保存");
        knowledgeId = courseTitleInfoParams.getKnowledgeID();
        offerVcKnowledge.setText(courseTitleInfoParams.getKnowledgeName());

        coverUrl = courseTitleInfoParams.getCoverPath();
        // An empty cover path skips loading and leaves the button as it is, and the empty coverUrl
        // is sent on save.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoaderUtils.initLoader(context).displayImage(coverUrl, offerVcCover);
        }
    }

    private void initKnowledge() {
        // The begin-date label shows today's date from DateUtil; valiteVideoCourse never reads it,
        // so it is display only.
        offerVcBegindate.setText(DateUtil.getTimeStr("yyy-MM-dd"));
        // Each call builds a new menu, which stays empty until commonLeafDaoResult calls init on
        // it.
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        // The reply arrives in commonLeafDaoResult on success or commonLeafDaoResultFail on
        // failure.
        mPresenter.getKnowledge();
    }

    /**
     * Returns null after showing a toast when the name or the description is empty; otherwise it
     * returns a complete request built from the form and the incoming course.
     */
    private CourseTitleCreateParam valiteVideoCourse() {
        CourseTitleCreateParam item = new CourseTitleCreateParam();

        String name = offerVcName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写班级名称");
            return null;
        }
        item.setName(name);


        String detail = offerVcDetailEdit.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请输入班级简介");
            return null;
        }

        // Carries the original course id so the request refers to the course being edited.
        item.setCourseTitleID(courseTitleInfoParams.getCourseTitleID());

        // Stage and course-info ids come from stored preferences, not from the incoming course.
        item.setStageID(PreferencesUtils.getString(KeysPref.StageID));
        item.setCourseInfoID(PreferencesUtils.getString(KeysPref.CourseInfoID));

        item.setKnowledgeID(knowledgeId);
        // The name is the label text, so after choosing "all" the request holds an empty
        // knowledgeId with the label text set by isAll.
        item.setKnowledgeName(offerVcKnowledge.getText().toString().trim());
        item.setDescribe(detail);
        item.setCoverPath(coverUrl);
        // The class id is always sent empty.
        item.setClassID("");

        return item;
    }


    @OnClick({R.id.ll_closekey, R.id.offer_vc_btn_next, R.id.offer_vc_cover, R.id.offer_vc_detail_exampleimg, R.id.offer_vc_knowledge})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_closekey:
                // 关闭键盘
                AppUtils.closeAllKeyNBoard(this);
                break;
            case R.id.offer_vc_btn_next:
                CourseTitleCreateParam courseTitleCreateParam = valiteVideoCourse();
                // Null means validation already showed a toast, so nothing is sent.
                if (courseTitleCreateParam != null) {
                    mPresenter.editVideoCourse(this, courseTitleCreateParam);
                }
                break;
            case R.id.offer_vc_cover:
                // The picker's result comes back through onActivityResult.
                mPresenter.showPicSelectDialog(EditVideoActivity_re.this);
                break;
            case R.id.offer_vc_detail_exampleimg://实例图
                PopUtils popUtils = new PopUtils(this);
                popUtils.showPopup(offerVcDetailExampleimg, 3);
                break;
            case R.id.offer_vc_knowledge://知识点
                // The menu shows whatever the last commonLeafDaoResult put into it.
                optionsPop_knowledge.showTreeLeafMenuAtLocation(offerVcKnowledge);
                break;
        }

    }


    /**
     * Cover flow: a gallery or camera result starts the cropper, and the crop result's "path"
     * extra is passed to uploadLocalPath, whose URL arrives in onNetCoverUrl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 runs before the resultCode check, so a cancelled pick still reaches here;
        // a crop starts only when a path is found.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {//相册
            if (data != null) {
                Uri imageuri = data.getData();
                if (!StringUtil.isNull1(UriUtils.getPath(context, imageuri)).equals("")) {
                    startCroper(UriUtils.getPath(context, imageuri));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == ImageProcessUtil.TAKEPHOTO_OK) {//拍照
            // The camera result does not carry the path; it is read from the static
            // ImageProcessUtil.mpath.
            String path = ImageProcessUtil.mpath;
            if (!StringUtil.isNull1(path).equals("")) {
                startCroper(path);
            }
        } else if (resultCode == RESULT_OK && requestCode == CropImageUtils.ClassCoverCode) {//裁剪
            // The crop result carries the local file path in its "path" extra; coverUrl changes
            // only when the upload reports back.
            String path = data.getStringExtra("path");
            mPresenter.uploadLocalPath(this, path);
        }
    }

    private void startCroper(String path) {
        CropImageUtils.startClassCoverCroper(this, path);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        //关闭所有键盘
        AppUtils.closeAllKeyNBoard(this);
    }

    @Override
    public void onNetCoverUrl(String coverUrl) {
        // Storing the URL here makes the next save send the uploaded cover instead of the original
        // one.
        this.coverUrl = coverUrl;
        ImageLoaderUtils.initLoader(context).displayImage(coverUrl, offerVcCover);
    }


    private TreeLeafMenu1 optionsPop_knowledge;

    @Override
    public void commonLeafDaoResult(List<LeafDao> dao, List<LeafDao> dao2) {

        // Choosing "all" clears knowledgeId, sets the label, and runs initKnowledge again, which
        // builds a new menu and requests the tree again. Choosing a leaf stores its ids and its
        // display names.
        optionsPop_knowledge.init(3, dao, dao2, new TreeLeafMenu.TreeLeafMenuListener() {

            @Override
            public void isAll() {
                knowledgeId = "";
                offerVcKnowledge.setText("全部");
                initKnowledge();
            }

            @Override
            public void getSelectionLeafDao(SelLeafDao dao) {
                knowledgeId = dao.getKnowledgeIDs();
                offerVcKnowledge.setText(dao.getKnowledges());
            }
        });
        // The label is enabled again on both success and failure, so the menu can still be opened
        // after a failed load.
        offerVcKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String data) {
        offerVcKnowledge.setEnabled(true);
    }

}
