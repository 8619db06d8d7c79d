/*
 * Carries out the teacher's whiteboard-widget actions for MultiplyOnlineTutorActivity_re by
 * reading and changing that activity's fields directly (mBoard, fileUri, beforeBoardId, lesson
 * IDs). Each widget event maps to a board operation, a dialog, a server call through MeetUtils, or
 * a screen started for a result. Dialog and server results go to small listener classes, which
 * reach the activity again through this object's activity field. Only baibanjilu checks mBoard for
 * null; the other board methods expect it to exist.
 */
package com.melsatix.remotetea.xmpp;

import android.content.Intent;
import android.provider.MediaStore;

import com.tencent.teduboard.TEduBoardController;
import com.miratra.util.DialogUtil;
import com.miratra.util.IntentUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.ui.handwritestatistics.ClassInquiryActivity;
import com.melsatix.remotetea.ui.handwritestatistics.ClassRollCallActivity;
import com.melsatix.remotetea.ui.handwritestatistics.ClassTestActivity;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.teaview.HandWriteWidgetMultIntefTea;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.XmppCheckUtils;

import java.util.List;

class TutorWidgetCallbacks implements HandWriteWidgetMultIntefTea {

    final MultiplyOnlineTutorActivity_re activity;

    TutorWidgetCallbacks(MultiplyOnlineTutorActivity_re activity) {
        this.activity = activity;
    }

    @Override
    public void onVideo() {
        IntentUtils.getVideo(activity);
    }

    @Override
    public void dqsucai() {

    }

    /**
     * Lists the board's files in a single-choice dialog with the current file preselected, and
     * lets FileSwitchDialogListener switch to the chosen one; it shows a toast and stops if there
     * is no board or no file.
     */
    @Override
    public void baibanjilu() {
        if (activity.mBoard == null) {
            activity.postToast("白板未初始化", true);
            return;
        }
        List<TEduBoardController.TEduBoardFileInfo> fileInfos = activity.mBoard.getFileInfoList();
        if (fileInfos == null || fileInfos.size() == 0) {
            activity.postToast("当前无文件", true);
            return;
        }
        String[] items = new String[fileInfos.size()];
        // Stays -1, meaning no preselection, if no file matches the current file; if several
        // match, the last one wins. Example: with three files and the current one second, it
        // becomes 1.
        int selectindex = -1;

        for (int i = 0; i < fileInfos.size(); i++) {
            TEduBoardController.TEduBoardFileInfo fileInfo = fileInfos.get(i);
            if (activity.mBoard.getCurrentFile().equals(fileInfo.fileId)) {
                selectindex = i;
            }
            // Default boards get a display name, and the new title is assigned to the fileInfo
            // object itself, not only to items.
            if (fileInfo.title.startsWith("#DEFAULT")) {
                fileInfo.title = "普通白板";
            }
            items[i] = fileInfo.title;
        }
        DialogUtil.showSingleChoiceDialog(activity, "切换文件", items, "确定", "取消", selectindex,
                new FileSwitchDialogListener(this, fileInfos));
    }

