/*
 * Lists nearby Wi-Fi networks and lets the user connect to one through WifiAdmin. WifiAdmin
 * reports scan results, signal changes and supplicant state changes through listener interfaces
 * that this activity implements. Each of these three callbacks re-sorts the results and pushes
 * them into the adapter, together with the configured networks and the current connection info. A
 * progress dialog is shown whenever a scan is started, from the refresh button or from onRestart,
 * and every callback dismisses it. Tapping a row either asks for a password or creates a
 * configuration directly, and the receiver is closed in onDestroy.
 */
package com.melsatix.remotetea.ui.account.set;

import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.set.adapter.WifiSettingAdapter;
import com.melsatix.remotetea.ui.account.set.utils.WifiAdmin;
import com.melsatix.remotetea.ui.bean.WifiBean;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.WifiConnectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiSettingActivity extends BaseActivity implements WifiAdmin.OnWifiScanResultsListener,WifiAdmin.OnWifiRSSIListener,WifiAdmin.OnWifiSupplicantStateChangeListener,WifiAdmin.OnWifiPWDErrorListener,WifiAdmin.OnWifiConnectSuccessListener {

    private ListView listView;
    private WifiSettingAdapter adapter;

    /**
     * wifi核心类
     */
    private WifiAdmin wifiAdmin;

    /**
     * Must run after initView, because wifiAdmin is only created there.
     */
    private void initListener(){
        wifiAdmin.setOnScanResultsListener(this);
        wifiAdmin.setOnRSSIListener(this);
        wifiAdmin.setOnWifiSupplicantStateChangeListener(this);
        wifiAdmin.setOnWifiPWDErrorListener(this);
        wifiAdmin.setOnWifiConnectSuccessListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wifi);
        TitleUtils.initRightTitle(WifiSettingActivity.this, "Wifi列表", "刷新", new TitleUtils.OnBackRightTitleListenter() {
            @Override
            public void onRightClick() {
                // Shows the dialog, makes sure Wi-Fi is on and rescans; the dialog is dismissed
                // when a WifiAdmin callback arrives.
                showDialog();
                wifiAdmin.openWifi();
                wifiAdmin.startScan();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        initView();
        initListener();
    }

    @Override
    protected void onRestart() {
        // Rescans each time the activity comes back from being stopped, so the list reflects
        // changes made while it was hidden.
        showDialog();
        wifiAdmin.openWifi();
        wifiAdmin.startScan();
        super.onRestart();
    }

    /**
     * 初始化布局
     */
    private void initView(){
        try {
            listView = (ListView) findViewById(R.id.listView);
            // The adapter starts empty and only gets rows through setData in the WifiAdmin
            // callbacks.
            List<ScanResult> sortResults=new ArrayList<>();
            wifiAdmin = new WifiAdmin(getApplicationContext());
            wifiAdmin.openWifi();
            adapter = new WifiSettingAdapter(this, sortResults, new WifiSettingAdapter.OnWifiSettingInterface() {
                @Override
                public void getWifiBean(WifiBean bean) {
                    try {
                        // Only the connecting, saved and unsaved states react to a tap, and all
                        // other states are ignored. A WPA network needs the password dialog, while
                        // any other type is configured from its SSID alone.
                        switch (bean.getState()) {
                            case WifiSettingAdapter.STATE_CONNECTING:
                            case WifiSettingAdapter.STATE_SAVE:
                            case WifiSettingAdapter.STATE_UNSAVE:
                                if (bean.getType() == WifiAdmin.TYPE_WPA) {
                                    WifiConnectDialog.showDialog(WifiSettingActivity.this, bean.getScanResult(), wifiAdmin);
                                } else {
                                    wifiAdmin.createConfig(bean.getScanResult().SSID);
                                }
                                break;
                            default:break;
                        }
                    }catch (Exception e) {
                        LogHelper.WriteErrLog("WifiSettingActivity", "getWifiBean", e);
                    }
                }
            });
            listView.setAdapter(adapter);
        }catch (Exception e) {
            LogHelper.WriteErrLog("WifiSettingActivity", "initView", e);
        }
    }
    @Override
    public void onWifiScanResults(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetwoks) {
        //wifi扫描结果
        dismissDialog();
        adapter.setData(sortByConnect(scanResults),configuredNetwoks,wifiAdmin.getConnectInfo());
    }

    @Override
    public void onWifiRSSI(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetwoks){
        dismissDialog();
        adapter.setData(sortByConnect(scanResults), configuredNetwoks, wifiAdmin.getConnectInfo());
    }

    @Override
    public void OnWifiSupplicantStateChange(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetwoks){
        dismissDialog();
        adapter.setData(sortByConnect(scanResults), configuredNetwoks, wifiAdmin.getConnectInfo());
    }

    @Override
    public void onWifiPWDError(WifiConfiguration config) {
        //连接失败
        dismissDialog();
        Toast.makeText(WifiSettingActivity.this, "连接失败了，请重新输入密码", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWifiSuccess(WifiInfo info,boolean concected){
        dismissDialog();
    }

    class  MyComparator implements Comparator<ScanResult>{

        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
           // Compares signal levels bucketed into 0 to 4, taking rhs minus lhs so the stronger
           // network sorts first. For example, a lhs in bucket 1 and a rhs in bucket 3 give 2,
           // which places rhs ahead. Networks in the same bucket compare equal and keep their scan
           // order.
           return WifiManager.calculateSignalLevel(rhs.level, 5) - WifiManager.calculateSignalLevel(lhs.level, 5);
        }
    }

    /**
     * wifi排序
     */
    private List<ScanResult> sortByConnect(List<ScanResult> scanResults){
        // The result stays empty for empty input or when an exception is caught.
        List<ScanResult> sortResults = new ArrayList<>();
        try {
            Collections.sort(scanResults, new MyComparator());

            if(scanResults!= null && scanResults.size()>0){
                List<ScanResult> tempResult = new ArrayList<>();
                for(int i=0;i<scanResults.size();i++){
                    // Entries with an empty SSID are dropped, and duplicates are removed by
                    // matching SSID and capabilities, keeping the first one seen. Since the list
                    // is already sorted, the kept entry is the one in the strongest bucket. Two
                    // access points named the same with the same capabilities become one row, but
                    // with different capabilities both rows stay.
                    if(!StringUtil.isEmpty(scanResults.get(i).SSID)){
                        boolean isexist=false;
                        for(int j=0;j<tempResult.size();j++){
                            if(tempResult.get(j).SSID.equals(scanResults.get(i).SSID)
                                    &&tempResult.get(j).capabilities.equals(scanResults.get(i).capabilities)
                                    )
                            {
                                isexist=true;
                            }
                        }
                        if(!isexist){
                            tempResult.add(scanResults.get(i));
                        }
                    }
                }
                for(int i=0;i<tempResult.size();i++){
                    // WifiInfo reports the SSID wrapped in quotes, so quotes are added before
                    // comparing. A match that is associating, completed or scanning is moved to
                    // index 0, and everything else keeps its sorted order.
                    if(wifiAdmin.getConnectInfo()!=null && wifiAdmin.getConnectInfo().getSSID().equals("\"" + tempResult.get(i).SSID + "\"") ){
                        if(wifiAdmin.getConnectInfo().getSupplicantState().equals(SupplicantState.ASSOCIATING)
                                ||wifiAdmin.getConnectInfo().getSupplicantState().equals(SupplicantState.COMPLETED)
                                ||wifiAdmin.getConnectInfo().getSupplicantState().equals(SupplicantState.SCANNING)
                                ){
                            sortResults.add(0,tempResult.get(i));
                        }else{
                            sortResults.add(tempResult.get(i));
                        }
                    }else{
                        sortResults.add(tempResult.get(i));
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("WifiSettingActivity", "sortByConnect", e);
        }
        return sortResults;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes WifiAdmin's receiver once the activity is being destroyed.
        wifiAdmin.closeReceiver();
    }
}
