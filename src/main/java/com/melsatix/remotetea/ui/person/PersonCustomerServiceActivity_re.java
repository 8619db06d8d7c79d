/*
 * Customer-service settings screen that picks a phone or other layout by JarApplication.IsPhone
 * and closes when the back view is tapped.
 */
package com.melsatix.remotetea.ui.person;

import android.os.Bundle;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

//我的-设置-客服中心
public class PersonCustomerServiceActivity_re extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JarApplication.IsPhone ? R.layout.activity_person_customer_service_s_re : R.layout.activity_person_customer_service_re);
        init();
    }


    private void init() {

        // Both layouts must contain menu_back, or findViewById returns null and this line throws.
        findViewById(R.id.menu_back).setOnClickListener(v -> finish());
    }

}
