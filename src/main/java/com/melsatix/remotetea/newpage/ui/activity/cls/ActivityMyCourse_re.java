/*
 * Shows a three-tab class course screen. Each tab's page is a FragmentClassCourse_re built with
 * its own status string, under a title bar whose finish callback closes the activity. The
 * apply_class view either opens PersonAuthActivity or shows a dialog with two launch buttons. The
 * fields fragment1 to fragment3 are shared by page setup, the EventBus handler and
 * onActivityResult, which use them to reload only the relevant page's list. initView must run
 * before any refresh path, because it creates the fragments and the adapter that the refresh code
 * reads.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratra.util.ActivityUtils;
import com.miratra.util.DialogUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.newpage.ui.fragment.cls.FragmentClassCourse_re;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.openclass.StartOpenClassActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityMyCourse_re extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.apply_class)
    TextView applyClass;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pages in tab order, so index i matches TITLE[i] and the ViewPager position.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab labels. Its length sets how many fragments initView builds and how many tabs get text,
     * so it must stay in step with the three cases in createFragment.
     */
    public static final String[] TITLE = {"待上课", "待通过", "历史课程"};
    /**
     * Page references used by the refresh paths. createFragment sets them first, and
     * instantiateItem then replaces them with the instance the adapter hands back.
     */
    private FragmentClassCourse_re fragment1;
    private FragmentClassCourse_re fragment2;
    private FragmentClassCourse_re fragment3;

    @Override
    public int getLayoutId() {
        // The layout is chosen by the phone flag. Both variants must contain tabLayout,
        // apply_class and viewpager, because the binding class requires all three views.
        if (MyApplication.IsPhone)
            return R.layout.activity_my_course_re_s;
        else return R.layout.activity_my_course_re;
    }


    @Override
    public void initView() {
        super.initView();
        //设置中部是输入框的标题栏
        TitleUtils.initNewTitle(this, "班级课程", new TitleUtils.OnNewTitleSearchListenter() {
            @Override
            public void onFinish() {
                finish();
            }
        });

        // Builds one fragment per title; createFragment also writes the matching fragmentN field
        // as a side effect.
        fragments = new ArrayList<>();
        for (int i = 0; i < TITLE.length; i++) {
            Fragment fragment = createFragment(i);
            fragments.add(fragment);
        }
        viewpager.setAdapter(new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Recording the item returned by the base adapter, rather than relying on the
                // createFragment instance, keeps fragment1..3 on the object actually displayed at
                // each position. The casts hold because createFragment only builds
                // FragmentClassCourse_re.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    fragment1 = (FragmentClassCourse_re) item;
                } else if (position == 1) {
                    fragment2 = (FragmentClassCourse_re) item;
                } else if (position == 2) {
                    fragment3 = (FragmentClassCourse_re) item;
                }
                return item;
            }
        });
        // Tab labels are set after setupWithViewPager, and getTabAt(i) assumes the adapter
        // produced one tab per fragment.
        tabLayout.setupWithViewPager(viewpager);

        for (int i = 0; i < TITLE.length; i++) {
            tabLayout.getTabAt(i).setText(TITLE[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @NonNull
    private Fragment createFragment(int i) {
        // Maps the page index to the status string passed to getInstance: 0 gets "2", 1 gets
        // "0,1,3" and 2 gets "4,5". Only indexes 0 to 2 produce a fragment.
        Fragment fragment = null;
        switch (i) {
            case 0:
                //正在上课
                fragment1 = FragmentClassCourse_re.getInstance("2");
                fragment = fragment1;

                break;
            case 1:
                //待通过
                fragment2 = FragmentClassCourse_re.getInstance("0,1,3");
                fragment = fragment2;
                break;
            case 2:
                //历史
                fragment3 = FragmentClassCourse_re.getInstance("4,5");
                fragment = fragment3;
                break;
        }
        return fragment;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @OnClick(R.id.apply_class)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply_class) {
            // A true result from valiteAuthPass(context) sends the user to PersonAuthActivity;
            // only a false result shows the offer dialog.
            if (AppUtils.valiteAuthPass(context)) {
                ActivityUtils.goActivity(context, PersonAuthActivity.class);
            } else {
                showOfferClsDialog();
            }
        }
    }

    private void showOfferClsDialog() {
        View inflate;
        if (MyApplication.IsPhone)
            inflate = View.inflate(this, R.layout.view_offer_cls_dialog_s, null);
        else inflate = View.inflate(this, R.layout.view_offer_cls_dialog, null);
        // Both dialog buttons dismiss the dialog and clear StaticUtils.ClassRefresh before leaving
        // this screen.
        final Dialog dialog = DialogUtil.showOnlyCustomViewDialog(this, inflate);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.dialog_offer_cls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StaticUtils.ClassRefresh = false;
                // Started without a request code, so returning from it runs none of the
                // onActivityResult branches.
                ActivityUtils.goActivity(context, OfferClassActivity_re.class);
            }
        });
        inflate.findViewById(R.id.dialog_offer_opencls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StaticUtils.ClassRefresh = false;
                Intent intent = new Intent(context, StartOpenClassActivity.class);
                // Request code 21 is what onActivityResult matches to reload fragment1 on
                // RESULT_OK.
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, 21);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backInfo(String msg) {
        if (msg.equals("refresh")) {
            switch (viewpager.getCurrentItem()) {
                case 0:
                    //正在上课
                    if (fragment1 != null)
                        fragment1.requestFirstData();
                    break;
                case 1:
                    //待通过
                    if (fragment2 != null)
                        fragment2.requestFirstData();
                    break;
                case 2:
                    //历史
                    if (fragment3 != null)
                        fragment3.requestFirstData();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every returned result, whatever the request code or outcome.
        MyApplication.ISClassing = false;
        // Code 13 with RESULT_OK reloads whichever page is visible; for example, with position 1
        // showing, fragment2 reloads.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            switch (viewpager.getCurrentItem()) {
                case 0:
                    //正在上课
                    if (fragment1 != null)
                        fragment1.requestFirstData();
                    break;
                case 1:
                    //待通过
                    if (fragment2 != null)
                        fragment2.requestFirstData();
                    break;
                case 2:
                    //历史
                    if (fragment3 != null)
                        fragment3.requestFirstData();
                    break;
            }
        }
        // Code 14 reloads the second page whichever tab is visible.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            //待通过
            if (fragment2 != null)
                fragment2.requestFirstData();
        }
        if (requestCode == 21 && resultCode == RESULT_OK) {
            if (fragment1 != null)
                fragment1.requestFirstData();
        }
    }
}
