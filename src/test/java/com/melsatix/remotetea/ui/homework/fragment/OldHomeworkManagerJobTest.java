package com.melsatix.remotetea.ui.homework.fragment;

import static com.melsatix.remotetea.ui.homework.Screens.count;
import static com.melsatix.remotetea.ui.homework.Screens.find;
import static com.melsatix.remotetea.ui.homework.Screens.started;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.account.MainActivity;
import com.melsatix.remotetea.ui.homework.view.UrgeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The old UI's homework list (ActivityJobManager): the same rows, urged and deleted from there. */
public class OldHomeworkManagerJobTest extends AppTest {

    @Test
    public void listsUrgesAndDeletesTheAssignments() {
        loginTeacher();
        // the old UI's main screen, which the login opens when JarApplication.IsNew is false
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, R.id.id_main_zuoyeguanli);
        ActivityJobManager a = next(main, ActivityJobManager.class);
        // The list sits inside the pull-to-refresh view and is found as its first ListView.
        ListView list = find(a.findViewById(R.id.homework_listview), ListView.class, null);
        await(() -> count(list) == 1);
        View row = laidOutRow(list, 0);
        assertEquals("一次函数练习", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.first_tv_1)).getText().toString());
        press(row.findViewById(R.id.homework_bt));
        // Urging only has to start UrgeActivity; the intent is used up here.
        started(a, UrgeActivity.class);
        press(row.findViewById(R.id.homework_bt_delete));
        // Deleting first asks for confirmation in this dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除成功", toastOf(() -> press(confirm.findViewById(R.id.csdialog_sure))));
        await(() -> count(list) == 0);
        // Once the row is gone the server stores no homework at all.
        assertEquals("[]", backend.BackendServer.dump("homeworks"));
    }
}
