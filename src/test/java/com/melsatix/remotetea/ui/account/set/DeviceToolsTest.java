/*
 * Drives the login screen's side-menu tools end to end under Robolectric: each test opens the
 * drawer, presses an item and checks the screen, dialog, toast, file or backend record it leads
 * to. drawer() and follow() carry control from the menu to the activity an item starts, and build
 * that activity from the very intent the menu fired. Downloads and server calls finish off the
 * main thread, so results are polled with await rather than asserted at once. The backend's state
 * carries between steps: publishing an app version changes what both the update item and the
 * clear-cache item do afterwards.
 */
package com.melsatix.remotetea.ui.account.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.utils.FileUtil;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device tools of the login screen's side menu. */
public class DeviceToolsTest extends AppTest {

    /** FileProvider keeps the folders it shares in a static cache, and every test has new folders. */
    @Before
    public void forgetSharedFolders() throws Exception {
        // The private field is read by name through reflection, so if it is renamed every test
        // fails here with NoSuchFieldException before any screen starts. Clearing it keeps the
        // provider from handing out paths into an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The login screen, launched the way the launcher starts the app, with its side menu swiped open. */
    private static LoginActivity_re drawer() {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the login screen with the same main action
        // and launcher category that the launcher would use.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_re login = Robolectric.buildActivity(LoginActivity_re.class, launch).setup().get();
        ((DrawerLayout) login.findViewById(R.id.v4_drawerlayout)).openDrawer(Gravity.START, false);
        return login;
    }

    /**
     * Presses a menu item and builds the started activity from the exact intent sent, so its
     * extras reach the new screen. getNextStartedActivity removes the intent it returns and gives
     * null when nothing was started, so a missing start throws on the next line instead of failing
     * the assertion.
     */
    private static Activity follow(Activity from, int item, Class<? extends Activity> screen) {
        press(from, item);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // Java's remainder of -50 by 10 is 0, and every level used below is a multiple of ten, so
        // all of these networks share the BSSID 02:00:00:00:00:00 and differ only in SSID,
        // capabilities and level.
        r.BSSID = "02:00:00:00:00:0" + level % 10;
        r.capabilities = capabilities;
        r.level = level;
        return r;
    }

    @Test
    public void appListDownloadsAnAppAndClearFilesRemovesIt() {
        LoginActivity_re login = drawer();
        AppActivity apps = (AppActivity) follow(login, R.id.ll_left_item_applications, AppActivity.class);
        ListView list = apps.findViewById(R.id.base_lv);
        // Footer rows are subtracted so that only app rows are counted; exactly two must appear.
        await(() -> list.getCount() - list.getFooterViewsCount() == 2); // the teachers' apps, not the students'
        View row = laidOutRow(list, 0);
        assertEquals("WPS Office", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        TextView action = row.findViewById(R.id.tv_action);
        assertEquals("下载", action.getText().toString());

        // The row's own label changes from 下载 to 安装 once the download ends, so the wait keys on
        // that label, and the file's length is read only after it changes.
        press(action);
        File apk = new File(FileUtil.getDiskCacheDir() + "/apkList/", "WPS Office.apk");
        await(() -> "安装".equals(action.getText().toString()));
        assertEquals(48000, apk.length());

        // The item is pressed on the login screen, whose drawer stays open because the app list
        // was built as a separate activity. The toast is checked at once, but the file's removal
        // is polled because it may finish later.
        press(login, R.id.ll_left_item_clearfile);
        assertEquals("本地文件已清除", ShadowToast.getTextOfLatestToast());
        await(() -> !apk.exists());
    }

    @Test
    public void wifiListShowsEveryNetworkOnce() {
        WifiSettingActivity wifi = (WifiSettingActivity) follow(drawer(), R.id.ll_left_item_wifiseting, WifiSettingActivity.class);
        WifiManager manager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assertTrue(manager.isWifiEnabled());
        // School appears twice among the four results, and the list must still hold three entries,
        // one for each name.
        shadowOf(manager).setScanResults(Arrays.asList(
                network("School", "[WPA2-PSK-CCMP][ESS]", -50),
                network("Office", "[WPA2-PSK-CCMP][ESS]", -60),
                network("Cafe", "[ESS]", -70),
                network("School", "[WPA2-PSK-CCMP][ESS]", -80)));
        // The broadcast is sent by hand because no real scan runs under Robolectric; the list
        // fills only after the screen has handled it.
        wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = wifi.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void brightnessSliderSetsTheScreenBrightness() {
        LoginActivity_re login = drawer();
        press(login, R.id.ll_left_item_brightseting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = findSeekBar(dialog.getWindow().getDecorView());
        // Calls the listener directly, with fromUser true, as if the bar had been dragged to 51.
        // The window brightness must then be 0.2, which is 51/255, within 0.001.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 51, true);
        assertEquals(0.2f, login.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /**
     * A depth-first search through the dialog's view tree that returns the first SeekBar in child
     * order. It returns null if there is none, and the caller's next call then throws.
     */
    private static SeekBar findSeekBar(View v) {
        if (v instanceof SeekBar) {
            return (SeekBar) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SeekBar s = findSeekBar(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    @Test
    public void networkCheckMeasuresTheAppsServer() {
        press(drawer(), R.id.ll_left_item_checkNetWork);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView result = dialog.findViewById(R.id.check_ping_result);
        // csdialog_sure starts the measurement, and the result text stays empty until it ends,
        // which is why its length is polled.
        press(dialog.findViewById(R.id.csdialog_sure));
        await(() -> result.getText().length() > 0);
        // The text is passed as the assertion message so that a mismatch shows what was printed.
        // The pattern requires a decimal speed in kb/s and a whole-number delay in ms.
        assertTrue(result.getText().toString(), result.getText().toString().matches("当前访问速度:[0-9.]+kb/s 网络时延:[0-9]+ms"));
    }

    @Test
    public void updateCheckDownloadsANewerVersionOnly() {
        LoginActivity_re login = drawer();
        press(login, R.id.ll_left_item_update);
        // With the version the backend holds at the start, the check only shows a toast saying the
        // app is up to date.
        await(() -> "当前应用已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        backend.BackendServer.publishAppVersion("100", "1.1.0", "http://files.example:7001/apk/remotetea-1.1.0.apk", false);
        // This is granted before the second check because the test ends by checking the install
        // intent that follows the download.
        shadowOf(login.getPackageManager()).setCanRequestPackageInstalls(true);
        press(login, R.id.ll_left_item_update);
        // The dialog counts only once it contains tv_new_version, so another dialog does not end
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version) != null);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        File apk = new File(MyApplication.ApkSDPath + MyApplication.ApkPathName);
        // The size is checked only after MyApplication.apkDownload turns false.
        await(() -> !MyApplication.apkDownload);
        assertEquals(70000, apk.length());
        // The installer is started from the application, not from the login screen, and its intent
        // carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getType());
    }

    @Test
    public void clearCacheDeletesTheClassCacheUnlessAnUpdateIsDue() throws Exception {
        // A lesson folder holding one file is created under external storage before the app
        // starts, so clear-cache has something to delete.
        File lesson = new File(Environment.getExternalStorageDirectory(), ".kysjTea/perpetualCache/ClassInfo/1001");
        assertTrue(lesson.mkdirs() && new File(lesson, "info.txt").createNewFile());
        // With the last argument true, the update is the forced kind, so clear-cache only asks for
        // an upgrade and leaves the lesson folder in place.
        backend.BackendServer.publishAppVersion("100", "1.1.0", "http://files.example:7001/apk/remotetea-1.1.0.apk", true);
        LoginActivity_re login = drawer();
        press(login, R.id.ll_left_item_update); // learns of the forced update
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version) != null);
        // The update dialog is dismissed so the menu can be pressed again; the next dialog read is
        // the one that clear-cache opens.
        ShadowDialog.getLatestDialog().dismiss();
        press(login, R.id.ll_left_item_clearcache);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_message)).getText()
                .toString().contains("请升级到最新版本"));
        assertTrue(lesson.exists());

        // Publishing an older version with false and checking again removes the pending update,
        // and the same item then clears the cache.
        backend.BackendServer.publishAppVersion("1", "1.0.0", "http://files.example:7001/apk/remotetea-1.0.0.apk", false);
        press(login, R.id.ll_left_item_update);
        await(() -> "当前应用已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        press(login, R.id.ll_left_item_clearcache);
        assertEquals("本地缓存已清除", ShadowToast.getTextOfLatestToast());
        // Waits for ClassInfo, the lesson folder's parent, to go, so the whole tree under it is
        // removed and not only the lesson.
        await(() -> !lesson.getParentFile().exists());
        assertFalse(lesson.exists());
    }
}
