/*
 * Shows the user's total balance, the amount still in progress and the withdrawable amount, and
 * fetches them again from a remote service each time the screen resumes. onCreate picks a layout
 * by device type and binds the three text views in initView. onResume then calls getBalance, whose
 * callback parses the JSON reply and writes the figures on the UI thread. The derived withdrawable
 * amount is kept in canBalance, which the withdraw button passes on to the withdrawal screen.
 */
package com.melsatix.remotetea.ui.person.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财富
 */
public class PersonTreasureActivity_re  extends BaseActivity{
    /**
     * Balance minus the amount in progress, set only after a successful reply; until then it stays
     * 0, so a tap before the first reply passes 0.
     */
    private double canBalance=0;//可提的余额
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after this because it looks up views in the inflated layout.
        setContentView(JarApplication.IsPhone?R.layout.activity_person_recharge_s_re:R.layout.activity_person_recharge_re);
        initView();
    }

    protected void onResume() {
        // Fetching here rather than in onCreate refreshes the figures whenever the user comes back
        // to this screen.
        getBalance();
        super.onResume();
    }

    /**
     * Bound in initView and written by getBalance's callback; onCreate runs before onResume, so
     * they are set before the first fetch.
     */
    private TextView teadet_cent,teadet_cent1,teadet_cent2;
    /**
     * 获取余额
     */
    private void getBalance() {
        JSONObject jo = new JSONObject();
        String url = "http://wealth-service.example:7001/MyWealthService.svc/GetBalance";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, jo, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {

                try {
                    // A Code of 1 means success; any other value shows the server's Message as a
                    // toast.
                    int code = result.getInt("Code");
                    String msg = result.getString("Message");

                    if (code == 1) {
                        String Balance =StringUtil.isNull0(result.getString("Balance"));
                        String UnderwayAmount =StringUtil.isNull0(result.getString("UnderwayAmount"));
                        // Keeps at least one integer digit and exactly two decimals, so 5 becomes
                        // 5.00 and 1234.567 becomes 1234.57.
                        final DecimalFormat df = new DecimalFormat("######0.00");
                        // runOnUiThread makes the view updates run on the main thread, whichever
                        // thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                teadet_cent.setText(""+df.format(Double.parseDouble(Balance)));
                                teadet_cent1.setText(""+df.format(Double.parseDouble(UnderwayAmount)));
                                // For example, Balance 100.50 and UnderwayAmount 20.25 give 80.25.
                                canBalance=Double.parseDouble(Balance)-Double.parseDouble(UnderwayAmount);
                                teadet_cent2.setText(""+df.format(canBalance));
                            }
                        });
                    } else {
                        ToastUtil.showToast(msg);
                    }

                } catch (JSONException e) {
                    // Reached when a required key is missing or Code is not numeric.
                    ToastUtil.showToast("系统数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);
                Log.i("获取财富","获取财富失败：---->"+msg);
            }
        });
    }


    private void initView() {
        findViewById(R.id.menu_back).setOnClickListener(v -> finish());

        /*明细*/
        findViewById(R.id.menu_detail).setOnClickListener(v -> ActivityUtils.goActivity(context,PersonTreasureLogActivity_re.class));

        /*提现*/
        findViewById(R.id.qh_teadet_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is refused only at or below -10. Any higher value, including zero or
                // small negatives, is sent to the withdrawal screen as a double extra named
                // canBalance.
                if (canBalance <= -10) {
                    ToastUtil.showToast("没有可提余额");
                } else {
                    Intent intent = new Intent(PersonTreasureActivity_re.this, TreasureWithDrawActivity_re.class);
                    intent.putExtra("canBalance", canBalance);
                    startActivity(intent);
                }
            }
        });

        /*余额*/
        teadet_cent= (TextView) findViewById(R.id.qh_teadet_cent);
        /*处理中的金额*/
        teadet_cent1= (TextView) findViewById(R.id.qh_teadet_cent1);
        /*可提余额*/
        teadet_cent2= (TextView) findViewById(R.id.qh_teadet_cent2);
    }
}
