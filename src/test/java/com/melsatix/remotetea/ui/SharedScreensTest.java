/*
 * Robolectric tests that open shared screens directly with the extras their callers put in the
 * intent, then check what each screen shows or starts. open builds an activity and runs it through
 * setup, text reads a TextView's text, and videoView digs the VideoView out of a player layout.
 * Some tests log a teacher in because the screen fetches from the backend. Others stage shadow
 * state first, such as Wi-Fi scan results, before the screen reads it.
 */
package com.melsatix.remotetea.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.vc.ActivityMyVideo_re;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoPlayerActivity_re;
import com.melsatix.remotetea.tencent.views.VodRspData;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.person.auth.AuthIdentityActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.xmpp.NewVodPlayerActivity;
import com.melsatix.remotetea.xmpp.WebResourceDisplayActivity;
import com.melsatix.remotetea.xmpp.utils.OnePxActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

/** The screens every activity reaches open with the extras their callers pass and show what their code fills. */
public class SharedScreensTest extends AppTest {

    /**
     * setup runs create, start, postCreate, resume and visible, so the returned screen is ready to
     * be queried.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void authStatusShowsTheStoredStateAndOpensIdentityForm() {
        // 首页's 课例, then 申请: a teacher without certification is sent to the verification screen
        HomeActivity home = startFromLogin("13800000002", "teacher2");
        // The second teacher account is used here; its status screen shows both identity and
        // certificate as 未认证.
        press(home, R.id.home_myvideo);
        ActivityMyVideo_re videos = next(home, ActivityMyVideo_re.class);
        press(videos, R.id.apply_video);
        PersonAuthActivity auth = next(videos, PersonAuthActivity.class);
        assertEquals("未认证", text(auth, R.id.auth_txt_identity));
        assertEquals("未认证", text(auth, R.id.auth_txt_certificate));
        press(auth, R.id.auth_rel_identity);
        // The identity row starts the identity form with ToCheckXmpp true. Only that intent is
        // checked; the form itself is not built here.
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthIdentityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ToCheckXmpp", false));
    }

    @Test
    public void identityFormShowsWhatTheServerHas() {
        loginTeacher();
        // Opened as the status screen would open it. The ID number arrives from the server after
        // setup, so the test waits for the field to be non-empty before comparing.
        AuthIdentityActivity form = open(AuthIdentityActivity.class, new Intent().putExtra("ToCheckXmpp", true));
        await(() -> text(form, R.id.auth_identify_cernum).length() > 0);
        assertEquals("11010819850312002X", text(form, R.id.auth_identify_cernum));
    }

    @Test
    public void wifiListShowsTheScannedNetworksAndJoinsAnOpenOne() {
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Two scan results are staged before the screen opens: a WPA2 network and one with only
        // [ESS]. The second is the open one the test joins.
        shadowOf(manager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("TeacherRoom", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Library", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
        WifiSettingActivity wifi = open(WifiSettingActivity.class, null);
        assertEquals("Wifi列表", text(wifi, R.id.txtCaption));
        // The scan-results broadcast is sent by hand so the screen refreshes its list from the
        // staged results.
        wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = wifi.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the open Library network, which shows 未连接 before it is joined.
        View open = laidOutRow(list, 1);
        assertEquals("Library", ((TextView) open.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未连接", ((TextView) open.findViewById(R.id.tv_state)).getText().toString());
        press(open);
        // Pressing the row adds a configured network whose SSID is the name wrapped in double
        // quotes, the form WifiConfiguration uses.
        assertEquals("\"Library\"", manager.getConfiguredNetworks().get(0).SSID);
    }

    @Test
    public void galleryShowsTheImagesFromItsPosition() {
        // POSITION 1 selects the second of two paths. The counter reads 2/2 because it is
        // one-based, while the pager's current item is the zero-based 1.
        Intent i = new Intent()
                .putStringArrayListExtra(ShowGallaryActivity.PATHS,
                        new ArrayList<>(Arrays.asList("https://images.example/a.jpg", "https://images.example/b.jpg")))
                .putExtra(ShowGallaryActivity.POSITION, 1)
                .putExtra("TitleName", "讲义.jpg");
        ShowGallaryActivity gallery = open(ShowGallaryActivity.class, i);
        assertEquals("讲义.jpg", text(gallery, R.id.txtCaption));
        assertEquals("2/2", text(gallery, R.id.showimg_num));
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.showimg_viewpager)).getCurrentItem());
    }

    @Test
    public void webResourceLoadsItsUrl() {
        // The caption shows TitleName, and the WebView loads resourceUrl exactly as given.
        WebResourceDisplayActivity web = open(WebResourceDisplayActivity.class, new Intent()
                .putExtra("TitleName", "课件.pptx").putExtra("resourceUrl", "https://files.example/ppt/1/index.html"));
        assertEquals("课件.pptx", text(web, R.id.txtCaption));
        assertEquals("https://files.example/ppt/1/index.html",
                shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void replayListsTheVideosAndPlaysTheFirst() {
        // Two VodRspData items, each with a URL, a title and a duration of 60, go into the intent
        // through the Serializable overload of putExtra under video_url.
        ArrayList<VodRspData> videos = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            VodRspData v = new VodRspData();
            v.url = "https://media-bucket.example/record/100" + n + ".mp4";
            v.title = "第" + n + "个视频";
            v.duration = 60;
            videos.add(v);
        }
        NewVodPlayerActivity vod = open(NewVodPlayerActivity.class, new Intent().putExtra("video_url", videos));
        assertEquals(2, ((RecyclerView) vod.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Two items are expected in the list, and the first player item is given the first video's
        // URL.
        assertEquals(videos.get(0).url, shadowOf(videoView(vod.findViewById(R.id.video_player_item_1))).getVideoURIString());
    }

    @Test
    public void videoPlayerPlaysAResourceUrl() {
        VideoPlayerActivity_re player = open(VideoPlayerActivity_re.class, new Intent()
                .putExtra("type", 1).putExtra("resourceName", "实验视频").putExtra("url", "https://files.example/v/1.mp4"));
        assertEquals("实验视频", text(player, R.id.tv_resource_title));
        assertEquals(View.GONE, player.findViewById(R.id.layout_info).getVisibility());
        assertEquals("https://files.example/v/1.mp4",
                shadowOf(videoView(player.findViewById(R.id.video_player_item_1))).getVideoURIString());
    }

    @Test
    public void onePixelScreenFinishesOnItsBroadcast() {
        OnePxActivity px = open(OnePxActivity.class, null);
        // The screen sizes its window to a width of one pixel.
        assertEquals(1, px.getWindow().getAttributes().width);
        // Sending OnePxFinishBro makes the screen finish; finishing is awaited rather than checked
        // at once.
        px.sendBroadcast(new Intent(OnePxActivity.OnePxFinishBro));
        await(px::isFinishing);
    }

    /**
     * Depth-first search for the first VideoView, the view itself included; null when the tree
     * holds none.
     */
    private static VideoView videoView(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
