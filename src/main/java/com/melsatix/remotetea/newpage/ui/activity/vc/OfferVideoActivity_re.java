/*
 * Collects a video course's name, description, cover image and knowledge-system choice, and passes
 * them to OfferVCPresenter to create the course. initView sets the title and calls initKnowledge,
 * which shows today's date, builds the knowledge picker and asks the presenter for tree data. The
 * presenter answers through commonLeafDaoResult or commonLeafDaoResultFail, and both enable the
 * knowledge field. A chosen picture goes through onActivityResult to the cropper and then to the
 * presenter's upload, and any URL given to onNetCoverUrl is kept in coverUrl. On Next,
 * valiteVideoCourse builds the request from the fields and that stored state, and returns null to
 * stop the submit.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 创建视频课程
 */
public class OfferVideoActivity_re extends BaseMvpActivity<OfferVCPresenter> implements MyScrollView.ScrollViewListener, OfferVCView {

    @BindView(R.id.offer_vc_cover)
    AppRoundImageButton offerVcCover;//封面
    @BindView(R.id.offer_vc_name)
    EditText offerVcName;//课程名
    @BindView(R.id.offer_vc_knowledge)
    AppCompatTextView offerVcKnowledge;//知识体系
    @BindView(R.id.offer_vc_begindate)
    AppCompatTextView offerVcBegindate;//开课时间
    @BindView(R.id.offer_vc_detail_edit)
    EditText offerVcDetailEdit;//课程简介
    @BindView(R.id.offer_vc_detail_exampleimg)
    ImageView offerVcDetailExampleimg;    //例图

    /**
     * Empty until a leaf is picked, and set back to empty when the picker's all option is chosen.
     * It is sent unchanged in the create request.
     */
    private String knowledgeId = "";//知识体系id

    private TreeLeafMenu1 optionsPop_knowledge;//选择知识体系pop
    /**
     * Set only in onNetCoverUrl. If no cover was chosen it stays empty, and valiteVideoCourse
     * still submits it.
     */
    private String coverUrl = "";

    @Override
    protected OfferVCPresenter createPresenter() {
        return new OfferVCPresenter();
    }

    @Override
    public int getLayoutId() {
        // The IsPhone flag picks the compact _s layout. Both layouts must hold every ID bound for
        // this screen.
        return MyApplication.IsPhone ? R.layout.activity_offer_videoseries_re_s : R.layout.activity_offer_videoseries_re;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this, "开设视频课程");
        initKnowledge();

    }

    /**
     * 初始化开课日期和知识体系选择，并请求知识体系数据
     */
    private void initKnowledge() {
        offerVcBegindate.setText(DateUtil.getTimeStr("yyy-MM-dd"));
        // The picker is created before getKnowledge is called, so it already exists when the
        // result callback fills it.
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        mPresenter.getKnowledge();


    }


    /**
     * 验证
     */
    private CourseTitleCreateParam valiteVideoCourse() {

        // Checks the name first and then the description, showing one toast and returning null at
        // the first empty field. For example, an empty name with a filled description shows only
        // the name toast. Text made only of spaces passes, because TextUtils.isEmpty checks length
        // only.
        CourseTitleCreateParam dto = new CourseTitleCreateParam();
        String name = offerVcName.getText().toString();
        String detail = offerVcDetailEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写班级名称");
            return null;
        }
        dto.setName(name);

        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请输入班级简介");
            return null;
        }
        dto.setDescribe(detail);


        // ClassID is always sent empty. Course and stage IDs come from stored preferences, and the
        // cover and knowledge values come from this activity's fields.
        dto.setClassID("");
        dto.setCourseInfoID(PreferencesUtils.getString(KeysPref.CourseInfoID));
        dto.setStageID(PreferencesUtils.getString(KeysPref.StageID));//学段
        dto.setCoverPath(coverUrl);//封面地址
        dto.setKnowledgeID(knowledgeId);//知识点id
        return dto;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is matched without checking resultCode, so a cancelled pick still reaches the
        // cropper path checks; request 2 reads the shared path held by ImageProcessUtil rather
        // than the intent.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {
            //	从相册返回的数据
            if (data != null) {
                Uri uri = data.getData();
                // Only a non-empty resolved file path starts the cropper. Otherwise the pick is
                // ignored without a message.
                if (!StringUtil.isNull1(UriUtils.getPath(context, uri)).equals("")) {
                    startCroper(UriUtils.getPath(context, uri));


                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ImageProcessUtil.TAKEPHOTO_OK) {
            String mpath = ImageProcessUtil.mpath;
            if (!StringUtil.isNull1(mpath).equals("")) {
                startCroper(mpath);

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImageUtils.ClassCoverCode) {
            // The cropper returns its output file under the "path" extra, and that local file is
            // handed to the presenter for upload.
            String mpath = data.getStringExtra("path");
            mPresenter.uploadLocalPath(this, mpath);
        }
    }

    private void startCroper(String uri) {
        CropImageUtils.startClassCoverCroper(this, uri);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Any scroll movement hides the keyboard.
        AppUtils.closeAllKeyNBoard(this);//关闭键盘
    }

    @Override
    public void onNetCoverUrl(String url) {
        // The URL is stored before the image loads, so the next submit uses it even if the display
        // fails.
        this.coverUrl = url;
        ImageLoaderUtils.initLoader(context).displayImage(coverUrl, offerVcCover);
    }

    @Override
    public void commonLeafDaoResult(List<LeafDao> rootParam, List<LeafDao> subParam) {
        // Each call initialises the same picker again with the new root and child lists.
        optionsPop_knowledge.init(3, rootParam, subParam, new TreeLeafMenu.TreeLeafMenuListener() {

            @Override
            public void isAll() {
                // Choosing all clears the ID and runs initKnowledge again. That resets the date,
                // replaces the picker with a new instance and requests the tree again.
                knowledgeId = "";
                offerVcKnowledge.setText("全部");
                initKnowledge();
            }

            @Override
            public void getSelectionLeafDao(SelLeafDao tmp) {
                // The selection gives both the IDs sent on submit and the names shown in the
                // field.
                knowledgeId = tmp.getKnowledgeIDs();
                offerVcKnowledge.setText(tmp.getKnowledges());
            }
        });
        // The field is enabled here and in the failure callback alike.
        offerVcKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String msg) {
        offerVcKnowledge.setEnabled(true);
    }

    @OnClick({R.id.offer_vc_btn_next, R.id.offer_vc_cover,
            R.id.offer_vc_knowledge, R.id.offer_vc_detail_exampleimg, R.id.ll_closekey})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.offer_vc_cover://选择图片
                mPresenter.showPicSelectDialog(this);
                break;
            case R.id.offer_vc_knowledge://知识体系
                optionsPop_knowledge.showTreeLeafMenuAtLocation(offerVcKnowledge);
                break;
            case R.id.offer_vc_btn_next://下一步
                // Nothing is sent when validation returns null, because the toast has already told
                // the user what is missing.
                CourseTitleCreateParam videoDto = valiteVideoCourse();
                if (videoDto != null) {
                    mPresenter.createVideoCourse(this, videoDto);
                }
                break;
            case R.id.offer_vc_detail_exampleimg://课程简介例图
                new PopUtils(this).showPopup(offerVcDetailExampleimg, 3);
                break;

            case R.id.ll_closekey:
                AppUtils.closeAllKeyNBoard(this);
                break;
        }
    }


    @Override
    public boolean useButterKnife() {
        return true;
    }


}
