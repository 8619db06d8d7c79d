package com.velsarix.full;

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
 * Control layer of VideoSuperPlayer, laid over the video: a close button at the top right and a
 * bottom bar (play/pause, played time, seek bar, total time, full-screen toggle). It only shows
 * state; what a tap does is up to the MediaControlImpl set by the player.
 */
public class VideoMediaController extends FrameLayout
{
	/**
	 * EXPAND: the full-screen player; SHRINK: the player inside a page.
	 */
	public enum PageType {
		EXPAND, SHRINK
	}

	interface MediaControlImpl {
		void onPlayTurn();

		void onPageTurn();

		void onSeekTo(int msec);

		void onClose();
	}

	private final ImageView mPlayView;
	private final TextView mTimeView;
	private final TextView mTotalView;
	private final TextView mPageView;
	private final SeekBar mSeekBar;
	private MediaControlImpl mControl;
	private boolean mDragging;

	public VideoMediaController(Context context) {
		super(context);

		TextView closeView = newTextView(context, "关闭");
		closeView.setBackgroundColor(0x80000000);
		addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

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
		bottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		bottomBar.addView(mTotalView);
		bottomBar.addView(mPageView);
		addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The page button starts with the in-page text until the player sets EXPAND.
		setPageType(PageType.SHRINK);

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
				// Only the user's drag updates the time text here. setProgress sets the text
				// itself.
				if (fromUser) mTimeView.setText(formatTime(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While this is true, setProgress is ignored, so playback updates do not pull the
				// thumb back under the finger.
				mDragging = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mDragging = false;
				// The seek happens once, on release, to the final thumb position.
				if (mControl != null) mControl.onSeekTo(seekBar.getProgress());
			}
		});
	}

	/**
	 * Until a control is set, taps on the buttons and seek releases do nothing.
	 */
	void setMediaControl(MediaControlImpl control) {
		mControl = control;
	}

	void setPlayState(boolean playing) {
		mPlayView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

	void setPageType(PageType pageType) {
		mPageView.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
	}

	void setPageTurnVisible(boolean visible) {
		// GONE frees the button's space, so the seek bar, with weight 1, grows into it.
		mPageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the played and total time (milliseconds); ignored while the user drags the seek bar.
	 */
	void setProgress(int position, int duration) {
		if (mDragging) {
			return;
		}
		// Negative values are clamped to 0. The max is set before the progress so the progress is
		// not clamped to the old max.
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
		// Partial seconds are dropped and negative times show as zero. For example, 65999 ms gives
		// "01:05".
		int totalSeconds = Math.max(msec, 0) / 1000;
		int hours = totalSeconds / 3600;
		int minutes = totalSeconds / 60 % 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
