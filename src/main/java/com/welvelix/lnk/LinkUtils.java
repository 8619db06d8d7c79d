/*
 * Manages a cache tree on external storage: per-lesson folders under ClassInfo holding info.txt
 * and pageIndex.txt, a shared ClassLessonID.txt, and image folders under LnkImg. The path getters
 * create any missing folders, and the named text file where there is one, before returning a path
 * that saveClassInfor can write to. The readers return an empty string for a missing or empty
 * file. deleteClassInfo removes a lesson folder recursively, and savaBitmapToFile writes a PNG on
 * a background thread and then calls back.
 */
package com.welvelix.lnk;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LinkUtils {
    /**
     * Read once when the class loads; every cache path starts from this root.
     */
    public final static File FILE_SD = Environment.getExternalStorageDirectory();

    /**
     * Hidden base folder; all paths built below start from it.
     */
    private final static File FILE_LOCAL = new File(FILE_SD + "/.kysjTea");
    //存储ClassInfo下的信息
    public static String getClassInfoUrl(String classlessonId)
    {
        // For example, id 42 gives .../perpetualCache/ClassInfo/42/info.txt. The folder is made
        // first because createNewFile needs its parent. An IOException is only printed, so the
        // returned path may name no file. An existing file is left untouched.
        String clui=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/"+classlessonId;
        File fi = new File(clui);
        File util=new File(clui+"/info.txt");
        if(!fi.exists())
        {
            fi.mkdirs();
        }
        if(!util.exists())
        {
            try {
                util.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return util.getPath();
    }
    public static String getClassLinkPNGUrl(String classlessonId)
    {
        // Returns the lesson folder itself; no file is created in it.
        String clui=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/"+classlessonId;
        File fi = new File(clui);
        if(!fi.exists())
        {
            fi.mkdirs();
        }
        return fi.getPath();
    }
    //存储返回所有在上课的信息
    public static String getClassLessIDString() throws Exception
    {
        // Returns "" for a missing or zero-length ClassLessonID.txt, and otherwise its text with
        // "\n" after each line. Read errors reach the caller.
        String stri="";
        String classlessconid=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/ClassLessonID.txt";
        File ClassInfoCE = new File(classlessconid);
        if(ClassInfoCE.length()!=0&&ClassInfoCE.exists())
        {
            FileInputStream inputS = new FileInputStream(ClassInfoCE);
            stri= getStringFromStrem(inputS);
            inputS.close();
            return stri;
        }
        else
            return stri;
    }
    //存储所有在上课信息
    public static String getClassLessonIDUrl()
    {
        // The shared file sits directly in ClassInfo; clui already ends in a slash, so the name is
        // appended without one.
        String clui=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/";
        File fi = new File(clui);
        File util=new File(clui+"ClassLessonID.txt");
        if(!fi.exists())
        {
            fi.mkdirs();
        }
        if(!util.exists())
        {
            try {
                util.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return util.getPath();
    }
    //存储pageindex信息
    public static String getClassIndexUrl(String classLessonID)
    {
        // Same pattern as getClassInfoUrl, for pageIndex.txt in the lesson folder.
        String clui=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/"+classLessonID+"/";
        File fi = new File(clui);
        File util=new File(clui+"pageIndex.txt");
        if(!fi.exists())
        {
            fi.mkdirs();
        }
        if(!util.exists())
        {
            try {
                util.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return util.getPath();
    }
    //返回指定的文件内容
    public static String getClassInfoString(String filename,String classLessonID) throws Exception
    {
        // Reads any named file in a lesson folder, e.g. ("pageIndex.txt", "42"); an empty or
        // missing file gives "".
        String stri="";
        String classlessconid=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/"+classLessonID+"/"+filename;
        File ClassInfoCE = new File(classlessconid);
        if(ClassInfoCE.length()!=0&&ClassInfoCE.exists())
        {
            FileInputStream inputS = new FileInputStream(ClassInfoCE);
            stri= getStringFromStrem(inputS);
            inputS.close();
            return stri;
        }
        else
            return stri;
    }
    private static String getStringFromStrem(InputStream strem) throws Exception
    {
        // Uses the default charset. readLine strips line terminators, so "a\r\nb" comes back as
        // "a\nb\n". Closing the reader also closes the given stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(strem));
        String line;
        StringBuilder builder = new StringBuilder();
        while ((line = reader.readLine()) != null)
        {
            builder.append(line);
            builder.append("\n");
        }
        reader.close();
        return builder.toString();
    }
    /**
     * 将文本内容写入指定文件
     *
     * @param content
     */
    public static void saveClassInfor(String content, String filedir, boolean b) throws IOException {
        // b true appends and false overwrites. The finally block closes the stream even when write
        // fails, and the IOException still reaches the caller. The parent folder must already
        // exist.
        DataOutputStream outdata = null;
        try
        {
            File file = new File(filedir);
            outdata = new DataOutputStream( new FileOutputStream(file,b));
            outdata.write(content.getBytes());
        } finally
        {
            if (outdata != null)
            {
                outdata.close();
            }
        }
    }
    public static void deleteClassInfo(String classlessonid){
        // Removes the lesson folder shared by the ClassInfo getters; images under LnkImg stay.
        String clui=FILE_LOCAL.getPath()+"/perpetualCache/ClassInfo/"+classlessonid;
        LinkUtils.deleteDirWihtFile(new File(clui));
    }
    // 删除文件夹及其中的文件
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Children go first because File.delete removes only an empty folder; failed deletes are
        // ignored.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }
    /**
     * 获得存储的路径
     *
     * @param classlessId
     *            课次的id值
     */
    public static String getLnkImgCache(String classlessId, String ttId) {
        // For example, ("42", "7") gives .../LnkImg/42/7, creating every missing level.
        File fi = new File(FILE_LOCAL.getPath() + "/perpetualCache/LnkImg/" + classlessId+"/"+ttId);
        if(!fi.exists())
        {
            fi.mkdirs();
        }
        return fi.getPath();
    }
    /**
     * 论坛图片/课件存储抽象
     *
     * @param drawable
     *            要存储的图片
     * @param path
     *            图片存储路径
     * @param bitmapToFileListener
     *            存储成功后的回调接口
     */
    public static void savaBitmapToFile(final Bitmap drawable, final String path,
                                        final OnBitmapToFileListener bitmapToFileListener) {
        // Returns at once, and OnSuccess runs on the new thread. The quality value 90 is ignored
        // for lossless PNG.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(path);

                    if (drawable.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                        fos.flush();
                    }
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bitmap is recycled after every attempt, so callers must not reuse it.
                // OnSuccess fires even when the write threw.
                if (!drawable.isRecycled()) {
                    drawable.recycle();
                }
                bitmapToFileListener.OnSuccess();
            }
        }).start();
    }
    public interface OnBitmapToFileListener {
        void OnSuccess();
    }
}
