package com.melsatix.remotetea.ui.utils;

import android.content.Context;
import android.os.Environment;

import com.melsatix.remotetea.ui.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The app's directories and plain file helpers.
 * Every directory lies in the app's own storage: on the external storage
 * (Android/data/&lt;package&gt;/...) while it is mounted, otherwise in the internal storage.
 * The directory getters create the directory when it is missing.
 */
public class FileUtil {

    /**
     * 缓存目录（下载的素材、安装包等），系统清理缓存时会删除
     */
    public static String getDiskCacheDir() {
        Context context = MyApplication.getInstance();
        File dir = null;
        if (isExternalMounted()) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while mounted, so the internal cache is the
        // fallback in both cases.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return mkdirs(dir).getAbsolutePath();
    }

    /**
     * 临时文件目录（拍照、压缩、手写板截图），登录时整体删除
     */
    public static String getTempCacheDir() {
        // Lies under the cache directory, so it moves between external and internal storage along
        // with it.
        return mkdirs(new File(getDiskCacheDir(), "temp")).getAbsolutePath();
    }

    /**
     * 用户可见的文件目录（相机照片、保存的图片）
     */
    public static String getVisibleDiskCacheDir() {
        // Despite the name, this is the root of the files directory, not a cache directory, so
        // clearing the cache leaves it alone.
        return mkdirs(getFilesDir(null)).getAbsolutePath();
    }

    /**
     * 错误日志目录
     */
    public static String getVisibleDiskLog() {
        return mkdirs(new File(getFilesDir(null), "log")).getAbsolutePath();
    }

    /**
     * 手写板图片保存目录
     */
    public static File getFileSdcard() {
        // With the internal fallback this is files/Pictures.
        return mkdirs(getFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * 创建文件及其父目录；文件已存在时不做任何事
     */
    public static void initFile(File file) {
        File parent = file.getParentFile();
        // A bare relative name has no parent. Then only the file itself is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a directory that is not empty. A failed
        // delete is ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 以UTF-8写入文本，覆盖原有内容
     */
    public static void writeStringToFile(String content, File file) throws IOException {
        // FileOutputStream truncates an existing file and creates a missing one, but not missing
        // parent directories.
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }

    /**
     * 以UTF-8读出流中的全部文本（保留换行），读完后关闭流
     */
    public static String getStringFromStrem(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            boolean first = true;
            // readLine drops line endings and the lines are joined with '\n'. So "a\r\nb\n"
            // becomes "a\nb": CRLF turns into LF and the trailing newline is lost.
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's files directory of the given type (null for the root), external when mounted.
     */
    private static File getFilesDir(String type) {
        Context context = MyApplication.getInstance();
        File dir = null;
        if (isExternalMounted()) {
            dir = context.getExternalFilesDir(type);
        }
        if (dir == null) {
            // getFilesDir takes no type, so the subdirectory for the type is built by hand.
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        return dir;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
