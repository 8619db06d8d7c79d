/*
 * Tutor-fee and answer-duration settings, each with add and reduce buttons around an edit box. The
 * fields helpPrice and longMin are state shared by the buttons, the text watchers and the save
 * call. A button changes its field and writes it to the box, and each box's watcher parses the
 * text back into that field, so field and box follow each other. Saving posts helpPrice with the
 * StageID, and on Code 1 stores it as the local tutor fee.
 */
package com.melsatix.remotetea.ui.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 辅导费用设置界面
 * </pre>
 */
public class TutorFeeActivity_re extends BaseActivity {

    /**
     * This upper limit is checked only by the add buttons; typed values pass through the watchers
     * unchecked.
     */
    private final int maxHelpPrice = 999;
    private final int maxLongMin = 999;
    /**
     * Both fields start at 10. init then replaces helpPrice with the stored fee, while longMin
     * keeps 10.
     */
    private int helpPrice = 10;
    private int longMin = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JarApplication.IsPhone ? R.layout.activity_tutor_fee_s_re : R.layout.activity_tutor_fee_re);
        // 返回
        final TutorFeeActivity_re activity = this;
        findViewById(R.id.menu_back).setOnClickListener(view -> activity.finish());
        init();
    }

    private void init(){
        // An empty stored fee falls back to "10". The value is parsed as a float and cast to int,
        // so "12.8" becomes 12.
        String tutorFee = StringUtil.isNull(PreferencesUtils.getString(KeysPref.TutorFee));
        if(!StringUtil.isNotNullOrEmpty(tutorFee))tutorFee = "10";
        helpPrice = (int)Float.parseFloat(tutorFee);
        // 辅导费用
        final ImageView btnHelpPriceAdd = findViewById(R.id.btn_help_price_add);
        final ImageView btnHelpPriceReduce = findViewById(R.id.btn_help_price_reduce);
        final EditText etHelpPrice = (EditText)findViewById(R.id.et_help_price);
        // This is set before the watcher is attached below, so the first write does not go through
        // it.
        etHelpPrice.setText(String.valueOf(helpPrice));
        btnHelpPriceAdd.setOnClickListener(v -> {
            // At 998 a press gives 999; at 999 the press does nothing.
            if (helpPrice < maxHelpPrice) {
                helpPrice = helpPrice + 1;
                // setText fires the watcher, which parses the same number back into helpPrice.
                etHelpPrice.setText(String.valueOf(helpPrice));
            }
        });
        btnHelpPriceReduce.setOnClickListener(view -> {
            // The reduce button stops at 0, so the stepper never goes negative.
            if (helpPrice > 0) {
                helpPrice = helpPrice - 1;
                etHelpPrice.setText(String.valueOf(helpPrice));
            }
        });
        etHelpPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // A cleared box maps to 0 rather than being parsed, because parseInt would throw
                // on an empty string.
                if(s.equals("")){
                    helpPrice = 0;
                } else {
                    helpPrice = Integer.parseInt(s);
                }
            }
        });
        // 答疑时长
        final ImageView btnLongMinAdd = findViewById(R.id.btn_long_min_add);
        final ImageView btnLongMinReduce = findViewById(R.id.btn_long_min_reduce);
        final EditText etLongMin = (EditText)findViewById(R.id.et_long_min);
        // This starts at the field default of 10; no stored duration is read.
        etLongMin.setText(String.valueOf(longMin));
        btnLongMinAdd.setOnClickListener(v -> {
            if (longMin < maxLongMin) {
                longMin = longMin + 1;
                etLongMin.setText(String.valueOf(longMin));
            }
        });
        btnLongMinReduce.setOnClickListener(view -> {
            if (longMin > 0) {
                longMin = longMin - 1;
                etLongMin.setText(String.valueOf(longMin));
            }
        });
        // This mirrors the price watcher for longMin: empty gives 0, otherwise Integer.parseInt.
        etLongMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if(s.equals("")){
                    longMin = 0;
                } else {
                    longMin = Integer.parseInt(s);
                }
            }
        });
        findViewById(R.id.btn_appointment).setOnClickListener(v -> ActivityUtils.goActivity(context, TutorFeeAppointmentActivity_re.class));
        // Saving happens only from this menu button; the steppers and the typed text never send
        // anything on their own.
        findViewById(R.id.menu_save).setOnClickListener(v -> saveHelpPrice());
    }

    /**
     * 保存辅导费用
     */
    private void saveHelpPrice(){
        JSONObject jsonObject = new JSONObject();
        try {
            // This sends whatever helpPrice holds when saving starts, whether it came from a
            // button or from typing.
            jsonObject.putOpt("TutorFee",String.valueOf(helpPrice));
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
                    // helpPrice is read again inside the callback, so a change made while the
                    // request is in flight is what gets stored. The screen stays open after
                    // success.
                    if (code == 1) {
                        ToastUtil.showToast("辅导金额设置成功!");
                        PreferencesUtils.putString(KeysPref.TutorFee, String.valueOf(helpPrice));
                    } else {
                        // Any code other than 1 shows the server's Message text and leaves the
                        // stored fee unchanged.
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
    }
}
