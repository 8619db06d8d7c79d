/*
 * Shows an array of search strings, one TextView per row, and passes the text of a tapped row to a
 * listener supplied by the caller. setData replaces the array and asks the list to redraw. getView
 * reuses recycled rows through a holder stored in the view's tag.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.remotetea.R;

public class SearchAdapter extends BaseAdapter {

    String[] data;
    Context context;
    OnClickListener listener;

    public SearchAdapter(String[] data, Context context, OnClickListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list never indexes into it.
        return (data == null || data.length == 0) ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search, null);
            holder = new ViewHolder();
            holder.tv_search = (TextView) convertView.findViewById(R.id.tv_search);
            // The click listener is attached once per inflated row and reads the text the row
            // shows at click time. A recycled row therefore reports its new item without rebinding
            // the listener.
            final ViewHolder clickHolder = holder;
            holder.tv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(clickHolder.tv_search.getText().toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_search.setText(data[position]);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_search;
    }

    /**
     * Callers implement this single method, usually as an anonymous subclass.
     */
    public static abstract class OnClickListener {
        /**
         * @param search 被点击的搜索项文字
         */
        public abstract void onClick(String search);
    }
}
