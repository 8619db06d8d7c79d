/*
 * Shows a list of ChooseBean options as checkboxes and lets the user pick among them. Each row's
 * label depends only on its position and the list size, and its checked state comes from the bean.
 * A click updates the beans' choose flags, then notifyDataSetChanged redraws every row from them,
 * so the beans, not the widgets, hold the selection.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.BaseRecyclerAdapter;
import com.melsatix.remotetea.ui.homework.unit.ChooseBean;

public class AssignOutSideChooseAdapter extends BaseRecyclerAdapter<ChooseBean, AssignOutSideChooseAdapter.ViewHolder> {

    public AssignOutSideChooseAdapter() {
        super(R.layout.adapter_item_choose);
    }

    /**
     * Returns common_rel_empty_s when JarApplication.IsPhone is true, otherwise common_rel_empty.
     */
    @Override
    protected int getEmptyLayoutId() {
        return JarApplication.IsPhone ? R.layout.common_rel_empty_s : R.layout.common_rel_empty;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChooseBean info, int position) {
        // Both branches set the state because holders are reused; setting only true would let a
        // recycled row keep the previous row's tick.
        if (info.isChoose()) {
            holder.cb_choose.setChecked(true);
        } else {
            holder.cb_choose.setChecked(false);
        }
        // Lists under three items are treated as a two-option judgement, where position 0 is
        // labelled 错 (wrong) and 1 is labelled 对 (right). Larger lists get letters, so with four
        // items positions 0 to 3 read A, B, C, D.
        if (mData.size() < 3) {
            switch (position) {
                case 0:
                    holder.cb_choose.setText("错");
                    break;
                case 1:
                    holder.cb_choose.setText("对");
                    break;
                default:
                    break;
            }
        } else {

            switch (position) {
                case 0:
                    holder.cb_choose.setText("A");
                    break;
                case 1:
                    holder.cb_choose.setText("B");
                    break;
                case 2:
                    holder.cb_choose.setText("C");
                    break;
                case 3:
                    holder.cb_choose.setText("D");
                    break;
                case 4:
                    holder.cb_choose.setText("E");
                    break;
                case 5:
                    holder.cb_choose.setText("F");
                    break;
                case 6:
                    holder.cb_choose.setText("G");
                    break;
                case 7:
                    holder.cb_choose.setText("H");
                    break;
                case 8:
                    holder.cb_choose.setText("I");
                    break;
                case 9:
                    holder.cb_choose.setText("J");
                    break;
                case 10:
                    holder.cb_choose.setText("K");
                    break;
                case 11:
                    holder.cb_choose.setText("L");
                    break;
                case 12:
                    holder.cb_choose.setText("M");
                    break;
                case 13:
                    holder.cb_choose.setText("N");
                    break;
                case 14:
                    holder.cb_choose.setText("O");
                    break;
                // Positions 15 and above get no setText, so such a row shows whatever label its
                // reused holder last had.
                default:
                    break;
            }
        }
        // A new listener is set on each bind so it acts on the bean now bound to this holder, not
        // an earlier one.
        holder.cb_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isSingle()) {
                    // Single mode is read from the clicked bean and clears every bean before
                    // choosing this one, so at most one stays chosen, and clicking the chosen one
                    // keeps it chosen.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChoose(false);
                    }
                    info.setChoose(true);
                    // A full refresh is needed because the other rows' checkboxes must also be
                    // redrawn unchecked.
                    notifyDataSetChanged();
                } else {
                    if (info.isChoose()) {
                        info.setChoose(false);
                    } else {
                        info.setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cb_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_choose = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }
    }
}
