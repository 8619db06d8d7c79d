/*
 * Tests the tutoring-fee screens from tap to server. The new fee screen opens from the home tab's
 * teaching-settings row, and its add button and save action send the fee to the backend. Each test
 * then checks three places: the latest toast, the stored preference and the server's teacher
 * records. The second test checks two refusals, an over-limit fee on the new screen and an empty
 * fee on the old person-centre screen. Both leave the stored fee and the server record at 30.
 */
package com.melsatix.remotetea.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The tutoring fee, kept by the server within the account's limit (maxSetAmount 200). */
public class TutorFeeJobTest extends AppTest {

    /**
     * MyTab.open() gives the home activity, and row() taps the teaching-settings row and expects
     * the started screen to be a TutorFeeActivity_re.
     */
    private static TutorFeeActivity_re feeScreen() {
        return MyTab.row(MyTab.open(), R.id.func_teach_setting, TutorFeeActivity_re.class);
    }

    @Test
    public void aFeeIsSetFromTheNewScreen() {
        TutorFeeActivity_re fee = feeScreen();
        EditText price = fee.findViewById(R.id.et_help_price);
        assertEquals("30", price.getText().toString());
        // The add button raises the shown fee by one, so 30 becomes 31.
        press(fee, R.id.btn_help_price_add);
        assertEquals("31", price.getText().toString());
        price.setText("50");
        press(fee, R.id.menu_save);
        // Saving answers asynchronously, so the test waits for the success toast before it reads
        // the preference and the server dump.
        await(() -> "辅导金额设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", PreferencesUtils.getString("TutorFee"));
        assertTrue(backend.BackendServer.dump("teachers").contains("\"TutorFee\":\"50\""));
    }

    @Test
    public void aFeeAboveTheLimitOrNoFeeIsRefused() {
        TutorFeeActivity_re fee = feeScreen();
        ((EditText) fee.findViewById(R.id.et_help_price)).setText("201");
        press(fee, R.id.menu_save);
        await(() -> "辅导费用不能超过200鱼丸".equals(ShadowToast.getTextOfLatestToast()));
        // The refused 201 leaves the stored fee at its starting value of 30.
        assertEquals("30", PreferencesUtils.getString("TutorFee"));

        // the old screen (个人中心 → 老师费用) refuses an empty fee itself
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        TutorFeeActivity old = MyTab.row(centre, R.id.eff_person_rel_tFee, TutorFeeActivity.class);
        ((EditText) old.findViewById(R.id.TutorFee_recharge_edt_money)).setText("");
        press(old, R.id.TutorFee_recharge_btn_next);
        assertEquals("输入辅导金额不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.dump("teachers").contains("\"TutorFee\":\"30\""));
    }
}
