/*
 * Records one audio clip to a fixed file name through RecordUtils, plays it back and uploads it,
 * switching its inflated layout between an idle record button and a panel with a circular progress
 * ring, a play button and a stop-or-upload button. startRecord begins capture and a
 * once-per-second timer, and stopRecord ends capture and swaps the ring for the play button. The
 * text on the stop-or-upload button doubles as the mode flag that onClick reads. netUrl and
 * isNetURL are shared by upload, playback and stopRecord: after an upload SetNetUrl stores the URL
 * and playback prefers it over the local file.
 */
package com.melsatix.remotetea.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratra.util.DateUtil;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.SVCircleProgressBar;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.UploadPicUtils;
import com.melsatix.remotetea.ui.utils.record.RecordUtils;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/******************************************************************************
 * Description:录音播放view
 *****************************************************************************/
public class VoiceView extends LinearLayout implements View.OnClickListener {

	private ImageView play_img, record_img;//播放按钮，录音按钮
	private TextView record_title, play_alltime;//录音提示语，播放时长
	private RelativeLayout record_rel; //录音view
	private FrameLayout fraProgressBar;//进度圈
	private RelativeLayout relimg;//播放按钮布局
	private TextView timecircleProgressBar;//进度圈内时间
	private SVCircleProgressBar circleProgressBar; //圆形进度条
	private TextView record_remake;//重新录音
	private TextView record_stop_up;//结束录音，上传录音
	private RelativeLayout record_rel0;//没有录音时，显示录音按钮的view

	private Context context;
	private RecordUtils recordUtils;
	private String fileName = "detailRecord.mp4";//音频文件名称
	private String netUrl = "";//网络音频文件地址
	private boolean isNetURL = false; //是否已上传网络音频文件

	public VoiceView(Context context) {
		super(context, null);
	}

