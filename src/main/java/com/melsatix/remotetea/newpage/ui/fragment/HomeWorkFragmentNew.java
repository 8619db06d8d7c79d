/*
 * Hosts two JobManagerFragment pages in a ViewPager, one per entry of mContent, and sends this
 * fragment's filter controls to both of them. A date popup and a search box each push their value
 * into both pages through setDate and setText, so the two lists are filtered by the same date and
 * text. The search box also keeps up to ten recent queries in preferences as one delimited string
 * and offers them as tappable suggestions. A floating action menu opens the screens that create
 * new homework, after an auth check. onCreateView runs init before initHomeClick because the click
 * handlers use the pager and pages that init creates.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.miratra.util.ActivityUtils;
import com.miratra.widget.timepicker.TimePopupWindow;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.SearchAdapter;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.homework.view.AssignCustomHwActivityNew;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HomeWorkFragmentNew extends BaseFragment {


    /**
     * Used as the request code for the voice and photo menu buttons; the other two menu buttons
     * pass 100 instead.
     */
    protected static final int ASSIGN_SUCCESS = 0;
    private ViewPager vPager;
    /**
     * Page titles; the array length is the pager's page count and the modulus in getPageTitle and
     * getItem, so adding a title also needs a matching branch in getItem.
     */
    private String[] mContent = {"普通作业", "自定义作业"};
    /**
     * Both pages, created or recovered in init; every filter change in this class goes to both, so
     * switching tabs keeps the same date and text filter.
     */
    JobManagerFragment homeWorkFragment1, homeWorkFragment2;
    private View rootView;
    private TimePopupWindow birPop;
    private FloatingActionsMenu menu;
    LinearLayout ll_calendar;
    RelativeLayout rl_normal_homework, rl_custom_homework;
    TextView tv_normal_homework, tv_custom_homework;
    View view_normal_homework_line, view_custom_homework_line, view_search_line;
    EditText edit_homework;
    ImageView iv_search;
    ListView lv_list;
    SearchAdapter searchAdapter;
    LinearLayout ll_search;
    /**
     * Date the popup opens on; starts as today, follows the last picked date, and goes back to
     * today on the popup's clear callback or setDateAndTextEmpty.
     */
    private Date searchDate = new Date();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because init and initHomeClick both look up their views in rootView.
        rootView = inflater.inflate(R.layout.fragment_homework_new, container, false);
        init();
        initHomeClick();
        return rootView;
    }

    /**
     * Binds the filter views and wires the tab headers, date popup, search toggle, history list
     * and keyboard search action. It needs init to have run, since the handlers call vPager and
     * both pages.
     */
    public void initHomeClick() {
        ll_calendar = rootView.findViewById(R.id.ll_calendar);
        edit_homework = rootView.findViewById(R.id.edit_homework);
        iv_search = rootView.findViewById(R.id.iv_search);
        rl_normal_homework = rootView.findViewById(R.id.rl_normal_homework);
        rl_custom_homework = rootView.findViewById(R.id.rl_custom_homework);
        tv_normal_homework = rootView.findViewById(R.id.tv_normal_homework);
        tv_custom_homework = rootView.findViewById(R.id.tv_custom_homework);
        view_normal_homework_line = rootView.findViewById(R.id.view_normal_homework_line);
        view_custom_homework_line = rootView.findViewById(R.id.view_custom_homework_line);
        view_search_line = rootView.findViewById(R.id.view_search_line);
        lv_list = rootView.findViewById(R.id.lv_list);
        ll_search = rootView.findViewById(R.id.ll_search);
        rl_normal_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header styling is left to the page change listener set in init, which also
                // covers swipes.
                vPager.setCurrentItem(0);
            }
        });
        rl_custom_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vPager.setCurrentItem(1);
            }
        });
        ll_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearFacous();
                AppUtils.closeAllKeyNBoard(getActivity());
                // searchDate is passed as the start date, so the popup reopens on the last picked
                // day; onTimeTextSelect applies a picked day, onCancle resets the date filter and
                // onAll does nothing.
                birPop.initTimePop(ll_calendar, searchDate, true, true, "清空数据", "根据布置日期", "确定", new TimePopupWindow.OnTimeSelectTextListener() {
                    @Override
                    public void onTimeTextSelect(String time) {
                        // The popup's text must match yyyy-MM-dd; if parse throws, searchDate and
                        // both pages keep their previous date because the setDate calls come after
                        // the parse.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            searchDate = format.parse(time);
                            // Both pages receive the popup's text rather than the parsed Date, so
                            // they filter on the same string.
                            homeWorkFragment1.setDate(time);
                            homeWorkFragment2.setDate(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancle() {
                        // Returns the popup start to today and sends an empty string to both pages
                        // in place of a date.
                        searchDate = new Date();
                        homeWorkFragment1.setDate("");
                        homeWorkFragment2.setDate("");
                    }

                    @Override
                    public void onAll() {

                    }
                });
            }
        });


        // The suggestion list starts empty; the callback runs when a past query is tapped, moves
        // it to the front of the stored history, applies it to both pages and closes the search
        // UI.
        searchAdapter = new SearchAdapter(new String[0], getContext(), new SearchAdapter.OnClickListener() {
            @Override
            public void onClick(String string) {
                // History is one preference string with entries joined by %&;, and an empty or
                // missing value is treated as no history.
                String string1 = PreferencesUtils.getString(KeysPref.Search);
                String[] words = new String[0];
                if (!TextUtils.isEmpty(string1)) {
                    // split treats its argument as a regex, but none of %, & or ; is special
                    // there, so it splits on the literal delimiter; trailing empty strings are
                    // dropped, so the delimiter after the last entry adds no empty item.
                    words = string1.split("%&;");
                }

                // Copied into an ArrayList because Arrays.asList returns a fixed-size list that
                // cannot remove or insert.
                List<String> list = new ArrayList<>(Arrays.asList(words));
                if (words.length != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Removing the matching entry before inserting at index 0 moves a repeated
                        // query to the front instead of storing it twice. Example: history a, b, c
                        // with b tapped becomes a, c and then b, a, c.
                        if (list.get(i).equals(string)) {
                            list.remove(i);
                        }
                    }
                }

                list.add(0, string);
                String string2 = "";
                // Only the first ten entries are written, each followed by the delimiter, so
                // anything older than the tenth is dropped; b, a, c becomes b%&;a%&;c%&;.
                for (int i = 0; i < list.size(); i++) {
                    if (i < 10) {
                        string2 = string2 + list.get(i) + "%&;";
                    }
                }


                if (!TextUtils.isEmpty(string2)) {
                    // A leading delimiter appears when the first entry is empty; cutting three
                    // characters, the delimiter's length, removes it.
                    if (string2.startsWith("%&;")) {
                        string2 = string2.substring(3, string2.length());
                    }
                    PreferencesUtils.putString(KeysPref.Search, string2);
                }

                // The tapped query filters both pages and is echoed into the box, then the box and
                // suggestion list are hidden and the keyboard closed.
                homeWorkFragment1.setText(string);
                homeWorkFragment2.setText(string);
                edit_homework.setText(string);

                edit_homework.setVisibility(View.GONE);
                ClearFacous();
                AppUtils.closeAllKeyNBoard(getActivity());
                ll_search.setVisibility(View.GONE);
                searchAdapter.setData(new String[0]);
            }
        });

        lv_list.setAdapter(searchAdapter);

        // Toggles on the box's visibility: when shown, it hides the box and suggestions and clears
        // the text filter on both pages; when hidden, it shows the box with saved history as
        // suggestions and opens the keyboard.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_homework.getVisibility() == View.VISIBLE) {
                    ll_search.setVisibility(View.GONE);
                    searchAdapter.setData(new String[0]);
                    edit_homework.setVisibility(View.GONE);
                    ClearFacous();
                    AppUtils.closeAllKeyNBoard(getActivity());
                    edit_homework.clearFocus();
                    // An empty string drops the text filter on both pages; the text left in the
                    // box is not cleared.
                    homeWorkFragment1.setText("");
                    homeWorkFragment2.setText("");

                } else {


                    String string = PreferencesUtils.getString(KeysPref.Search);

                    // Suggestions are shown only when saved history exists; otherwise the list is
                    // emptied and hidden.
                    if (TextUtils.isEmpty(string)) {
                        ll_search.setVisibility(View.GONE);
                        searchAdapter.setData(new String[0]);
                    } else {
                        String[] words = string.split("%&;");
                        if (words == null || words.length == 0) {
                            ll_search.setVisibility(View.GONE);
                            searchAdapter.setData(new String[0]);
                        } else {
                            ll_search.setVisibility(View.VISIBLE);
                            searchAdapter.setData(words);
                        }
                    }


                    edit_homework.setVisibility(View.VISIBLE);

                    // showSoftInput acts on the focused view, so the box is made focusable,
                    // including in touch mode, and holds focus before the keyboard is requested.
                    edit_homework.requestFocus();
                    edit_homework.setFocusable(true);
                    edit_homework.setFocusableInTouchMode(true);
                    edit_homework.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) edit_homework.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edit_homework, 0);

                }
            }
        });


        edit_homework.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Handles only the keyboard's search action. A non-empty trimmed query filters both pages
        // and is saved to history the same way as a tapped suggestion, while a blank one clears
        // the text filter on both pages; the box stays visible either way.
        edit_homework.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed so that a query of only spaces counts as blank and saved entries
                    // carry no outer whitespace.
                    String string = edit_homework.getText().toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        edit_homework.clearFocus();
                        AppUtils.closeAllKeyNBoard(getActivity());
                        ll_search.setVisibility(View.GONE);
                        searchAdapter.setData(new String[0]);
                        homeWorkFragment1.setText(string);
                        homeWorkFragment2.setText(string);
                        String string1 = PreferencesUtils.getString(KeysPref.Search);

                        String[] words = new String[0];
                        if (!TextUtils.isEmpty(string1)) {
                            words = string1.split("%&;");
                        }

                        String string2 = "";
                        List<String> list = new ArrayList<>(Arrays.asList(words));
                        if (words.length != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals(string)) {
                                    list.remove(i);
                                }
                            }
                        }

                        // history is stored newest first
                        list.add(0, string);
                        // As in the suggestion callback, entries past the tenth are not written,
                        // so the stored history holds at most ten queries.
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 10) {
                                string2 = string2 + list.get(i) + "%&;";
                            }
                        }


                        if (!TextUtils.isEmpty(string2)) {
                            if (string2.startsWith("%&;")) {
                                string2 = string2.substring(3, string2.length());
                            }
                            PreferencesUtils.putString(KeysPref.Search, string2);

                        }

                    } else {
                        edit_homework.clearFocus();
                        AppUtils.closeAllKeyNBoard(getActivity());
                        ll_search.setVisibility(View.GONE);
                        searchAdapter.setData(new String[0]);

                        homeWorkFragment1.setText("");
                        homeWorkFragment2.setText("");
                    }

                }
                // Returning false lets the system also run its default handling for the action.
                return false;
            }


        });
    }


    /**
     * Resets both filters: the popup start returns to today, the box text is emptied and each page
     * clears its own date and text. It uses edit_homework and the pages, so it needs onCreateView
     * to have run.
     */
    public void setDateAndTextEmpty() {
        searchDate = new Date();
        edit_homework.setText("");
        homeWorkFragment1.setDateAndTextEmpty();
        homeWorkFragment2.setDateAndTextEmpty();
    }

    /**
     * Drops focus from the search box before the keyboard is closed or the popup is opened.
     */
    private void ClearFacous() {
        edit_homework.clearFocus();
    }

    /**
     * Both child pages are created here, or taken from the child fragment manager when it still
     * holds them, before the adapter, because getItem returns these same instances rather than
     * building new ones. The click handlers in initHomeClick also call them,
     * so init must run first.
     */
    private void init() {

        // Built once and reused for every calendar tap.
        birPop = new TimePopupWindow(getContext(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        // These tags follow the form FragmentPagerAdapter gives its pages, pager id plus position,
        // so pages restored by the child fragment manager after recreation are found here.
        Fragment oldPage1 = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_homework + ":0");
        Fragment oldPage2 = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_homework + ":1");
        homeWorkFragment1 = oldPage1 instanceof JobManagerFragment ? (JobManagerFragment) oldPage1 : new JobManagerFragment(0);
        homeWorkFragment2 = oldPage2 instanceof JobManagerFragment ? (JobManagerFragment) oldPage2 : new JobManagerFragment(1);
        // Looked up before initMenu, which adds its buttons to this menu.
        menu = (FloatingActionsMenu) rootView.findViewById(R.id.home_publish_homework);
        initMenu();
        vPager = (ViewPager) rootView.findViewById(R.id.vp_homework);
        MyVPAdapter myAdapter = new MyVPAdapter(getChildFragmentManager());
        vPager.setAdapter(myAdapter);
        // Headers are restyled on every page change, from a swipe or a header tap: the selected
        // title gets opaque white text and a visible underline, the other gets #88ffffff text and
        // an invisible underline that still keeps its space.
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_normal_homework.setTextColor(Color.parseColor("#ffffffff"));
                    view_normal_homework_line.setVisibility(View.VISIBLE);
                    tv_custom_homework.setTextColor(Color.parseColor("#88ffffff"));
                    view_custom_homework_line.setVisibility(View.INVISIBLE);

                } else {
                    tv_custom_homework.setTextColor(Color.parseColor("#ffffffff"));
                    view_custom_homework_line.setVisibility(View.VISIBLE);
                    tv_normal_homework.setTextColor(Color.parseColor("#88ffffff"));
                    view_normal_homework_line.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshhomework() {
        homeWorkFragment1.refreshhomework();
        homeWorkFragment2.refreshhomework();
    }


    /**
     * Adds four buttons to the floating menu. Each first calls AppUtils.valiteAuthPass and, when
     * it returns true, opens PersonAuthActivity instead; otherwise it starts its creation screen
     * for a result. The first two use request code 100 and log any exception through LogHelper;
     * the last two use ASSIGN_SUCCESS and have no catch.
     */
    private void initMenu() {

        FloatingActionButton floatBT_normal = new FloatingActionButton(getContext());
        floatBT_normal.setIcon(R.drawable.ic_hw_normal);
        floatBT_normal.setTitle("普通作业");
        floatBT_normal.setColorNormalResId(R.color.title_bg);
        floatBT_normal.setColorPressedResId(R.color.title_bg);


        floatBT_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (AppUtils.valiteAuthPass(context)) {
                        ActivityUtils.goActivity(getActivity(), PersonAuthActivity.class);
                    } else {
                        Intent intent_c = new Intent(context, ChooseActivity1.class);
                        intent_c.putExtra("QuestionInfoIDs", "");
                        intent_c.putExtra("HomeworkType", "0");
                        startActivityForResult(intent_c, 100);
                    }
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
                }
            }
        });
        menu.addButton(floatBT_normal);


        FloatingActionButton floatBT_ziding = new FloatingActionButton(getContext());
        floatBT_ziding.setIcon(R.drawable.ic_hw_normal);
        floatBT_ziding.setTitle("库外作业");
        floatBT_ziding.setColorNormalResId(R.color.title_bg);
        floatBT_ziding.setColorPressedResId(R.color.title_bg);


        floatBT_ziding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (AppUtils.valiteAuthPass(context)) {
                        ActivityUtils.goActivity(getActivity(), PersonAuthActivity.class);
                    } else {
                        // AssignCustomHwActivityNew serves three buttons, which differ only in the
                        // isPhoto and isOutSideHomeWork extras and the request code.
                        Intent intent_c = new Intent(getContext(), AssignCustomHwActivityNew.class);
                        intent_c.putExtra("isPhoto", true);
                        intent_c.putExtra("isOutSideHomeWork", true);
                        startActivityForResult(intent_c, 100);
                    }
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager", e);
                }


            }
        });
        menu.addButton(floatBT_ziding);


        FloatingActionButton floatBT_pic = new FloatingActionButton(getContext());
        floatBT_pic.setIcon(R.drawable.ic_keyboard_voice_black_24dp);
        floatBT_pic.setTitle("语音作业");
        floatBT_pic.setColorNormalResId(R.color.title_bg);
        floatBT_pic.setColorPressedResId(R.color.title_bg);

        floatBT_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.valiteAuthPass(context)) {
                    ActivityUtils.goActivity(getActivity(), PersonAuthActivity.class);
                } else {
                    Intent intent_c = new Intent(getContext(), AssignCustomHwActivityNew.class);
                    intent_c.putExtra("isPhoto", false);
                    startActivityForResult(intent_c, ASSIGN_SUCCESS);
                }

            }
        });
        menu.addButton(floatBT_pic);

        FloatingActionButton floatBT_zhaopianzuoye = new FloatingActionButton(getContext());
        floatBT_zhaopianzuoye.setIcon(R.drawable.ic_add_a_photo_black_24dp);
        floatBT_zhaopianzuoye.setTitle("拍照作业");
        floatBT_zhaopianzuoye.setColorNormalResId(R.color.title_bg);
        floatBT_zhaopianzuoye.setColorPressedResId(R.color.title_bg);

        floatBT_zhaopianzuoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.valiteAuthPass(context)) {
                    ActivityUtils.goActivity(getActivity(), PersonAuthActivity.class);
                } else {
                    Intent intent_c = new Intent(getContext(), AssignCustomHwActivityNew.class);
                    intent_c.putExtra("isPhoto", true);
                    startActivityForResult(intent_c, ASSIGN_SUCCESS);
                }

            }
        });
        menu.addButton(floatBT_zhaopianzuoye);

    }



    /**
     * Serves the two pages made in init; getItem hands back those same instances rather than
     * building new ones.
     */
    public class MyVPAdapter extends FragmentPagerAdapter {

        public MyVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulus keeps any position inside the title array; since getCount equals its
            // length, positions are already 0 or 1.
            return mContent[position % mContent.length];
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment with the page's tag is
            // already held, so pages recovered in init do not come through here.
            int index = position % mContent.length;
            if (index == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("homeworktype", 0);
                homeWorkFragment1.setArguments(bundle);
                return homeWorkFragment1;
            } else if (index == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("homeworktype", 0);
                homeWorkFragment2.setArguments(bundle);
                return homeWorkFragment2;
            } else {
                // Not reached, since getCount limits positions to 0 and 1.
                return null;
            }
        }

        @Override
        public int getCount() {
            return mContent.length;
        }
    }

}
