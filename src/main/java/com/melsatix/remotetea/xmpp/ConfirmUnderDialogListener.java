/*
 * Handles the confirm/cancel dialog opened by TutorWidgetCallbacks.confirmUnder: a result of 0
 * sends the confirm-under message through the activity, and any other result only closes the
 * dialog.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Dialog;

import com.miratra.util.DialogUtil;

class ConfirmUnderDialogListener implements DialogUtil.OnDialogClickListener  {
    final TutorWidgetCallbacks widget;
    ConfirmUnderDialogListener(TutorWidgetCallbacks widget) {
        this.widget = widget;
    }
    @Override
    public void onDialogResult(int result, Dialog dia, int button) {
        switch (result) {

            case 0:
                widget.activity.sendMsgConfirmUnder();
                break;
            default:
                break;
        }
        dia.dismiss();
    }
}
