/*
 * Hosts the two fragments used to edit a video course, a detail header and a lesson list, and
 * passes them the CourseTitleInfoParams and keystatus read from the intent. initData relies on
 * initView having set dto. The title's back action, the hardware back key and the save button all
 * leave through finshBack, which sets RESULT_OK, posts "Edit_Video_Course_REFRESH" on EventBus and
 * finishes. Submit goes to the lesson fragment only when it reports at least one lesson.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.newpage.ui.fragment.vc.EditVCLesFragment;
import com.melsatix.remotetea.newpage.ui.fragment.vc.VideoDetailFragment;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import org.greenrobot.eventbus.EventBus;

public class EditVideoCourseActivity_re extends BaseActivity {
    /**
     * Read from the "keystatus" extra and passed only to the detail fragment.
     */
    String keystatus = "";
    @BindView(R.id.vc_editles_line)
    LinearLayout vcEditlesLine;

    CourseTitleInfoParams dto;

    private VideoDetailFragment videoDetailFragment;
    private EditVCLesFragment editVCLesFragment;

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        keystatus = bundle.getString("keystatus");
        dto = (CourseTitleInfoParams) bundle.getSerializable("CourseTitleInfoParams");
        TitleUtils.initTitle(this, "编辑视频课程", new TitleUtils.OnBackTitleListenter() {
            @Override
            public void onBackClick() {
                finshBack();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The save and submit bar is made visible unless the course status is exactly "1";
        // getStatus must not return null here.
        if (!dto.getStatus().equals("1")) {
            vcEditlesLine.setVisibility(View.VISIBLE);
        }

        // Both fragments are declared in the layout and found by container id, and each cast
        // assumes that fragment type.
        videoDetailFragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fra_edit_vc_detail_header);
        videoDetailFragment.setData(dto, keystatus);

        editVCLesFragment = (EditVCLesFragment) getSupportFragmentManager().findFragmentById(R.id.fra_edit_vc_les);
        editVCLesFragment.setData(dto);
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone) {
            return R.layout.activity_edit_video_detail_re_s;
        } else {
            return R.layout.activity_edit_video_detail_re;
        }
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick({R.id.vc_editles_save, R.id.vc_editles_submit})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.vc_editles_save:
                finshBack();
                break;

            case R.id.vc_editles_submit:
                if (editVCLesFragment != null) {
                    // A lesson count of zero blocks submitting with a toast and returns before
                    // submit is called.
                    if (editVCLesFragment.getLesNum() == 0) {
                        ToastUtil.showToast("添加视频后,才能提交审核");
                        return;
                    }
                }
                editVCLesFragment.submit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so only finshBack closes the screen.
            case KeyEvent.KEYCODE_BACK:
                finshBack();
                return true;

            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    private void finshBack() {
        // RESULT_OK and the refresh event are sent on every exit, even when nothing was changed,
        // so callers and subscribers always refresh.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new EventBusModel("Edit_Video_Course_REFRESH"));
        finish();
    }

}
