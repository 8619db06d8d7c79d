/*
 * Plays one video either from a raw URL or from a course lesson, chosen by the intent's "type"
 * extra, and shows either a resource title or the lesson's details below the player. initView
 * reads the intent, resolves videoUrl through initBundle, registers the player callback and starts
 * playback. initData then fills the text views from the same type, resourceName, pos and videoItem
 * fields. The player callback and onConfigurationChanged share the orientation work: the callback
 * requests landscape or portrait and sets the page type, and the configuration change resizes the
 * player and toggles fullscreen. Lifecycle methods pass resume, pause and destroy on to the
 * player.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.widget.timepicker.lib.DensityUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.tencent.views.MediaController;
import com.melsatix.remotetea.tencent.views.SuperVideoPlayer;
import com.melsatix.remotetea.tencent.views.VodRspData;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.widget.RatingControlView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoPlayerActivity_re extends BaseActivity {

    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.video_player_item_1)
    SuperVideoPlayer videoPlayerItem1;
    @BindView(R.id.vp_les_title)
    AppCompatTextView vpLesTitle;
    @BindView(R.id.vp_les_duration)
    AppCompatTextView vpLesDuration;
    @BindView(R.id.vp_les_uploadtime)
    AppCompatTextView vpLesUploadtime;
    @BindView(R.id.vp_les_price_none)
    AppCompatTextView vpLesPriceNone;
    @BindView(R.id.vp_les_price)
    AppCompatTextView vpLesPrice;
    @BindView(R.id.vp_les_knowledge)
    AppCompatTextView vpLesKnowledge;
    @BindView(R.id.vp_les_desc)
    AppCompatTextView vpLesDesc;
    @BindView(R.id.vp_les_student)
    AppCompatTextView vpLesStudent;
    @BindView(R.id.ratingView)
    RatingControlView ratingView;
    @BindView(R.id.layout_info)
    ViewGroup layoutInfo;
    @BindView(R.id.tv_resource_title)
    AppCompatTextView tvResourceTitle;
    /**
     * URL handed to the player. It stays null when neither the intent's "url" extra nor the
     * lesson's video path supplies one, and then playVideo loads nothing.
     */
    private String videoUrl;
    /**
     * Zero-based lesson index from the "pos" extra; it is shown as pos + 1, so 0 displays as
     * lesson 1.
     */
    private int pos;
    /**
     * Lesson read from the intent in lesson mode; it stays null in URL mode, where initData does
     * not read it.
     */
    private CourseMyListInfo videoItem;

    /**
     * 1=按url播放资源，其它=播放课程课时
     */
    private int type = 0;
    /**
     * Title shown in URL mode; initView replaces it with the "resourceName" extra, which may be
     * null.
     */
    private String resourceName = "";

    @Override
    public boolean useButterKnife() {
        return true;
    }

    /**
     * Reacts to player events. Landscape counts as the expanded state, so closing or backing out
     * of it first returns to portrait with the SHRINK page type.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Releases the player and shows the play button again, so a later tap re-runs
            // playVideo.
            videoPlayerItem1.onDestroy();
            playBtn.setVisibility(View.VISIBLE);
            videoPlayerItem1.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles by the requested orientation, not the current configuration, which keeps it
            // in step with onBack and resetPageToPortrait, since they test the same value.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayerItem1.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayerItem1.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            playBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBack() {
            // In landscape, back only leaves fullscreen; the activity finishes only when back is
            // pressed in portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoPlayerItem1.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }

        @Override
        public void onLoadVideoInfo(VodRspData data) {
        }
    };

    @Override
    public int getLayoutId() {
        // Phones get the small-screen layout; both layouts must contain every view looked up in
        // the binding class.
        return JarApplication.IsPhone ? R.layout.activity_video_play_re_s : R.layout.activity_video_play_re;
    }

    @Override
    public void initView() {
        super.initView();
        // type must be read before initBundle, which branches on it to choose where the URL comes
        // from.
        type = getIntent().getIntExtra("type", 0);
        resourceName = getIntent().getStringExtra("resourceName");
        initBundle();

        videoPlayerItem1.setVideoPlayCallback(mVideoPlayCallback);
        playVideo();
        // Camera and storage permissions are requested after playback has started, so playback
        // does not wait for the answer.
        checkPermission();
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {
        super.initData();
        if (type == 1) {
            layoutInfo.setVisibility(View.GONE);
            tvResourceTitle.setVisibility(View.VISIBLE);
            tvResourceTitle.setText(resourceName);
        } else {
            layoutInfo.setVisibility(View.VISIBLE);
            tvResourceTitle.setVisibility(View.GONE);
            String convertVideoDuration = "";
            // If the duration is not a numeric string, Long.valueOf throws and the duration line
            // shows an empty value.
            try {
                convertVideoDuration = convertVideoDuration(Long.valueOf(videoItem.getDuration()));
            } catch (Exception e) {

            }
            // Appends the one-based lesson number; for example, pos 2 gives the suffix "  第3节".
            vpLesTitle.setText(videoItem.getName() + String.format("  第%s节", pos + 1));
            vpLesDuration.setText(String.format("视频时长:" + convertVideoDuration));
            // An empty or null update date shows the "none" text instead.
            if (TextUtils.isEmpty(videoItem.getUpdateDate())) {
                vpLesUploadtime.setText(String.format("上传时间:无"));
            } else {
                vpLesUploadtime.setText(String.format("上传时间:%s", videoItem.getUpdateDate()));
            }
            vpLesPrice.setText(String.format("%s鱼丸", videoItem.getPrice()));
            if (TextUtils.isEmpty(videoItem.getKnowledgeNames())) {
                vpLesKnowledge.setText(String.format("知识点:无"));
            } else {
                vpLesKnowledge.setText(String.format("知识点:%s", videoItem.getKnowledgeNames()));
            }
            vpLesDesc.setText(String.format("课时描述:%s", videoItem.getDescribe()));
            ratingView.refreshData("4", videoItem.getCourseID());
        }
    }

    /**
     * Fills videoUrl from the "url" extra in URL mode, or otherwise from the serialized lesson's
     * video path; a missing lesson leaves videoUrl null.
     */
    private void initBundle() {
        if (type == 1) {
            videoUrl = getIntent().getStringExtra("url");
        } else {
            pos = getIntent().getIntExtra("pos", 0);
            videoItem = (CourseMyListInfo) getIntent().getSerializableExtra("CourseMyListInfo");
            if (videoItem != null) videoUrl = videoItem.getVideoPath();
        }
    }

    private void checkPermission() {
        {
            // Runtime permission requests exist only from Android 6.0 (M); earlier versions grant
            // permissions at install, so nothing is asked there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //校验相机和存储权限
                List<String> arrayList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Requests only the permissions not yet granted, and none when both are held; the
                // result comes back with request code 100.
                if (arrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, arrayList.toArray(new String[0]), 100);
                }
            }
        }
    }

    private void playVideoWithUrl(String playUrl) {
        if (videoPlayerItem1 != null) {
            videoPlayerItem1.setPlayUrl(playUrl); //普通的url地址
            // loadVideo goes through runOnUiThread, which runs it at once when already on the UI
            // thread and queues it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayerItem1.loadVideo();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayerItem1 != null) videoPlayerItem1.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayerItem1 != null) videoPlayerItem1.onPause();
    }

    /**
     * Formats a count of seconds by adding it to today's midnight and reading the clock fields,
     * leaving out leading zero units. For example, 3725 gives "共1小时2分5秒" and 75 gives "共1分15秒".
     */
    public String convertVideoDuration(long sec) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int addSecond = (int) sec;
        calendar.add(Calendar.SECOND, addSecond);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        String result = "";
        if (h == 0) {
            if (m == 0) {
                result = "共" + s + "秒";
            } else {
                result = "共" + m + "分" + s + "秒";
            }
        } else {
            result = "共" + h + "小时" + m + "分" + s + "秒";
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a result intent that carries a non-empty "result" string, which is taken as
        // the new play URL.
        if (data != null && data.getExtras() != null && !TextUtils.isEmpty(data.getExtras().getString("result"))) {
            String playUrl = data.getExtras().getString("result");
            if (requestCode == 100) {
                if (null != videoPlayerItem1) {
                    // For request code 100 this replaces the player's title text and URL.
                    videoPlayerItem1.updateUI("新播放的视频");
                    videoPlayerItem1.setPlayUrl(playUrl);
                }
            }
        }
    }

    private void playVideo() {
        // The player is made visible even when the URL is empty; in that case it simply stays
        // idle.
        playBtn.setVisibility(View.GONE);
        videoPlayerItem1.setVisibility(View.VISIBLE);
        videoPlayerItem1.setAutoHideController(false);//设置controller永远显示
        if (!TextUtils.isEmpty(videoUrl)) playVideoWithUrl(videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != videoPlayerItem1) videoPlayerItem1.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a bound player view there is nothing to resize.
        if (videoPlayerItem1 == null) return;
        // In landscape the window goes fullscreen and the player is stretched to the full screen
        // width and height in pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.getHeightInPx(this);
            videoPlayerItem1.getLayoutParams().height = (int) height;
            videoPlayerItem1.getLayoutParams().width = (int) width;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the other window flags, then also drops
            // FLAG_LAYOUT_NO_LIMITS.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = DensityUtil.getWidthInPx(this);
            // In portrait the player spans the screen width at a fixed height derived from 200
            // through dip2px.
            float height = DensityUtil.dip2px(this, 200.f);
            videoPlayerItem1.getLayoutParams().height = (int) height;
            videoPlayerItem1.getLayoutParams().width = (int) width;
        }
    }

    /**
     * 横屏时切回竖屏并收起播放器。
     */
    private void resetPageToPortrait() {
        // Does nothing when portrait is already requested.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayerItem1.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @OnClick(R.id.play_btn)
    public void onClicked(View view) {
        // Only play_btn is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.play_btn:
                playVideo();
                break;
        }
    }
}
