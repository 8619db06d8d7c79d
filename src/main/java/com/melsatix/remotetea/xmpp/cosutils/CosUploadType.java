/*
 * Builds slash-separated object keys for uploads, usually uploadType, then the account id stored
 * in preferences, then a day folder, then a file name. The overloads differ only in the name:
 * generated from the time and a random number, given by the caller, taken from a File, or left off
 * to return only the folder prefix.
 */
package com.melsatix.remotetea.xmpp.cosutils;

import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CosUploadType {
    //文件类型
    public static class FileType {
        public static final String JPG = ".jpg";
        public static final String PNG = ".png";
    }

    public static String GetUploadUrl(String uploadType, String fileType) {
        // The 14-character timestamp also gives the day folder, since substring(0, 8) keeps its
        // year, month and day digits.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = dateformat.format(new Date(System.currentTimeMillis()));
        Random random = new Random();
        int found = 0;
        int randomNumber;
        // draw until a four-digit number between 1001 and 9998 comes up
        do {
            // nextInt(9999) yields 0 to 9998, so a draw of 512 is redrawn and 4321 is kept; 8998
            // of the 9999 values pass, so one draw nearly always suffices.
            randomNumber = random.nextInt(9999);
            if (1000 < randomNumber && randomNumber < 9999) {
                found = 1;
            }
        } while (found == 0);
        String newFileName = date + randomNumber;
        // The random part is always four digits, so the generated name is 18 characters before the
        // dot.
        String url = uploadType + "/" + PreferencesUtils.getString(KeysPref.AccountID) + "/" + date.substring(0, 8) + "/" + newFileName + "." + fileType;
        return url;
    }

    public static String GetUploadUrl(String uploadType, File file, String str) {
        // This form has no account or day folder, and str is appended with no dot in between.
        String fileName = uploadType + "/" + Tool.getFileNameNoEx(file.getName()) + str;
        // Turns a backslash from any of the joined parts into a forward slash.
        fileName = fileName.replace("\\", "/");
        return fileName;
    }

    public static String GetUploadUrl(String uploadType, String fileName, String str) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = dateformat.format(new Date(System.currentTimeMillis()));
        String newFileName = fileName;
        String url = uploadType + "/" + PreferencesUtils.getString(KeysPref.AccountID) + "/" + date.substring(0, 8) + "/" + newFileName + "." + str;
        return url;
    }

    public static String GetUploadUrl(String uploadType) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = dateformat.format(new Date(System.currentTimeMillis()));
        String url = uploadType + "/" + PreferencesUtils.getString(KeysPref.AccountID) + "/" + date.substring(0, 8);
        return url;
    }

    // 上传类型
    public class UploadType {
        public static final String TeacherDetail = "TeacherDetail";
        public static final String MyClass = "MyClass";
        public static final String PersonalData = "PersonalData";
        public static final String Evaluate = "Evaluate";
        public static final String Course = "Course";
        public static final String ClassRecord = "ClassRecord";
        public static final String Question = "Question";
        public static final String Resource = "Resource";
        public static final String Head = "Head";
        public static final String Homework = "Homework";
        public static final String CustomImageHomework = "CustomHomework/Image";
        public static final String CustomVoiceHomework = "CustomHomework/Audio";
        public static final String ActivityFileType = "Activity";
        public static final String QuestionImage = "QuestionImage";
        public static final String Largefile = "Largefile";
    }
}
