/*
 * Binds each Urge in a list to a CheckBox cell showing its name and click flag, and reuses
 * recycled cells through a tag holder. It only reads the flags; UrgeAdapter builds one of these
 * per group, changes the Urge objects itself and creates a new one on the next bind.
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
import com.melsatix.remotetea.ui.homework.unit.Urge;

import java.util.List;

public class UrgeGridAdapter extends BaseAdapter {
    private Context context;
    private List<Urge> list;

    public UrgeGridAdapter(Context context, List<Urge> list) {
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
        // A recycled view already carries its ViewUnit tag, so inflation and lookup run only for
        // new cells.
        if(view==null){
            unit = new ViewUnit();
            view = LayoutInflater.from(context).inflate(R.layout.item_urge,null);
            unit.class_rb = (CheckBox) view.findViewById(R.id.class_rb);
            view.setTag(unit);
        }else {
            unit = (ViewUnit) view.getTag();
        }
        Urge urge = list.get(position);
        // The checked state is set from the model on every bind so a reused cell never keeps
        // another item's state.
        unit.class_rb.setChecked(urge.isClick());
        unit.class_rb.setText(urge.getName());
        return view;
    }
    class ViewUnit {
        private CheckBox class_rb;
    }
}
