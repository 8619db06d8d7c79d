/*
 * Shows the personal center menu, attaches this activity as the click listener of each menu row,
 * and sends each click by view id to a target screen through ActivityUtils.goActivity. The share
 * row only shows a toast. setSetMsg toggles a message indicator view and relies on onCreate having
 * looked that view up first.
 */
package com.melsatix.remotetea.ui.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.miratra.util.ActivityUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.set.RecommendActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.person.complain.PersonComplainActivity;
import com.melsatix.remotetea.ui.person.detail.PersonDetailBaseActivity;
import com.melsatix.remotetea.ui.person.detail.PersonDetailHomepageActivity;
import com.melsatix.remotetea.ui.person.eva.PersonEvaActivity;
import com.melsatix.remotetea.ui.person.set.PersonSetActivity;
import com.melsatix.remotetea.ui.person.set.PersonalMyMsgActivity;
import com.melsatix.remotetea.ui.person.treasure.PersonTreasureActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 个人中心主界面
 */
public class ActivityPersonCenter extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initEvent; calling setSetMsg before onCreate has run would throw
     * NullPointerException.
     */
    private TextView set_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id used in initEvent, or findViewById returns null and the
        // following setOnClickListener call throws.
        setContentView(R.layout.activity_person_effectivetea);

        set_msg = (TextView) findViewById(R.id.eff_person_set_msg);
        initEvent();
    }

    public void setSetMsg(boolean isShow) {
        // Logs at error level on every call.
        Log.e(">>>setSetMsg:", isShow + "");
        // INVISIBLE hides the indicator but keeps its space in the layout, unlike GONE.
        set_msg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void initEvent() {
        TitleUtils.initTitle(this, "个人中心");

        findViewById(R.id.eff_person_rel_center).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_auth).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_tFee).setOnClickListener(this);

        // The homepage row is made visible here whatever visibility the layout gives it.
        findViewById(R.id.detail_rel_homepage).setVisibility(View.VISIBLE);
        findViewById(R.id.detail_rel_homepage).setOnClickListener(this);
        findViewById(R.id.detail_rel_complain).setOnClickListener(this);
        findViewById(R.id.detail_rel_eva).setOnClickListener(this);

        findViewById(R.id.eff_person_rel_share).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_recharge).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_recommend).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_msg).setOnClickListener(this);
        findViewById(R.id.eff_person_rel_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, or views that this listener is not attached to, fall through and do
        // nothing. The case labels compile only while R.id values are compile-time constants.
        switch (view.getId()) {
            case R.id.eff_person_rel_center: // 个人中心
                ActivityUtils.goActivity(this, PersonDetailBaseActivity.class);
                break;
            case R.id.detail_rel_homepage: // 课程主页
                ActivityUtils.goActivity(this, PersonDetailHomepageActivity.class);
                break;
            case R.id.eff_person_rel_auth: // 我的认证
                ActivityUtils.goActivity(this, PersonAuthActivity.class);
                break;
            case R.id.detail_rel_eva: // 我的评价
                ActivityUtils.goActivity(this, PersonEvaActivity.class);
                break;
            case R.id.detail_rel_complain: // 投诉留言
                ActivityUtils.goActivity(this, PersonComplainActivity.class);
                break;
            case R.id.eff_person_rel_tFee: // 老师费用
                ActivityUtils.goActivity(this, TutorFeeActivity.class);
                break;
            case R.id.eff_person_rel_share: // 我的分享
                // This row opens no screen and only shows a toast.
                ToastUtil.showToast("我的分享");
                break;
            case R.id.eff_person_rel_recharge: // 我的钱包
                // Passes the inherited context field instead of this, unlike the other rows.
                ActivityUtils.goActivity(context, PersonTreasureActivity.class);
                break;
            case R.id.eff_person_rel_recommend: // 推荐有奖
                ActivityUtils.goActivity(this, RecommendActivity.class);
                break;
            case R.id.eff_person_rel_msg: // 我的消息
                ActivityUtils.goActivity(this, PersonalMyMsgActivity.class);
                break;
            case R.id.eff_person_rel_set: //设置中心
                ActivityUtils.goActivity(this, PersonSetActivity.class);
                break;
        }
    }
}
