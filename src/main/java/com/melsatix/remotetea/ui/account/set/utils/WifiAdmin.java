/*
 * Wraps WifiManager for a settings screen. The screen calls openWifi and startScan, and the
 * results come back asynchronously through the system broadcasts handled by the inner receiver.
 * That receiver re-reads the current scan list and saved networks each time and passes them to
 * whichever listener is set. Connecting goes through createConfig, or through createWifiInfo plus
 * addNetwork. Both record connectingConfig, so that a later authentication failure can be reported
 * together with the network that caused it.
 */
package com.melsatix.remotetea.ui.account.set.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi helper of the Wi-Fi settings screen: scans, joins networks through WifiManager and reports
 * the system Wi-Fi broadcasts to the listeners set on it. Registers its receiver when created;
 * closeReceiver must be called when the screen goes away.
 */
public class WifiAdmin {

    /** Security types: getCapabilityType returns them, createWifiInfo takes them. */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_WEP = 2;
    public static final int TYPE_WPA = 3;

    /**
     * Kept so that closeReceiver can unregister from the same context that registered.
     */
    private final Context context;
    private final WifiManager wifiManager;
    /** The network last asked to join, reported back on a password error. */
    private WifiConfiguration connectingConfig;

    /**
     * Each listener may stay null; the matching broadcast is then ignored.
     */
    private OnWifiScanResultsListener onScanResultsListener;
    private OnWifiRSSIListener onRSSIListener;
    private OnWifiSupplicantStateChangeListener onSupplicantStateChangeListener;
    private OnWifiPWDErrorListener onWifiPWDErrorListener;
    private OnWifiConnectSuccessListener onWifiConnectSuccessListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                if (onScanResultsListener != null) {
                    // The lists are fetched fresh at broadcast time, not cached, so listeners
                    // always see the current system view.
                    onScanResultsListener.onWifiScanResults(getScanResults(), getConfiguredNetworks());
                }
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                if (onRSSIListener != null) {
                    onRSSIListener.onWifiRSSI(getScanResults(), getConfiguredNetworks());
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // A wrong password shows up as an authentication error on the supplicant state.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING
                        && onWifiPWDErrorListener != null) {
                    // connectingConfig is null if nothing was joined through this object, and the
                    // listener then receives null.
                    onWifiPWDErrorListener.onWifiPWDError(connectingConfig);
                }
                // The state listener is still notified after a password error, so one broadcast
                // can trigger both callbacks.
                if (onSupplicantStateChangeListener != null) {
                    onSupplicantStateChangeListener.OnWifiSupplicantStateChange(getScanResults(), getConfiguredNetworks());
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Without network info or a listener there is nothing to report, so the broadcast
                // is dropped early.
                if (networkInfo == null || onWifiConnectSuccessListener == null) {
                    return;
                }
                // Only CONNECTED and DISCONNECTED are reported; intermediate states such as
                // CONNECTING are skipped.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    onWifiConnectSuccessListener.onWifiSuccess(getConnectInfo(), true);
                } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    onWifiConnectSuccessListener.onWifiSuccess(getConnectInfo(), false);
                }
            }
        }
    };

    public WifiAdmin(Context context) {
        this.context = context;
        // The WifiManager is obtained from the application context, so it does not hold on to an
        // activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 打开wifi
     */
    public void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 开始扫描，结果由 OnWifiScanResultsListener 返回
     */
    public void startScan() {
        // Returns immediately; the results arrive later through SCAN_RESULTS_AVAILABLE_ACTION to
        // onScanResultsListener.
        wifiManager.startScan();
    }

    /**
     * 当前连接的wifi信息
     */
    public WifiInfo getConnectInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * 连接不需要输入密码的wifi：已保存的直接连接，否则按开放网络添加
     */
    public void createConfig(String SSID) {
        // findConfig takes the SSID without quotes and adds them itself.
        WifiConfiguration config = findConfig(SSID);
        if (config == null) {
            // An unsaved SSID is joined as an open network; addNetwork then sets connectingConfig.
            addNetwork(createWifiInfo(SSID, "", TYPE_NONE));
            return;
        }
        connectingConfig = config;
        // For a saved network, its existing networkId and stored credentials are reused; nothing
        // is re-added.
        wifiManager.enableNetwork(config.networkId, true);
        wifiManager.reconnect();
    }

    /**
     * 生成wifi配置
     *
     * @param type 1 无密码, 2 WEP, 3 WPA/WPA2
     */
    public WifiConfiguration createWifiInfo(String SSID, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects ASCII SSIDs wrapped in double quotes, so "Home" is stored as
        // "\"Home\"".
        config.SSID = "\"" + SSID + "\"";
        switch (type) {
            case TYPE_WEP:
                // A WEP key in quotes is taken as an ASCII key; slot 0 is used for both storage
                // and transmission.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case TYPE_WPA:
                // A quoted preSharedKey is read as an ASCII passphrase.
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // TYPE_NONE and any unrecognised type both produce an open network.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    /**
     * 添加网络并连接；同名的已保存网络先删除，以便使用新密码
     *
     * @return 是否开始连接
     */
    public boolean addNetwork(WifiConfiguration config) {
        // The quotes are stripped because findConfig adds them back; for example "\"Home\"" is
        // looked up as Home.
        WifiConfiguration saved = findConfig(config.SSID.replace("\"", ""));
        if (saved != null) {
            // Removing the saved entry first lets a newly entered password replace the stored one
            // instead of being ignored.
            wifiManager.removeNetwork(saved.networkId);
        }
        int netId = wifiManager.addNetwork(config);
        // -1 means the system rejected the configuration; connectingConfig keeps its previous
        // value in that case.
        if (netId == -1) {
            return false;
        }
        // The assigned id is written back into config, so a password-error callback reports a
        // config with a valid networkId.
        config.networkId = netId;
        connectingConfig = config;
        boolean enabled = wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        // The result is whether enableNetwork succeeded; the result of reconnect is not checked.
        return enabled;
    }

    /**
     * 注销广播，页面销毁时调用
     */
    public void closeReceiver() {
        // The exception is swallowed, so calling this twice is harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    /**
     * 加密类型：1 无密码, 2 WEP, 3 WPA/WPA2（需要输入密码）
     */
    public static int getCapabilityType(String capabilities) {
        // WEP is tested first; for example "[WPA2-PSK-CCMP][ESS]" skips it and matches PSK, giving
        // TYPE_WPA, while "[ESS]" falls through to TYPE_NONE.
        if (capabilities == null) {
            return TYPE_NONE;
        }
        if (capabilities.contains("WEP")) {
            return TYPE_WEP;
        }
        if (capabilities.contains("PSK") || capabilities.contains("WPA") || capabilities.contains("RSN")
                || capabilities.contains("SAE") || capabilities.contains("EAP")) {
            return TYPE_WPA;
        }
        return TYPE_NONE;
    }

    /**
     * 加密方式的说明文字，开放网络返回 defaultText
     */
    public static String getCapability(String capabilities, String defaultText) {
        if (capabilities == null) {
            return defaultText;
        }
        if (capabilities.contains("WEP")) {
            return "通过WEP进行保护";
        }
        // SAE is tested before the WPA checks, so a mixed entry such as "[RSN-PSK+SAE-CCMP]" is
        // labelled WPA3.
        if (capabilities.contains("SAE")) {
            return "通过WPA3进行保护";
        }
        if (capabilities.contains("EAP")) {
            return "通过802.1x进行保护";
        }
        // The check is for "WPA-" rather than "WPA", so "[WPA2-PSK]" counts only as WPA2;
        // "[WPA-PSK][WPA2-PSK]" sets both flags and gives the WPA/WPA2 text.
        boolean wpa = capabilities.contains("WPA-");
        boolean wpa2 = capabilities.contains("WPA2") || capabilities.contains("RSN");
        if (wpa && wpa2) {
            return "通过WPA/WPA2进行保护";
        }
        if (wpa2) {
            return "通过WPA2进行保护";
        }
        if (wpa) {
            return "通过WPA进行保护";
        }
        return defaultText;
    }

    public void setOnScanResultsListener(OnWifiScanResultsListener listener) {
        this.onScanResultsListener = listener;
    }

    public void setOnRSSIListener(OnWifiRSSIListener listener) {
        this.onRSSIListener = listener;
    }

    public void setOnWifiSupplicantStateChangeListener(OnWifiSupplicantStateChangeListener listener) {
        this.onSupplicantStateChangeListener = listener;
    }

    public void setOnWifiPWDErrorListener(OnWifiPWDErrorListener listener) {
        this.onWifiPWDErrorListener = listener;
    }

    public void setOnWifiConnectSuccessListener(OnWifiConnectSuccessListener listener) {
        this.onWifiConnectSuccessListener = listener;
    }

    /**
     * The saved configuration for SSID (given without quotes), or null.
     */
    private WifiConfiguration findConfig(String SSID) {
        List<WifiConfiguration> configs = getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            // config.SSID is stored with quotes, so the unquoted argument is wrapped before
            // comparing.
            if (("\"" + SSID + "\"").equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Scan results; empty when the app may not read them (location permission).
     */
    private List<ScanResult> getScanResults() {
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            // A null result is normalised to an empty list, so listeners can always iterate.
            return results != null ? results : new ArrayList<ScanResult>();
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Saved networks; null while Wi-Fi is off, empty when the app may not read them.
     */
    private List<WifiConfiguration> getConfiguredNetworks() {
        try {
            // Unlike getScanResults, a null from WifiManager is passed through unchanged, which is
            // why findConfig checks for null.
            return wifiManager.getConfiguredNetworks();
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    public interface OnWifiScanResultsListener {
        void onWifiScanResults(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetworks);
    }

    public interface OnWifiRSSIListener {
        void onWifiRSSI(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetworks);
    }

    public interface OnWifiSupplicantStateChangeListener {
        void OnWifiSupplicantStateChange(List<ScanResult> scanResults, List<WifiConfiguration> configuredNetworks);
    }

    public interface OnWifiPWDErrorListener {
        void onWifiPWDError(WifiConfiguration config);
    }

    public interface OnWifiConnectSuccessListener {
        /**
         * connected is true for CONNECTED and false for DISCONNECTED; info is the connection info
         * read when the broadcast arrived.
         */
        void onWifiSuccess(WifiInfo info, boolean connected);
    }
}
