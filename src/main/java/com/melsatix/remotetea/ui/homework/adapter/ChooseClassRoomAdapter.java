/*
 * Adapter for a ListView of ClassRoom entries, where each row is a checkbox showing the room's
 * name with its checked state taken from isClick. It only displays that state and attaches no
 * click handling. Rows reuse recycled views through a ViewUnit held in the view's tag.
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
import com.melsatix.remotetea.ui.homework.unit.ClassRoom;

import java.util.List;

public class ChooseClassRoomAdapter extends BaseAdapter {
    private Context context;
    private List<ClassRoom> list;

    public ChooseClassRoomAdapter(Context context, List<ClassRoom> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit = null;
        // When a row view is first made, its checkbox is looked up once and stored in the tag;
        // recycled views later fetch it from the tag.
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chooseclassroom, null);
            viewUnit.class_rb = (CheckBox) convertView
                    .findViewById(R.id.class_rb);
            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }
        ClassRoom info = list.get(position);
        viewUnit.class_rb.setChecked(info.isClick());
        viewUnit.class_rb.setText(info.getName());
        return convertView;
    }

    class ViewUnit {
        private CheckBox class_rb;

    }
}
