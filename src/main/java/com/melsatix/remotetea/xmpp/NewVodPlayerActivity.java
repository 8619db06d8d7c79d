/*
 * Plays on-demand videos from a list handed over in the launch intent. The list fills a
 * RecyclerView, and the first entry's url plays as soon as the view is built. Tapping a row
 * switches the SuperVideoPlayer to that row's url. Orientation requests from the player callback
 * flip the requested orientation, and onConfigurationChanged then resizes the player to fill the
 * screen in landscape, or to full width and 200dp high in portrait. The field videoUrl holds the
 * current url, which the play button replays.
 */
package com.melsatix.remotetea.xmpp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.miratra.widget.timepicker.lib.DensityUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.tencent.views.MediaController;
import com.melsatix.remotetea.tencent.views.SuperVideoPlayer;
import com.melsatix.remotetea.tencent.views.VodRspData;
import com.melsatix.remotetea.tencent.views.play.NewVodListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewVodPlayerActivity extends Activity implements View.OnClickListener {

	private SuperVideoPlayer mSuperVideoPlayer;
	private ImageView mPlayBtnView;
	/**
	 * Read from the Serializable extra "video_url"; stays null when the extra is missing.
	 */
	private List<VodRspData> vodList;
	private RecyclerView mRecyclerView;
	private NewVodListAdapter mAdapter;
	/**
	 * Set from the first list entry or from a clicked row; the play button does nothing while it
	 * is null or empty.
	 */
	private String videoUrl;

	/**
	 * Stores the url before loading, so a later tap on the play button replays this row and not
	 * the first entry.
	 */
	private NewVodListAdapter.OnItemClickLitener mOnItemClickListener = new NewVodListAdapter.OnItemClickLitener() {
		@Override
		public void onItemClick(int position, String fileName, String url) {
			videoUrl = url;
			playVideoWithUrl(url);
			mSuperVideoPlayer.updateUI(fileName);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_vod);
		// initView already starts playback, so the video begins loading before any permission
		// prompt is shown.
		initView();
		checkPermission();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	//检查权限
	private void checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 如果没有权限，则申请权限
			List<String> permissions = new ArrayList<>();
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (permissions.size() != 0) {
				ActivityCompat.requestPermissions(this,
						permissions.toArray(new String[0]),
						100);
			}
		}
	}

	private void initView() {
		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
		// The callback must be set here, before playVideo at the end of this method, so that
		// close, back and finish events reach this activity.
		mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
		mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
		mPlayBtnView.setOnClickListener(this);
		mRecyclerView = findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new NewVodListAdapter(this);
		mAdapter.setOnItemClickLitener(mOnItemClickListener);
		mRecyclerView.setAdapter(mAdapter);

		// If the list is missing or empty, videoUrl stays null and playVideo only swaps the button
		// for the player without loading anything.
		vodList = (List<VodRspData>) getIntent().getSerializableExtra("video_url");
		if (vodList != null && vodList.size() > 0) {
			mAdapter.setDataList(vodList);
			videoUrl = vodList.get(0).url;
		}
		playVideo();
	}

	/**
	 * Sets the url first so that loadVideo reads it. When called on the UI thread, runOnUiThread
	 * runs the load at once; from any other thread it posts the load.
	 */
	private void playVideoWithUrl(String url) {
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.setPlayUrl(url);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mSuperVideoPlayer.loadVideo();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.onPause();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the play button is wired to this listener; without a url the tap is ignored and the
		// button stays visible.
		if (v.getId() == R.id.play_btn) {
			if (!TextUtils.isEmpty(videoUrl)) {
				playVideo();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null || data.getExtras() == null || TextUtils.isEmpty(data.getExtras().getString("result"))) {
			return;
		}
		String url = data.getExtras().getString("result");
		if (requestCode == 100) {
			if (mSuperVideoPlayer != null) {
				mSuperVideoPlayer.updateUI("新播放的视频");
				mSuperVideoPlayer.setPlayUrl(url);
			}
		}
	}

	/**
	 * Hides the button and shows the player even when there is no url. The controller bar is kept
	 * visible rather than auto-hidden.
	 */
	private void playVideo() {
		mPlayBtnView.setVisibility(View.GONE);
		mSuperVideoPlayer.setVisibility(View.VISIBLE);
		//设置是否自动隐藏控制条
		mSuperVideoPlayer.setAutoHideController(false);
		if (!TextUtils.isEmpty(videoUrl)) {
			playVideoWithUrl(videoUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mSuperVideoPlayer == null) {
			return;
		}
		// Reads the orientation the activity now has rather than newConfig; any orientation other
		// than landscape or portrait leaves the size unchanged.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

			// Landscape: full-screen flag on, player sized to the screen's pixel width and height.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().invalidate();

			int width = (int) DensityUtil.getWidthInPx(this);
			int height = (int) DensityUtil.getHeightInPx(this);

			mSuperVideoPlayer.getLayoutParams().height = height;
			mSuperVideoPlayer.getLayoutParams().width = width;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			// Portrait: clears full screen and layout-no-limits, then gives the player full width
			// and a fixed height of 200dp converted to pixels.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			this.getWindow().setAttributes(params);
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			int width = (int) DensityUtil.getWidthInPx(this);
			int height = (int) DensityUtil.dip2px(this, 200.f);

			mSuperVideoPlayer.getLayoutParams().height = height;
			mSuperVideoPlayer.getLayoutParams().width = width;

		}
	}

	/**
	 * Compares against the orientation this activity requested, not the one in effect, so it acts
	 * only after a landscape request from here.
	 */
	private void resetPageToPortrait() {
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
		}
	}


	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

		@Override
		public void onCloseVideo() {
			mSuperVideoPlayer.onDestroy();
			mPlayBtnView.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
			resetPageToPortrait();
		}

		@Override
		public void onSwitchPageType() {
			if (NewVodPlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				NewVodPlayerActivity.this.mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				NewVodPlayerActivity.this.mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
			}
		}

		@Override
		public void onPlayFinish() {
			// Only the play button reappears; the player stays visible.
			mPlayBtnView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadVideoInfo(VodRspData videoInfoBean) {
		}

		@Override
		public void onBack() {
			//返回
			if (NewVodPlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				NewVodPlayerActivity.this.mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			} else {
				finish();
			}
		}
	};

	public static final String TAG = "NewVodPlayerActivity";
}
