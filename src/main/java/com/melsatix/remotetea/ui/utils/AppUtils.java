/*
 * Static helpers shared by the app's screens. They build board identifiers and timestamps, open
 * lesson materials and videos in viewer activities, run a network speed test, and read or write
 * authentication status in PreferencesUtils. They also send login, version-check, re-transcode and
 * teacher-info requests through VolleyClient and report results through small callback interfaces.
 * Shared state lives outside the methods: preferences that getAuthPass and login write and that
 * firstAuthJoin and valiteAuthPass read, MyApplication static fields, and the static dialog field
 * that checkVersion replaces on each run.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import com.miratra.util.ActivityUtils;
import com.miratra.util.CommonUtil;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.DeviceUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.PingUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.eva.ParseEmojiMsgUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoPlayerActivity_re;
import com.melsatix.remotetea.tencent.views.VodRspData;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.register.AccountRegisterPersonalInformation;
import com.melsatix.remotetea.ui.bean.APPVersionInfo;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.TeacherBasicInfoDto;
import com.melsatix.remotetea.ui.bean.UserModel;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.xmpp.NewVodPlayerActivity;
import com.melsatix.remotetea.xmpp.WebResourceDisplayActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state, so every helper is called through
 * the class name.
 */
public class AppUtils {

    /**
     * Holds the dialog most recently shown by checkVersion, so that a later forced-upgrade check
     * can dismiss one still on screen before showing its own.
     */
    public static Dialog dialog;

    /**
     * Formats "android_<accountId>_<lesson>_<type>_#DEFAULT" with the account id read from
     * preferences. For example, account "abc", lesson 42 and type 1 give
     * "android_abc_42_1_#DEFAULT".
     */
    @NonNull
    public static String getTencentBoardId(long classLessonID, int type) {
        return String.format(Locale.getDefault(), "android_%s_%d_%d_%s",
                PreferencesUtils.getString(KeysPref.AccountID), classLessonID, type, "#DEFAULT");
    }

    /**
     * Any parse failure falls back to the current time in milliseconds, so the caller always gets
     * a usable long. That covers null, empty, non-numeric or out-of-range text. For example, "123"
     * returns 123 and "abc" returns System.currentTimeMillis().
     */
    public static long getCurrentLongStrType(String n) {
        long currentLong;
        try {
            currentLong = Long.parseLong(n);
        } catch (Exception e) {
            currentLong = System.currentTimeMillis();
        }
        return currentLong;
    }

