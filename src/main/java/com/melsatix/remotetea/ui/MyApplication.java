package com.melsatix.remotetea.ui;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tic.core.TICManager;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.xmpp.XmppClientService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * 应用入口：初始化网络请求队列、图片加载、腾讯 TIC，并保存全局状态。
 */
public class MyApplication extends JarApplication {

	/**
	 * 腾讯云 IM/TIC 的 SDKAppID（源码中未给出，接入真实 SDK 时填写）。
	 */
	private static final int SDK_APP_ID = 0;

	/** 正在上课（直播课、答疑、一对一辅导） */
	public static boolean ISClassing = false;
	/** 正在上传 */
	public static boolean ISUploading = false;
	/** 正在刷新 Token */
	public static boolean tokenLock = false;
	/** 正在下载安装包 */
	public static boolean apkDownload = false;

	/** 安装包下载目录 */
	public static String ApkSDPath = "";
	/** 安装包文件名（以 / 开头，接在 ApkSDPath 后） */
	public static String ApkPathName = "";

	/** 当前学段 ID（学科缓存对应的学段） */
	public static String StageID = "";
	/** 压缩图片的上限（KB） */
	public static int PicMaxSize = 200;

	/** 通知 ID，循环使用 */
	public static int[] notiNumArr = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010};
	/**
	 * Index into notiNumArr for the next notification ID.
	 */
	public static int notiNum = 0;

	/** 编辑课时可选的最早、最晚时间 */
	public static Date mEditLessonMinDate;
	public static Date mEditLessonMaxDate;

	/** 从机构页进入个人主页 */
	public boolean isFromEnterprise = false;

	private static final String MUL_LOG_FILE = "mul_log.txt";
	private static final String APP_LOG_FILE = "app_log.txt";

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private DisplayImageOptions mNoneOptions;

	public static MyApplication getInstance() {
		return (MyApplication) JarApplication.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// ApkSDPath followed by ApkPathName gives the full installer path: <cache
		// dir>/apk/<package>.apk.
		ApkSDPath = FileUtil.getDiskCacheDir() + "/apk";
		ApkPathName = "/" + getPackageName() + ".apk";

		mRequestQueue = Volley.newRequestQueue(this);

		mImageLoader = ImageLoaderUtils.initLoader(this);
		mOptions = ImageLoaderUtils.getOptions(R.drawable.universal_loading_square,
				R.drawable.universal_loading_square, R.drawable.universal_loading_square);
		// These images are kept on disk but not in memory, and EXIF orientation is applied.
		mNoneOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

		// TIC is initialised at start-up. goLoginTICSDK initialises it again because logging out
		// uninitialises it.
		TICManager.getInstance().init(this, SDK_APP_ID);
	}

	public <T> void addToRequestQueue(Request<T> request) {
		// Valid only after onCreate, which creates the queue.
		mRequestQueue.add(request);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * 加载中、地址为空、加载失败时显示默认图。
	 */
	public DisplayImageOptions getOptions() {
		return mOptions;
	}

	/**
	 * 不显示任何默认图（例如叠在题目上的批注图）。
	 */
	public DisplayImageOptions getNoneOptions() {
		return mNoneOptions;
	}

	public TICManager getTICManager() {
		return TICManager.getInstance();
	}

	/**
	 * 登录 IM：启动 XmppClientService，它用 prefs 中的 AccountID、UserSig 登录，
	 * 结果以广播 XmppClientService.ACTION_SDK_CONNECT 通知界面。
	 */
	public void goLoginTICSDK() {
		// 上次退出登录时 XmppClientService 已调用 unInit，重新登录前再初始化
		TICManager.getInstance().init(this, SDK_APP_ID);
		startService(new Intent(this, XmppClientService.class));
	}

	/**
	 * 退出 IM：通知 XmppClientService 注销登录并停止自身。
	 */
	public void unLoginTICSDK() {
		Intent intent = new Intent(XmppClientService.GoToLoginXmpp);
		// Limited to this package so only this app's receivers get the logout request.
		intent.setPackage(getPackageName());
		intent.putExtra("LoginStatus", 2);
		sendBroadcast(intent);
	}

	public static String getCurrentTime() {
		return DateUtil.getTimeStr(DateUtil.DateType.Type0);
	}

	/**
	 * 课堂日志
	 */
	public static void setMulLog(String text) {
		appendLog(MUL_LOG_FILE, text);
	}

	/**
	 * 应用日志
	 */
	public static void setAppLog(String text) {
		appendLog(APP_LOG_FILE, text);
	}

	/**
	 * Synchronized on the class, so writes to either log from different threads run one at a time.
	 */
	private static synchronized void appendLog(String fileName, String text) {
		File file = new File(FileUtil.getVisibleDiskLog(), fileName);
		Writer writer = null;
		try {
			// true means append. The file is created if missing, but its directory is not.
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			writer.write(text);
		} catch (IOException e) {
			// Write failures are only printed, so logging never throws to the caller.
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
