package com.melsatix.remotetea.tencent.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Control layer of SuperVideoPlayer, laid over the video: a top bar (back, title, close) and a
 * bottom bar (play/pause, played time, seek bar, total time, full-screen toggle). It only shows
 * state; what a tap does is up to the MediaControlImpl set by the player.
 */
public class MediaController extends FrameLayout {

    /**
     * EXPAND: the player fills the screen (landscape); SHRINK: the small portrait player.
     */
    public enum PageType {
        EXPAND, SHRINK
    }

    interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onSeekTo(int msec);

        void onBack();

        void onClose();
    }

    private final ImageView mPlayView;
    private final TextView mTitleView;
    private final TextView mTimeView;
    private final TextView mTotalView;
    private final TextView mPageView;
    private final SeekBar mSeekBar;
    private MediaControlImpl mControl;
    /**
     * True while the user holds the thumb. setProgress is ignored then, so playback updates do not
     * move the thumb under the finger.
     */
    private boolean mDragging;

    public MediaController(Context context) {
        super(context);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black, so the video shows through the bar.
        topBar.setBackgroundColor(0x80000000);
        TextView backView = newTextView(context, "返回");
        mTitleView = newTextView(context, "");
        mTitleView.setSingleLine(true);
        TextView closeView = newTextView(context, "关闭");
        topBar.addView(backView);
        // Zero width with weight 1 gives the title all the space between back and close.
        topBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(closeView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        mTimeView = newTextView(context, formatTime(0));
        mSeekBar = new SeekBar(context);
        mTotalView = newTextView(context, formatTime(0));
        mPageView = newTextView(context, "");
        bottomBar.addView(mPlayView);
        bottomBar.addView(mTimeView);
        // Zero width with weight 1 lets the seek bar fill the space between the two time labels.
        bottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(mTotalView);
        bottomBar.addView(mPageView);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts with the small-player label.
        setPageType(PageType.SHRINK);

        // Each click checks mControl because taps can arrive before setMediaControl is called.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControl != null) mControl.onBack();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControl != null) mControl.onClose();
            }
        });
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControl != null) mControl.onPlayTurn();
            }
        });
        mPageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControl != null) mControl.onPageTurn();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; the seek itself waits for release.
                if (fromUser) mTimeView.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // One seek per drag. The value is in milliseconds because the seek bar range is
                // the duration in milliseconds.
                if (mControl != null) mControl.onSeekTo(seekBar.getProgress());
            }
        });
    }

    void setMediaControl(MediaControlImpl control) {
        mControl = control;
    }

    void setTitle(String title) {
        mTitleView.setText(title);
    }

    void setPlayState(boolean playing) {
        mPlayView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void setPageType(PageType pageType) {
        mPageView.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    /**
     * Shows the played and total time (milliseconds); ignored while the user drags the seek bar.
     */
    void setProgress(int position, int duration) {
        if (mDragging) {
            return;
        }
        // VideoView reports -1 for the duration before it is prepared. Clamping keeps the seek bar
        // range at zero or more.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(Math.max(position, 0));
        mTimeView.setText(formatTime(position));
        mTotalView.setText(formatTime(duration));
    }

    private static TextView newTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "1:02:05".
     */
    private static String formatTime(int msec) {
        // Negative input reads as zero. Fractions of a second are dropped, so 65999 ms still gives
        // "01:05".
        int totalSeconds = Math.max(msec, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Hours appear only when nonzero and are not padded. Locale.US keeps ASCII digits
            // whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
