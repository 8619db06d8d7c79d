/*
 * Lets the user edit an existing video entry: the entry arrives as a VideoInfoCreateParams in the
 * launching Intent, the form is filled from it, and on the upload button the edited values are
 * written back into that same object and handed to EditOneVideoPresenter. The presenter loads the
 * knowledge tree, converts durations, uploads a cropped cover and saves, and answers through the
 * EditOneVideoView callbacks, which update the shared fields knowledgeId, coverUrl, videoCanTry
 * and the three duration parts. Cover images come from the gallery or camera, pass through a
 * cropper, and come back in onActivityResult before upload. A successful save posts an EventBus
 * event and closes the screen.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.miratra.widget.view.AddNumberAndEditext;
import com.miratra.widget.view.HorizontalProgressBarWithNumber;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.EditOneVideoPresenter;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.EditOneVideoView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***************
 * 编辑视频
 */

public class EditOneVideoActivity extends BaseMvpActivity<EditOneVideoPresenter> implements EditOneVideoView {

    @BindView(R.id.add_vc_cover)
    AppRoundImageButton addVcCover;
    @BindView(R.id.add_vc_file)
    AppCompatTextView addVcFile;
    @BindView(R.id.add_vc_name)
    EditText addVcName;
    @BindView(R.id.add_vc_duration)
    AppCompatTextView addVcDuration;
    @BindView(R.id.add_vc_price)
    AddNumberAndEditext addVcPrice;
    @BindView(R.id.add_vc_can_try_video)
    AppCompatTextView addVcCanTryVideo;
    @BindView(R.id.add_vc_knowledge)
    AppCompatTextView addVcKnowledge;
    @BindView(R.id.add_vc_detail_edit)
    EditText addVcDetailEdit;
    @BindView(R.id.add_vc_upload_progress)
    HorizontalProgressBarWithNumber addVcUploadProgress;
    @BindView(R.id.add_vc_upload)
    SuperTextView addVcUpload;
    /**
     * Knowledge-point picker; initKnowledge() replaces it with a new instance each time it runs.
     */
    private TreeLeafMenu1 optionsPop_knowledge;
    /**
     * The entry being edited; read in setBundleData() and mutated in place by valiteVideoInfo()
     * before it goes to the presenter.
     */
    private VideoInfoCreateParams createParams;
    /**
     * Ids from the picker's selection; set to "" when "全部" (all) is chosen.
     */
    private String knowledgeId = "";
    private String coverUrl = "";
    /**
     * Audition flag as "1" or "0", shown to the user as "是" or "否".
     */
    private String videoCanTry = "1";
    /**
     * Fallback price kept when the stored price cannot be parsed.
     */
    private int VideoPrice = 1;
    private TimePickerView timePicker;
    /**
     * Duration parts; the third one is used as seconds: it fills the Calendar seconds slot and
     * counts once in the total saved by valiteVideoInfo().
     */
    private int bHourOfDay, bMinute, bMilliSecond;


    @Override
    public int getLayoutId() {
        // Chooses the phone layout when MyApplication.IsPhone is set; both layouts must contain
        // every id the binding requires, or binding throws.
        return MyApplication.IsPhone ? R.layout.activity_add_or_edit_onevideo_s : R.layout.activity_add_or_edit_onevideo;
    }

    @Override
    protected EditOneVideoPresenter createPresenter() {
        return new EditOneVideoPresenter();
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        // setBundleData must come first because initSelectView reads createParams.
        super.initView();
        setBundleData();
        initSelectView();
        initKnowledge();
    }

    private void setBundleData() {
        TitleUtils.initTitle(this, "上传视频");
        // Throws if the Intent has no extras; the entry must be stored under the
        // "VideoInfoCreateParams" key.
        createParams = (VideoInfoCreateParams) getIntent().getExtras().getSerializable("VideoInfoCreateParams");
    }