    /**
     * -1 undoes and 1 redoes a board step; any other value does nothing.
     */
    @Override
    public void chexiao_huifu(int number) {
        switch (number) {
            case -1:
                activity.mBoard.undo();
                break;
            case 1:
                activity.mBoard.redo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onlyPen(boolean onlyPen) {

    }

    @Override
    public void yincangPop() {
        activity.stopCameraMonitorTimer();
    }

    /**
     * 1 calls whiteBoardUpOrDown(false) and -1 calls it with true; other values are ignored.
     */
    @Override
    public void leftOrRight(int number) {
        switch (number) {
            case 1:
                activity.whiteBoardUpOrDown(false);
                break;
            case -1:
                activity.whiteBoardUpOrDown(true);
                break;
        }
    }

    @Override
    public void insert() {
        // The name is Board_ followed by an integer from 0 to 999; for example, a random value of
        // 0.4567 gives 456.7, which the cast cuts to Board_456.
        String board_name = "Board_" + (int) (Math.random() * 1000);
        activity.mBoard.addBoard(board_name);
    }

    @Override
    public void remove() {
        // The last remaining page is never deleted; with two or more pages, the current page is
        // removed.
        if (activity.mBoard.getBoardList().size() <= 1)
            activity.postToast("当前只有一页，不能移除", true);
        else
            activity.mBoard.deleteBoard(activity.mBoard.getCurrentBoard());
    }

    /**
     * Id 0 takes a photo into a new fileUri, id 1 picks an image from the gallery, and id 2 opens
     * ChooseActivity1 with HomeworkType 8; other ids do nothing. The request codes 100, 200 and
     * 101 tell the activity which result came back. An exception while starting is logged, not
     * thrown.
     */
    @Override
    public void onPicClick(int PicId) {
        switch (PicId) {
            case 0:
                try {
                    activity.fileUri = activity.createCoverUri("", false);
                    Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, activity.fileUri);
                    activity.startActivityForResult(intentPhoto, 100);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                }
                break;
            case 1:
                try {
                    // fileUri is replaced here as well, with the _select suffix.
                    activity.fileUri = activity.createCoverUri("_select", false);
                    Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
                    intentGallery.setType("image/*");
                    activity.startActivityForResult(intentGallery, 200);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                }
                break;
            case 2:
                try {
                    Intent intent = new Intent(activity, ChooseActivity1.class);
                    intent.putExtra("HomeworkType", "8");
                    activity.startActivityForResult(intent, 101);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                }
                break;
        }
    }

    @Override
    public boolean onConnectStatus() {
        return XmppCheckUtils.xmppCanUseHasToast();
    }

    @Override
    public void onExistClick() {
        activity.doTitleLeftAction(true);
    }

    @Override
    public void onClearBoard(int selectid) {
        // Only selection 0 clears the board; other choices leave it unchanged.
        if (selectid == 0) {
            activity.mBoard.clear(true);
        }

    }

    @Override
    public void onAssignWorkClick() {
        //记录现在白板ID
        activity.beforeBoardId = activity.mBoard.getCurrentBoard();
        Intent intentHomework = new Intent(activity.context, ClassRoomDetailActivity.class);
        intentHomework.putExtra("ClassID", activity.ClassID);
        intentHomework.putExtra("ClassName", activity.ClassName);
        intentHomework.putExtra("LessonTitle", activity.LessonTitle);
        intentHomework.putExtra("ClassLessonID", activity.ClassLessonID);
        intentHomework.putExtra("ClassType", activity.ClassType);
        // LessonStatus is "3" once the lesson is completed and "1" otherwise; request code 103
        // marks this result when it returns.
        if (activity.ClassHasCompleted) {
            intentHomework.putExtra("LessonStatus", "3");
        } else {
            intentHomework.putExtra("LessonStatus", "1");
        }
        intentHomework.putExtra("IsMeet", true);
        activity.startActivityForResult(intentHomework, 103);
    }

    @Override
    public void checkNet() {
        activity.checkPing();
    }

    @Override
    public void onStuApplyingStatus(boolean applyingStatus) {

    }

    @Override
    public void onLeadMaterial() {
        // Records class mode 2 for this lesson first; the material screen opens only when
        // LeadMaterialListener hears of success.
        MeetUtils.recordTeacherClassMode(activity.ClassLessonID, 2, new LeadMaterialListener(this));
    }

    @Override
    public void onGoClass() {
        // A completed lesson only gets a toast; otherwise the shared static CLASSMODE is reset to
        // -1 before beginClass runs.
        if (!activity.ClassHasCompleted) {
                    MeetUtils.CLASSMODE = -1;
                    activity.beginClass();
            } else {
                ToastUtil.showToast("该课时已结课");
            }

    }

    @Override
    public void addResource() {
        activity.initCurrentMater();
    }

    @Override
    public void confirmUnder() {
        DialogUtil.showConfirmCancleDialog(activity, "提示", "是否询问学生是否听懂？", "确定", "取消",
                new ConfirmUnderDialogListener(this));
    }

    @Override
    public void confirmList() {
        // ConfirmListCallback dismisses the progress dialog shown here, whether the data arrives,
        // comes back empty or fails.
        activity.showDialog("请稍等，正在获取数据");
        MeetUtils.getConfirmList(activity.ClassLessonID, new ConfirmListCallback(this));
    }

    @Override
    public void rollCallDetails() {
        Intent intent = new Intent();
        intent.setClass(activity, ClassRollCallActivity.class);
        intent.putExtra("ClassLessonID", activity.ClassLessonID);
        intent.putExtra("signInNumber", activity.signInNumber);
        activity.startActivity(intent);
    }

    @Override
    public void testDetails() {
        Intent intent = new Intent();
        intent.setClass(activity, ClassTestActivity.class);
        intent.putExtra("ClassLessonID", activity.ClassLessonID);
        activity.startActivity(intent);
    }

    @Override
    public void inquiry() {
        Intent intent = new Intent();
        intent.setClass(activity, ClassInquiryActivity.class);
        intent.putExtra("signInNumber", activity.signInNumber);
        intent.putExtra("ClassLessonID", activity.ClassLessonID);
        activity.startActivity(intent);
    }

    @Override
    public void rollCall() {
        // Follows the same pattern as ConfirmUnderDialogListener: result 0 starts the roll call,
        // and the dialog closes on any result.
        DialogUtil.showConfirmCancleDialog(activity, "提示", "是否开始点名？", "确定", "取消", (result, dia, button) -> {
            if (result == 0) {
                TutorWidgetCallbacks.this.activity.sendMsgRollCall();
            }
            dia.dismiss();
        });
    }

    @Override
    public void sendXuanZeTi() {
        // The test type passed is "1" here and "5" in sendPanDuanTi.
        activity.sendMsgTest("1");
    }

    @Override
    public void sendPanDuanTi() {
        activity.sendMsgTest("5");
    }
}