	/**
	 * Only this constructor creates RecordUtils and inflates the layout; the XML inflater calls
	 * this two-argument form.
	 */
	public VoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		initView();
	}

	private void init() {
		// 初始化录音工具
		recordUtils = new RecordUtils();
	}

	private void initView() {
		// Inflating with this as root attaches the layout directly, so rootView is this view
		// itself.
		View rootView = View.inflate(context, R.layout.view_person_detail_voice, this);
		record_img = (ImageView) rootView.findViewById(R.id.detail_record_img);//录音按钮
		record_rel0 = (RelativeLayout) rootView.findViewById(R.id.detail_record_rel0);
		record_rel = (RelativeLayout) rootView.findViewById(R.id.detail_record_rel);
		record_title = (TextView) rootView.findViewById(R.id.detail_record_title);//提示语
		record_remake = (TextView) rootView.findViewById(R.id.detail_record_remake);//重新录音
		record_stop_up = (TextView) rootView.findViewById(R.id.detail_record_stop_up);//结束、上传
		play_img = (ImageView) rootView.findViewById(R.id.detail_play_img);//播放
		fraProgressBar = (FrameLayout) rootView.findViewById(R.id.detail_play_fraProgressBar);//进度圈
		relimg = (RelativeLayout) rootView.findViewById(R.id.detail_play_relimg);//播放圆点
		circleProgressBar = (SVCircleProgressBar) rootView.findViewById(R.id.detail_play_circleProgressBar);//进度圈
		timecircleProgressBar = (TextView) rootView.findViewById(R.id.detail_play_timecircleProgressBar);//进度圈内时间
		play_alltime = (TextView) rootView.findViewById(R.id.detail_play_alltime);

		record_img.setOnClickListener(this);
		record_remake.setOnClickListener(this);
		record_stop_up.setOnClickListener(this);
		play_img.setOnClickListener(this);

		// Starts idle: only the record-button panel shows until recording begins.
		record_rel0.setVisibility(View.VISIBLE);
		record_rel.setVisibility(View.GONE);
	}

	/**
	 * Seconds since the epoch of the last accepted re-record; the initial 0 lets the first call
	 * always pass the throttle.
	 */
	private long startTime = 0, endTime = 0;
	private void reStartRecord() {
		endTime = System.currentTimeMillis()/1000;
		// Throttle: a re-record is accepted only when at least 5 whole seconds passed since the
		// last accepted one, e.g. accepted at 100 and retried at 104 gives 4, so the toast shows
		// instead.
		if (endTime - startTime >= 5) {
			// SetNetUrl("") clears the stored URL but sets isNetURL, so the stopRecord it triggers
			// takes the uploaded branch and leaves the recorder alone; the recorder and timer are
			// stopped on the next lines instead.
			SetNetUrl("");
			startTime = System.currentTimeMillis()/1000;
			recordUtils.stopAudioRecoder();
			stopCallTimer();
			fraProgressBar.setVisibility(View.VISIBLE);
			relimg.setVisibility(View.GONE);
			timecircleProgressBar.setText(emptyTime);
			circleProgressBar.setProgress(0);
			record_stop_up.setVisibility(View.VISIBLE);
			try {
				// Blocks the calling thread for one second after stopping the recorder, before
				// recording again to the same file name.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.gc();
			startRecord();
		} else {
			ToastUtil.showToast("不要点击的太频繁哟~");
		}
	}

	private void startRecord() {
		record_rel0.setVisibility(View.GONE);
		record_rel.setVisibility(View.VISIBLE);
		
		relimg.setVisibility(View.GONE);
		fraProgressBar.setVisibility(View.VISIBLE);
		record_stop_up.setText("结束录音");
		
		// The ring maximum is in seconds, 60 minutes times 60 = 3600, matching the progress the
		// timer reports.
		circleProgressBar.setMax(maxTime*60);
		recordUtils.startAudioRecorder(fileName);
		startCallTimer();
	}

	private void stopRecord() {
		// false means a local recording just ended, so the recorder and timer are stopped; true
		// means the call came from SetNetUrl, so only the panel is shown, with the upload button
		// hidden.
		if (!isNetURL) {
			recordUtils.stopAudioRecoder();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			stopCallTimer();
			record_stop_up.setVisibility(View.VISIBLE);
		} else {
			record_rel0.setVisibility(View.GONE);
			record_rel.setVisibility(View.VISIBLE);
			record_stop_up.setVisibility(View.INVISIBLE);
		}
		// This label puts onClick's stop-or-upload button into upload mode.
		record_stop_up.setText("上传");

		circleProgressBar.setProgress(0);

		timecircleProgressBar.setText(emptyTime);
		fraProgressBar.setVisibility(View.GONE);
		relimg.setVisibility(View.VISIBLE);

		record_title.setText("已录制");//提示语
		play_alltime.setText("00:00/00:00");//时长

		System.gc();
	}

	/**
	 * Stops capture, playback and the timer, whose thread would otherwise keep ticking after the
	 * view is gone.
	 */
	public void release() {
		if (null != recordUtils) {
			recordUtils.stopAudioRecoder();
			recordUtils.stopVoice();
			stopCallTimer();//必须停止计时器，否则后台还在走
			System.gc();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_play_img: {//播放、暂停
				String url;
				// The uploaded URL is used only when one is stored and isNetURL is set; otherwise
				// the local file from RecordUtils is played.
				if (!TextUtils.isEmpty(netUrl) && isNetURL) {
					url = "" + netUrl;
				} else {
					url = recordUtils.getVoicePath(fileName);
				}
				// The player gets its source on every click before the isPlaying check, so the
				// same button toggles between pause and start.
				recordUtils.initVoice(url);
				if (recordUtils.getVoicePlayer().isPlaying()) {
					recordUtils.pauseVoice();
					SetPauseOrPlaying(true);
				} else {
					recordUtils.startVoice(new RecordUtils.OnPlayerListener() {
						@Override
						public void onComple() {
							SetPauseOrPlaying(true);
							play_alltime.setText("00:00/00:00");
						}

						@Override
						public void onDuration(String duration) {
							play_alltime.setText(duration);
						}
					});
					SetPauseOrPlaying(false);
				}
				break;
			}
			case R.id.detail_record_img: { //录音
				NatureDialogUtils.showConfirmCancleDialog(context, "录音",
						"确认开始录音吗？", "确定", "取消",
						new NatureDialogUtils.OnDialogClickListener() {
							@Override
							public void onDialogResult(int result, DialogInterface dialog,
													   int position) {
								// Result 0 starts recording and closes the dialog, 2 only closes
								// it; other values are ignored.
								switch (result) {
									case 0:
										startRecord();
										dialog.dismiss();
										break;
									case 2:
										dialog.dismiss();
										break;
								}
							}
						}
				);
				break;
			}
			case R.id.detail_record_remake: { //重录
				NatureDialogUtils.showConfirmCancleDialog(context, "重录",
						"重录将删除原来的录音,确认重录吗？", "确定", "取消",
						new NatureDialogUtils.OnDialogClickListener() {
							@Override
							public void onDialogResult(int result, DialogInterface dialog,
													   int position) {
								switch (result) {
									case 0:
										//重录，并且会删除掉之前的录音
										reStartRecord();
										dialog.dismiss();
										break;
									case 2:
										dialog.dismiss();
										break;
								}
							}
						}
				);
				break;
			}
			case R.id.detail_record_stop_up: { //结束录音、上传
				// The label decides the action: the label set by startRecord ends recording, the
				// one set by stopRecord uploads.
				String trim = record_stop_up.getText().toString().trim();
				if ("结束录音".equals(trim)) {
					//结束录音
					NatureDialogUtils.showConfirmCancleDialog(context, "结束录音",
							"确定要结束现在的录音吗？", "确定", "取消",
							new NatureDialogUtils.OnDialogClickListener() {
								@Override
								public void onDialogResult(int result, DialogInterface dialog,
														   int position) {
									switch (result) {
										case 0:
											// Cleared so stopRecord really stops the recorder and
											// timer.
											isNetURL = false;
											stopRecord();
											dialog.dismiss();
											break;
										case 2:
											dialog.dismiss();
											break;
										}
								}
							}
					);
				} else if ("上传".equals(trim)) {
					NatureDialogUtils.showConfirmCancleDialog(context, "上传",
							"确定要上传录音吗？", "确定", "取消",
							new NatureDialogUtils.OnDialogClickListener() {
								@Override
								public void onDialogResult(int result, DialogInterface dialog,
														   int position) {
									switch (result) {
										case 0:
											ToastUtil.showToast("开始上传操作");
											//上传录音
											UploadPicUtils.uploadMP3((Activity) context,
													new File(recordUtils.getVoicePath(fileName)),
													new UploadPicUtils.OnUploadPicUrl() {
														@Override
														public void onResult(String url) {
															SetNetUrl(url);//保存录音的url
														}

														@Override
														public void onFail() {
														}
													});
											dialog.dismiss();
											break;
										case 2:
											dialog.dismiss();
											break;
										}
								}
							}
					);
					// Returning here has the same effect as the break below.
					return;
				}
				break;
			}
		}
	}

	//设置播放按钮
	private void SetPauseOrPlaying(boolean ispause) {
		// true shows the pause drawable, false the playing drawable.
		int resId = R.drawable.detail_pause;
		if (!ispause)
			resId = R.drawable.detail_playing;

		play_img.setImageBitmap(MyBitmapUtil.drawableToBitamp(getResources().getDrawable(resId)));
	}

	private final int maxTime = 60;//录音分钟数
	private final String emptyTime = "00:00";//进度圈内时间

	/**
	 * 保存信息，保存网络链接
	 */
	public void SetNetUrl(String url) {
		// isNetURL is set even for an empty url; stopRecord then shows the play panel with the
		// upload button hidden.
		this.netUrl = url;
		isNetURL = true;
		stopRecord();
	}

	public String getNetUrl() {
		return this.netUrl;
	}

	/**
	 * Starts the counter from zero.
	 */
	protected void startCallTimer() {
		reStartCallTimer(0, 0, 0);
	}

	/**
	 * 录音计时器，每秒刷新进度圈内时间和进度
	 */
	protected void reStartCallTimer(int second, int minute, int hour) {
		this.second = second;
		this.minute = minute;
		this.hour = hour;
		// Cancels any running timer first so two tasks never increment the same counters.
		stopCallTimer();
		// oldStr records the start moment as text; stopCallTimer writes currentStr at the end.
		oldStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		if (timer == null) {
			timer = new Timer();
		}
		// Ticks every 1000 ms with no initial delay, so the first tick already shows 00:01; it
		// runs on the Timer thread, which is why the views are updated through runOnUiThread and
		// context must be an Activity.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				timers = new StringBuffer();
				VoiceView.this.second++;
				// Seconds roll into minutes at 60 and minutes into hours at 60; the hour part is
				// printed only when non-zero, e.g. 0 h 5 min 7 s gives 05:07 and 1 h 2 min 3 s
				// gives 01:02:03.
				if (VoiceView.this.second >= 60) {
					VoiceView.this.minute++;
					VoiceView.this.second = 0;
				}
				if (VoiceView.this.minute >= 60) {
					VoiceView.this.hour++;
					VoiceView.this.minute = 0;
				}
				if (VoiceView.this.hour != 0) {
					if (VoiceView.this.hour < 10) {
						timers.append(0);
					}
					timers.append(VoiceView.this.hour).append(":");
				}
				if (VoiceView.this.minute < 10) {
					timers.append(0);
				}
				timers.append(VoiceView.this.minute).append(":");
				if (VoiceView.this.second < 10) {
					timers.append(0);
				}
				timers.append(VoiceView.this.second);
				((Activity)context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Elapsed seconds; at 3600, the ring's maximum, recording stops on its
						// own.
						int progress = VoiceView.this.hour * 3600 + VoiceView.this.minute * 60 + VoiceView.this.second;

						timecircleProgressBar.setText(timers);//进度圈内时间
						circleProgressBar.setProgress(progress);//进度圈
						if (progress >= maxTime * 60) {
							isNetURL = false;
							stopRecord();
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * 停止计时器
	 */
	protected void stopCallTimer() {
		// Whole minutes plus one: second is below 60 here, so second/60 is 0 and the term adds 1,
		// e.g. 0 h 2 min 30 s gives 3.
		durtion = hour * 60 + minute
				+ ((second)/60+1);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		currentStr = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Rebuilt on every tick and read on the UI thread to set the ring's text.
	 */
	private StringBuffer timers = null;
	/**
	 * Elapsed counters written by the timer thread and reset by reStartCallTimer.
	 */
	protected int second = 0, minute = 0, hour = 0;
	private Timer timer = null;

	protected String  oldStr = "", currentStr = "";
	protected long durtion = 0;
}