    private void initSelectView() {
        // The file field only shows the name; it is disabled and not in the @OnClick list, so the
        // video file cannot be changed here.
        addVcFile.setEnabled(false);
        addVcFile.setText(createParams.getName());
        try {
            // The cast truncates, e.g. "12.9" gives 12; on NumberFormatException the default of 1
            // stays.
            VideoPrice = (int) Double.parseDouble(createParams.getPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        addVcPrice.initData(VideoPrice, 1000);
        addVcUpload.setCenterString("修改");
        videoCanTry = createParams.getCanAudition();
        // Any value other than "1" shows "否", while videoCanTry keeps the raw stored value until
        // the user picks again.
        if (videoCanTry.equals("1"))
            addVcCanTryVideo.setText("是");
        else
            addVcCanTryVideo.setText("否");
        addVcName.setText(createParams.getName());
        // Puts the cursor after the prefilled name.
        addVcName.setSelection(createParams.getName().length());
        addVcDetailEdit.setText(createParams.getDescribe());
        knowledgeId = createParams.getKnowledgeIDs();
        addVcKnowledge.setText(createParams.getKnowledgeName());
        coverUrl = createParams.getCoverPath();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoaderUtils.initLoader(context).displayImage(coverUrl, addVcCover);
        }
        // parseInt throws on a non-integer duration. The answer arrives in convertDurationSuccess,
        // which sets the fields initTimePicker reads next; if it has not run by then, the picker
        // opens at 00:00:00.
        mPresenter.convertVideoDuration(Integer.parseInt(createParams.getDuration()));
        initTimePicker();
    }

    private void initKnowledge() {
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        // Both commonLeafDaoResult and commonLeafDaoResultFail end by enabling the knowledge view.
        mPresenter.getKnowledge();
    }

    @OnClick({R.id.add_vc_cover, R.id.add_vc_duration, R.id.add_vc_can_try_video, R.id.add_vc_knowledge, R.id.add_vc_upload, R.id.ll_closekey})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.add_vc_cover:
                mPresenter.showPicSelectDialog(this);
                break;
            case R.id.add_vc_duration:
                // timePicker exists because initSelectView builds it during initView.
                timePicker.show();
                break;
            case R.id.add_vc_can_try_video:
                mPresenter.showVideoCanTry(this);
                break;
            case R.id.add_vc_knowledge:
                optionsPop_knowledge.showTreeLeafMenuAtLocation(addVcKnowledge);
                break;
            case R.id.add_vc_upload:
                // Only the name is checked; when it passes, createParams already holds the form
                // values the presenter receives.
                if (valiteVideoInfo())
                    mPresenter.editOneVideo(createParams);
                break;
            case R.id.ll_closekey:
                AppUtils.closeAllKeyNBoard(this);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: resultCode is not checked, only that data is present; a path that
        // StringUtil.isNull1 turns into "" is skipped.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {// 从相册
            if (data != null) {
                Uri selectedImage = data.getData();
                String path = UriUtils.getPath(context, selectedImage);
                if (!StringUtil.isNull1(path).equals("")) {
                    startCroper(path);
                }
            }
        } else if (requestCode == ImageProcessUtil.TAKEPHOTO_OK) {//拍照
            // Camera result: the photo path is read from ImageProcessUtil.mpath, not from the
            // Intent, so data may be null here.
            String mpath = ImageProcessUtil.mpath;
            if (resultCode == Activity.RESULT_OK && !StringUtil.isNull1(mpath).equals("")) {
                startCroper(mpath);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CropImageUtils.ClassCoverCode) {
            // The cropper returns the cropped file under "path"; the presenter uploads it and
            // reports the remote address through onNetCoverUrl.
            String path = data.getStringExtra("path");
            mPresenter.uploadLocalPath(this, path);
        }
    }

    /**
     * 裁切图片
     *
     * @param path 图片路径
     */
    private void startCroper(String path) {
        CropImageUtils.startClassCoverCroper(this, path);
    }

    @Override
    public void editOneVideoSuccess(VideoInfoCreateParams newParams) {
        // The event is posted before finish(), so it goes out while this screen is still open.
        EventBus.getDefault().post(new EventBusModel("Edit_Video"));
        finish();
    }

