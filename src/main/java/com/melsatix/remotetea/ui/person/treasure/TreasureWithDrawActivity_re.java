/*
 * Collects a withdrawal request and sends it to the server. On start it reads an exchange rate
 * from preferences and a maximum withdrawable amount from the launching intent. As the user types
 * an amount, the screen shows its value converted at that rate. Pressing the next button runs
 * valite, which shows a confirmation dialog; confirming runs initUnionpay, which builds the JSON
 * body and passes it to submitToServer. The radio group writes checkedNumber, and both validation
 * and the request body read it to decide how the bank field is handled.
 */
package com.melsatix.remotetea.ui.person.treasure;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/** 提现申请 */
public class TreasureWithDrawActivity_re extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_account;
    private EditText edt_Name;
    private EditText edt_Bank;
    private EditText edt_AccountNo;
    private EditText edt_money;
    private TextView tv_balance_to_rmb;
    private RadioGroup rg;
    private String exchangeRate;//人民币兑换比率
    private TextView tv_max_balance;
    /**
     * Upper bound checked in valite; it stays 0 when the intent carries no "canBalance" extra, so
     * any positive amount is then rejected.
     */
    private double canBalance = 0;//记录最大可提取鱼丸数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_withdraw_re);
        // Kept as a string and parsed as an int on every amount edit, not once here.
        exchangeRate = PreferencesUtils.getString(KeysPref.exchangeRate);
        canBalance = getIntent().getDoubleExtra("canBalance", 0);
        initV();
    }

    private void initV() {
        findViewById(R.id.menu_back).setOnClickListener(view -> finish());
        tv_balance_to_rmb = (TextView) findViewById(R.id.tv_balance_to_rmb);
        tv_max_balance = (TextView) findViewById(R.id.tv_max_balance);
        edt_AccountNo = (EditText) findViewById(R.id.treasure_recharge_edt_AccountNo);
        edt_Bank = (EditText) findViewById(R.id.treasure_recharge_edt_Bank);
        edt_money = (EditText) findViewById(R.id.treasure_recharge_edt_money);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        rg = (RadioGroup) findViewById(R.id.rg);
        // Every switch of option clears the account field; only option 3 shows ll_account, where a
        // bank name is typed.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1://支付宝
                        edt_AccountNo.setText("");
                        ll_account.setVisibility(View.GONE);
                        checkedNumber = 1;
                        break;
                    case R.id.rb2://微信
                        edt_AccountNo.setText("");
                        ll_account.setVisibility(View.GONE);
                        checkedNumber = 2;
                        break;
                    case R.id.rb3://其他银行
                        edt_AccountNo.setText("");
                        ll_account.setVisibility(View.VISIBLE);
                        checkedNumber = 3;
                        break;
                }
            }
        });
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty input shows a zero result instead of trying to parse.
                    if (StringUtil.isNull(s.toString()).equals(""))
                        tv_balance_to_rmb.setText("折合人民币0元");
                    else{
                        // Amount divided by the integer rate, e.g. 500 typed with rate "100" shows
                        // 5.0. A non-numeric amount or non-integer rate throws, and the catch
                        // leaves the previous text on screen.
                        double b = Double.parseDouble(s.toString());
                        int a = Integer.parseInt(exchangeRate);
                        tv_balance_to_rmb.setText("折合人民币" + (b/a) + "元");
                    }
                } catch (Exception e) {

                }
            }
        });
        edt_Name = (EditText) findViewById(R.id.treasure_recharge_edt_Name);
        ((Button) findViewById(R.id.treasure_recharge_btn_next)).setOnClickListener(this);
        //设置最大可提取鱼丸数
        tv_max_balance.setText("最大可提取鱼丸数:" + canBalance + "个");
    }

    /**
     * Starts at 1, the first option, so a request made without touching the radio group uses that
     * option's bank label.
     */
    private int checkedNumber = 1;

    /**
     * Amount goes out as the trimmed text rather than a number. Bank is a fixed label for options
     * 1 and 2 and the typed bank name for option 3; any other value leaves Bank out.
     */
    private void initUnionpay() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("Amount", edt_money.getText().toString().trim());
            switch (checkedNumber) {
                case 1:
                    jo.put("Bank", ("支付宝"));
                    break;
                case 2:
                    jo.put("Bank", ("微信"));
                    break;
                case 3:
                    jo.put("Bank", edt_Bank.getText().toString().trim());
                    break;

            }
            jo.put("Name", edt_Name.getText().toString().trim());
            // Always taken from the account field, whatever option is checked.
            jo.put("BankNo", edt_AccountNo.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so a partly filled object can still be sent.
        submitToServer(jo);
    }

    private void submitToServer(JSONObject params) {
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyWealthService.svc/WithdrawApply", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Code 1 counts as success and closes the screen; any other code shows the
                    // server's Message. A missing key throws, is logged, and leaves the screen
                    // open.
                    int code = jsonObject.getInt("Code");
                    String message = jsonObject.getString("Message");
                    if (code == 1) {
                        ToastUtil.showToast("提现申请提交成功");
                        TreasureWithDrawActivity_re.this.finish();
                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so only one message shows at
     * a time. The bank name is required only for option 3.
     */
    private void valite() {
        if (TextUtils.isEmpty(edt_Name.getText().toString())){
            ToastUtil.showToast("请输入你的真实姓名");
            return;
        }
        if (checkedNumber == 3) {
            if (TextUtils.isEmpty(edt_Bank.getText().toString())){
                ToastUtil.showToast("请输入银行名称");
                return;
            }
        }
        if (TextUtils.isEmpty(edt_AccountNo.getText().toString())){
            ToastUtil.showToast("请输入提现账号");
            return;
        }
        if (TextUtils.isEmpty(edt_money.getText().toString())){
            ToastUtil.showToast("请输入金额");
            return;
        }
        double money;
        try {
            // Text that isn't a number gets the same prompt as an empty amount.
            money = Double.parseDouble(edt_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入金额");
            return;
        }
        // Compared with the intent value, e.g. canBalance 200 rejects 250 but accepts 200.
        if (money > canBalance){
            ToastUtil.showToast("抱歉,您现在没有这么多鱼丸");
            return;
        }
        // Nothing is sent until the user confirms. Button 0 submits and then dismisses, button 2
        // only dismisses, and any other value does nothing.
        NatureDialogUtils.showConfirmCancleDialog(this, "提示", "确认要提现吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int button, DialogInterface dialog, int id) {
                switch (button){
                    case 0:
                        // Field values are read here, at confirmation time, so edits made while
                        // the dialog is open are included.
                        initUnionpay();
                        dialog.dismiss();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the next button is registered with this listener.
        switch (view.getId()) {
            case R.id.treasure_recharge_btn_next:
                valite();
                break;
        }
    }
}
