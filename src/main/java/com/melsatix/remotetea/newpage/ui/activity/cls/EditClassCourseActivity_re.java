/*
 * Shows a class course for editing inside two fragments declared in the layout. On start it reads
 * "keystatus" and "ClassID" from the extras and asks the presenter for the class detail. The
 * returned ClassListInfoDto is passed to the header ClassDetailFragment and to EditClsLesFragment.
 * Later ClassListInfoDto objects posted on EventBus refresh both fragments the same way. Activity
 * results and the submit button are handed to EditClsLesFragment, and each exit sets RESULT_OK and
 * posts "refresh" before finishing.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseMvpActivity;
import com.melsatix.remotetea.newpage.presenter.ClassCourseDetailPresenter;
import com.melsatix.remotetea.newpage.ui.fragment.cls.ClassDetailFragment;
import com.melsatix.remotetea.newpage.ui.fragment.cls.EditClsLesFragment;
import com.melsatix.remotetea.newpage.view.ClassCourseDetailView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditClassCourseActivity_re extends BaseMvpActivity<ClassCourseDetailPresenter> implements ClassCourseDetailView {

    String mClassID;
    /**
     * Compared exactly against "0,1,3" to choose the title, and passed to ClassDetailFragment with
     * every data update.
     */
    String keystatus = "";
    @BindView(R.id.cls_editles_line)
    LinearLayout clsEditlesLine;
    private ClassDetailFragment classDetailFragment;
    private EditClsLesFragment editClsLesFragment;

    /**
     * Receives every posted object but acts only on ClassListInfoDto; it relies on
     * getDetailSuccess having already assigned both fragment fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof ClassListInfoDto) {
            ClassListInfoDto listInfoDto = (ClassListInfoDto) event;
            classDetailFragment.setData(listInfoDto, keystatus);
            editClsLesFragment.setData(listInfoDto);
        }
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        // The extras must contain "keystatus", since a switch on a null String throws
        // NullPointerException.
        keystatus = bundle.getString("keystatus");
        mClassID = bundle.getString("ClassID");
        switch (keystatus) {
            // Only this exact status gets the title whose back button runs finshBack.
            case "0,1,3":
                TitleUtils.initTitle(this, "编辑课程", new TitleUtils.OnBackTitleListenter() {
                    @Override
                    public void onBackClick() {
                        finshBack();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The detail arrives in getDetailSuccess or getDetailError.
        mPresenter.getClsDetail(mClassID);
    }

    @Override
    protected ClassCourseDetailPresenter createPresenter() {
        return new ClassCourseDetailPresenter();
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone)
            return R.layout.activity_edit_course_detail_re_s;
        else return R.layout.activity_edit_course_detail_re;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment field is assigned only after the detail loads, so earlier results are
        // dropped.
        if (editClsLesFragment != null) {
            editClsLesFragment.setActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void getDetailSuccess(ClassListInfoDto listInfoDto) {
        // Any status other than "1" shows the save and submit bar.
        if (!listInfoDto.getStatus().equals("1")) {
            clsEditlesLine.setVisibility(View.VISIBLE);
        }
        // Both fragments come from the layout and are looked up by id, not created here.
        classDetailFragment = (ClassDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fra_cls_detail_header);
        classDetailFragment.setData(listInfoDto, keystatus);
        editClsLesFragment = (EditClsLesFragment) getSupportFragmentManager().findFragmentById(R.id.fra_edit_cls_les);
        editClsLesFragment.setData(listInfoDto);
    }

    @Override
    public void getDetailError(String msg) {
        ToastUtil.showToast(msg);
    }

    @OnClick({R.id.cls_editles_save, R.id.cls_editles_submit})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.cls_editles_save:
                finshBack();
                break;
            case R.id.cls_editles_submit:
                editClsLesFragment.submit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same result and refresh handling as the save button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the title back button, the save button and the back key, so every exit reports the
     * same result and refresh event.
     */
    private void finshBack() {
        setResult(RESULT_OK);
        EventBus.getDefault().post("refresh");
        finish();
    }
}
