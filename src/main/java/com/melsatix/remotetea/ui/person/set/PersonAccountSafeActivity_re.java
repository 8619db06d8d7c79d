/*
 * Account-safety menu screen with three buttons: one closes the screen, one opens the
 * password-change screen and one opens the user agreement. JarApplication.IsPhone decides which of
 * two layouts is used.
 */
package com.melsatix.remotetea.ui.person.set;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.register.AccountUserAgreementActivity_re;

public class PersonAccountSafeActivity_re extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain the three ids that init looks up, or findViewById returns null
		// and setting the listener throws.
		setContentView(JarApplication.IsPhone ?R.layout.activity_account_safe_set_s_re : R.layout.activity_account_safe_set_re);
		init();
	}

	// 初始化view视图
	private void init() {
		findViewById(R.id.menu_back).setOnClickListener($->finish());
		findViewById(R.id.btn_change_password).setOnClickListener($-> ActivityUtils.goActivity(context,PersonalChangePwdActivity_re.class));
		// The agreement screen gets the extra "ReadType" = 2. context is cast to Activity, so it
		// must hold one here.
		findViewById(R.id.btn_change_protocol).setOnClickListener($->ActivityUtils.goActivity((Activity) context, AccountUserAgreementActivity_re.class,  "ReadType", 2));
	}



}
