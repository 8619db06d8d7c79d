/*
 * Shows a settings screen whose one checkbox toggles the static JarApplication.IsOnlyPen flag.
 * Checked means handwriting allowed and IsOnlyPen false; unchecked sets it true.
 */
package com.melsatix.remotetea.ui.account;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class SetActivity extends BaseActivity {

    private CheckBox isOnlyPen;
    private TextView isOnlyPen_tv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set);
        initView();
    }

    private void initView() {
        TitleUtils.initTitle(SetActivity.this, "我的设置");

        isOnlyPen = (CheckBox) findViewById(R.id.account_set_isOnlyPen);
        isOnlyPen_tv = (TextView) findViewById(R.id.account_set_isOnlyPen_tv);

        // The checkbox shows the inverse of IsOnlyPen and is set before the listener is attached,
        // so this initial setChecked does not trigger it.
        if (JarApplication.IsOnlyPen) {
            isOnlyPen_tv.setText("不可手写");
            isOnlyPen.setChecked(false);
        } else {
            isOnlyPen_tv.setText("可手写");
            isOnlyPen.setChecked(true);
        }

        // The change lives only in the static field; nothing here saves it to preferences.
        isOnlyPen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOnlyPen_tv.setText("可手写");
                    JarApplication.IsOnlyPen = false;
                } else {
                    isOnlyPen_tv.setText("不可手写");
                    JarApplication.IsOnlyPen = true;
                }
            }
        });

    }
}
