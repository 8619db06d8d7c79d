/*
 * Binds each CustomHwCorrectName to an item_sort_new row through BaseQuickAdapter, showing its
 * name in one colour when checked and another when not.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.CustomHwCorrectName;

import java.util.List;

public class CustomHwCorrectNameAdapter extends BaseQuickAdapter<CustomHwCorrectName, BaseViewHolder> {

    public CustomHwCorrectNameAdapter(@Nullable List<CustomHwCorrectName> data) {
        super(R.layout.item_sort_new, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomHwCorrectName item) {
        holder.setText(R.id.tag_tv, item.getName());
        // Clicks on tag_ll go to the adapter's child-click listener set by the caller, not to a
        // handler here.
        holder.addOnClickListener(R.id.tag_ll);
        // Both branches set a colour so a recycled row drops the previous item's checked look.
        if (item.isChecked()) {
            holder.setTextColor(R.id.tag_tv, mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.setTextColor(R.id.tag_tv, mContext.getResources().getColor(R.color.text_gray));
        }
    }
}
