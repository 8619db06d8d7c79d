/*
 * Drives the home dashboard: a pull-to-refresh container, an ad banner, a scrolling notice line, a
 * month calendar with an embedded class list, and a three-tab help section. initData is the
 * central refresh step, run on view creation and on each pull. It reloads the class list and the
 * current help tab, resolves the active organization, and requests the calendar's lesson days.
 * Organization resolution is what triggers the banner and notice requests, so those two load after
 * the organization ID has been stored. Network callbacks check that views are still bound, because
 * ButterKnife clears the fields in onDestroyView.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.pulltorefresh.Page;
import com.miratra.util.ActivityUtils;
import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.HomeBannerHolder;
import com.melsatix.remotetea.newpage.model.HomeNoticeBean;
import com.melsatix.remotetea.newpage.model.HomeSystemNoticeBean;
import com.melsatix.remotetea.newpage.model.LessonDayInfoDto;
import com.melsatix.remotetea.newpage.model.OrganizationItemInfo;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.newpage.ui.activity.mycls.MyCalendarActivity;
import com.melsatix.remotetea.newpage.ui.activity.vc.ActivityMyVideo_re;
import com.melsatix.remotetea.newpage.ui.fragment.help.askme.FragmentHelpAskMeQuestionList_re1;
import com.melsatix.remotetea.newpage.ui.fragment.help.errormark.FragmentErrorMarkQuestions_re1;
import com.melsatix.remotetea.newpage.ui.fragment.help.square.FragmentHelpSquareQuestionList_re1;
import com.melsatix.remotetea.newpage.utils.ApiModel;
import com.melsatix.remotetea.newpage.utils.decorators.EventDecorator;
import com.melsatix.remotetea.newpage.widget.MarqueeView;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.SystemNoticeActivity_re;
import com.melsatix.remotetea.ui.account.WebSystemNoticeActivity_re;
import com.melsatix.remotetea.ui.materrial.MyMaterialActivity;
import com.melsatix.remotetea.ui.message.ActivityMyMessage;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    //求助广场
    @BindView(R.id.home_help_square_viewpager)
    ViewPager homeHelpSquareViewpager;
    @BindView(R.id.home_help_square_tablayout)
    TabLayout homeHelpSquareTablayout;


    /**
     * Found in initAdapter from the child fragment manager, and used by onDateSelected; a date
     * selection relies on initAdapter having run first.
     */
    private HomeClsCalendarFragment homeClsCalendarFragment;
    private FragmentHelpAskMeQuestionList_re1 fragmentHelpAskMeQuestionList_re1;
    private FragmentHelpSquareQuestionList_re1 fragmentHelpSquareQuestionList_re1;
    private FragmentErrorMarkQuestions_re1 fragmentErrorMarkQuestions_re1;

    View view;
    @BindView(R.id.no_home_stage_course)
    AppCompatTextView noHomeStageCourse;
    @BindView(R.id.no_home_organization)
    AppCompatTextView noHomeOrganization;
    private Unbinder unbinder;
    /**
     * Holds the most recently parsed organization list; the dialog click handler reads it by
     * index, so it must match the names shown.
     */
    private List<OrganizationItemInfo> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are bound by the same ButterKnife fields, so each must contain every bound
        // id.
        if (MyApplication.IsPhone) {
            view = inflater.inflate(R.layout.fragment_home_s, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // The Unbinder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        return view;
    }

    private void initView() {
        initHomeClick();
        // App bar offsets are 0 when fully expanded and negative while collapsing, so
        // pull-to-refresh is enabled only when the bar is fully open, which keeps a downward
        // scroll from triggering a refresh midway.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                swipeRefreshLayout.setEnabled(i >= 0);
            }
        });

        //设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_red_light, android.R.color.holo_orange_light
                , android.R.color.holo_green_light);
        // A pull runs the same full reload as the first load; initData also stops the spinner
        // right away instead of after the requests finish.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新的监听器
                initData();
            }
        });
        convenientBanner.setPageIndicator(new int[]{R.drawable.ic_circle, R.drawable.ic_circle_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Selecting and showing today first matches the initial class list, which initAdapter also
        // loads for today.
        CalendarDay today = CalendarDay.today();
        //设置当天的日期
        calendarView.setSelectedDate(today);
        calendarView.setCurrentDate(today);
        //设置选中日期的背景颜色
        calendarView.setSelectionColor(getResources().getColor(R.color.re_colorPrimary));
        //设置星期的显示
        calendarView.setWeekDayLabels(new String[]{"一", "二", "三", "四", "五", "六", "日"});
        //设置头部的显示
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // CalendarDay months are zero-based here, so one is added for display: an index of
                // 0 is shown as month 1 followed by the year-month labels.
                StringBuffer sb = new StringBuffer();
                int year = day.getYear();
                int month = day.getMonth() + 1;
                return sb.append(year).append("年").append(month).append("月");
            }
        });
        // This fragment handles both events: date taps refresh the class list and month swipes
        // fetch lesson-day markers.
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);

        fragmentHelpAskMeQuestionList_re1 = new FragmentHelpAskMeQuestionList_re1();
        fragmentHelpSquareQuestionList_re1 = new FragmentHelpSquareQuestionList_re1();
        fragmentErrorMarkQuestions_re1 = new FragmentErrorMarkQuestions_re1();
        // The three question-list fragments are created here and kept in fields, so
        // refreshHelpSquare can call them without going through the pager.
        homeHelpSquareViewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            CharSequence[] titles = {"求助我的", "问题广场", "错题分类"};
            Fragment[] fragments = {fragmentHelpAskMeQuestionList_re1,
                    fragmentHelpSquareQuestionList_re1,
                    fragmentErrorMarkQuestions_re1};

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After state restore, the base adapter can return restored fragment instances
                // instead of the ones from getItem. Reassigning the fields keeps refreshHelpSquare
                // pointed at the fragments actually shown.
                Object item = super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        fragmentHelpAskMeQuestionList_re1 = (FragmentHelpAskMeQuestionList_re1) item;
                        break;
                    case 1:
                        fragmentHelpSquareQuestionList_re1 = (FragmentHelpSquareQuestionList_re1) item;
                        break;
                    case 2:
                        fragmentErrorMarkQuestions_re1 = (FragmentErrorMarkQuestions_re1) item;
                        break;
                    default:
                        break;
                }
                return item;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        homeHelpSquareTablayout.setupWithViewPager(homeHelpSquareViewpager);
        // Only selection of a new tab triggers a refresh; reselecting the current tab does
        // nothing.
        homeHelpSquareTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshHelpSquare(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initHomeClick() {
        // Label is the stored stage followed directly by the course name.
        noHomeStageCourse.setText(PreferencesUtils.getString(KeysPref.Stage) + PreferencesUtils.getString(KeysPref.CourseInfoName));
    }

    private void initAdapter() {
        // The cast assumes the fragment with this id in the child manager is a
        // HomeClsCalendarFragment; a missing fragment would make the next call throw.
        homeClsCalendarFragment = (HomeClsCalendarFragment) getChildFragmentManager().findFragmentById(R.id.homeClsCalendarFragment);
        homeClsCalendarFragment.refreshData(CalendarDay.today());

        // Refreshes only the help tab currently visible, not all three.
        refreshHelpSquare(homeHelpSquareViewpager.getCurrentItem());
    }

    /**
     * A position whose fragment field is still null is skipped quietly; out-of-range positions do
     * nothing.
     */
    private void refreshHelpSquare(int position) {
        switch (position) {
            case 0: //求助我的
                if (fragmentHelpAskMeQuestionList_re1 != null) {
                    fragmentHelpAskMeQuestionList_re1.refresh();
                }
                break;
            case 1: //问题广场
                if (fragmentHelpSquareQuestionList_re1 != null) {
                    fragmentHelpSquareQuestionList_re1.refresh();
                }
                break;
            case 2: //错题笔记
                if (fragmentErrorMarkQuestions_re1 != null) {
                    fragmentErrorMarkQuestions_re1.refresh();
                }
                break;
            default:
                break;
        }
    }
    private void showInstitutionDialog(boolean isCurrent) {
        // The stored value is expected to be JSON whose OrganizationList entry is itself a JSON
        // array string.
        String strInfo = PreferencesUtils.getString(KeysPref.OrganizationInfo);

        // On a JSONException the trace is printed and list keeps whatever it held before this
        // call.
        try {
            JSONObject infoObj = new JSONObject(strInfo);
            String strInfoListObject = infoObj.getString("OrganizationList");
            list = GsonHelper.fromJsonList(strInfoListObject, OrganizationItemInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty or missing list stores an empty organization ID and shows a placeholder name,
        // so the banner and notices still load.
        if (list == null || list.size() == 0) {
            getInstitution("", "无所属机构");
            return;
        }

        // With one organization no choice is needed. With several, the isCurrent flag decides
        // between restoring the saved choice silently and asking the user.
        if (list.size() == 1) {
            getInstitution(list.get(0).getOrganizationID(), list.get(0).getOrganizationName());
        } else if (list.size() > 1) {
            if (isCurrent) {//如果有当前选中的，则直接返回
                String mySelectOrganizationID = PreferencesUtils.getString(KeysPref.OrganizationID);
                // Stays -1 unless a non-empty stored ID equals an entry's ID. For example, if the
                // stored ID matches the third entry, the position becomes 2; an empty stored ID
                // never matches.
                int mySelectPosition = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getOrganizationID()) && !TextUtils.isEmpty(mySelectOrganizationID)) {
                        if (list.get(i).getOrganizationID().equals(mySelectOrganizationID)) {
                            mySelectPosition = i;
                            break;
                        }
                    }
                }
                // With no match the first organization is chosen and stored, replacing the old ID.
                if (mySelectPosition == -1) {
                    getInstitution(list.get(0).getOrganizationID(), list.get(0).getOrganizationName());
                } else {
                    getInstitution(list.get(mySelectPosition).getOrganizationID(), list.get(mySelectPosition).getOrganizationName());
                }

            } else {//没有指定当前选中的

                // The names array follows list order, so the dialog's which index selects the
                // matching list entry.
                String names[] = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getOrganizationName();
                }
                // Nothing changes until an item is picked; dismissing the dialog keeps the current
                // organization.
                new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getInstitution(list.get(which).getOrganizationID(), list.get(which).getOrganizationName());
                    }
                }).show();
            }

        }
    }

    private void getInstitution(String organizationID, String OrganizationName) {
        // The ID is stored before the banner and notice requests start, and the label is updated
        // immediately.
        PreferencesUtils.putString(KeysPref.OrganizationID, organizationID);
        noHomeOrganization.setText(OrganizationName);
        getAdvertisList();
        getSystemNotice();
    }

    @OnClick({2131298473, 2131297094, 2131297096, 2131297095, 2131297102, 2131297704, 2131297703, 2131297097,
            2131297087, 2131297099, 2131298472})
    public void onClick(View view) {
        // Two ids share the calendar target through case fall-through; an id without a case is
        // ignored.
        switch (view.getId()) {
            case R.id.home_course_calendar://上课日历
            case R.id.tv_more_course://更多
                ActivityUtils.goActivity(context, MyCalendarActivity.class);
                break;
            case R.id.home_mycourses://课程
                ActivityUtils.goActivity(context, ActivityMyCourse_re.class);
                break;
            case R.id.home_mysource://资料
                ActivityUtils.goActivity(context, MyMaterialActivity.class);
                break;
            case R.id.home_myvideo://课例
                ActivityUtils.goActivity(context, ActivityMyVideo_re.class);
                break;
            case R.id.home_remind://消息
                ActivityUtils.goActivity(context, ActivityMyMessage.class);
                break;
            case R.id.no_home_organization: //机构
                showInstitutionDialog(false);
                break;
            case R.id.tv_more_information://更多
                ActivityUtils.goActivity(context, SystemNoticeActivity_re.class);
                break;
        }
    }

    private void initData() {
        initAdapter();

        // The spinner is stopped right after the requests start, not when they finish.
        swipeRefreshLayout.setRefreshing(false);
        noHomeOrganization.setVisibility(View.VISIBLE);
        // True here means a saved organization is restored without a dialog. Only a tap on the
        // organization label passes false and opens the chooser.
        showInstitutionDialog(true);
        // Lesson-day markers are fetched for the current month on every reload, not for the month
        // being viewed.
        getHaveLessonDays(CalendarDay.today());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Banner auto-scroll stops while the fragment is hidden and restarts when it is shown
        // again; before the view exists the banner field is null and nothing happens.
        if (convenientBanner != null) {
            if (!hidden) {
                convenientBanner.startTurning();
            } else {
                convenientBanner.stopTurning();
            }
        }
    }

    //#region 广告
    Page<HomeNoticeBean> noticePage = new Page<>(0, 5);

    private void getAdvertisList() {
        ApiModel.getAdvertisList(noticePage, new ApiModel.ApiCallBack<HomeNoticeBean>() {
            @Override
            public void onSuccess(Page<HomeNoticeBean> data) {
                // The response can arrive after onDestroyView has cleared the bound field, so the
                // banner is updated only if it still exists.
                if (null != convenientBanner) {
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new HomeBannerHolder(getActivity(), itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner;
                        }
                    }, data.getDataList()).startTurning().setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
    //#endregion

    Page<HomeSystemNoticeBean> systemNoticePage = new Page<>(0, 8);

    /**
     * 系统消息的位置
     */
    private void getSystemNotice() {
        ApiModel.getSystemNotice(systemNoticePage, new ApiModel.ApiCallBack<HomeSystemNoticeBean>() {
            @Override
            public void onSuccess(Page<HomeSystemNoticeBean> data) {
                List<HomeSystemNoticeBean> dataList = data.getDataList();
                // A null page list leaves the previous notices running.
                if(dataList == null) return;

                List<String> info = new ArrayList<>();
                for(HomeSystemNoticeBean item : dataList) {
                    info.add(item.getTitle());
                }
                if(null != marqueeView) {
                    marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);

                    marqueeView.setOnItemClickListener((i, textView) -> {

                        Intent intent = new Intent(context, WebSystemNoticeActivity_re.class);
                        // Index i comes from the marquee, whose items were built in dataList
                        // order, so the same index gives that notice's content, which is sent as
                        // the url extra.
                        intent.putExtra("url", dataList.get(i).getContent());
                        startActivity(intent);
                    });
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields, which is why the async callbacks check for null
        // views.
        unbinder.unbind();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // A tapped date reloads the embedded class list for that day only.
        homeClsCalendarFragment.refreshData(date);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // A month swipe fetches lesson days for the newly shown month, adding their markers to the
        // calendar.
        getHaveLessonDays(date);
    }

    //#region 有课的日期
    Page<LessonDayInfoDto> daysPage = new Page<>(0, 1000);

    private void getHaveLessonDays(CalendarDay date) {
        ApiModel.getHaveLessonDays(date, daysPage, new ApiModel.ApiCallBack<LessonDayInfoDto>() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public void onSuccess(Page<LessonDayInfoDto> data) {

                List<LessonDayInfoDto> dataList = data.getDataList();
                // A null list adds no new markers.
                if(dataList == null) return;

                List<CalendarDay> mDays = new ArrayList<>();
                for (LessonDayInfoDto item : dataList) {
                    try {
                        // Keeps only the part before the first space, so a value with a time part
                        // still parses. The remainder is split on hyphens into year, month and
                        // day.
                        String shortDay = item.getShortDay().split(" ")[0];
                        String[] ymd = shortDay.split("-");
                        // The month is reduced by one to match CalendarDay's zero-based months; a
                        // month part of 03 becomes index 2.
                        mDays.add(CalendarDay.from(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])));
                    }catch (Exception e) {
                        // A malformed entry, such as a null string, missing parts or non-numeric
                        // text, is skipped so the other days are still marked.
                        continue;
                    }
                }

                // Adds a new decorator on every response without removing earlier ones, so marks
                // build up across months. The view may be gone when the response arrives.
                if (null != calendarView) {
                    calendarView.addDecorators(new EventDecorator(mDays));
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    //#endregion
}
