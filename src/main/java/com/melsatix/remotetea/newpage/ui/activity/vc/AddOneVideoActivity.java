/*
 * Form that adds one lesson video to the course whose CourseTitleID comes in the launch extras.
 * Choosing a file starts two presenter jobs. One reads cover and duration from the local file; the
 * other uploads it and reports through onNetVideoProgress and onNetVideoUrl. Cover, duration,
 * knowledge points and the audition flag reach fields through the AddOneVideoView callbacks.
 * valiteVideoInfo then combines those fields with the text inputs into VideoInfoCreateParams for
 * addOneVideo. On success an EventBusModel is posted and the screen closes.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.miratra.util.IntentUtils;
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
import com.melsatix.remotetea.newpage.presenter.AddOneVideoPresenter;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.AddOneVideoView;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***************
 * 添加视频：给一个视频课程（CourseTitleID）上传一节视频
 */

public class AddOneVideoActivity extends BaseMvpActivity<AddOneVideoPresenter> implements AddOneVideoView {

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
    private TreeLeafMenu1 optionsPop_knowledge;
    /**
     * Read once in initView; the launching Intent must carry extras, since getExtras() is used
     * without a check.
     */
    private String courseTitleId;
    /**
     * Empty together with knowledgeName when nothing is chosen; isAll resets both to empty.
     */
    private String knowledgeId = "";
    private String knowledgeName = "";
    /**
     * Set only by onNetCoverUrl, and sent as-is (possibly empty) when the form is submitted.
     */
    private String coverUrl = "";
    /** Empty until the chosen video has finished uploading. */
    private String videoUrl = "";
    /**
     * Sent as CanAudition: "1" only when isCanTry reports 是, otherwise "0".
     */
    private String videoCanTry = "0";
    /**
     * Written only by convertDurationSuccess; they seed the time picker and are summed into the
     * seconds sent on submit.
     */
    private int durationHours, durationMinutes, durationSeconds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_one_video;
    }

    @Override
    protected AddOneVideoPresenter createPresenter() {
        return new AddOneVideoPresenter();
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initTitle(this, "上传视频");
        courseTitleId = getIntent().getExtras().getString("CourseTitleID");
        addVcPrice.initData(1, 1000);
        addVcUpload.setCenterString("上传");
        addVcCanTryVideo.setText("可试看：否");
        addVcUploadProgress.setVisibility(View.GONE);
        // Asks the presenter to format a zero duration, so the duration label is set before any
        // video or time is chosen.
        mPresenter.convertVideoDuration(0);
        initKnowledge();
    }

    private void initKnowledge() {
        // A fresh menu is made on each call, because isAll calls initKnowledge again to rebuild
        // and refetch the tree.
        optionsPop_knowledge = new TreeLeafMenu1(this, false);
        // Enabled again when the knowledge tree has loaded (or failed to).
        addVcKnowledge.setEnabled(false);
        mPresenter.getKnowledge();
    }

    @OnClick({R.id.add_vc_cover, R.id.add_vc_file, R.id.add_vc_duration, R.id.add_vc_can_try_video, R.id.add_vc_knowledge, R.id.add_vc_upload, R.id.ll_closekey})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.add_vc_cover:
                mPresenter.showPicSelectDialog(this);
                break;
            case R.id.add_vc_file:
                showVideoSelectDialog();
                break;
            case R.id.add_vc_duration:
                initTimePicker().show();
                break;
            case R.id.add_vc_can_try_video:
                mPresenter.showVideoCanTry(this);
                break;
            case R.id.add_vc_knowledge:
                optionsPop_knowledge.showTreeLeafMenuAtLocation(addVcKnowledge);
                break;
            case R.id.add_vc_upload:
                VideoInfoCreateParams params = valiteVideoInfo();
                // A null result means valiteVideoInfo has already shown its prompt, so nothing is
                // sent.
                if (params != null)
                    mPresenter.addOneVideo(courseTitleId, params);
                break;
            case R.id.ll_closekey:
                AppUtils.closeAllKeyNBoard(this);
                break;
            default:

                break;
        }
    }

    private void showVideoSelectDialog() {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"本地视频", "录制视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            IntentUtils.getVideo(AddOneVideoActivity.this);
                        } else {
                            IntentUtils.takeVideo(AddOneVideoActivity.this);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery picture is cropped first; only the cropped result (ClassCoverCode) is uploaded
        // as the cover.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {// 从相册
            if (data != null) {
                Uri selectedImage = data.getData();
                String path = UriUtils.getPath(context, selectedImage);
                if (!StringUtil.isNull1(path).equals("")) {
                    CropImageUtils.startClassCoverCroper(this, path);
                }
            }
        } else if (requestCode == ImageProcessUtil.TAKEPHOTO_OK) {//拍照
            // The camera result is read from the path kept in ImageProcessUtil.mpath, not from the
            // result Intent.
            String mpath = ImageProcessUtil.mpath;
            if (resultCode == Activity.RESULT_OK && !StringUtil.isNull1(mpath).equals("")) {
                CropImageUtils.startClassCoverCroper(this, mpath);
            }
        } else if (requestCode == CropImageUtils.ClassCoverCode) {//裁切后的封面
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The cropped file's URL comes back through onNetCoverUrl.
                mPresenter.uploadLocalPath(this, data.getStringExtra("path"));
            }
        } else if (requestCode == IntentUtils.REQUEST_GET_VIDEO || requestCode == IntentUtils.REQUEST_TAKE_VIDEO) {
            // Chosen and recorded videos take the same path; a URI that resolves to an empty path
            // is ignored without a prompt.
            if (data != null && data.getData() != null) {
                String path = UriUtils.getPath(context, data.getData());
                if (!StringUtil.isNull1(path).equals("")) {
                    startVideoUpload(path);
                }
            }
        }
    }

    /**
     * The video goes to COS; a frame of it becomes the cover and its length the duration.
     */
    private void startVideoUpload(String localVideoPath) {
        // Cleared first so the form cannot be submitted with an earlier video's URL while the new
        // one is still uploading.
        videoUrl = "";
        addVcFile.setText(new File(localVideoPath).getName());
        addVcUploadProgress.setProgress(0);
        addVcUploadProgress.setVisibility(View.VISIBLE);
        // Cover and duration are taken from the local file, independently of the upload that
        // follows.
        mPresenter.getVideoBackgroundAndDuration(this, localVideoPath);
        mPresenter.uploadLocalVideo(this, localVideoPath);
    }

    @Override
    public void addOneVideoSuccess(VideoInfoCreateParams model) {
        // The lesson list of the course reloads on this event.
        EventBus.getDefault().post(new EventBusModel("Add_Video"));
        finish();
    }

    @Override
    public void onNetVideoUrl(String url) {
        // Until this arrives, valiteVideoInfo rejects the form.
        videoUrl = url;
        addVcUploadProgress.setProgress(100);
        ToastUtil.showToast("视频上传完成");
    }

    @Override
    public void onNetVideoProgress(int progress) {
        addVcUploadProgress.setProgress(progress);
    }

    @Override
    public void onNetCoverUrl(String url) {
        coverUrl = url;
        // An empty URL leaves the displayed cover unchanged, though coverUrl is still overwritten
        // with it.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoaderUtils.initLoader(context).displayImage(coverUrl, addVcCover);
        }
    }

    @Override
    public void convertDurationSuccess(CharSequence time, int hour, int minute, int second) {
        addVcDuration.setText("时长：" + time);
        this.durationHours = hour;
        this.durationMinutes = minute;
        this.durationSeconds = second;
    }

    //初始化知识点数据
    @Override
    public void commonLeafDaoResult(List<LeafDao> allList, List<LeafDao> topLevelList) {
        optionsPop_knowledge.init(3, allList, topLevelList, new TreeLeafMenu.TreeLeafMenuListener() {

            @Override
            public void isAll() {
                // Choosing all clears the selection and reloads the tree via initKnowledge, which
                // disables the button until the reload answers.
                knowledgeId = "";
                knowledgeName = "";
                addVcKnowledge.setText("知识点：全部");
                initKnowledge();
            }

            @Override
            public void getSelectionLeafDao(SelLeafDao selectionLeafDao) {
                knowledgeId = selectionLeafDao.getKnowledgeIDs();
                knowledgeName = selectionLeafDao.getKnowledges();
                addVcKnowledge.setText("知识点：" + knowledgeName);
            }
        });
        addVcKnowledge.setEnabled(true);
    }

    @Override
    public void commonLeafDaoResultFail(String msg) {
        // Re-enabled on failure as well, so the button does not stay disabled; the menu keeps
        // whatever it last had.
        addVcKnowledge.setEnabled(true);
    }

    @Override
    public void isCanTry(String canTry) {
        addVcCanTryVideo.setText("可试看：" + canTry);
        // Any text other than 是 counts as not auditionable.
        if (canTry.equals("是"))
            videoCanTry = "1";
        else
            videoCanTry = "0";
    }

    /**
     * Built on each use so that it starts at the duration currently set.
     */
    private TimePickerView initTimePicker() {
        Calendar newCalendar = Calendar.getInstance();
        // Only the time fields matter to the hour/minute/second picker; the stored duration sets
        // where its wheels start.
        newCalendar.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH), durationHours, durationMinutes, durationSeconds);
        TimePickerView timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The duration fields are not set here; they change only when the presenter
                // answers through convertDurationSuccess.
                mPresenter.convertVideoDate(date);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})// 只显示时、分、秒
                .isDialog(true)
                .isCyclic(true)
                .setDate(newCalendar)
                .setSubmitColor(getResources().getColor(R.color.re_colorPrimary))
                .setCancelColor(getResources().getColor(R.color.re_colorPrimary))
                .build();
        // The dialog exists because of isDialog(true); the null checks let the styling be skipped
        // when there is no dialog or window.
        Dialog dialog = timePicker.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setDimAmount(0.7f);
            }
        }
        return timePicker;
    }

    /**
     * Checks the form and builds the new video's data; null (with a prompt) when something is
     * missing. Name, uploaded video and a duration are required.
     */
    private VideoInfoCreateParams valiteVideoInfo() {
        String videoName = addVcName.getText().toString().trim();
        if (StringUtil.isEmpty(videoName)) {
            ToastUtil.showToast("请填写视频名称");
            return null;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showToast("请选择视频并等待上传完成");
            return null;
        }
        // Example: 0 h, 3 min, 20 s gives 0 + 180 + 20 = 200 seconds.
        int duration = durationHours * 60 * 60 + durationMinutes * 60 + durationSeconds;
        // initView starts at zero, so a duration must come from the picker or from the chosen
        // video before submitting.
        if (duration <= 0) {
            ToastUtil.showToast("请设置视频时长");
            return null;
        }
        VideoInfoCreateParams params = new VideoInfoCreateParams();
        params.setName(videoName);
        params.setVideoPath(videoUrl);
        // Cover, knowledge points and description may be empty and are sent as they are; the price
        // is the widget's value as text.
        params.setCoverPath(coverUrl);
        params.setDuration("" + duration);
        params.setCanAudition(videoCanTry);
        params.setKnowledgeIDs(knowledgeId);
        params.setKnowledgeName(knowledgeName);
        params.setPrice("" + addVcPrice.getValues());
        params.setDescribe(addVcDetailEdit.getText().toString().trim());
        return params;
    }
}
