/*
 * Binds one editable class-lesson row: serial, title, formatted start time, duration in minutes
 * and description, with taps on the edit, delete and checkbox views routed to the owner. The
 * public isEdit flag shows or hides the checkbox in every row, and each item's own isEdit picks
 * the checked or unchecked background.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratra.util.DateConverterUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;

public class EditClsLesAdapter extends BaseQuickAdapter<ClassLessonInfoDto, BaseViewHolder> {
    /**
     * Read only in convert, so a change reaches rows only when they are bound again, e.g. after
     * notifyDataSetChanged.
     */
    public boolean isEdit = false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public EditClsLesAdapter() {
        super(MyApplication.IsPhone ? R.layout.adapter_edit_cls_les_s : R.layout.adapter_edit_cls_les);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLessonInfoDto item) {
        helper.setText(R.id.editcls_les_series, String.format("第%s节",item.getSerial()))
                .setText(R.id.editcls_les_title,item.getLessonTitle())
                .setText(R.id.editcls_les_begindate,String.format("上课时间:%s", DateConverterUtils.getFormatStrDate(item.getBeginDate())))
                .setText(R.id.editcls_les_duration,String.format("课时时长:%s分钟",item.getDuration()))
                .setText(R.id.editcls_les_desc,String.format("课时描述:%s",item.getLessonDescription()))
                .addOnClickListener(R.id.editcls_les_complier)
                .addOnClickListener(R.id.editcls_les_delete)
                .addOnClickListener(R.id.iv_edit);
        if (isEdit) {
            helper.getView(R.id.iv_edit).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_edit).setVisibility(View.GONE);
        }
        // Selection state is kept in the item, so it survives recycling. The background is set
        // even while the checkbox is hidden.
        if (item.isEdit()) {
            helper.setBackgroundRes(R.id.iv_edit, R.drawable.checkbox_checked);
        } else {
            helper.setBackgroundRes(R.id.iv_edit, R.drawable.checkbox_uncheck);
        }
    }

}
