/*
 * Shows and edits the signed-in teacher's profile page. Header fields come straight from stored
 * preferences. Teaching style, introduction, honor images, the featured course video and the
 * average rating are fetched from the server. Two toolbars cross-fade as the app bar collapses,
 * and both edit buttons share the isEdit flag, which decides whether a tap opens the editors or
 * submits the edited fields. Honor images go through a crop screen and an upload before their URLs
 * join the picker; course videos get a cover frame and duration, are uploaded, and their URLs are
 * sent on submit, after which the page returns to read mode and reloads.
 */
package com.melsatix.remotetea.ui.person.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ActivityUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.IntentUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.GetTeacherDetailsInfoDto;
import com.melsatix.remotetea.ui.person.eva.PersonEvaActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VideoPlayerActivity;
import com.melsatix.remotetea.ui.utils.VideoUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.FlowLayout;
import com.melsatix.remotetea.ui.widget.flowimage.FlowImagePicker;
import com.melsatix.remotetea.ui.widget.flowimage.FlowImageView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The superclass supplies the context field and the video helpers used below: initFromSDVideo,
 * initFromNetVideo and hidePlayTime.
 */
public class PersonDetailHomepageActivity_re extends VideoPlayerActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar_light)
    View toolbar_light;
    @BindView(R.id.toolbar_transparent)
    View toolbar_transparent;
    @BindView(R.id.menu_title_light)
    TextView menu_title_light;
    @BindView(R.id.menu_edit_light)
    TextView menu_edit_light;
    @BindView(R.id.menu_edit_transparent)
    TextView menu_edit_transparent;
    @BindView(R.id.line_appbar)
    View line_appbar;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_teacher_profession)
    TextView tv_teacher_profession;
    @BindView(R.id.tv_teacher_city)
    TextView tv_teacher_city;
    @BindView(R.id.tv_teacher_teach_age)
    TextView tv_teacher_teach_age;
    @BindView(R.id.tv_teach_long)
    TextView tv_teach_long;
    @BindView(R.id.tv_collected_count)
    TextView tv_collected_count;
    @BindView(R.id.tv_teach_times)
    TextView tv_teach_times;
    @BindView(R.id.tv_teacher_id)
    TextView tv_teacher_id;

    @BindView(R.id.layout_comment_tag)
    FlowLayout layout_comment_tag;
    @BindView(R.id.btn_comment_more)
    TextView btn_comment_more;

    @BindView(R.id.tv_teach_special)
    TextView tv_teach_special;
    @BindView(R.id.et_teach_special)
    EditText et_teach_special;
    @BindView(R.id.tv_teach_career)
    TextView tv_teach_career;
    @BindView(R.id.et_teach_career)
    EditText et_teach_career;
    @BindView(R.id.fiv_honors)
    FlowImageView fiv_honors;
    @BindView(R.id.fip_honors)
    FlowImagePicker fip_honors;

    @BindView(R.id.rating_score)
    MaterialRatingBar rating_score;
    @BindView(R.id.tv_rating_score)
    TextView tv_rating_score;
    @BindView(R.id.tv_comment_effect)
    TextView tv_comment_effect;
    @BindView(R.id.tv_comment_friendly)
    TextView tv_comment_friendly;

    @BindView(R.id.layout_classic_teach_video)
    LinearLayout layout_classic_teach_video;
    @BindView(R.id.tv_classic_teach_video_upload)
    TextView tv_classic_teach_video_upload;

    private LoadingUtils loadingUtils;
    private Unbinder unbinder;
    // 是否编辑模式
    private boolean isEdit = false;
    // 详情id
    private String HandleType = "0";


    /**
     * Holds a local file path right after a video is picked or recorded, the uploaded URL once
     * updateVideo's callback fires, or the server path after setupTeacherInfo; subMit sends
     * whichever is current.
     */
    private String videoUrl = "";//精品课视频地址
    private String videoPicUrl = "";//精品课视频图片地址
    /**
     * Stays at its previous value (null at first) when reading a frame from the picked video
     * fails, and updateVideo passes it on as is.
     */
    private Bitmap videoSDBitmap = null;//SD卡视频图片
    /**
     * Whole seconds as a string: derived from milliseconds after a local pick, or taken as-is from
     * the server on load.
     */
    private String videoPicDuration = "";//精品课视频播放时长
    /**
     * Read once in onCreate and used as the key for both the detail query and the rating query.
     */
    private String TeacherAccountID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_homepage_re);
        // Binding has to happen before initView and initData, since both touch the annotated
        // views; the Unbinder is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);
        loadingUtils = new LoadingUtils(context);
        TeacherAccountID = PreferencesUtils.getString(KeysPref.AccountID);

        initView();
        initData();
    }


    private void initView() {
        PersonDetailHomepageActivity_re activity = this;
        appbar.addOnOffsetChangedListener((appbarLayout, verticalOffset) -> {
            // The fade fraction is how far the bar has scrolled over the distance it can collapse.
            // Example: height 400 and title_h 100 give a range of 300; a top of -150 gives 0.5, so
            // each toolbar sits at half alpha, and at -300 the light toolbar and line are fully
            // shown.
            float totalRange = appbarLayout.getHeight() - getResources().getDimension(R.dimen.title_h);
            float file = Math.abs(appbarLayout.getTop()) / totalRange;
            // ToolBar
            activity.toolbar_transparent.setAlpha(1 - file);
            activity.toolbar_light.setAlpha(file);
            // line
            activity.line_appbar.setAlpha(file);

            Log.d("Appbar", file + "--");
        });

        // 关闭 左上角捕捉
        findViewById(R.id.menu_back_light).setOnClickListener(v -> activity.finish());
        findViewById(R.id.menu_back_transparent).setOnClickListener(v -> activity.finish());
        // Both edit buttons run the same toggle, so whichever toolbar is visible behaves
        // identically. In read mode a tap switches to the editors; in edit mode it submits.
        menu_edit_light.setOnClickListener(v -> {
            // 提交资料更改
            if (activity.isEdit) {
                activity.subMit();
            } else {
                activity.switch2Edit();
            }
        });
        menu_edit_transparent.setOnClickListener(v -> {
            // 提交数据更改
            if (activity.isEdit) {
                activity.subMit();
            } else {
                activity.switch2Edit();
            }
        });


        // 导师信息
        String userName = PreferencesUtils.getString(KeysPref.Name, "");
        String userAvatarUrl = PreferencesUtils.getString(KeysPref.HeadImage, "");

        menu_title_light.setText(userName);
        // The avatar is loaded only when legalPicAddress accepts the stored URL; otherwise the
        // image view keeps whatever the layout gives it.
        if (AppUtils.legalPicAddress(userAvatarUrl)) {
            GlideUtils.load(this, "" + userAvatarUrl, iv_avatar, R.drawable.universal_loading_headimg);
        }

        tv_teacher_name.setText(userName);
        // These header values come only from preferences and are not refreshed by the server calls
        // in initData.
        tv_teacher_profession.setText(PreferencesUtils.getString(KeysPref.CourseInfoName, ""));
        tv_teacher_city.setText(PreferencesUtils.getString(KeysPref.Province_City_District, ""));
        tv_teacher_teach_age.setText(String.format("教龄: %s年", PreferencesUtils.getString(KeysPref.WorkAge, "0")));

        tv_teach_long.setText(String.format("%s分钟", StringUtil.isNull0(PreferencesUtils.getString(KeysPref.TutorTimeLength))));
        tv_collected_count.setText(String.format("%s人", PreferencesUtils.getString(KeysPref.CollectCount, "0")));
        tv_teach_times.setText(String.format("%s次", PreferencesUtils.getString(KeysPref.TutorTimes, "0")));
        tv_teacher_id.setText(String.format("课鱼ID: %s", PreferencesUtils.getString(KeysPref.ClassId, "0")));


        // 用户评价
        btn_comment_more.setOnClickListener(v -> {
            ActivityUtils.goActivity(activity, PersonEvaActivity.class);
        });


        fip_honors.setListener(new FlowImagePicker.FlowImagePickerListener() {
            @Override
            public void onPicker(int position) {
                // Item 0 opens the gallery and item 1 the camera. Both results return through
                // onActivityResult under GETPHOTO_OK or TAKEPHOTO_OK and then pass through the
                // crop step.
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"图库", "拍照"}, (dialog, which) -> {
                            if (which == 0) {
                                ImageProcessUtil.getInstance().getPhoto(PersonDetailHomepageActivity_re.this);
                            } else if (which == 1) {
                                ImageProcessUtil.getInstance().takePhoto(PersonDetailHomepageActivity_re.this);
                            }
                        })
                        .show();
            }

            @Override
            public void onDelete(String url) {

            }
        });


        // 精品课视频 上传/视频框
        tv_classic_teach_video_upload.setOnClickListener(v -> {
            NatureDialogUtils.showSingleChoiceConfirmDialog(context,
                    "选择上传方式",
                    new String[]{
                            "从本地选择",
                            "录制后上传",
                    },
                    "选择",
                    0,
                    new NatureDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int pos) {
                            // pos is the chosen item: 0 picks an existing video and 1 records one.
                            // The result arrives in onActivityResult as REQUEST_GET_VIDEO or
                            // REQUEST_TAKE_VIDEO, and the dialog is dismissed only inside these
                            // two branches.
                            switch (pos) {
                                case 0:
                                    IntentUtils.getVideo(activity);
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    IntentUtils.takeVideo(activity);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image path runs in three steps: gallery or camera result, then the certificate
        // cropper, then CertificateCode with the cropped file path, which is uploaded.
        if (requestCode == ImageProcessUtil.GETPHOTO_OK) {
            if (data != null) {
                Uri uri = data.getData();
                CropImageUtils.startCertificateCroper(this, UriUtils.getPath(context, uri));
            }
        } else if (requestCode == ImageProcessUtil.TAKEPHOTO_OK) {
            if (resultCode == RESULT_OK) {
                // The camera branch takes its file from ImageProcessUtil.mpath instead of the
                // returned intent, and is the only image branch that checks resultCode.
                CropImageUtils.startCertificateCroper(this, ImageProcessUtil.mpath);
            }
        } else if (requestCode == CropImageUtils.CertificateCode) {
            if (data != null) {
                String filePath = data.getStringExtra("path");
                // The upload target comes from GetUploadUrl with the "TeacherDetail" folder and a
                // jpg extension; progress is ignored.
                CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail", "jpg"), filePath, new CosHelper.UploadListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                    }

                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // The cropped temporary file is deleted after both success and failure, so
                        // a failed upload leaves nothing to retry.
                        FileUtil.deleteFile(new File(filePath));
                        runOnUiThread(() -> { if (fip_honors != null) fip_honors.insert("https://" + result.accessUrl); });
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        FileUtil.deleteFile(new File(filePath));
                    }
                });
            }
        } else if (requestCode == IntentUtils.REQUEST_GET_VIDEO) {
            if (data != null) {
                Uri uri = data.getData();
                // Both video branches store the resolved local path in videoUrl and then build the
                // cover and duration from that file.
                videoUrl = UriUtils.getPath(context, uri);
                setupSDVideo();
            }
        } else if (requestCode == IntentUtils.REQUEST_TAKE_VIDEO) {
            if (data != null) {
                Uri r_uri = data.getData();
                videoUrl = UriUtils.getPath(context, r_uri);
                setupSDVideo();
            }
        }
    }

    private void setupSDVideo() {
        initFromSDVideo(videoUrl, new VideoUtils.VideoBackClickListener() {
            @Override
            public void getInfo(Bitmap bitmap, long duration) {
                // Milliseconds become whole seconds through integer division. Example: 125400 ms
                // gives "125".
                videoPicDuration = duration / 1000 + "";
                videoSDBitmap = bitmap;

                updateVideo();
            }

            @Override
            public void getError(String error) {
                // On error the upload still proceeds, with no new frame and without updating
                // videoPicDuration.
                updateVideo();
            }
        });
    }

    private void updateVideo() {
        loadingUtils.show(false);
        // The callback swaps the local path for the uploaded video URL and sets the cover URL;
        // both are what subMit later sends. The preview area is shown only after this returns.
        UploadMultiImageUtils.getInstance().updateVideo(context, videoUrl, videoSDBitmap, (videoPicUrl, videoUrl) -> {
            this.videoPicUrl = videoPicUrl;
            this.videoUrl = videoUrl;

            loadingUtils.dismiss();

            layout_classic_teach_video.setVisibility(View.VISIBLE);
        });
    }

    private void subMit() {
        loadingUtils.show(true);

        // Non-empty picker URLs are joined with a trailing comma. Example: two images a and b give
        // "a,b,". setupTeacherInfo splits this back apart, and the trailing empty piece is
        // dropped.
        StringBuilder honorsLinks = new StringBuilder();
        for (String link : fip_honors.getUrlImages()) {
            if (StringUtil.isNotNullOrEmpty(link)) {
                honorsLinks.append(link).append(",");
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("HandleType", HandleType);
            jsonObject.putOpt("TeachingStyle", et_teach_special.getText().toString().trim());
            jsonObject.putOpt("TeacherIntroduced", et_teach_career.getText().toString().trim());
            jsonObject.putOpt("TeacherGPA", honorsLinks); // 证书
            // 视频
            jsonObject.putOpt("ClassicCourseVideoPath", videoUrl);
            jsonObject.putOpt("ClassicCourseCoverPath", videoPicUrl);
            jsonObject.putOpt("ClassicCourseDuration", videoPicDuration);
            // 精品课
            jsonObject.putOpt("ClassicCourseName", "");
            jsonObject.putOpt("ClassicCourseDescribe", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/LoginRegService.svc/TeacherDetail", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                try {
                    int code = resultObject.getInt("Code");
                    String msg = resultObject.getString("Message");

                    // Code 1 means the save worked; for any other code the server's Message is
                    // shown and the page stays in edit mode.
                    if (code == 1) {
                        ToastUtil.showToast("提交成功");
                        loadingUtils.dismiss();
                        // After onDestroy the unbinder has cleared the bound fields, so a null
                        // here means the screen is gone and the mode switch and reload are
                        // skipped.
                        if (menu_edit_light == null) return;
                        switch2Text();
                        // Reloading after switch2Text refreshes the read-only views from the
                        // server instead of copying the editor text.
                        initData();
                    } else {
                        ToastUtil.showToast(msg);
                        loadingUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingUtils.dismiss();
            }
        });
    }

    private void initData() {
        // 导师信息
        loadTeacherInfo();
        // 用户评价
        loadComment();
    }

    private void loadTeacherInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("TeacherID", TeacherAccountID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/LoginRegService.svc/GetTeacherDetails", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                try {
                    int code = resultObject.getInt("Code");
                    if (code == 1) {
                        // The detail object is mapped to the DTO through Gson. A non-1 code, a
                        // parse error or a network failure leaves the page as it was.
                        JSONObject dataInfoObject = resultObject.getJSONObject("GetTeacherDetailsInfoDto");
                        GetTeacherDetailsInfoDto info = GsonHelper.fromJson(dataInfoObject.toString(), GetTeacherDetailsInfoDto.class);
                        setupTeacherInfo(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void setupTeacherInfo(GetTeacherDetailsInfoDto info) {
        // A null tv_teach_special means the views were unbound before the response arrived.
        if (info == null || tv_teach_special == null) {
            return;
        }

        // Stores the returned detail id so the next submit sends it as HandleType.
        HandleType = info.getTeacherDetailsID();
        tv_teach_special.setText(StringUtil.isNull(info.getTeachingStyle()));
        et_teach_special.setText(StringUtil.isNull(info.getTeachingStyle()));
        tv_teach_career.setText(StringUtil.isNull(info.getTeacherIntroduced()));
        et_teach_career.setText(StringUtil.isNull(info.getTeacherIntroduced()));

        // Splitting on commas restores the stored list. Pieces that are empty or the text "null"
        // are skipped, so "a,,null,b" yields a and b.
        String[] honors = StringUtil.isNull(info.getTeacherGPA()).split(",");
        // Both the read-only grid and the picker are cleared first so that a reload after saving
        // does not add each image twice.
        fiv_honors.clear();
        fip_honors.clear();
        for (String honor : honors) {
            if (honor != null && !honor.equals("") && !honor.equals("null")) {
                fiv_honors.insert(honor);
                fip_honors.insert(honor);
            }
        }

        String classicCourse = StringUtil.isNull(info.getClassicCourseVideoPath());
        // An empty path or "0" counts as having no course video, and the preview area is hidden.
        if (TextUtils.isEmpty(classicCourse) || classicCourse.equals("0")) {
            layout_classic_teach_video.setVisibility(View.GONE);
        } else {
            this.videoUrl = info.getClassicCourseVideoPath();
            layout_classic_teach_video.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(info.getClassicCourseVideoDuration())) {
                this.videoPicDuration = info.getClassicCourseVideoDuration();
                // The server duration is in seconds and is scaled to milliseconds before
                // formatting. Example: "125" becomes "125000".
                String duration = VideoUtils.fomateDuration(Long.parseLong(this.videoPicDuration) * 1000 + "");
                TextView player_time = findViewById(R.id.video_player_time);
                player_time.setText(duration);
            }
            if (!TextUtils.isEmpty(info.getClassicCourseCoverPath())) {
                this.videoPicUrl = info.getClassicCourseCoverPath();
                ImageView player_coverImage = findViewById(R.id.video_player_fraimg);
                GlideUtils.load(this, this.videoPicUrl, player_coverImage);
            }
            // Starts the base class's player with the network URL, duration and cover that were
            // just stored.
            initFromNetVideo(videoUrl, videoPicDuration, videoPicUrl);
            hidePlayTime();
        }
    }

    private void loadComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first page of ten evaluations is requested; this screen uses just the
            // average from the reply.
            jsonObject.put("EvaluateType", "0");
            jsonObject.put("TeacherAccountID", TeacherAccountID);
            jsonObject.put("PageIndex", "0");
            jsonObject.put("PageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/CommonService.svc/GetTeacherEvaluate", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                try {
                    int code = resultObject.getInt("Code");
                    if (code == 1) {
                        if (tv_rating_score == null || rating_score == null) return;
                        String rating_str = resultObject.optString("AverageEvaluate");
                        // A missing average is shown as 5.
                        if (StringUtil.isEmpty(rating_str)) rating_str = "5";
                        float rating = Float.parseFloat(rating_str);
                        tv_rating_score.setText(String.valueOf(rating));
                        rating_score.setRating(rating);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Switches to edit mode: save labels on both buttons, editors and picker shown in place of the
     * text and image grid, and the upload button revealed. The editors keep the text that
     * setupTeacherInfo last put there.
     */
    private void switch2Edit() {
        isEdit = true;

        menu_edit_light.setText("保存");
        menu_edit_transparent.setText("保存");

        tv_teach_special.setVisibility(View.GONE);
        et_teach_special.setVisibility(View.VISIBLE);

        tv_teach_career.setVisibility(View.GONE);
        et_teach_career.setVisibility(View.VISIBLE);

        fiv_honors.setVisibility(View.GONE);
        fip_honors.setVisibility(View.VISIBLE);

        this.tv_classic_teach_video_upload.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses switch2Edit; isEdit is reset so the next tap on either button enters edit mode
     * again.
     */
    private void switch2Text() {
        isEdit = false;

        menu_edit_light.setText("编辑");
        menu_edit_transparent.setText("编辑");

        tv_teach_special.setVisibility(View.VISIBLE);
        et_teach_special.setVisibility(View.GONE);

        tv_teach_career.setVisibility(View.VISIBLE);
        et_teach_career.setVisibility(View.GONE);

        fiv_honors.setVisibility(View.VISIBLE);
        fip_honors.setVisibility(View.GONE);

        this.tv_classic_teach_video_upload.setVisibility(View.GONE);
    }

    /**
     * Builds a one-pixel, full-width line in the line_gray color for use inside a LinearLayout.
     */
    private View divider() {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundResource(R.color.line_gray);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding clears the view references; the null checks in the network and upload
        // callbacks rely on this to skip work after the screen is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
