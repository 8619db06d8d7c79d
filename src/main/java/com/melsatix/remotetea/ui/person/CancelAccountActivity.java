/*
 * Screen for account cancellation whose only action, besides back, is offering a call to a fixed
 * number. A tap first checks that the device has telephony, then asks for the call permission,
 * then shows a yes/no dialog. Choosing yes opens the dialer with the number filled in. ACTION_DIAL
 * does not place the call; the user still presses call. A denied permission produces no message.
 */
package com.melsatix.remotetea.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.net.Uri;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.utils.PermissionUtils;
import com.melsatix.remotetea.ui.BaseActivity;

//点击注销账号界面
public class CancelAccountActivity extends BaseActivity {

    /**
     * Passed into the tel URI unchanged, spaces and dash included.
     */
    String phoneNum = "010-5550 0100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_layout);

        findViewById(R.id.menu_back).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.cancel_account_call_phone_tv).setOnClickListener(v -> {
            //判断设备是否支持通话功能
            boolean bFeature = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            // Devices without telephony get a toast and no permission request.
            if (bFeature) {
                requestPermission();
            } else {
                ToastUtil.showToast("当前设备暂不支持通话功能");
            }
        });
    }

    private void requestPermission() {
        PermissionUtils.requestCallPhonePermission(new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                DialogUtil.showConfirmCancleDialog(context, "提示", "拨打电话：" + phoneNum,
                        "是", "否",
                        new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, Dialog dialog, int tagJud) {
                                // Here 0 means the yes button and 2 the no button. Any other value
                                // leaves the dialog open.
                                switch (which) {
                                    case 0:
                                        Intent call = new Intent();
                                        call.setAction(Intent.ACTION_DIAL);
                                        call.setData(Uri.parse("tel://" + phoneNum));
                                        startActivity(call);
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
            }

            // Left empty, so refusing the permission simply ends the flow.
            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {

            }
        });

    }
}
