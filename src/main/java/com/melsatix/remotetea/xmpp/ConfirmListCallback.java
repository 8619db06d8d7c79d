/*
 * Receives the result of the confirm-list request that TutorWidgetCallbacks.confirmList starts
 * after showing a progress dialog. With data, it turns each bean's feedback sort into a dialog
 * item and opens a single-choice dialog. FeedbackDialogListener gets the same list, so a chosen
 * index maps back to its bean.
 */
package com.melsatix.remotetea.xmpp;

import com.miratra.util.AttendtionListBean;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;

class ConfirmListCallback implements MeetUtils.onConfirmListListener {

    final TutorWidgetCallbacks widget;

    ConfirmListCallback(TutorWidgetCallbacks widget) {
        this.widget = widget;
    }

    @Override
    public void onSuccess(List<AttendtionListBean> attendtionListBeans) {
        // The progress dialog is dismissed on both the empty and the non-empty path; onFail
        // dismisses it as well.
        if (attendtionListBeans == null || attendtionListBeans.size() == 0) {
            ToastUtil.showToast("暂无数据");
            widget.activity.dismissDialog();
        } else {
            widget.activity.dismissDialog();
            // Items keep the list order, so item i comes from bean i; FeedbackDialogListener
            // indexes the list with the selected position and relies on this.
            String[] items = new String[attendtionListBeans.size()];
            for (int i = 0; i < attendtionListBeans.size(); i++) {
                items[i] = attendtionListBeans.get(i).getFeedBackSort();
            }
            // The -1 argument opens the dialog with nothing preselected.
            DialogUtil.showSingleChoiceDialog(widget.activity, "查看询问记录", items, "确定", "取消",
                    -1, new FeedbackDialogListener(this, attendtionListBeans));
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.showToast(msg);
        widget.activity.dismissDialog();
    }
}