    /**
     * Shows the speed-test dialog, using a pad layout or a phone layout depending on
     * JarApplication.isPad. Nothing is measured until the user presses the start button, which
     * reports status 0 to the listener.
     */
    public static void checkPing(final Activity activity) {
        final LoadingUtils loadingUtils = new LoadingUtils(activity);
        View view = null;
        if (JarApplication.isPad(activity)) {
            view = View.inflate(activity, R.layout.common_check_ping, null);
        } else {
            view = View.inflate(activity, R.layout.common_check_ping_s, null);
        }
        // Captured by the worker thread's UI runnable, which writes the result here after the ping
        // finishes.
        final TextView check_ping_result = (TextView) view.findViewById(R.id.check_ping_result);
        DialogUtil.showCustomViewDialog(activity, "测试速度", view, "开始测速", new DialogUtil.OnDialogClickListener() {

            @Override
            public void onDialogResult(int status, Dialog dialog, int id) {
                switch (status) {
                    case 0:
                        // The loading indicator stays up while the ping runs and is taken down by
                        // the worker thread once the result is in.
                        loadingUtils.show(true);
                        // PingUtils.ping runs on a new thread so the measurement does not block
                        // the UI thread while the dialog is showing.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                PingUtils.PingModel ping = new PingUtils().ping();
                                loadingUtils.dismiss();
                                // The TextView may only be changed on the UI thread, so the result
                                // text is posted back through runOnUiThread.
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        String msg = "";
                                        // A null PingModel means the measurement failed and the
                                        // failure text is shown; otherwise speed (kb/s) and delay
                                        // (ms) are joined into one line.
                                        if (ping == null) {
                                            msg = "网络测速失败";
                                        } else {
                                            msg = "当前访问速度:" + ping.getSpeed() + "kb/s 网络时延:" + ping.getDelay() + "ms";
                                        }
                                        check_ping_result.setText(StringUtil.isNull1(msg));
                                    }
                                });
                            }
                        }).start();
                        break;
                    case 2:
                        // This dialog is the callback's parameter, which shadows the static field,
                        // so status 2 closes only the speed-test dialog.
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * An exact, case-sensitive match against eight document extensions, so "PDF" returns false. A
     * null argument throws NullPointerException.
     */
    public static boolean isDoc(String filetype) {
        return filetype.equals("txt") || filetype.equals("pdf") || filetype.equals("doc") || filetype.equals("docx") || filetype.equals("ppt") || filetype.equals("xls") || filetype.equals("xlsx") || filetype.equals("pptx");
    }

    /**
     * Type is checked before transcode status. An "mp4" opens the player straight from FilePath,
     * and the listed image extensions open the gallery whatever their transcode status. Only other
     * types read TransCodeStatus: 0 or 1 means still processing, 2 opens the transcoded output,
     * and 3 asks the server to transcode again.
     */
    public static void showMater(final Context context, final ClassLesResDto materialDto) {
        try {
            // "mp4" is compared as a literal with the constant first, so a null resource type
            // simply fails each check and falls through to the status branches.
            if ("mp4".equals(materialDto.getResourceType())) {
                String url = materialDto.getFilePath();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast("无资源数据");
                    return;
                }
                // The player gets type 1, the display name and the file URL as extras.
                Intent intent = new Intent(context, VideoPlayerActivity_re.class);
                intent.putExtra("type", 1);
                intent.putExtra("resourceName", materialDto.getResourceName());
                intent.putExtra("url", url);
                context.startActivity(intent);
            }else if ("jpg".equals(materialDto.getResourceType()) ||
                    "png".equals(materialDto.getResourceType()) ||
                    "JPG".equals(materialDto.getResourceType()) ||
                    "PNG".equals(materialDto.getResourceType()) ||
                    "jpeg".equals(materialDto.getResourceType()) ||
                    "JPEG".equals(materialDto.getResourceType()) ||
                    "gif".equals(materialDto.getResourceType()) ||
                    "GIF".equals(materialDto.getResourceType()) ||
                    "svg".equals(materialDto.getResourceType()) ||
                    "SVG".equals(materialDto.getResourceType())) {

                String url = materialDto.getFilePath();

                // The page count is parsed before the empty-URL check. A non-numeric TotalPage
                // therefore throws NumberFormatException here even when the URL is empty, and the
                // catch at the end of the method logs it.
                int totalCount = Integer.parseInt(StringUtil.isNull0(materialDto.getTotalPage()));
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast("无资源数据");
                    return;
                }
                // The gallery receives the list built from the URL and page count under
                // ImageUrlList and always opens at position 0.
                ArrayList<String> picList = ListUtils.getMaterListNew(url, totalCount);
                Intent intent = new Intent(context, ShowGallaryActivity.class);
                // The title is the resource name plus its extension, for example "lesson1.png";
                // each part first goes through StringUtil.isNull1.
                intent.putExtra("TitleName", StringUtil.isNull1(materialDto.getResourceName()) + "." + StringUtil.isNull1(materialDto.getResourceType()));
                intent.putStringArrayListExtra("ImageUrlList",
                        picList);
                intent.putExtra("POSITION", 0);
                context.startActivity(intent);
            } else if (Integer.parseInt(materialDto.getTransCodeStatus().trim()) == 0 || Integer.parseInt(materialDto.getTransCodeStatus().trim()) == 1) {
                ToastUtil.showToast("资源正在解析，请稍后刷新页面重试");
            } else if (Integer.parseInt(materialDto.getTransCodeStatus().trim()) == 2) {
                if ("doc".equals(materialDto.getResourceType())
                        || "docx".equals(materialDto.getResourceType())
                        || "pdf".equals(materialDto.getResourceType())) {
                    // Transcoded documents are read from TransCodeResultUrl, not FilePath.
                    String url = materialDto.getTransCodeResultUrl();
                    int totalCount = Integer.parseInt(StringUtil.isNull0(materialDto.getTotalPage()));
                    // Unlike the image branch, this one also rejects a page count of zero or less,
                    // because the gallery list is built from that count.
                    if (TextUtils.isEmpty(url) || totalCount <= 0) {
                        ToastUtil.showToast("无资源数据");
                        return;
                    }
                    ArrayList<String> picList = ListUtils.getMaterListNew(url, totalCount);
                    Intent intent = new Intent(context, ShowGallaryActivity.class);
                    intent.putExtra("TitleName", StringUtil.isNull1(materialDto.getResourceName()) + "." + StringUtil.isNull1(materialDto.getResourceType()));
                    intent.putStringArrayListExtra("ImageUrlList",
                            picList);
                    intent.putExtra("POSITION", 0);
                    context.startActivity(intent);
                } else if ("ppt".equals(materialDto.getResourceType())
                        || "pptx".equals(materialDto.getResourceType())) {
                    String url = materialDto.getTransCodeResultUrl();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToast("无资源数据");
                        return;
                    }
                    // Presentations are shown as a web page from the transcoded URL rather than as
                    // an image gallery.
                    Intent intent = new Intent(context, WebResourceDisplayActivity.class);
                    intent.putExtra(
                            "TitleName",
                            StringUtil.isNull1(materialDto.getResourceName())
                                    + "."
                                    + StringUtil.isNull1(materialDto
                                    .getResourceType()));
                    intent.putExtra("resourceUrl", url);
                    context.startActivity(intent);
                } else if ("mp4".equals(materialDto.getResourceType())) {
                    String url = materialDto.getFilePath();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToast("无资源数据");
                        return;
                    }
                    Intent intent = new Intent(context, VideoPlayerActivity_re.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("resourceName", url);
                    context.startActivity(intent);
                }
            } else if (Integer.parseInt(materialDto.getTransCodeStatus().trim()) == 3) {
                // The re-transcode request carries the resource id and the original FilePath. A
                // JSONException here is only logged, and the request is still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ClassLessonResourceID",
                            materialDto.getClassLessonResourceID());
                    jsonObject.put("FilePath", materialDto.getFilePath());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/CreateTrans",
                        jsonObject, new VolleyClient.IProcessHttpResult() {

                            @Override
                            public void onSuccess(JSONObject jsonObj) {
                                try {
                                    int code = jsonObj.getInt("Code");
                                    String message = jsonObj.getString("Message");
                                    // Code 1 swaps the server's message for a fixed
                                    // "re-transcoding, try again later" notice; any other code
                                    // shows the server's own Message.
                                    if (code == 1) {
                                        message = "正在重新转码，请稍后重试";
                                    }
                                    ToastUtil.showToast(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(String result) {
                                // A transport failure shows a generic network-problem toast and
                                // nothing is retried.
                                ToastUtil.showToast("网络问题，请稍后重试");

                            }
                        });
            }

        } catch (NumberFormatException ex) {
            // Only NumberFormatException from the status or page-count parsing reaches this
            // handler; the user sees no message.
            LogHelper.WriteErrLog("AppUtils", "showMater", ex);
        }

    }

    //判断服务是否开启
    public static boolean isServiceRunning() {
        // Lists every running service, using Integer.MAX_VALUE as the limit, and returns true on
        // the first exact class-name match.
        ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {

            if ("com.melsatix.remotetutor.xmpp.XmppClientService".equals(info.service.getClassName())) {
                return true;
            }


        }
        return false;
    }

    //学生看视频
    public static void goToPlayerStu(Activity activity, String URL_1) {

        // A single URL is wrapped in a one-element list with an empty cover and title and zero
        // duration, so the player gets the same list shape as the multi-video overload.
        List<VodRspData> list = new ArrayList<>();
        VodRspData bean_1 = new VodRspData();
        bean_1.cover = "";
        bean_1.duration = 0;
        bean_1.title = "";
        bean_1.url = URL_1;
        list.add(bean_1);

        // The ArrayList is Serializable, which makes the cast valid for passing it as an extra.
        ActivityUtils.goActivity(activity, NewVodPlayerActivity.class, "video_url", (Serializable) list);
    }

    //学生看多个视频
    public static void goToPlayerStu(Activity activity, List<ClassLessonRecordInfoDto> lessonRecordInfoList) {
        // Titles are numbered from 1, so index 0 becomes "第1个视频". A null or empty input list sends
        // an empty list to the player.
        List<VodRspData> data = new ArrayList<>();
        if (lessonRecordInfoList != null && lessonRecordInfoList.size() > 0) {
            for (int i = 0; i < lessonRecordInfoList.size(); i++) {
                VodRspData bean_1 = new VodRspData();
                bean_1.cover = "";
                // Duration comes from Integer.parseInt, so a non-numeric duration throws
                // NumberFormatException out of this method before the player opens.
                bean_1.duration = Integer.parseInt(lessonRecordInfoList.get(i).getDuration());
                bean_1.title = "第" + (i + 1) + "个视频";
                bean_1.url = lessonRecordInfoList.get(i).getVideo_url();
                data.add(bean_1);
            }
        }
        ActivityUtils.goActivity(activity, NewVodPlayerActivity.class, "video_url", (Serializable) data);
    }

    //是否合法的pic地址
    public static boolean legalPicAddress(String resAddrs) {
        // Returns the negation of StringUtil.isNullBool; its rule for what counts as empty applies
        // here as well.
        if (!StringUtil.isNullBool(resAddrs)) {
            return true;
        } else {
            return false;
        }
    }

    //判断特殊设备
    public static boolean specialModels() {
        // The model string is trimmed before exact comparison. The method returns false for the
        // two listed models and true for every other device.
        String mSystemModel = DeviceUtil.getSystemModel().trim();
        System.out.println(">>>mSystemModel:" + mSystemModel);
        if (mSystemModel.equals("TbooK 10 S(E6N1)")) {
            return false;
        }
        if (mSystemModel.equals("U63Y")) { //特殊设备机型
            return false;
        }
        return true;
    }

    public static String getNowTime() {
        // Formats the current time plus five minutes in the default time zone as "yyyy-MM-dd
        // HH:mm". For example, 10:58 becomes "...11:03". java.sql.Date is a subclass of
        // java.util.Date, so the formatter accepts it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long time = System.currentTimeMillis();
        time += 5 * 60 * 1000;
        return sdf.format(new Date(time));
    }

    /**
     * 删除目录下的所有文件
     *
     * @param dir
     */
    public static void deleteAllFiles(File dir) {
        // listFiles returns null when the path is not a directory or cannot be listed. That is why
        // a recursive call on a plain file returns at once.
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's contents are removed before the directory itself, because
                // File.delete fails on a non-empty directory. The boolean result of delete is
                // ignored, and the top-level dir is left in place.
                deleteAllFiles(file);
                try {
                    file.delete();
                } catch (Exception e) {
                }
            } else {
                if (file.exists()) {
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sorts the list in place in ascending order of getRightRate and returns the same list object.
     * Collections.sort is stable, so equal rates keep their order. For example, rates 0.8, 0.3 and
     * 0.5 come out as 0.3, 0.5 and 0.8.
     */
    public static List<Question> SortByRightRate(List<Question> Lst) {
        Collections.sort(Lst, new Comparator<Question>() {
            @Override
            public int compare(Question object1, Question object2) {
                if (object1.getRightRate() > object2.getRightRate()) {
                    return 1;
                } else if (object1.getRightRate() == object2.getRightRate()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return Lst;
    }

    /**
     * Both strings are normalised by DateConverterUtils, then parsed with "yyyy-MM-dd HH:mm" into
     * the static MyApplication fields that bound lesson editing.
     */
    public static void initAddLesMinMaxDate_New(String StartDate, String EndDate) {

        String sDate = DateConverterUtils.getFormatStrDate(StartDate);
        String eDate = DateConverterUtils.getFormatStrDate(EndDate);

        MyApplication.mEditLessonMinDate = DateUtil.parseDate(sDate, "yyyy-MM-dd HH:mm");
        MyApplication.mEditLessonMaxDate = DateUtil.parseDate(eDate, "yyyy-MM-dd HH:mm");
    }

    //收起键盘
    public static void closeAllKeyNBoard(BaseActivity mConextContext) {
        // The InputMethodManager comes from the application context. Hiding the keyboard only
        // needs the activity's decor-view window token, and flag 0 requests no extra hide
        // behaviour.
        InputMethodManager imm = (InputMethodManager) MyApplication.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mConextContext.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Same as the BaseActivity overload, but the input service is looked up from the activity
     * itself.
     */
    public static void closeAllKeyNBoard(FragmentActivity mConextContext) {
        InputMethodManager imm = (InputMethodManager) mConextContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mConextContext.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Header colours come from R.array.google_colors, with 15dp top and 10dp bottom padding. The
     * header must be both the header view and a UI handler so it receives pull progress.
     */
    public static void initFrameHeader(final PtrFrameLayout ptrFrameLayout, Context context){
        // header
        final MaterialHeader header = new MaterialHeader(context);
        header.setColorSchemeColors(context.getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DeviceUtil.dip2px(context, 15), 0, DeviceUtil.dip2px(context, 10));
        header.setPtrFrameLayout(ptrFrameLayout);

        // The refresh indicator stays at least 1000 ms and takes 1500 ms to close, so very fast
        // loads do not just flicker.
        ptrFrameLayout.setLoadingMinTime(1000);
        ptrFrameLayout.setDurationToCloseHeader(1500);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
    }

    /**
     * Null or empty input returns "". Anything else is prefixed with a dash, so "X" becomes "—X".
     */
    public static String switchDistrict(String district) {
        if (TextUtils.isEmpty(district)) {
            return "";
        }
        return "—" + StringUtil.isNull(district);
    }

    //mark-复制文件
    public static void mMoveFile(String oldPath, String newPath)
            throws Exception {
        // Copies the bytes of oldPath to newPath and leaves the source file in place. Both streams
        // are closed in finally, even when the copy throws.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);

            // 按 1024 字节分块读取的次数
            int available = in.available();
            // The number of reads is the ceiling of available() divided by 1024. For example, 2500
            // bytes gives 2 full chunks plus 1 for the 452-byte remainder, so 3 reads.
            int bufferSize = available % 1024 == 0 ? (available / 1024)
                    : available / 1024 + 1;

            byte[] buffer = new byte[1024];
            int length;
            for (int i = 0; i < bufferSize; i++) {
                length = in.read(buffer);
                // Only the bytes actually returned by read are written, so a short final chunk
                // copies exactly its length.
                if (length > 0) {
                    out.write(buffer, 0, length);
                }
            }

        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
    }

    //进入处理认证流程
    public static void firstAuthJoin(final Context context) {
        /**
         *是否实名认证
         * 0:未认证;1:认证中;2:认证通过;3:认证失败
         * */
        String IsRealName = PreferencesUtils.getString(KeysPref.IsRealName, "0");
        /**
         *是否教师资格认证
         * 0:未认证;1:认证中;2:认证通过;3:认证失败
         * */
        String IsTeacherCertify = PreferencesUtils.getString(KeysPref.IsTeacherCertify, "0");
        // Opens PersonAuthActivity when real-name status is "0", "3" or the literal text "null".
        // If it is "1" or "2", the teacher status decides instead. Any other pair leaves the
        // screen unchanged; for example, "2" and "1" do nothing.
        switch (IsRealName) {
            case "0":
            case "null":
            case "3":
                ActivityUtils.goActivity(context, PersonAuthActivity.class);
                break;
            case "1":
            case "2":
                switch (IsTeacherCertify) {
                    case "0":
                    case "null":
                    case "3":
                        ActivityUtils.goActivity(context, PersonAuthActivity.class);
                        break;
                }
                break;

        }

    }

    //检查认证状态详细，无弹窗
    public static boolean valiteAuthPass(final Context context) {
        /**
         *是否实名认证
         * 0:未认证;1:认证中;2:认证通过;3:认证失败
         * */
        String IsRealName = PreferencesUtils.getString(KeysPref.IsRealName, "0");
        /**
         *是否教师资格认证
         * 0:未认证;1:认证中;2:认证通过;3:认证失败
         * */
        String IsTeacherCertify = PreferencesUtils.getString(KeysPref.IsTeacherCertify, "0");
        // TutorFee matters only once both certifications are approved; an empty fee still blocks
        // the caller.
        String TutorFee = PreferencesUtils.getString(KeysPref.TutorFee);
        // Returns true when the caller should stop. The only false result comes from both statuses
        // being "2" and a non-empty TutorFee.
        if (IsRealName.equals("2") && IsTeacherCertify.equals("2")) {
            if (TextUtils.isEmpty(TutorFee)) {
                ToastUtil.showToast("请完善个人信息在线鱼丸数!");
                return true;
            }
            return false;
        } else {
            String msg = "";
            if ("0".equals(IsRealName)) {
                msg = "未进行身份认证,请先认证!";
            } else if ("1".equals(IsRealName)) {
                msg = "正在认证,请耐心等待!";
            } else if ("3".equals(IsRealName)) {
                msg = "认证未通过,请重新认证!";
            }

            // The teacher-certificate check runs second, so when both statuses need attention its
            // message replaces the real-name one. For example, real-name "0" with teacher "1"
            // shows the waiting message.
            if ("0".equals(IsTeacherCertify)) {
                msg = "未进行认证,请先认证!";
            } else if ("1".equals(IsTeacherCertify)) {
                msg = "正在认证,请耐心等待!";
            } else if ("3".equals(IsTeacherCertify)) {
                msg = "认证未通过,请重新认证!";
            }

            ToastUtil.showToast(msg);
            return true;
        }
    }


    /**
     * Type "1" is the ID-card status, saved as IsRealName, and type "2" is the teacher
     * certificate, saved as IsTeacherCertify. The matching label is returned. Any other type
     * stores nothing and returns "". An unknown IsPass is still stored but yields "".
     */
    public static String getAuthPass(Context context, String type, String IsPass) {

        String msg = "";
        if ("1".equals(type)) {
            if ("0".equals(IsPass)) {
                msg = "身份证未认证";
            } else if ("1".equals(IsPass)) {
                msg = "身份证正在认证";
            } else if ("2".equals(IsPass)) {
                msg = "身份证认证通过";
            } else if ("3".equals(IsPass)) {
                msg = "身份证认证未通过";
            }
            PreferencesUtils.putString(KeysPref.IsRealName, IsPass);
        } else if ("2".equals(type)) {
            if ("0".equals(IsPass)) {
                msg = "教师资格证未认证";
            } else if ("1".equals(IsPass)) {
                msg = "教师资格证正在认证";
            } else if ("2".equals(IsPass)) {
                msg = "教师资格证认证通过";
            } else if ("3".equals(IsPass)) {
                msg = "教师资格证认证未通过";
            }
            PreferencesUtils.putString(KeysPref.IsTeacherCertify, IsPass);
        }
        return msg;
    }

    /**
     * 替换字符串表情
     *
     * @param context
     * @param message
     * @return
     */
    public static SpannableString switchEvaStr(Context context, String message) {
        // Delegates emoji replacement to ParseEmojiMsgUtil and prints the result to standard
        // output before returning it.
        SpannableString spannableString0 = ParseEmojiMsgUtil.getExpressionString0(context, message);

        System.out.println("switchEvaStr==spannableString0" + spannableString0);
        return spannableString0;
    }

    public static void initRating(String star, TextView tv_pj, RatingBar mRatingBar) {
        Float valueOf = 0.0f;

        // A non-numeric star string throws NumberFormatException before the rating bar is updated.
        valueOf = Float.parseFloat(star);
        mRatingBar.setRating(valueOf);

        // Bands: 0 to 2.5 inclusive is a bad review, above 2.5 and below 4.0 is medium, and 4.0 or
        // more is good. For example, "2.5" gives 差评 and "3.9" gives 中评. A negative value sets the
        // bar but leaves the label unchanged.
        if (valueOf >= 0.0 && valueOf <= 2.5) {
            tv_pj.setText("差评");
        } else if (valueOf > 2.5 && valueOf < 4.0) {
            tv_pj.setText("中评");
        } else if (valueOf >= 4.0) {
            tv_pj.setText("好评");
        }
    }

    /**
     * Returns early on an empty URL. A null ImageView is only logged and nothing is loaded.
     */
    public static void initImg(Context context, ImageView img, String imgUrl, DisplayImageOptions options) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageLoader imageLoader = ImageLoaderUtils.initLoader(context);
        if (img == null) {
            Log.i("-----更新图片----", "图片为空");
        } else {
            imageLoader.displayImage(imgUrl, img, options);

        }
    }

    public static void initHostImg(Context context, ImageView img, String imgUrl, DisplayImageOptions options) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // The image is only loaded when the URL contains "http" anywhere; otherwise the view is
        // left as it is.
        if (imgUrl.contains("http")) {
            ImageLoader imageLoader = ImageLoaderUtils.initLoader(context);
            imageLoader.displayImage(imgUrl, img, options);
        }
    }

    /**
     * onUploadSuccess receives the download path once the user accepts an update. onNoUpload fires
     * when no update is needed or the check fails.
     */
    public interface onCheckVersionListener {
        void onUploadSuccess(String appPath);

        void onNoUpload();
    }


    public static void checkVersion
            (final Context context, final boolean hasReamrk, final onCheckVersionListener lis) {
        // While MyApplication.apkDownload is set, a second check is refused with a toast and no
        // request is sent.
        if (MyApplication.apkDownload) {
            ToastUtil.showToast("正在下载,请勿重复更新!");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("APPType", "1");
            obj.put("DeviceType", "2");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestNoToken(
                "http://service.example:7001/CommonService.svc/GetAPPVersion2",
                obj, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        try {
                            int code = jsonObj.getInt("Code");
                            // The first GetAPPVersionInfoDto entry is parsed before Code is
                            // checked. A reply without that array therefore throws JSONException,
                            // and the catch below reports it as a network problem.
                            APPVersionInfo info = GsonHelper.fromJson(jsonObj
                                    .getJSONArray("GetAPPVersionInfoDto")
                                    .getJSONObject(0).toString(), APPVersionInfo.class);
                            if (code == 1) {
                                // The server's AppCode is compared with the installed version
                                // code. For example, server 35 against installed 34 shows the
                                // update dialog, while 34 against 34 reports no update.
                                int currentVersion = Integer.valueOf(info
                                        .getAppCode());
                                int version = CommonUtil
                                        .getAppVersionCode(context);
                                System.out.println(">>>CommonGetAPPVersion version currentVersion:"
                                        + currentVersion + " " + version);
                                // AppCode and AppPath are saved whenever Code is 1, even when no
                                // newer version exists.
                                PreferencesUtils.putInt("AppCode",
                                        currentVersion);
                                PreferencesUtils.putString("AppPath",
                                        info.getAppPath());
                                if (currentVersion > version) {
                                    // UpgradeFlag "1" selects the forced dialog, which has no
                                    // cancel button; any other flag shows an optional dialog with
                                    // a cancel option.
                                    if (info.getUpgradeFlag().equals("1")) {
                                        // Any dialog still showing from an earlier check is
                                        // dismissed and cleared before the forced dialog takes its
                                        // place in the field.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                            dialog = null;
                                        }
                                        dialog = DialogUtil
                                                .showUploadDialog(
                                                        context,
                                                        info.getAppVersion(),
                                                        info.getRemark(),
                                                        "立即体验",
                                                        null,
                                                        new DialogUtil.OnDialogClickListener() {

                                                            @Override
                                                            public void onDialogResult(int type, Dialog dialog, int position) {
                                                                // Type 0 is the confirm button, which closes this
                                                                // dialog and hands the download path to the
                                                                // listener. The dialog parameter here shadows the
                                                                // static field.
                                                                if (type == 0) {
                                                                    ToastUtil.showToast("开始下载最新版本");
                                                                    dialog.dismiss();
                                                                    if (lis != null)
                                                                        lis.onUploadSuccess("" + info.getAppPath());
                                                                }
                                                            }
                                                        });
                                        // With back-press and outside-touch cancelling both off,
                                        // the confirm button is the only way to leave the forced
                                        // dialog.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    } else {
                                        dialog = DialogUtil
                                                .showUploadDialog(context,
                                                        info.getAppVersion(),
                                                        info.getRemark(),
                                                        "立即体验", "取消",
                                                        new DialogUtil.OnDialogClickListener() {

                                                            @Override
                                                            public void onDialogResult(int type, Dialog dialog, int position) {
                                                                switch (type) {
                                                                    case 0: {
                                                                        ToastUtil
                                                                                .showToast("开始下载最新版本");
                                                                        dialog.dismiss();
                                                                        if (lis != null)
                                                                            lis.onUploadSuccess("" + info.getAppPath());
                                                                        break;
                                                                    }
                                                                    // Type 2 is the cancel button and only closes the
                                                                    // dialog; the listener is not told.
                                                                    case 2: {
                                                                        dialog.dismiss();
                                                                        break;
                                                                    }

                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                        });
                                    }

                                } else {
                                    // hasReamrk controls whether the "already latest" toast
                                    // appears; the listener is notified either way.
                                    if (hasReamrk)
                                        ToastUtil.showToast("当前应用已是最新版本");
                                    if (lis != null)
                                        lis.onNoUpload();
                                }
                            } else {
                                if (hasReamrk)
                                    ToastUtil.showToast("当前应用已是最新版本");
                                if (lis != null)
                                    lis.onNoUpload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (hasReamrk)
                                ToastUtil.showToast("网络问题");
                            if (lis != null)
                                lis.onNoUpload();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (hasReamrk)
                            ToastUtil.showToast("网络问题");
                        if (lis != null)
                            lis.onNoUpload();

                    }
                });
    }

    /**
     * Callbacks for login: onFail carries the reason text. onFinish is called only on the code 2
     * path of login.
     */
    public interface OnLoginListener {
        /**
         * 登陆失败
         * @param msg 登录失败原因
         */
        void onFail(String msg);

        /**
         * 登陆结束
         */
        void onFinish();
    }

    //登录
    public static void login(final Activity context, final String userName, final String password, final OnLoginListener listener) {
        // TimeSpan is seconds since the epoch; the same value is later stored as CurrentTime.
        final String timeSpan = getTimeSpan();
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserName", userName);
            // The password is sent as its MD5 hash, but the plain value is what gets stored in
            // preferences on success.
            obj.put("Password", CommonUtil.MD5(password));
            obj.put("TimeSpan", timeSpan);
            obj.put("Flat", "");
            obj.put("FlatModel", "");
            obj.put("FlatSerial", "");
            obj.put("TicVersion", "v2");
        } catch (JSONException e) {
            listener.onFail("登录出错了");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestNoToken(
                "http://service.example:7001/LoginRegService.svc/Login",
                obj, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        try {
                            int code = jsonObj.getInt("Code");
                            String Message = jsonObj.getString("Message");
                            // Code 1 stores the token, credentials, login flags and user model
                            // without calling the listener. Code 2 stores the same data, opens the
                            // personal-information registration screen and calls onFinish.
                            if (code == 1) {// 登录成功
                                PreferencesUtils.putString("Token", jsonObj
                                        .getString("Token"));
                                // The TimeSpan string is parsed back to a long, so CurrentTime
                                // matches exactly what was sent in the request.
                                PreferencesUtils.putLong("CurrentTime", Long
                                        .parseLong(timeSpan));
                                PreferencesUtils
                                        .putString(KeysPref.UserName, userName);
                                PreferencesUtils.putString("Password",
                                        password);
                                PreferencesUtils.putBoolean("appIsFirst",
                                        false);
                                PreferencesUtils.putBoolean(
                                        "IsRememberPassword", true);
                                // 记录自动登录，标记成自动登录
                                PreferencesUtils.putBoolean("ISAUTOLOGIN",
                                        true);
                                JSONArray jsonArray = jsonObj
                                        .getJSONArray("LoginInfoDto");
                                PreferencesUtils.putBoolean(
                                        "ISLOGINSUCCESS", true);
                                UserModel.saveUserModel(context, UserModel
                                        .getUserModel(jsonArray
                                                .getString(0)
                                                .toString()));
                            } else if (code == 2) {
                                PreferencesUtils.putString("Token", jsonObj
                                        .getString("Token"));
                                PreferencesUtils.putLong("CurrentTime", Long
                                        .parseLong(timeSpan));
                                PreferencesUtils
                                        .putString(KeysPref.UserName, userName);
                                PreferencesUtils.putString("Password",
                                        password);
                                PreferencesUtils.putBoolean(
                                        "IsRememberPassword", true);
                                PreferencesUtils.putBoolean("appIsFirst",
                                        false);
                                PreferencesUtils.putBoolean("ISAUTOLOGIN", true);
                                UserModel.saveUserModel(context, UserModel.getUserModel(jsonObj.getJSONArray("LoginInfoDto").get(0).toString()), false);
                                PreferencesUtils.putBoolean(
                                        "ISLOGINSUCCESS", true);
                                ActivityUtils.goActivity(context, AccountRegisterPersonalInformation.class);
                                listener.onFinish();
                            } else if (code == -1) {
                                PreferencesUtils.putBoolean(
                                        "IsRememberPassword", false);
                                PreferencesUtils.putBoolean("ISAUTOLOGIN",
                                        false);
                                PreferencesUtils.putBoolean("appIsFirst",
                                        false);
                                PreferencesUtils.putString("Password", null);
                                listener.onFail(Message);
                            } else {
                                PreferencesUtils.putBoolean(
                                        "IsRememberPassword", false);
                                PreferencesUtils.putBoolean("ISAUTOLOGIN",
                                        false);
                                PreferencesUtils.putBoolean("appIsFirst",
                                        false);
                                PreferencesUtils.putString("Password", null);
                                listener.onFail(Message);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is reported as a generic login error instead of
                            // surfacing the JSON exception.
                            listener.onFail("登录出错了");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        listener.onFail(result);
                    }
                });
    }

    public interface OnTeaBasicInfoLis {
        void getTeaInfo(TeacherBasicInfoDto info);

        void onFail();
    }


    /**
     * Code 1 parses GetTeacherBasicInformationInfoDto and passes it to getTeaInfo. Other codes
     * toast the server message and call onFail. A JSONException is only logged, so neither
     * callback runs in that case.
     */
    public static void getTeaBasicInfo(String teacherId, final OnTeaBasicInfoLis lis) {
        JSONObject object = new JSONObject();
        try {
            object.put("TeacherID", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        VolleyClient.getInstance()
                .sendHttpRequestWithToken(
                        "http://service.example:7001/QuestionService.svc/GetTeacherBasicInformation",
                        object, new VolleyClient.IProcessHttpResult() {

                            @Override
                            public void onSuccess(JSONObject jsonObj) {
                                try {
                                    int code = jsonObj.getInt("Code");
                                    String Message = jsonObj.getString("Message");
                                    if (code == 1) {
                                        TeacherBasicInfoDto teacherBasicInfo = GsonHelper.fromJson(jsonObj.getJSONObject("GetTeacherBasicInformationInfoDto").toString(), TeacherBasicInfoDto.class);
                                        lis.getTeaInfo(teacherBasicInfo);
                                    } else {
                                        ToastUtil.showToast(Message);
                                        lis.onFail();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                                lis.onFail();
                            }
                        });
    }

    /**
     * Whole seconds since the epoch as a decimal string; integer division drops the milliseconds,
     * so 5,250 ms gives "5".
     */
    public static String getTimeSpan() {
        return System.currentTimeMillis() / 1000 + "";
    }
}
