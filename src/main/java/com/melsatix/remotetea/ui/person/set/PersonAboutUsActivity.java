/*
 * Shows the text of the "about.txt" asset in a TextView under a fixed title. The content is logged
 * before and after it is set. If opening or reading the asset throws, a fixed error message is
 * shown instead.
 */
package com.melsatix.remotetea.ui.person.set;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.io.InputStream;

public class PersonAboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_users_re);
		TitleUtils.initTitle(PersonAboutUsActivity.this, "公司介绍");
		TextView txt_users = (TextView) findViewById(R.id.account_txt_users);
		try {
			InputStream is = getAssets().open("about.txt");
			String users = FileUtil.getStringFromStrem(is);
			Log.i(">>>AboutUs:",users);
			txt_users.setText(users);
			Log.i(">>>AboutUs:",txt_users.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			txt_users.setText("读取用户协议失败!");
		}
	}

}
