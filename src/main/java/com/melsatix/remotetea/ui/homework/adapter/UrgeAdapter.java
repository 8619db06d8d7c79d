/*
 * Adapts a list of UrgeInfo groups into rows, each with a group CheckBox and a nested grid of that
 * group's Urge members shown through a new UrgeGridAdapter. Both click handlers write the click
 * flags straight into the shared list objects and then call notifyDataSetChanged. The rows and
 * their nested grids are therefore rebuilt from those flags, not from the widgets' own checked
 * state. Checking the group sets every member, and a member click works the group flag out again.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.Urge;
import com.melsatix.remotetea.ui.homework.unit.UrgeInfo;
import com.miratra.widget.view.InsideGridView;

import java.util.List;

public class UrgeAdapter extends BaseAdapter {

    private Context context;
    private List<UrgeInfo> list;

    public UrgeAdapter(Context context, List<UrgeInfo> list) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The position parameter is final because both anonymous listeners below read it to find
        // this row's UrgeInfo.
        final ViewUnit unit;
        if(view==null){
            unit = new ViewUnit();
            // Inflating with a null parent is what the InflateParams suppression covers; the
            // holder is stored as the tag so recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_urgeinfo,null);
            unit.class_rb = (CheckBox) view.findViewById(R.id.class_rb);
            unit.class_gv = (InsideGridView) view.findViewById(R.id.class_gv);
            view.setTag(unit);
        }else {
            unit = (ViewUnit) view.getTag();
        }
        UrgeInfo info = list.get(position);
        unit.class_rb.setText(info.getName());
        unit.class_rb.setChecked(info.isClick());
        List<Urge> listUserInfo = info.getListUserInfo();
        // A new grid adapter is built on every bind around the same member list the listeners
        // change, so the grid shows the current member flags after each notifyDataSetChanged.
        UrgeGridAdapter adapter = new UrgeGridAdapter(context,listUserInfo);
        unit.class_gv.setAdapter(adapter);
        // Toggling the group selects or clears all of its members
        unit.class_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored flag rather than the CheckBox, so a click always inverts the
                // model; e.g. a checked group with 3 members becomes unchecked and all 3 members
                // are cleared.
                if (list.get(position).isClick()) {
                    list.get(position).setClick(false);
                    List<Urge> listUserInfo = list.get(position).getListUserInfo();
                    for (int i = 0; i < listUserInfo.size(); i++) {
                        list.get(position).getListUserInfo().get(i).setClick(false);
                    }
                } else {
                    list.get(position).setClick(true);
                    List<Urge> listUserInfo = list.get(position).getListUserInfo();
                    for (int i = 0; i < listUserInfo.size(); i++) {
                        list.get(position).getListUserInfo().get(i).setClick(true);
                    }
                }
                // Calls getView again for the visible rows, which resets each CheckBox and
                // rebuilds each grid from the updated flags.
                notifyDataSetChanged();
            }
        });
        // Toggling a member keeps the group checked while any member is checked
        unit.class_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Here postion is the cell index inside this group's members, while position is
                // still the outer row.
                if (list.get(position).getListUserInfo().get(postion).isClick()) {

                    list.get(position).getListUserInfo().get(postion).setClick(false);
                    List<Urge> listUserInfo = list.get(position).getListUserInfo();
                    boolean boo = false;
                    // Scans every member after clearing one; e.g. members [on, on] with the first
                    // cleared leave one on, so the group stays checked, and clearing the last one
                    // unchecks the group.
                    for (int i = 0; i < listUserInfo.size(); i++) {
                        if (listUserInfo.get(i).isClick()) {
                            boo = true;
                        }
                    }
                    list.get(position).setClick(boo);
                } else {
                    list.get(position).getListUserInfo().get(postion).setClick(true);
                    // Checking any single member forces the group checked, so the group never
                    // reads unchecked while a member is checked.
                    if (!list.get(position).isClick()) {
                        list.get(position).setClick(true);
                    }
                }
                notifyDataSetChanged();

            }
        });

        return view;
    }

    /**
     * Holder kept in the row's tag so a recycled row reuses its CheckBox and grid lookups.
     */
    class ViewUnit {
        private CheckBox class_rb;
        private InsideGridView class_gv;
    }
}
