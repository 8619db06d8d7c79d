/*
 * Reports an exception two ways. It uploads a JSON record over HTTP through VolleyClient, and it
 * writes the stack trace to a file on a background thread. WriteErrLog runs both, and
 * readErrToLocal can also be called alone. Both use uncaughtException to turn the throwable into
 * text.
 */
package com.melsatix.remotetea.ui.utils;

import android.util.Log;

import com.miratra.util.DateUtil;
import com.miratra.util.DeviceUtil;
import com.melsatix.remotetea.ui.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHelper {
	public static void WriteErrLog(String ModuleName, String ErrorTitle, Exception error) {
		// error must be non-null here, because uncaughtException uses it before SubmitErrLog's
		// null checks run.
		SubmitErrLog(ModuleName, ErrorTitle, error, uncaughtException(error));
		readErrToLocal(error);
	}

	/**
	 * 异常报错本地日志
	 * 
	 * @param ex
	 */
	public static void readErrToLocal(final Exception ex) {
		if (ex == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String stackTrace = uncaughtException(ex);
				// Each log file is named after the current time to the second, so two errors
				// within the same second build the same file path.
				String fileCreateName = DateUtil.getTimeStr("yyyy-MM-dd HH:mm:ss");
				try {
					File createFile = new File(FileUtil.getVisibleDiskLog() + "/" + fileCreateName + "_log.txt");
					FileUtil.initFile(createFile);
					FileUtil.writeStringToFile(stackTrace, createFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private static void SubmitErrLog(final String ModuleName, final String ErrorTitle, Exception error, String ErrorStackTrace) {

		// If any argument is null, nothing is sent.
		if (ModuleName == null || ErrorTitle == null || error == null || ErrorStackTrace == null)
			return;
		JSONObject jsonObject = new JSONObject();
		try {
			// A space is appended to each text value.
			jsonObject.put("ModuleName", ModuleName + " ");
			jsonObject.put("ErrorTitle", ErrorTitle + " ");
			// The ErrorMessage field holds the build type, user and device description from
			// useInfo, not the exception's message.
			jsonObject.put("ErrorMessage", useInfo());
			jsonObject.put("ErrorStackTrace", ErrorStackTrace + " ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/CommonService.svc/SubmitErrorLog", jsonObject, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject response) {
				Log.e("发生异常上传日志成功", ">>>>>>>>>>" + ModuleName + ">>>>" + ErrorTitle);
			}

			@Override
			public void onFailure(String message) {
				Log.e("发生异常上传日志失败", message + ">>>>>>>>" + ModuleName + ">>>>>>" + ErrorTitle);
			}
		});
	}

	private static String useInfo() {

		// Labels the build as internal test or release from IsInside. It then adds the stored
		// display name and user name, the AppCode number, and the device brand, model and Android
		// version.
		String useInfo = (MyApplication.getInstance().IsInside ? "内部测试版" : "正式版") + " 昵称:"
				+ PreferencesUtils.getString(KeysPref.Name) + "-" + PreferencesUtils.getString(KeysPref.UserName) + " 版本号:"
				+ PreferencesUtils.getInt(KeysPref.AppCode) + " 手机型号:" + DeviceUtil.getDeviceBrand().trim() + "-"
				+ DeviceUtil.getSystemModel().trim() + "-android" + DeviceUtil.getSystemVersion() + "系统";
		return useInfo;
	}

	/**
	 * 异常报错转为字符串
	 * 
	 * @param ex
	 * @return
	 */
	public static String uncaughtException(Throwable ex) {
		StringWriter mStringWriter = new StringWriter();
		PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
		ex.printStackTrace(mPrintWriter);
		Throwable mThrowable = ex.getCause();
		// Walks the cause chain and appends each cause's own stack trace to the same writer after
		// the top-level trace.
		while (mThrowable != null) {
			mThrowable.printStackTrace(mPrintWriter);
			mThrowable = mThrowable.getCause();
		}
		String result = mStringWriter.toString();
		mPrintWriter.close();
		return result;
	}
}
