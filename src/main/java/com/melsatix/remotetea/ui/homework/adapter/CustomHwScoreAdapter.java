/*
 * Renders Score items as round tags in the item_score_new layout, green when the item's isCilck
 * flag is set and white otherwise, and registers tag_ll as a child view whose clicks the
 * BaseQuickAdapter reports to its item-child click listener.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.Score;

import java.util.List;

public class CustomHwScoreAdapter extends BaseQuickAdapter<Score,BaseViewHolder>{

    public CustomHwScoreAdapter(@Nullable List<Score> data) {
        super(R.layout.item_score_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  Score item) {

        TextView tag_tv = (TextView) helper.getView(R.id.tag_tv);
        tag_tv.setText(item.getScore());
        // Both branches set a background, so a recycled view never keeps the previous item's
        // colour.
        if(item.isCilck()){
            tag_tv.setBackgroundResource(R.drawable.circle_green);
        }else {
            tag_tv.setBackgroundResource(R.drawable.circle_white);
        }
        helper.addOnClickListener(R.id.tag_ll);
    }
}
