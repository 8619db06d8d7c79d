/*
 * Plays one video whose URL arrives in the "video" intent extra, built on VideoPlayerActivity.
 * onCreate sets the layout, and then init starts playback and hides the play time. Closing the
 * video finishes the activity and returns to the caller.
 */
package com.melsatix.remotetea.xmpp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.VideoPlayerActivity;
import com.melsatix.remotetea.ui.utils.VideoUtils;

public class MultiplyOnlineTutorPlayVideoActivity_re extends VideoPlayerActivity {

    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiply_online_tutor_play_video_re);
        // init runs only after the layout is set, so playback is set up on the inflated screen.
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Without an intent or a "video" extra, nothing is set up and videoUrl stays empty.
        if (intent != null) {
            if (intent.hasExtra("video")) {
                videoUrl = intent.getStringExtra("video");
                initFromSDVideo2(videoUrl, new VideoUtils.VideoBackClickListener() {
                    @Override
                    public void getError(String string) {

                    }

                    @Override
                    public void getInfo(Bitmap bitmap, long mVideoDuration) {

                    }
                });
                hidePlayTime();
            }
        }
    }

    @Override
    public void onVideoClose() {
        finish();
    }

    @Override
    public void onVideoStart() {

    }


}
