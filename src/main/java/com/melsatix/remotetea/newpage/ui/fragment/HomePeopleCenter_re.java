/*
 * Shows the signed-in user's profile page from values stored in PreferencesUtils, and sends menu
 * taps to other person screens. onCreateView inflates one of two layouts depending on
 * JarApplication.IsPhone, then calls init. init fills in the avatar, name, ID, subject, teaching
 * age, tutoring count and length, and city, and gives each menu item a click handler.
 * setOnlineStatus can later rewrite the name label with an online or offline suffix, but only
 * after init has stored that label.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.person.PersonAboutUsActivity_re;
import com.melsatix.remotetea.ui.person.PersonCustomerServiceActivity_re;
import com.melsatix.remotetea.ui.person.PersonSettingActivity_re;
import com.melsatix.remotetea.ui.person.TutorFeeActivity_re;
import com.melsatix.remotetea.ui.person.detail.PersonDetailBaseActivity_re;
import com.melsatix.remotetea.ui.person.detail.PersonDetailHomepageActivity_re;
import com.melsatix.remotetea.ui.person.eva.PersonEvaActivity;
import com.melsatix.remotetea.ui.person.set.PersonAccountSafeActivity_re;
import com.melsatix.remotetea.ui.person.set.PersonalMyMsgActivity_re;
import com.melsatix.remotetea.ui.person.treasure.PersonTreasureActivity_re;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

public class HomePeopleCenter_re extends BaseFragment {
    /**
     * Holds the inflated layout. init finds every view through it, so it must be assigned before
     * init runs.
     */
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view unattached, leaving the fragment manager
        // to add it to the container.
        rootView = inflater.inflate(JarApplication.IsPhone?
                R.layout.fragment_home_people_center_s_re:R.layout.fragment_home_people_center_re, container, false);
        init();
        return rootView;
    }


    /**
     * Stays null until init runs. setOnlineStatus checks this to ignore calls made before the view
     * exists.
     */
    private TextView tv_user_name;


    /**
     * A status of 1 appends the online suffix "(在线)". Any other value appends the offline form
     * with name1 inside, so status 0 with name1 "away" gives "<name>(离线:away)". The name is read
     * again from preferences on each call, not taken from the field set in init.
     */
    public void setOnlineStatus(int stauts,String name1){
        if(tv_user_name!=null){
            String name = PreferencesUtils.getString(KeysPref.Name);
            if(stauts==1)
                tv_user_name.setText(name +"(在线)");
            else
                tv_user_name.setText(name+"(离线:"+name1+")");
        }
    }

    /**
     * Set in init from the stored name passed through StringUtil.isNull, and used only for the
     * label's first text.
     */
    private String name;

    private void init() {
        ImageView header = rootView.findViewById(R.id.iv_avatar);
        // Glide.with(this) ties the request to the fragment's lifecycle. The same drawable is
        // shown while the stored image loads and if the load fails.
        Glide.with(this).load(PreferencesUtils.getString(KeysPref.HeadImage))
                .placeholder(R.drawable.universal_loading_headimg)
                .error(R.drawable.universal_loading_headimg)
                .into(header);

        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        name = StringUtil.isNull(PreferencesUtils.getString(KeysPref.Name));
        // The label starts with the online suffix and changes only when setOnlineStatus is called.
        tv_user_name.setText(String.format("%s(在线)", name));
        TextView tv_user_id = rootView.findViewById(R.id.tv_user_id);
        tv_user_id.setText(String.format("ID:%s", PreferencesUtils.getString(KeysPref.AccountID)));
        TextView tv_user_subject = rootView.findViewById(R.id.tv_user_subject);
        // Joins the stored stage and course name with a hyphen, so "A" and "B" show as "A-B".
        tv_user_subject.setText(String.format("%s-%s",
                PreferencesUtils.getString(KeysPref.Stage),
                PreferencesUtils.getString(KeysPref.CourseInfoName)));
        TextView tv_user_teach_age = rootView.findViewById(R.id.tv_user_teach_age);
        // Each of these labels inserts the stored value through %s as is. A null value would
        // therefore print as the text "null".
        tv_user_teach_age.setText(String.format("教龄-%s年", PreferencesUtils.getString(KeysPref.WorkAge)));
        TextView tv_user_teach_times = rootView.findViewById(R.id.tv_user_teach_times);
        tv_user_teach_times.setText(String.format("辅导次数: %s节", PreferencesUtils.getString(KeysPref.TutorTimes)));
        TextView tv_user_teach_long = rootView.findViewById(R.id.tv_user_teach_long);
        tv_user_teach_long.setText(String.format("辅导时长: %s分", PreferencesUtils.getString(KeysPref.TutorTimeLength)));
        TextView tv_city = rootView.findViewById(R.id.tv_city);
        // The city label shows the stored province, city and district string unchanged. Each menu
        // listener below opens one activity through ActivityUtils.goActivity, using the context
        // field inherited from BaseFragment and passing no extras.
        tv_city.setText(PreferencesUtils.getString(KeysPref.Province_City_Districts));
        //查看并编辑个人资料
        rootView.findViewById(R.id.menu_edit).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonDetailBaseActivity_re.class));
        //查看我的主页
        rootView.findViewById(R.id.func_user_home).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonDetailHomepageActivity_re.class));
        //辅导收费设置
        rootView.findViewById(R.id.func_teach_setting).setOnClickListener(v -> ActivityUtils.goActivity(context, TutorFeeActivity_re.class));
        //我的财富
        rootView.findViewById(R.id.func_finance).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonTreasureActivity_re.class));
        //评价我的
        rootView.findViewById(R.id.func_rate_me).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonEvaActivity.class));
        //账号与安全
        rootView.findViewById(R.id.func_account_safe).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonAccountSafeActivity_re.class));
        //意见与建议
        rootView.findViewById(R.id.func_advise).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonalMyMsgActivity_re.class));
        //好友推荐
        rootView.findViewById(R.id.func_recommend).setOnClickListener(v -> {
            //不用了
        });
        //客服与投诉建议
        rootView.findViewById(R.id.func_customer_service).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonCustomerServiceActivity_re.class));
        //设置
        rootView.findViewById(R.id.func_setting).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonSettingActivity_re.class));
        //关于
        rootView.findViewById(R.id.func_about).setOnClickListener(v -> ActivityUtils.goActivity(context, PersonAboutUsActivity_re.class));
    }
}
