/*
 * Generic list adapter base that serves a List<E> to an AdapterView and hands row building to a
 * BaseHolder returned by the subclass's getHolder(). For each row, getView picks a holder, passes
 * it the item at that position and returns the holder's root view.
 */
package com.melsatix.remotetea.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter{
    protected List<E> data;

    public MyBaseAdapter(List<E> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public E getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }
    private BaseHolder<E> holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1.拿到view-->getholder

        if(convertView==null){//重新构建
            // With no recycled view, the subclass is asked for a new holder. Otherwise the holder
            // is read back from the recycled view's tag.
            holder = getHolder();
        }else if(convertView!=null){//复用
            if(convertView.getTag()!=null) {
                //拿tag
                holder = (BaseHolder<E>) convertView.getTag();
            }
        }
        //2.给holder设置数据
        holder.setData(data.get(position));
        //3.返回根view
        return holder.getRootView();
    }

    public abstract BaseHolder<E> getHolder();
}
