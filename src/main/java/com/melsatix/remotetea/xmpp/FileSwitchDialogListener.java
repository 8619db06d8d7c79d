/*
 * Switches the whiteboard to the file chosen in the dialog that TutorWidgetCallbacks.baibanjilu
 * opens.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Dialog;

import com.tencent.teduboard.TEduBoardController;
import com.miratra.util.DialogUtil;

import java.util.List;

class FileSwitchDialogListener implements DialogUtil.OnDialogClickListener {

    final TutorWidgetCallbacks widget;
    final List fileInfoList;

    FileSwitchDialogListener(TutorWidgetCallbacks widget, List list) {
        this.widget = widget;
        fileInfoList=list;
    }

    public void onDialogResult(int result, Dialog dia, int button) {
        // button indexes the same list the dialog titles were built from, and -1 means nothing was
        // chosen, so no switch happens; the dialog closes either way.
        if (result == 0 && button != -1) {
            widget.activity.mBoard.switchFile(((TEduBoardController.TEduBoardFileInfo) fileInfoList.get(button)).fileId);
        }
        dia.dismiss();
    }
}
