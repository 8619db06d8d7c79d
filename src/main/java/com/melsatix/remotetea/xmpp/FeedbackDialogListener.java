/*
 * Handles a choice in the feedback dialog built by ConfirmListCallback by opening the attention
 * detail for the chosen bean's feedback sort.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Dialog;

import com.miratra.util.AttendtionListBean;
import com.miratra.util.DialogUtil;

import java.util.List;

class FeedbackDialogListener implements DialogUtil.OnDialogClickListener {

    final ConfirmListCallback callback;
    final List attendtionListBeans;

    FeedbackDialogListener(ConfirmListCallback callback, List list) {
        this.callback = callback;
        attendtionListBeans = list;
    }

    public void onDialogResult(int result, Dialog dia, int button) {
        // Both a result of 0 and a real selection are needed; button is the chosen item index, and
        // -1 means no item, so the list is indexed only in that case.
        if (result == 0 && button != -1) {
            callback.widget.activity.showAttentionDetail(((AttendtionListBean)
                    attendtionListBeans.get(button)).getFeedBackSort());
        }
        dia.dismiss();
    }
}
