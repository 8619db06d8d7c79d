/*
 * Shows one class's details, loaded by the ClassID extra in the launching intent. initView reads
 * the ID, initData asks the presenter for details, and the presenter answers through
 * getDetailSuccess or getDetailError. A successful load derives keystatus from the class status,
 * sets the title and pushes the data into the two fragments declared in the layout. Some child
 * results reload the details. Others make the screen close and post "refresh" over EventBus.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.content.Intent;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.ClassCourseDetailPresenter;
import com.melsatix.remotetea.newpage.ui.fragment.cls.ClassDetailFragment;
import com.melsatix.remotetea.newpage.ui.fragment.cls.ClsLesFragment_re;
import com.melsatix.remotetea.newpage.view.ClassCourseDetailView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassCourseDetailActivity_re extends BaseMvpActivity<ClassCourseDetailPresenter> implements ClassCourseDetailView {
    String mClassID;
    private ClassDetailFragment classDetailFragment;
    private ClsLesFragment_re clsLesFragment;
    /**
     * Status group passed to both fragments: "4,5" when the class status is 4 or 5, otherwise "2".
     * It stays empty until the first successful load.
     */
    String keystatus = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof ClassListInfoDto) {
            ClassListInfoDto mdata = (ClassListInfoDto) object;
            classDetailFragment.setData(mdata, keystatus);
        }
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // initData and onActivityResult both load using this ID, so the launching intent must
        // carry a ClassID extra.
        mClassID = getIntent().getExtras().getString("ClassID");
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getClsDetail(mClassID);
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    protected ClassCourseDetailPresenter createPresenter() {
        return new ClassCourseDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        if (JarApplication.IsPhone)
            return R.layout.activity_cls_course_detail_re_s;
        else return R.layout.activity_cls_course_detail_re;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyApplication.ISClassing = false;
        // Code 13 with RESULT_OK reloads the details.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            mPresenter.getClsDetail(mClassID);
        }
        if (requestCode == 113 && resultCode == RESULT_OK) {
            // A returned keystatus of "4,5" matches the third tab's filter. In that case this
            // screen reports RESULT_OK, posts "refresh" so ActivityMyCourse_re reloads its visible
            // page, and closes. Any other value just reloads the details.
            if (data.getStringExtra("keystatus") != null && data.getStringExtra("keystatus").equals("4,5")) {
                setResult(RESULT_OK);
                EventBus.getDefault().post("refresh");
                finish();
            } else {
                mPresenter.getClsDetail(mClassID);
            }
        }
    }

    @Override
    public void getDetailSuccess(ClassListInfoDto data) {
        // For example, status "5" gives keystatus "4,5", while "2" or any other status gives "2".
        if (data.getStatus().equals("4") || data.getStatus().equals("5")) {
            keystatus = "4,5";
            TitleUtils.initTitle(this, "历史课程");
        } else {
            keystatus = "2";
            TitleUtils.initTitle(this, "课程管理");
        }
        // Both fragments are fixed in the layout, so they are fetched by ID once and cached for
        // later loads.
        if (classDetailFragment == null) {
            classDetailFragment = (ClassDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fra_cls_detail_header);
        }
        classDetailFragment.setData(data, keystatus);
        if (clsLesFragment == null) {
            clsLesFragment = (ClsLesFragment_re) getSupportFragmentManager()
                    .findFragmentById(R.id.fra_cls_les);
        }

        clsLesFragment.refreshDetail(data, keystatus);
    }

    @Override
    public void getDetailError(String msg) {
        ToastUtil.showToast(msg);
    }

}
