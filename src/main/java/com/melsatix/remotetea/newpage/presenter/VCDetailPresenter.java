/*
 * Asks the user to confirm, then tells the course service to put every video of one course title
 * on shelf or take them all off. The outcome is reported by toast and, on success, to the
 * VCDetailView. Each public method only opens a confirm dialog, and its listener calls the private
 * request method. That method posts {"CourseTitleID": id} through VolleyClient's token-bearing
 * call and reads the reply's Code and Message. The on-shelf and off-shelf paths are independent
 * mirrors that differ only in endpoint, toast text and the view callback they invoke.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.VCDetailView;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class VCDetailPresenter extends BasePresenter<VCDetailView> {

    /**
     * 批量上架一个课程下所有视频（课程专辑）
     *
     * @param courseTitleID 课程专辑主键ID
     */
    public void vcCourseTitleOnShelf(Context context, final String courseTitleID) {
        // courseTitleID is final so the anonymous listener can capture it; nothing is sent until
        // the user confirms.
        NatureDialogUtils.showConfirmCancleDialog(context, "提示",
                "你确认要上架该课程下所有视频吗？",
                "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {

                    @Override
                    public void onDialogResult(int which, DialogInterface dialog, int o) {
                        // Button index 0 sends the request and then dismisses, index 2 only
                        // dismisses, and any other index is ignored, leaving the dialog as it is.
                        switch (which) {
                            case 0:
                                // 确认
                                courseTitleOnShelf(courseTitleID);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    /**
     * Builds the one-field request body and posts it; the outcome arrives later through the
     * callback, not as a return value.
     */
    private void courseTitleOnShelf(String courseTitleID) {
        JSONObject jsonObject = new JSONObject();

        try {
            // If put ever threw, the error is only printed and the request is still sent, just
            // without CourseTitleID.
            jsonObject.put("CourseTitleID", courseTitleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course.service.example:7001/CourseService.svc/CourseTitleOnShelf",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Code 1 means success; any other Code shows the server's Message
                            // instead. Message is read before Code is tested, so a reply without
                            // Message lands in the catch even when Code is 1, and neither the
                            // toast nor the view callback happens.
                            int Code = response.getInt("Code");
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                ToastUtil.showToast("已上架");
                                // When getView returns null only the toast is shown, which avoids
                                // a NullPointerException.
                                if (getView() != null) {
                                    getView().OnCourseTitleSuccess();
                                }
                            } else {
                                ToastUtil.showToast(Message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // Transport failures ignore errMsg, show a fixed network-error toast and
                        // do not notify the view.
                        ToastUtil.showToast("网络错误");
                    }
                });
    }


    /**
     * 批量下架一个课程下所有视频（课程专辑）
     *
     * @param courseTitleID 课程专辑主键ID
     */
    public void vcCourseTitleOffShelf(Context context, final String courseTitleID) {
        // Same confirm flow as vcCourseTitleOnShelf, with the off-shelf wording, leading to
        // courseTitleOffShelf.
        NatureDialogUtils.showConfirmCancleDialog(context, "提示",
                "你确认要下架该课程下所有视频吗？",
                "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {

                    @Override
                    public void onDialogResult(int which, DialogInterface dialog, int o) {
                        switch (which) {
                            case 0:
                                // 确认
                                courseTitleOffShelf(courseTitleID);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    /**
     * Mirror of courseTitleOnShelf against the off-shelf endpoint; the same Code and Message
     * rules, including the missing-Message case, apply.
     */
    private void courseTitleOffShelf(String courseTitleID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CourseTitleID", courseTitleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course.service.example:7001/CourseService.svc/CourseTitleOffShelf",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                ToastUtil.showToast("已下架");
                                if (getView() != null) {
                                    // Success is reported through OffCourseTitleSuccess rather
                                    // than OnCourseTitleSuccess, so the view can tell the two
                                    // batch actions apart.
                                    getView().OffCourseTitleSuccess();
                                }
                            } else {
                                ToastUtil.showToast(Message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtil.showToast("网络错误");
                    }
                });
    }
}
