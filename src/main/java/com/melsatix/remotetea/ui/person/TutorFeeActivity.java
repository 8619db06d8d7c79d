/*
 * Older single-field tutor-fee screen. It shows the stored exchange rate in a hint and loads the
 * saved fee, keeping only the whole-number part. On click it posts the trimmed input together with
 * the StageID to QuestionFeeSet. A Code of 1 stores the fee locally and closes the screen; any
 * other code shows the server's message.
 */
package com.melsatix.remotetea.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class TutorFeeActivity extends BaseActivity{
    /**
     * Read from preferences in onCreate and only shown as text in the hint; it is never used in
     * any sum.
     */
    private String exchangeRate;//人民币与鱼丸汇率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_fee);
        exchangeRate = PreferencesUtils.getString(KeysPref.exchangeRate);
        TitleUtils.initTitle(this,"辅导费用设置");

        final TextView tv_rmb_to_yuwan = (TextView) this.findViewById(R.id.tv_rmb_to_yuwan);
        tv_rmb_to_yuwan.setText("（只能输入整数,"+exchangeRate+"鱼丸=1元）");

        final EditText edt_money = (EditText) this.findViewById(R.id.TutorFee_recharge_edt_money);
        String tuotionFee = StringUtil.isNull0(PreferencesUtils.getString(KeysPref.TutorFee));
        // Keeps the text before the first dot, so "25.50" shows as "25" and "30" stays "30". The
        // dot is escaped because split takes a regex, where "." alone matches any character.
        edt_money.setText(tuotionFee.contains(".")?tuotionFee.split("\\.")[0]:tuotionFee+"");
        // Moves the cursor to the end of the pre-filled amount.
        edt_money.setSelection(edt_money.getText().length());

        this.findViewById(R.id.TutorFee_recharge_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is final so the response callback can store exactly what was
                // sent. Empty input skips the request and shows a toast instead.
                final String tFee = edt_money.getText().toString().trim();
                if(!TextUtils.isEmpty(tFee)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The fee is sent as the typed string; nothing here checks it is numeric.
                        jsonObject.putOpt("TutorFee",tFee);
                        jsonObject.putOpt("StageID",PreferencesUtils.getString(KeysPref.StageID));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/UserCenterService.svc/QuestionFeeSet", jsonObject, new VolleyClient.IProcessHttpResult() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            try {
                                int code = object.getInt("Code");
                                String message = object.getString("Message");
                                // Only Code 1 counts as success. Only then is the sent value saved
                                // under KeysPref.TutorFee and the activity finished.
                                if(code == 1) {
                                    ToastUtil.showToast("辅导金额设置成功!");
                                    PreferencesUtils.putString(KeysPref.TutorFee,tFee);
                                    finish();
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
                } else {
                    ToastUtil.showToast("输入辅导金额不能为空!");
                }
            }
        });
    }
}
