/*
 * Shows a dialog for one scanned Wi-Fi network, titled with its SSID, that asks for a password and
 * on confirm builds a WifiConfiguration through WifiAdmin.createWifiInfo and adds it with
 * addNetwork. An empty password shows a toast and keeps the dialog open; cancel or a touch outside
 * only closes it.
 */
package com.melsatix.remotetea.ui.widget;

import android.app.AlertDialog;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.account.set.utils.WifiAdmin;

/**
 * Description:连接wifi dialog
 */
public class WifiConnectDialog {

    public static void showDialog(final WifiSettingActivity mContext, final ScanResult result,
                                  final WifiAdmin wifiAdmin){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_connect, null);
        builder.setView(inflate);
        // show() both creates and displays the dialog, so the views are found and wired after it
        // is already on screen.
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        final EditText et_pwd = (EditText) inflate.findViewById(R.id.et_pwd);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);

        tv_title.setText(result.SSID);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_pwd.getText().toString())){
                    ToastUtil.showToast("请先输入wifi密码");
                    return;
                }
                // The SSID from the scan result and the typed password are passed as they are,
                // with 3 as the third argument.
                WifiConfiguration wcg = wifiAdmin.createWifiInfo(result.SSID, et_pwd.getText().toString(), 3);
                wifiAdmin.addNetwork(wcg);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
