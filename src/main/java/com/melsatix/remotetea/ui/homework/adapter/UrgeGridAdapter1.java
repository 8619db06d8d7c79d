/*
 * Shows a list of UrgeInfo1 items as CheckBox cells with each item's name and click flag, using
 * the same item_urge layout and tag-holder reuse as UrgeGridAdapter. It keeps the caller's list
 * and only reads it, so changes to the items appear only after the owner calls
 * notifyDataSetChanged.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.UrgeInfo1;

import java.util.List;

public class UrgeGridAdapter1 extends BaseAdapter {
    private Context context;
    private List<UrgeInfo1> list;

    public UrgeGridAdapter1(Context context, List<UrgeInfo1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // getCount and getView both index the list held since construction; the item id is simply
        // the position.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewUnit unit;
        if (view == null) {
            unit = new ViewUnit();
            view = LayoutInflater.from(context).inflate(R.layout.item_urge, null);
            unit.class_rb = (CheckBox) view.findViewById(R.id.class_rb);
            view.setTag(unit);
        } else {
            unit = (ViewUnit) view.getTag();
        }
        UrgeInfo1 urgeInfo1 = list.get(position);
        // Both checked state and text are rewritten on every bind because the cell may be recycled
        // from another position.
        unit.class_rb.setChecked(urgeInfo1.isClick());
        unit.class_rb.setText(urgeInfo1.getName());
        return view;
    }

    class ViewUnit {
        private CheckBox class_rb;
    }
}
