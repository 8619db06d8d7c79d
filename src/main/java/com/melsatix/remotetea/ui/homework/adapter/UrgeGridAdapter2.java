/*
 * Shows ClassStudent entries as CheckBox cells with name and click flag, in the shared item_urge
 * layout with tag-holder reuse. Unlike the other grid adapters it can swap its list through
 * setList, which also calls notifyDataSetChanged so the grid redraws against the new data.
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
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;

import java.util.List;

public class UrgeGridAdapter2 extends BaseAdapter {
    private Context context;
    private List<ClassStudent> list;

    /**
     * Keeps the passed reference rather than copying it, so later changes to its items show on the
     * next redraw; a null list would make getCount throw.
     */
    public void setList(List<ClassStudent> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public UrgeGridAdapter2(Context context, List<ClassStudent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ClassStudent student = list.get(position);
        // Flags and names are applied again on each bind so recycled cells show this student's
        // state.
        unit.class_rb.setChecked(student.isClick());
        unit.class_rb.setText(student.getName());
        return view;
    }

    class ViewUnit {
        private CheckBox class_rb;
    }
}
