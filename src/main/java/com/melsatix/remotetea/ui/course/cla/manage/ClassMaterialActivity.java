/*
 * Shows a class lesson's materials in two swipeable tabs, this lesson's materials and the user's
 * material library, each a FragmentMaterialList with a different Type. The title bar's right
 * button opens AddSourceActivity with request code 100, and on return the tab selected at that
 * moment is refreshed. Intent extras are read before the title and pager are set up, since both
 * use them. num tracks the selected tab, and fragment0 and fragment1 hold the live fragment
 * instances that the refresh calls.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.course.cla.material.FragmentMaterialList;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 课堂时素材管理
 */
public class ClassMaterialActivity extends BaseActivity {
    private String titleName = "";
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    /**
     * Tab titles; its length is also the page count.
     */
    private String[] CONTENT = new String[]{"本课时素材", "我的素材库"};
    /**
     * References used only to refresh after adding a material; kept current by createFrament and
     * instantiateItem.
     */
    private FragmentMaterialList fragment0;
    private FragmentMaterialList fragment1;

    private String ClassLessonID;
    /**
     * Read from the extras and passed unchanged to both tab fragments.
     */
    private boolean IsMeet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_material);
        // Must run first: titleName and ClassLessonID are used by the title bar and the tab
        // fragments.
        initBundle();
        TitleUtils.initRightTitle(this, titleName, "添加素材", new TitleUtils.OnBackRightTitleListenter() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent=new Intent(ClassMaterialActivity.this, AddSourceActivity.class);
                intent.putExtra("ClassLessonID",ClassLessonID);
                // Type "2" and request code 100; onActivityResult reacts only to code 100.
                intent.putExtra("Type","2");
                intent.putExtra("TitleName","添加课堂素材");
                startActivityForResult(intent, 100);

            }

        });
        initViewPager();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null; a missing ClassLessonID becomes "".
        ClassLessonID = bundle.getString("ClassLessonID","");
        titleName = bundle.getString("Name");
        IsMeet = bundle.getBoolean("IsMeet");
    }

    private void initViewPager() {
        // Tab indicator style is chosen by whether the app runs on a phone.
        if(JarApplication.IsPhone)
        {
            setTheme(R.style.TabIndicatorStyled1_s);
        }
        else
        {
            setTheme(R.style.TabIndicatorStyled1);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_class_mater);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tpi_class_mater);
        indicator.setViewPager(viewPager);
        // The change listener is set on the indicator, which is bound to the pager, and only
        // onPageSelected does anything.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                 // Remembers the selected tab so the right list is refreshed after adding a
                 // material.
                 num=position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setSelect0() {
        System.out.println(">>>setSelect0");
        // Switching pages this way also fires onPageSelected, so num becomes 0.
        viewPager.setCurrentItem(0);
    }

    /**
     * Starts at 0, matching the first page shown.
     */
    private int num=0;
    /**
     * Gives each tab its own arguments; Type is the tab index, 0 for this lesson and 1 for the
     * library.
     */
    private Fragment createFrament(int num) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("ClassLessonID", ClassLessonID);
        bundle.putBoolean("IsMeet", IsMeet);
        switch (num) {
            case 0:
                bundle.putInt("Type", 0);
                fragment0 = new FragmentMaterialList();
                fragment = fragment0;
                break;
            case 1:
                bundle.putInt("Type", 1);
                fragment1 = new FragmentMaterialList();
                fragment = fragment1;
                break;
            default:
                break;
        }
        // getItem only passes 0 or 1 here, because the position is taken modulo CONTENT.length
        // (2).
        fragment.setArguments(bundle);
        return fragment;
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public Fragment getItem(int position) {
            return createFrament(position % CONTENT.length);
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter may return a restored fragment without calling getItem, so the
            // references are refreshed here to point at the attached instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                fragment0 = (FragmentMaterialList) item;
            } else if (position == 1) {
                fragment1 = (FragmentMaterialList) item;
            }
            return item;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 100 refreshes the current tab, whatever the result code.
        if (requestCode==100){
            if (num==0){
                // The fragment may not exist yet, so a null reference skips the refresh.
                if (fragment0!=null){
                    fragment0.refreshMateriaList();
                }
            }else
            if (num==1){
                if (fragment1!=null){
                    fragment1.refreshMateriaList();
                }
            }

        }
    }
}
