package com.melsatix.remotetea.xmpp;

import android.content.Intent;
import android.provider.MediaStore;

import com.miratra.util.UriUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.io.File;

/**
 * 课堂中调用相机拍照。
 */
public class ChoiceVideoUtil {

    /**
     * 打开相机，照片写入新文件，文件的 Uri 存入 activity.fileUri；
     * 拍照结果在 activity 的 onActivityResult 中按 requestCode 处理（裁剪后上传到白板）。
     */
    public static void startCamera(MultiplyOnlineTutorActivity_re activity, int requestCode) {
        // 文件名：账号_毫秒.jpg
        File file = new File(FileUtil.getVisibleDiskCacheDir(),
                PreferencesUtils.getString(KeysPref.AccountID) + "_" + System.currentTimeMillis() + ".jpg");
        // The Uri is kept on the activity before launch because the camera writes to EXTRA_OUTPUT,
        // and the result intent may carry no data.
        activity.fileUri = UriUtils.getUriFromFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.fileUri);
        // These grants let the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