    @Override
    public void onNetCoverUrl(String url) {
        // coverUrl is replaced even with an empty value, and that value is what valiteVideoInfo
        // saves; the image is reloaded only for a non-empty address.
        coverUrl = url;
        if (!TextUtils.isEmpty(coverUrl)) {
            //远端有图片就使用远端地址加载
            ImageLoaderUtils.initLoader(context).displayImage(coverUrl, addVcCover);
        }
    }

    @Override
    public void convertDurationSuccess(CharSequence time, int bHourOfDay, int bMinute, int bMilliSecond) {
        // These three fields, not the label text, decide the duration that valiteVideoInfo saves.
        addVcDuration.setText(time);
        this.bHourOfDay = bHourOfDay;
        this.bMinute = bMinute;
        this.bMilliSecond = bMilliSecond;
    }

    //初始化知识点数据
    @Override
    public void commonLeafDaoResult(List<LeafDao> leafDaos, List<LeafDao> leafDaos1) {
        optionsPop_knowledge.init(3, leafDaos, leafDaos1, new TreeLeafMenu.TreeLeafMenuListener() {

            @Override
            public void isAll() {
                // Choosing all clears the selection, then initKnowledge() builds a fresh picker
                // and fetches the tree again.
                knowledgeId = "";
                addVcKnowledge.setText("全部");
                initKnowledge();
            }

            @Override
            public void getSelectionLeafDao(SelLeafDao selectionLeafDao) {
                // Keeps the ids for saving and shows the matching names.
                knowledgeId = selectionLeafDao.getKnowledgeIDs();
                addVcKnowledge.setText(selectionLeafDao.getKnowledges());
            }
        });
        addVcKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String msg) {
        addVcKnowledge.setEnabled(true);
    }

    @Override
    public void isCanTry(String canTry) {
        addVcCanTryVideo.setText(canTry);
        // Any text other than "是" maps to "0".
        if (canTry.equals("是"))
            videoCanTry = "1";
        else
            videoCanTry = "0";
    }

    private void initTimePicker() {
        Calendar newCalendar = Calendar.getInstance();//返回一个Calendar对象
        // Today's date with the stored duration as time of day, so the picker opens on the current
        // value, e.g. parts 1, 2, 3 open at 01:02:03.
        newCalendar.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), bHourOfDay, bMinute, bMilliSecond);
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The fields used for saving change only in convertDurationSuccess, not here.
                mPresenter.convertVideoDate(date);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})// 只显示时、分、秒
                .isDialog(true)//是否显示为对话框样式
                .isCyclic(true)//是否循环滚动
                .setDate(newCalendar)//起始日期
                .setSubmitColor(getResources().getColor(R.color.re_colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.re_colorPrimary))//取消按钮文字颜色
                .build();
        // Styling is applied only when both the dialog and its window exist.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);    //修改动画样式
                dialogWindow.setGravity(Gravity.CENTER);    //改成居中显示
                dialogWindow.setDimAmount(0.7f);    //设置遮罩浓度
            }
        }
    }

    private boolean valiteVideoInfo() {
        String videoName = addVcName.getText().toString().trim();
        if (StringUtil.isEmpty(videoName)) {
            ToastUtil.showToast("请填写视频名称");
            return false;
        }
        // Fields are written only after the name check, so a failed check leaves createParams
        // unchanged.
        createParams.setName(videoName);
        createParams.setCanAudition(videoCanTry);
        createParams.setCoverPath(coverUrl);
        createParams.setDescribe(addVcDetailEdit.getText().toString().trim());
        // Total seconds as a string, e.g. 1 h, 2 min, 3 gives 3600 + 120 + 3 = 3723.
        createParams.setDuration("" + (bHourOfDay * 60 * 60 + bMinute * 60 + bMilliSecond));
        createParams.setKnowledgeIDs(knowledgeId);
        createParams.setPrice("" + addVcPrice.getValues());
        return true;
    }
}
