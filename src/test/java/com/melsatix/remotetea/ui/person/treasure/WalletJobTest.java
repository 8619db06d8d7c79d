package com.melsatix.remotetea.ui.person.treasure;

import static com.melsatix.remotetea.ui.homework.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.person.ActivityPersonCenter;
import com.melsatix.remotetea.ui.person.MyTab;
import com.pulltorefresh.MyPullToRefresh;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance, a withdrawal that lowers what can be withdrawn and shows in the list, the histories. */
public class WalletJobTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(android.app.Activity a, String amount) {
        ((EditText) a.findViewById(R.id.treasure_recharge_edt_Name)).setText("王建国");
        ((EditText) a.findViewById(R.id.treasure_recharge_edt_AccountNo)).setText("wangjg@mail.example");
        ((EditText) a.findViewById(R.id.treasure_recharge_edt_money)).setText(amount);
        press(a, R.id.treasure_recharge_btn_next);
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndIsListed() {
        ActivityController<PersonTreasureActivity_re> c = MyTab.rowController(MyTab.open(), R.id.func_finance, PersonTreasureActivity_re.class);
        PersonTreasureActivity_re wallet = c.get();
        await(() -> text(wallet, R.id.qh_teadet_cent).equals("67.00"));
        assertEquals("67.00", text(wallet, R.id.qh_teadet_cent2));

        TreasureWithDrawActivity_re withdraw = MyTab.row(wallet, R.id.qh_teadet_deposit, TreasureWithDrawActivity_re.class);
        assertEquals("最大可提取鱼丸数:67.0个", text(withdraw, R.id.tv_max_balance));
        fill(withdraw, "30");
        press(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(withdraw::isFinishing);
        assertEquals("提现申请提交成功", ShadowToast.getTextOfLatestToast());

        c.pause().resume();
        await(() -> text(wallet, R.id.qh_teadet_cent1).equals("30.00"));
        assertEquals("67.00", text(wallet, R.id.qh_teadet_cent));
        assertEquals("37.00", text(wallet, R.id.qh_teadet_cent2));

        PersonTreasureLogActivity_re log = MyTab.row(wallet, R.id.menu_detail, PersonTreasureLogActivity_re.class);
        ((ViewPager) log.findViewById(R.id.mycollect_vip)).setCurrentItem(1);
        await(() -> withdrawals(log) != null && withdrawals(log).getMyAdapter().getCount() == 2);
        android.view.View row = laidOutRow(find(withdrawals(log), ListView.class, null), 0);
        assertEquals("+30元", ((TextView) row.findViewById(R.id.recharge_Amount)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.recharge_statusname)).getText().toString());
    }

    private static MyPullToRefresh withdrawals(PersonTreasureLogActivity_re log) {
        for (android.support.v4.app.Fragment f : log.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("status") == 1 && f.getView() != null) {
                return f.getView().findViewById(R.id.qh_td_course_common_listview);
            }
        }
        return null;
    }

    @Test
    public void aHistoryListLongerThanAPageLoadsTheNextPage() throws Exception {
        PersonTreasureActivity_re wallet = MyTab.row(MyTab.open(), R.id.func_finance, PersonTreasureActivity_re.class);
        for (int i = 0; i < 20; i++) { // with the one on record, 21 withdrawals: a page of 20 and one more
            JSONObject w = new JSONObject().put("Amount", "1").put("Bank", "支付宝").put("Name", "王建国").put("BankNo", "wangjg@mail.example");
            send("http://api.example:7001/MyWealthService.svc/WithdrawApply", w);
        }
        await(() -> backend.BackendServer.dump("withdrawals").split("\"WithDrawID\"").length == 22);
        PersonTreasureLogActivity_re log = MyTab.row(wallet, R.id.menu_detail, PersonTreasureLogActivity_re.class);
        ((ViewPager) log.findViewById(R.id.mycollect_vip)).setCurrentItem(1);
        await(() -> withdrawals(log) != null && withdrawals(log).getMyAdapter().getCount() == 20);
        laidOutRow(find(withdrawals(log), ListView.class, null), 19);
        await(() -> withdrawals(log).getMyAdapter().getCount() == 21);
    }

    @Test
    public void aWithdrawalOfNoNumberOrAboveTheBalanceIsRefused() {
        PersonTreasureActivity_re wallet = MyTab.row(MyTab.open(), R.id.func_finance, PersonTreasureActivity_re.class);
        await(() -> text(wallet, R.id.qh_teadet_cent2).equals("67.00"));
        TreasureWithDrawActivity_re withdraw = MyTab.row(wallet, R.id.qh_teadet_deposit, TreasureWithDrawActivity_re.class);
        fill(withdraw, "abc");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        fill(withdraw, "100");
        assertEquals("抱歉,您现在没有这么多鱼丸", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        assertFalse(backend.BackendServer.dump("withdrawals").contains("\"100\""));
    }

    @Test
    public void theOldWalletListsIncome() {
        loginTeacher();
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        PersonTreasureActivity old = MyTab.row(centre, R.id.eff_person_rel_recharge, PersonTreasureActivity.class);
        await(() -> text(old, R.id.qh_teadet_cent).equals("67.00"));
        MyPullToRefresh income = old.findViewById(R.id.mycollect_vip).findViewById(R.id.qh_td_course_common_listview);
        await(() -> income.getMyAdapter() != null && income.getMyAdapter().getCount() == 4);
        android.view.View row = laidOutRow(find(income, ListView.class, null), 0);
        assertEquals("+2", ((TextView) row.findViewById(R.id.consume_Amount)).getText().toString());
        assertEquals("错题标注  错题标注", ((TextView) row.findViewById(R.id.consume_Name)).getText().toString());
    }
}
