/*
 * Displays SubjectInfo names as selectable tags, styled green when an item's clicked flag is set
 * and gray when it is not. A tap sets that flag on the tapped item and clears it on every other
 * item in the shared list. It then sends the tapped position to the Handler given at construction
 * and redraws, so the styles follow the new flags.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.SubjectInfo;

import java.util.List;

public class AdapterSubject extends BaseAdapter {

    private Context context;


    /**
     * Only the reference is replaced, so later clicks change the flags of the objects in the
     * caller's list.
     */
    public void setList(List<SubjectInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<SubjectInfo> list;
    private Handler handler;

    public AdapterSubject(Context context, List<SubjectInfo> list,Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder = null;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_subject, null);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_item_subject);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_subject.setText(list.get(pos).getName());

        for (int i = 0; i < list.size(); i++) {
            // The style is set in both branches, so a recycled row never keeps the green look of
            // an earlier item.
            if(list.get(pos).isClicked()){
                holder.tv_subject.setBackgroundResource(R.drawable.shape_corner_green);
                holder.tv_subject.setTextColor(context.getResources().getColor(R.color.color_common_green));
            }else{
                holder.tv_subject.setBackgroundResource(R.drawable.shape_corner_gray);
                holder.tv_subject.setTextColor(context.getResources().getColor(R.color.color_common_dark_gray));
            }
        }
        holder.tv_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this loop, exactly one item has its flag set, and that is the tapped one.
                for (int i = 0; i < list.size(); i++) {
                    if (i == pos) {
                        list.get(pos).setClicked(true);
                    } else {
                        list.get(i).setClicked(false);
                    }
                }
                // The position arrives as msg.what, so the receiver must index the list itself to
                // find which subject was chosen.
                handler.sendEmptyMessage(pos);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_subject;
    }

}
