/*
 * Hosts the main screen: a four-tab TabLayout picks which of four fragments shows inside the
 * homeGroup container, and a side panel opens settings screens, clears caches, checks versions or
 * logs out. onCreate builds the tabs first. initFragment then seeds the fragments list with the
 * home fragment, leaving the other slots null until their tab is first chosen or the manager
 * restores them. After that it checks for a new version and subscribes to EventBus string events
 * that make existing fragments refresh. showHideFragment creates fragments lazily, and
 * showHideFragment1 shows one position and hides the rest in one transaction.
 */
package com.melsatix.remotetea.newpage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miratra.util.ActivityUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.PackageUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.lnk.LinkUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.fragment.HomeHelpFragment;
import com.melsatix.remotetea.newpage.ui.fragment.HomePageFragment;
import com.melsatix.remotetea.newpage.ui.fragment.HomePeopleCenter_re;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.OnSdkReceiverActivity;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.account.set.AppActivity;
import com.melsatix.remotetea.ui.account.set.WifiSettingActivity;
import com.melsatix.remotetea.ui.person.set.PersonalChangePwdActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.widget.LightSettingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends OnSdkReceiverActivity {
    /**
     * Index equals tab position: 0 home, 1 help, 2 work, 3 people center. Entries 1 to 3 stay null
     * until created on first selection or restored.
     */
    List<Fragment> fragments;
    /**
     * Kept alongside the list so event handlers and status updates can call each fragment without
     * casting. Each is null until created or restored.
     */
    HomePageFragment homePageFragment;
    HomeHelpFragment homeHelpFragment;
    HomeWorkFragmentNew homeWorkFragment;
    HomePeopleCenter_re peopleCenter;
    @BindView(R.id.homeGroup)
    FrameLayout homeGroup;
    @BindView(R.id.home_tab_layout)
    TabLayout homeTabLayout;
    @BindView(R.id.tv_left_item_update)
    TextView tvLeftItemUpdate;
    @BindView(R.id.eff_person_update_msg)
    TextView effPersonUpdateMsg;
    /**
     * Both arrays are indexed by tab position 0 to 3 in initHomeTabLayout, so each needs at least
     * four entries.
     */
    static String[] tabs = new String[]{"首页", "求助", "作业", "我的"};
    static int[] icons = new int[]{R.drawable.icon_home_tab1, R.drawable.icon_home_tab2, R.drawable.icon_home_tab3, R.drawable.icon_home_tab4};

    @Override
    protected void onOnlineStatus(int status, String msg) {
        // The superclass handles the status first. The people center only gets it once it exists,
        // so updates before tab 3 is opened or restored are not forwarded.
        super.onOnlineStatus(status, msg);
        if (peopleCenter != null) {
            peopleCenter.setOnlineStatus(status, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the shared ISClassing flag whenever any started activity returns, whatever the
        // request or result code.
        MyApplication.ISClassing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must run before initHomeTabLayout and initMsg, which use the bound views.
        ButterKnife.bind(this);
        initHomeTabLayout();
        initFragment();
        // Silent check (false flag). When a newer build is reported, its URL goes to
        // startDownloadApk, which is inherited since this class does not define it.
        AppUtils.checkVersion(context, false, new AppUtils.onCheckVersionListener() {
            @Override
            public void onUploadSuccess(String downUrl) {
                startDownloadApk(downUrl);
            }

            @Override
            public void onNoUpload() {

            }
        });
        initMsg();
        // Undone in onDestroy. While registered, backRresh receives posted strings on the main
        // thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backRresh(String str) {
        if (str.equals("EVENT_STR_TYPE_MODIFY_BASE_INFO")) {
            if (homePageFragment != null) {
                homePageFragment.initHomeClick();
            }
            if (homeHelpFragment != null) {
                homeHelpFragment.initHomeClick();
            }
            if (homeWorkFragment != null) {
                homeWorkFragment.initHomeClick();
            }
        } else if (str.equals("Add_Work")) {
            if (homeWorkFragment != null) {
                homeWorkFragment.refreshhomework();
            }
        }
    }

    private void initHomeTabLayout() {
        //初始化四个tab
        int layout;
        // Phone builds use the smaller tab layout. Both layouts must define tab_text and tab_icon.
        if (MyApplication.IsPhone) {
            layout = R.layout.tab_home_bottom_s;
        } else {
            layout = R.layout.tab_home_bottom;
        }

        for (int i = 0; i < 4; i++) {
            // Each tab inflates its own copy of the layout, so the text and icon are looked up
            // inside that tab's custom view.
            homeTabLayout.addTab(homeTabLayout.newTab().setCustomView(layout));
            TextView textView = (TextView) homeTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            textView.setText(tabs[i]);
            ImageView imageView = (ImageView) homeTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            imageView.setImageResource(icons[i]);
        }

        //监听
        homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showHideFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a restore, the manager already holds the fragments that were added before. Reusing
        // them avoids adding a second copy of each into homeGroup. The null check covers a manager
        // with no list.
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof HomePageFragment) {
                    homePageFragment = (HomePageFragment) f;
                } else if (f instanceof HomeHelpFragment) {
                    homeHelpFragment = (HomeHelpFragment) f;
                } else if (f instanceof HomeWorkFragmentNew) {
                    homeWorkFragment = (HomeWorkFragmentNew) f;
                } else if (f instanceof HomePeopleCenter_re) {
                    peopleCenter = (HomePeopleCenter_re) f;
                }
            }
        }
        // A restored home fragment is already attached, so only the show/hide pass runs for
        // position 0. Otherwise it is added once.
        boolean homePageRestored = homePageFragment != null;
        if (!homePageRestored) {
            homePageFragment = new HomePageFragment();
        }
        //默认
        fragments.add(homePageFragment);
        // Placeholders keep positions 1 to 3 addressable with get and set before those fragments
        // exist; fragments restored by the manager fill their slots instead.
        fragments.add(homeHelpFragment);
        fragments.add(homeWorkFragment);
        fragments.add(peopleCenter);
        if (homePageRestored) {
            showHideFragment1(0);
            return;
        }
        // On a fresh start only the home fragment is added. It is visible by default, so no
        // show/hide pass is needed.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.homeGroup, homePageFragment);
        ft.commit();
    }

    /**
     * Cases 1 to 3 create and add their fragment only while the slot is null, so each is added at
     * most once. The hide pass runs before the add, and a newly added fragment shows by default.
     * Example: the first tap on tab 1 hides index 0, skips the null index 1, then adds
     * HomeHelpFragment visible.
     */
    private synchronized void showHideFragment(int pos) {
        switch (pos) {
            //首页
            case 0:
                showHideFragment1(pos);
                break;
            //求助
            case 1:
                showHideFragment1(pos);
                if (fragments.get(1) == null) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    homeHelpFragment = new HomeHelpFragment();
                    fragments.set(1, homeHelpFragment);
                    transaction.add(R.id.homeGroup, homeHelpFragment);
                    transaction.commit();
                }
                break;
            //作业
            case 2:
                showHideFragment1(pos);
                if (fragments.get(2) == null) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    homeWorkFragment = new HomeWorkFragmentNew();
                    fragments.set(2, homeWorkFragment);
                    transaction.add(R.id.homeGroup, homeWorkFragment);
                    transaction.commit();
                }
                break;
            //个人
            case 3:
                // Tab 3 runs the hide pass before adding its fragment the first time; later visits
                // run it in the else branch.
                if (fragments.get(3) == null) {
                    showHideFragment1(pos);
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    peopleCenter = new HomePeopleCenter_re();
                    fragments.set(3, peopleCenter);
                    transaction.add(R.id.homeGroup, peopleCenter);
                    transaction.commit();
                } else {
                    showHideFragment1(pos);
                }
                break;
        }
    }

    /**
     * All in one transaction: shows the fragment at pos and hides every other non-null slot. If
     * pos is still null, this only hides the others, and the caller then adds the new fragment.
     */
    private void showHideFragment1(int pos) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) == null) {
                continue;
            }
            if (i == pos) {
                transaction.show(fragments.get(i));
                // Each time the work tab is shown, its date and text are reset. The instanceof
                // check guards the cast.
                if (i == 2) {
                    if (fragments.get(i) instanceof HomeWorkFragmentNew) {
                        ((HomeWorkFragmentNew) fragments.get(i)).setDateAndTextEmpty();
                    }
                }

            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back moves the task to the background instead of finishing, so this activity and its
        // fragments stay alive.
        moveTaskToBack(true);
    }

    @OnClick({R.id.ll_left_item_cameras, R.id.ll_left_item_applications, R.id.ll_left_item_wifiseting, R.id.ll_left_item_brightseting, R.id.ll_left_item_clearcache, R.id.ll_left_item_clearfile, R.id.ll_left_item_checkNetWork, R.id.ll_left_item_update, R.id.ll_left_item_changepassword, R.id.ll_left_item_changeuser})
    public void onViewClicked(View view) {
        // The camera entry is bound but does nothing.
        switch (view.getId()) {
            case R.id.ll_left_item_update:
                // Manual check (true flag). The upgrade badge flag is cleared as soon as the check
                // starts, not when it finishes, and initMsg then hides the badge.
                AppUtils.checkVersion(context, true, new AppUtils.onCheckVersionListener() {
                    @Override
                    public void onUploadSuccess(String downUrl) {
                        startDownloadApk(downUrl);
                    }

                    @Override
                    public void onNoUpload() {

                    }
                });
                PreferencesUtils.putBoolean("PersonCenterUpgradeMsg", false);
                initMsg();
                break;
            case R.id.ll_left_item_brightseting:
                LightSettingDialog.showDialog(context);
                break;
            case R.id.ll_left_item_cameras:

                break;
            case R.id.ll_left_item_applications:
                startActivity(new Intent(context, AppActivity.class));
                break;

            case R.id.ll_left_item_clearcache:
                // The deletion runs on a plain background thread, and the toast shows at once,
                // before it completes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LinkUtils.deleteClassInfo("");
                    }
                }).start();
                ToastUtil.showToast("本地缓存已清除");
                break;
            case R.id.ll_left_item_clearfile:
                //删除apkList目录下的所有文件
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes every file under the apkList folder in the disk cache directory.
                        AppUtils.deleteAllFiles(new File(FileUtil.getDiskCacheDir() + "/apkList/"));
                    }
                }).start();

                ToastUtil.showToast("本地文件已清除");
                break;
            case R.id.ll_left_item_checkNetWork:
                AppUtils.checkPing(this);
                break;
            case R.id.ll_left_item_wifiseting:
                startActivity(new Intent(context, WifiSettingActivity.class));
                break;
            case R.id.ll_left_item_changepassword:
                ActivityUtils.goActivity(context, PersonalChangePwdActivity.class);
                break;
            case R.id.ll_left_item_changeuser:
                // Callback index 0 means confirm and 2 means cancel. Any other value leaves the
                // dialog open.
                NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确认要退出登陆吗？", "确认", "取消", (which, dialog, position) -> {
                    switch (which) {
                        // 确认
                        case 0:
                            // The user name is read before clearPreferencesInfo and written back
                            // after, so it survives the clear. Auto login is then turned off and
                            // the first-run flag set false before the login screen opens and
                            // CloseMe.close runs.
                            String name = PreferencesUtils.getString(KeysPref.UserName);
                            PreferencesUtils.clearPreferencesInfo();
                            MyApplication.getInstance().unLoginTICSDK();
                            dialog.dismiss();
                            PreferencesUtils.putString(KeysPref.UserName, name);
                            PreferencesUtils.putBoolean("appIsFirst", false);
                            PreferencesUtils.putBoolean("ISAUTOLOGIN", false);
                            ActivityUtils.goActivity(context, LoginActivity_re.class);
                            CloseMe.close();
                            break;
                        // 取消
                        case 2:
                            dialog.dismiss();
                            break;
                    }
                });
                break;
        }
    }

    private void initMsg() {
        // Shows the badge when PersonCenterUpgradeMsg is true (default false). Otherwise INVISIBLE
        // keeps its space in the layout. It also writes the current version name into the update
        // item. Any exception is logged under the tag MainActivity rather than thrown.
        try {
            boolean helpmsg = PreferencesUtils.getBoolean("PersonCenterUpgradeMsg", false);
            if (helpmsg) {
                effPersonUpdateMsg.setVisibility(View.VISIBLE);
            } else {
                effPersonUpdateMsg.setVisibility(View.INVISIBLE);
            }

            tvLeftItemUpdate.setText("版本号" + PackageUtil.getAppVersionName(context));
        } catch (Exception e) {
            LogHelper.WriteErrLog("MainActivity", "initMsg", e);
        }
    }


}
