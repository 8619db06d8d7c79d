/*
 * Opens one of two live-class screens for a GoToClassModel: startClass leads to
 * MultiplyOnlineTutorActivity_re and startClassAsk leads to ClassOnlineAsk_re. Each public entry
 * point rejects a null model and checks XMPP availability before handing off to its private jump
 * method. The jump method refuses to proceed while the shared MyApplication.ISClassing flag is
 * true. Otherwise it copies the model's fields into a Bundle and starts the target activity for a
 * result with request code 13.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.os.Bundle;

import com.miratra.util.ActivityUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.xmpp.ClassOnlineAsk_re;
import com.melsatix.remotetea.xmpp.MultiplyOnlineTutorActivity_re;
import com.melsatix.remotetea.xmpp.utils.XmppCheckUtils;

/**
 * Holds no state of its own; every method is static, and the only shared state consulted is
 * MyApplication.ISClassing.
 */
public class GoClassUtils {
    // 去上课
    public static void startClass(Activity mContext,
                                  GoToClassModel goToClassModel) {
        // A null model ends here with the startclass_hint string shown as a toast, so jumpToClass
        // is never reached with null.
        if (goToClassModel == null) {
            ToastUtil.showToast(mContext.getResources().getString(
                    R.string.startclass_hint));
            return;
        }
        // A false result from the XMPP check ends the call before any screen is opened, and this
        // method adds no toast of its own.
        if (!XmppCheckUtils.xmppCanUseHasToast())//检测XMPP
            return;
        jumpToClass(mContext, goToClassModel);
    }

    /**
     * 跳转针对教师可互动上课
     */
    private static void jumpToClass(Activity mContext,
                                    GoToClassModel goToClassModel) {
        // The flag is only read here, not set, so a second tap while a class is running shows the
        // toast and opens nothing.
        if (MyApplication.ISClassing) {
            ToastUtil.showToast("已经开始上课,不能重复进入");
            return;
        }
        // Bundle keys match the model's getter names; this path also passes SignInNumber, which
        // the answer-session path leaves out.
        Bundle data = new Bundle();
        data.putString(
                "ClassLessonID",
                goToClassModel.getClassLessonID());
        data.putString(
                "StudentNumber",
                goToClassModel.getStudentNumber());
        data.putString(
                "SignInNumber",
                goToClassModel.getSignInNumber());
        data.putString(
                "ClassName",
                goToClassModel.getClassName());
        data.putBoolean(
                "ClassHasCompleted",
                goToClassModel.isClassHasCompleted());
        data.putInt(
                "ClassType",
                goToClassModel.getClassType());
        data.putString(
                "ClassID",
                goToClassModel.getClassID());
        data.putString(
                "LessonTitle",
                goToClassModel.getLessonTitle());
        // Keeps only the first two colon-separated fields, so "09:30:00" is passed as "09:30". An
        // empty value is still stored, as "", so the key is always present.
        if (!StringUtil.isEmpty(goToClassModel.getClassBeginTime())) {
            data.putString("ClassBeginTime",
                    goToClassModel.getClassBeginTime().split(":")[0]
                            + ":"
                            + goToClassModel.getClassBeginTime().split(":")[1]);
        } else {
            data.putString("ClassBeginTime", "");
        }
        // The string returned by StringUtil.isNull0 must be a base-10 integer for
        // Integer.parseInt; for example, "45" becomes 45.
        data.putInt("Duration", Integer.parseInt(StringUtil
                .isNull0(goToClassModel.getDuration())));
        // Request code 13 is what the calling activity receives in onActivityResult when this
        // screen finishes.
        ActivityUtils.goActivityForResult(mContext,
                MultiplyOnlineTutorActivity_re.class, data, 13);
    }
    /**
     * 去上答疑课
     *
     * @param mContext
     * @param goToClassModel
     */
    public static void startClassAsk(Activity mContext,
                                     GoToClassModel goToClassModel) {
        if (goToClassModel == null) {
            ToastUtil.showToast(mContext.getResources().getString(
                    R.string.startclass_hint));
            return;
        }
        if (!XmppCheckUtils.xmppCanUseHasToast())//检测XMPP
            return;
        jumpToClassAsk(mContext, goToClassModel);
    }

    /**
     * 针对跳转教师可互动答疑上课
     */
    private static void jumpToClassAsk(Activity mContext,
                                       GoToClassModel goToClassModel) {
        // Same guard as jumpToClass, so an answer session cannot start while any class is flagged
        // as running.
        if (MyApplication.ISClassing) {
            ToastUtil.showToast("已经开始上课,不能重复进入");
            return;
        }
        // Builds the same Bundle as jumpToClass, except that SignInNumber is not included.
        Bundle data = new Bundle();
        data.putString(
                "ClassLessonID",
                goToClassModel.getClassLessonID());
        data.putString(
                "StudentNumber",
                goToClassModel.getStudentNumber());
        data.putString(
                "ClassName",
                goToClassModel.getClassName());
        data.putBoolean(
                "ClassHasCompleted",
                goToClassModel.isClassHasCompleted());
        data.putInt(
                "ClassType",
                goToClassModel.getClassType());
        data.putString(
                "ClassID",
                goToClassModel.getClassID());
        data.putString(
                "LessonTitle",
                goToClassModel.getLessonTitle());
        // Same hour-and-minute trimming as in jumpToClass: "14:05:00" becomes "14:05".
        if (!StringUtil.isEmpty(goToClassModel.getClassBeginTime())) {
            data.putString("ClassBeginTime",
                    goToClassModel.getClassBeginTime().split(":")[0]
                            + ":"
                            + goToClassModel.getClassBeginTime().split(":")[1]);
        } else {
            data.putString("ClassBeginTime", "");
        }
        data.putInt("Duration", Integer.parseInt(StringUtil
                .isNull0(goToClassModel.getDuration())));
        // Uses request code 13, as jumpToClass does, so a caller that handles both screens cannot
        // tell their results apart by request code alone.
        ActivityUtils.goActivityForResult(mContext,
                ClassOnlineAsk_re.class, data, 13);
    }
}
