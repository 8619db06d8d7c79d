/*
 * Shows a video course's details and lets the user take it off sale or put it on sale. initView
 * reads keystatus and the CourseTitleInfoParams from the intent extras and uses them to pick the
 * title's right-hand action. initData relies on those values and passes the same dto and keystatus
 * to the two fragments declared in the layout. Every exit goes through finshBack, whether it comes
 * from the title back button, the hardware back key or a presenter success callback. finshBack
 * sets RESULT_OK, posts a refresh event and finishes the activity.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.VCDetailPresenter;
import com.melsatix.remotetea.newpage.ui.fragment.vc.VCCommonLesFragment;
import com.melsatix.remotetea.newpage.ui.fragment.vc.VideoDetailFragment;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.VCDetailView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;

/**
* Description: 点播班级 型 详情
*/
public class VideoCourseDetailActivity_re extends BaseMvpActivity<VCDetailPresenter> implements VCDetailView {

    CourseTitleInfoParams dto;//课程标题数据
    /**
     * Compared exactly with "2,5". Any other value, including an empty one, gives the on-shelf
     * action.
     */
    String keystatus = "";
    private VideoDetailFragment videoDetailFragment;
    private VCCommonLesFragment vcCommonLesFragment;

    @Override
    protected VCDetailPresenter createPresenter() {
        return new VCDetailPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        keystatus = bundle.getString("keystatus");
        dto = (CourseTitleInfoParams) bundle.getSerializable("CourseTitleInfoParams");

        if (keystatus.equals("2,5")) {
            TitleUtils.initRightTitle(this, "视频课程", "下架", new TitleUtils.OnBackRightTitleListenter() {
                @Override
                public void onBackClick() {
                    finshBack();
                }

                @Override
                public void onRightClick() {
                    // Uses the course title ID from the dto taken from the extras.
                    mPresenter.vcCourseTitleOffShelf(context, dto.getCourseTitleID());

                }
            });
        } else {
            TitleUtils.initRightTitle(this, "视频课程", "上架", new TitleUtils.OnBackRightTitleListenter() {
                @Override
                public void onBackClick() {
                    finshBack();

                }

                @Override
                public void onRightClick() {
                    mPresenter.vcCourseTitleOnShelf(context, dto.getCourseTitleID());
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both fragments are found by ID in the layout, so the phone and tablet layouts must each
        // declare them.
        videoDetailFragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fra_vcd_detail_header);
        videoDetailFragment.setData(dto, keystatus);

        vcCommonLesFragment = (VCCommonLesFragment) getSupportFragmentManager().findFragmentById(R.id.fra_vcd_common_les);
        vcCommonLesFragment.setData(dto, keystatus);
    }

    @Override
    public int getLayoutId() {
        return MyApplication.IsPhone ? R.layout.activity_video_course_detail_re_s : R.layout.activity_video_course_detail_re;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finshBack() {
        // RESULT_OK is set even when nothing changed, so callers refresh on any exit.
        setResult(Activity.RESULT_OK);
        // Posted on EventBus's default bus, where subscribers match on this string key.
        EventBus.getDefault().post(new EventBusModel("Edit_Video_Course_REFRESH"));
        finish();
    }

    @Override
    public void OnCourseTitleSuccess() {//上架成功
        finshBack();
    }

    @Override
    public void OffCourseTitleSuccess() {//下架成功
        finshBack();
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

}
