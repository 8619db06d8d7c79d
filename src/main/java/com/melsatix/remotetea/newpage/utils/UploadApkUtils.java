/*
 * Downloads an APK from a URL into a local file while showing a progress dialog, then hands the
 * file to the installer. startDownloadApk stores the path, name and URL in fields and starts the
 * download, whose callbacks later read those fields. MyApplication.apkDownload is a process-wide
 * flag that is set when a download starts and cleared on failure or after install, so only one
 * download runs at a time. Progress updates are posted to the main looper before they touch the
 * bar.
 */
package com.melsatix.remotetea.newpage.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.miratra.util.DialogUtil;
import com.miratra.util.PackageUtil;
import com.miratra.widget.view.HorizontalProgressBarWithNumber;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.FileUploadUtil;
import com.melsatix.remotetea.ui.utils.FileUtil;

import java.io.File;

/**
 * <p>实时获取新版本，使用自己的获取新版本的...</p>
 */

public class UploadApkUtils {

    private View view;
    private HorizontalProgressBarWithNumber mProgressBar;
    private Dialog dialog;
    /**
     * apkPath and name are joined with plain concatenation, so apkPath must end with a separator,
     * e.g. "/sdcard/app/" + "a.apk".
     */
    private String apkPath, url;
    private String name;
    private Context context;

    public UploadApkUtils(Context cx) {
        context = cx;
    }


    public void startDownloadApk(String apkUrl, String apkFilePath, String apkName, String title) {
        // 下载安装包的路径
        apkPath = apkFilePath;
        name = apkName;
        // A second call while a download is in flight is ignored, and a null URL does nothing,
        // leaving the flag unset.
        if (!MyApplication.apkDownload) {
            if (apkUrl != null) {
                MyApplication.apkDownload = true;
                url = apkUrl;
                System.out.println(">>>UpdateAPKService url:" + apkUrl);
                startDownloadNotify(title);
            }
        }
    }

    private void showDownLoadingProgress(String title) {
        view = View.inflate(context, R.layout.common_loading_progress, null);
        mProgressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.common_loading_progress);
        // Result 0 closes the app's screens through CloseMe and ends the process, so cancelling
        // the update quits the app; any other result only dismisses the dialog.
        dialog = DialogUtil.showCustomViewDialog(context, title, view, "取消", false, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, Dialog dialog, int boxIndex) {
                switch (result) {
                    case 0:
                        // 取消下载时退出应用
                        CloseMe.close();
                        System.exit(0);
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                }
            }
        });
        // With both set, neither the back key nor an outside tap can hide the dialog, so it closes
        // only through the listener or a download callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置下载进度
     *
     * @param progress
     */
    private void setDownLoadingProgress(final int progress) {
        // Binding the Handler to the main looper keeps the progress bar update on the UI thread,
        // whatever thread onLoading runs on.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                mProgressBar.setProgress(progress);
            }
        });
    }

    /**
     * 开始下载，显示进度
     */
    private void startDownloadNotify(String title) {

        // This path must match the one finishDownloadNotify later rebuilds from the same fields.
        FileUtil.initFile(new File(apkPath + name));
        System.out.println(">>>UpdateAPKService startDownloadNotify url:" + url);
        showDownLoadingProgress(title);
        // The dialog is shown first, so mProgressBar and dialog are already set when any callback
        // fires.
        FileUploadUtil.downBigFile(context, url, apkPath, name, new FileUploadUtil.onDownFileCallback() {

            @Override
            public void onLoading(int progress) {
                setDownLoadingProgress(progress);
            }

            @Override
            public void onSuccess(String sdPath) {
                System.out.println(">>>UpdateAPKService startDownloadNotify sdPath:" + sdPath);
                dialog.dismiss();
                finishDownloadNotify();
            }

            @Override
            public void onFailure(String error) {
                dialog.dismiss();
                // Clearing the flag lets a later startDownloadApk call try again.
                MyApplication.apkDownload = false;
            }
        });
    }

    /**
     * 完成下载
     */
    private void finishDownloadNotify() {
        File file = new File(apkPath + name);
        PackageUtil.installApk(MyApplication.getInstance(), file);// 安装apk
        // The flag is cleared after the install request, so another download can then start.
        MyApplication.apkDownload = false;
    }
}
