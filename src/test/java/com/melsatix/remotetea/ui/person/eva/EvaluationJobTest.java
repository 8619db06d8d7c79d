/*
 * Tests the evaluation screen, where students' ratings of the teacher are listed and the teacher
 * can reply. replyDialog waits for the first tab's single row, checks its content and opens its
 * reply dialog. The picture for a reply is delivered through onActivityResult, as the crop screen
 * would deliver it. The tests check that a reply with text and picture reaches the server and
 * shows under the row, that an empty reply is refused, and that the second tab labels a four-star
 * lesson evaluation.
 */
package com.melsatix.remotetea.ui.person.eva;

import static com.melsatix.remotetea.ui.homework.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.person.MyTab;
import com.pulltorefresh.MyPullToRefresh;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The students' evaluations of the teacher; the teacher replies, with a picture. */
public class EvaluationJobTest extends AppTest {

    /** The first tab (evaluations of answered questions) and the reply dialog of its first row. */
    private static Dialog replyDialog(PersonEvaActivity eva) {
        MyPullToRefresh list = eva.findViewById(R.id.qh_td_course_common_listview);
        // The list fills asynchronously, and a null adapter means no answer has arrived yet.
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        // laidOutRow lays the row out so that findViewById can reach its children.
        View row = laidOutRow(find(list, ListView.class, null), 0);
        assertEquals("讲得很清楚，一下就懂了", ((TextView) row.findViewById(R.id.td_item_evaluate_problemcontent)).getText().toString());
        press(row.findViewById(R.id.td_item_evaluate_answer));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theTeacherRepliesWithAPicture() throws Exception {
        PersonEvaActivity eva = MyTab.row(MyTab.open(), R.id.func_rate_me, PersonEvaActivity.class);
        Dialog dialog = replyDialog(eva);
        press(dialog.findViewById(R.id.btn_to_pic));
        // the crop screen hands back the picture chosen for the reply; it goes to the cloud store at once
        File picture = File.createTempFile("reply", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // Request code 15 carries the cropped reply picture, and the upload starts as soon as it
        // is received.
        eva.onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        GridView pictures = dialog.findViewById(R.id.gridview);
        // The upload is asynchronous, so the test waits for the grid's count to reach 2 as the
        // sign that the picture was added.
        await(() -> pictures.getAdapter().getCount() == 2);

        ((EditText) dialog.findViewById(R.id.txtMessage)).setText("谢谢你的评价");
        press(dialog.findViewById(R.id.btnSend));
        await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        String replies = backend.BackendServer.dump("evaluateMore");
        // The stored reply holds the text followed directly by an HTTPS image URL, in that field
        // order.
        assertTrue(replies, replies.contains("\"Content\":\"谢谢你的评价\",\"Image\":\"https://"));
        MyPullToRefresh list = eva.findViewById(R.id.qh_td_course_common_listview);
        // After the reply the row shows exactly one line under the evaluation, the reply just
        // sent.
        await(() -> list.getMyAdapter().getCount() == 1
                && ((android.view.ViewGroup) laidOutRow(find(list, ListView.class, null), 0).findViewById(R.id.td_item_evaluate_line)).getChildCount() == 1);
    }

    @Test
    public void anEmptyReplyIsRefused() {
        PersonEvaActivity eva = MyTab.row(MyTab.open(), R.id.func_rate_me, PersonEvaActivity.class);
        Dialog dialog = replyDialog(eva);
        // Sending with an empty message is refused, and the dialog stays open.
        press(dialog.findViewById(R.id.btnSend));
        assertEquals("输入不能为空,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Splitting on "EvaluateMoreID" gives one more part than there are matches, so a length
        // minus one of 1 means the server still holds only its single starting reply.
        assertEquals(1, backend.BackendServer.dump("evaluateMore").split("EvaluateMoreID").length - 1);
    }

    /** The class-course tab lists the lesson's evaluation of four stars, labelled 好评. */
    @Test
    public void aFourStarLessonEvaluationIsLabelledGood() {
        PersonEvaActivity eva = MyTab.row(MyTab.open(), R.id.func_rate_me, PersonEvaActivity.class);
        ((ViewPager) eva.findViewById(R.id.mycollect_vip)).setCurrentItem(1);
        MyPullToRefresh list = eva.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.qh_td_course_common_listview);
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        View row = laidOutRow(find(list, ListView.class, null), 0);
        assertEquals("例题很多，节奏有点快", ((TextView) row.findViewById(R.id.td_item_evaluate_problemcontent)).getText().toString());
        assertEquals("好评", ((TextView) row.findViewById(R.id.td_item_evaluate_type)).getText().toString());
    }
}
