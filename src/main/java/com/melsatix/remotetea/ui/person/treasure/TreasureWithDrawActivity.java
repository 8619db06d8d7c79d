/*
 * Runs a withdrawal form: the launching intent supplies the withdrawable balance, and preferences
 * supply the exchange rate used to show the entered amount in RMB as the user types. A radio group
 * sets checkedNumber (1, 2 or 3), and both validation and the request payload branch on it.
 * Pressing the next button runs valite, which checks the fields and the balance and then asks for
 * confirmation. Confirming calls initUnionpay, which builds the JSON body and passes it to
 * submitToServer. That method posts it with a token and closes the screen only when the reply's
 * Code is 1.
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
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_balance_to_rmb, tv_max_balance;
    private EditText edt_AccountNo;
    private EditText edt_Bank;
    private EditText edt_money;
    private LinearLayout ll_account;
    private RadioGroup rg;
    private EditText edt_Name;
    /**
     * Read from the "canBalance" intent extra and defaulting to 0. If the extra is absent, every
     * positive amount fails the balance check in valite.
     */
    private double canBalance = 0;//可提的余额
    /**
     * 兑换比例
     */
    private String exchangeRate;
    /**
     * Starts at 1 to match the first radio option. Values 1 to 3 mirror rb1 to rb3 and select the
     * Bank label sent in initUnionpay.
     */
    private int checkedNumber = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_withdraw);
        // Read before initV so the amount watcher created there can divide by it.
        exchangeRate = PreferencesUtils.getString(KeysPref.exchangeRate);
        canBalance = getIntent().getDoubleExtra("canBalance", 0);
        TitleUtils.initTitle(this, "我的财富—提现");
        initV();

    }



    private void initV() {
        tv_balance_to_rmb = (TextView) findViewById(R.id.tv_balance_to_rmb);
        tv_max_balance = (TextView) findViewById(R.id.tv_max_balance);

        edt_AccountNo = (EditText) findViewById(R.id.treasure_recharge_edt_AccountNo);
        edt_Bank = (EditText) findViewById(R.id.treasure_recharge_edt_Bank);
        edt_money = (EditText) findViewById(R.id.treasure_recharge_edt_money);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);

        rg = (RadioGroup) findViewById(R.id.rg);
        // Every branch clears the account number, so a number typed under one channel is never
        // carried over to another. The ll_account section is shown only for the third option.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        edt_AccountNo.setText("");
                        ll_account.setVisibility(View.GONE);
                        checkedNumber = 1;
                        break;
                    case R.id.rb2:
                        edt_AccountNo.setText("");
                        ll_account.setVisibility(View.GONE);
                        checkedNumber = 2;
                        break;
                    case R.id.rb3:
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
                    // Empty input resets the label to zero instead of reaching the parse below.
                    if (StringUtil.isNull(s.toString()).equals("")) {
                        tv_balance_to_rmb.setText("折合人民币0元");
                    } else {
                        double d = Double.parseDouble(s.toString());
                        // The division is in double arithmetic: with a rate of "10", typing 50
                        // shows 5.0. Any parse failure is caught below and leaves the label
                        // showing its previous text.
                        tv_balance_to_rmb.setText("折合人民币" + d / Integer.parseInt(exchangeRate) + "元");
                    }


                } catch (Exception e) {

                }
            }
        });


        edt_Name = (EditText) findViewById(R.id.treasure_recharge_edt_Name);


        Button btn_next = (Button) findViewById(R.id.treasure_recharge_btn_next);
        btn_next.setOnClickListener(this);

        // canBalance is a double, so a balance of 100 is shown as "100.0".
        tv_max_balance.setText("最大可提取鱼丸数:" + canBalance + "个");

    }

    /**
     * 提交提现信息
     */
    private void initUnionpay() {
        JSONObject JoInfo = new JSONObject();
        try {
            // The amount is sent as the trimmed text, not as the value parsed during validation.
            JoInfo.put("Amount", edt_money.getText().toString().trim());
            switch (checkedNumber) {
                case 1:
                    JoInfo.put("Bank", "支付宝");
                    break;
                case 2:
                    JoInfo.put("Bank", "微信");
                    break;
                case 3:
                    // Only the third channel takes a user-typed bank name; the first two send
                    // fixed labels.
                    JoInfo.put("Bank", edt_Bank.getText().toString().trim());
                    break;
            }

            JoInfo.put("Name", edt_Name.getText().toString().trim());
            // BankNo is included for every channel.
            JoInfo.put("BankNo", edt_AccountNo.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();

        }

        submitToServer(JoInfo);

    }

    private void submitToServer(JSONObject joInfo) {
        String url = "http://wealth-service.example:7001/MyWealthService.svc/WithdrawApply";
        // The request carries the user's token, and the JSON reply arrives in onSuccess.
        VolleyClient.getInstance().sendHttpRequestWithToken(url, joInfo, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject result) {

                try {
                    int code = result.getInt("Code");
                    String msg = result.getString("Message");

                    // Code 1 shows a success toast and closes the form. Any other code shows the
                    // server's Message and keeps the form open so the user can retry.
                    if (code == 1) {
                        ToastUtil.showToast("提现申请提交成功");
                        TreasureWithDrawActivity.this.finish();
                    } else {
                        ToastUtil.showToast(msg);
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
     * 校验提现信息
     */
    private void valite() {

        // Checks run in order, and the first failure shows its toast and stops, so the user sees
        // one problem at a time.
        if (TextUtils.isEmpty(edt_Name.getText().toString())) {
            ToastUtil.showToast("请输入你的真实姓名");
            return;
        }

        // A bank name is required only for the third channel, matching the only case where
        // initUnionpay reads edt_Bank.
        if (checkedNumber == 3) {
            if (TextUtils.isEmpty(edt_Bank.getText().toString())) {
                ToastUtil.showToast("请输入银行名称");
                return;
            }
        }

        // The account number is required whatever channel is selected.
        if (TextUtils.isEmpty(edt_AccountNo.getText().toString())) {
            ToastUtil.showToast("请输入提现账号");
            return;
        }


        if (TextUtils.isEmpty(edt_money.getText().toString())) {
            ToastUtil.showToast("请输入金额");
            return;
        }


        // Non-numeric text such as "." fails here and gets the same prompt as empty input.
        double amount;
        try {
            amount = Double.parseDouble(edt_money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入金额");
            return;
        }

        // Equal amounts pass: with a balance of 100, entering 100 is accepted but 100.5 is
        // rejected.
        if (amount > canBalance) {
            ToastUtil.showToast("抱歉,您现在没有这么多鱼丸");
            return;
        }

        // Nothing is sent until the user confirms in this dialog.
        NatureDialogUtils.showConfirmCancleDialog(this, "提示", "确认要提现吗？",
                "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int whichButton, DialogInterface dialog, int position) {
                        // whichButton 0 submits and then dismisses, 2 only dismisses, and any
                        // other value leaves the dialog as it is.
                        switch (whichButton) {
                            case 0:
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


    public void onClick(View v) {
        switch (v.getId()) {
            // The next button is the only view routed here, and it starts validation.
            case R.id.treasure_recharge_btn_next: {
                valite();
                break;
            }
            default:
                break;
        }

    }


}
