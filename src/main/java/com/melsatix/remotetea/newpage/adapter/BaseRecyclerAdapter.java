/*
 * A generic RecyclerView adapter that shows a single placeholder row when its list is null or
 * empty and hands real rows to subclasses. Subclasses supply createViewHolder and the
 * three-argument onBindViewHolder. getItemCount, getItemViewType and onBindViewHolder all test
 * noData, so in the empty state they agree on a count of 1, type VIEW_TYPE_EMPTY and no binding.
 * mContext is set only when the first view holder is created.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    public static final int VIEW_TYPE_EMPTY = 10;
    public static final int VIEW_TYPE_ITEM = 11;

    protected int layoutId;
    protected Context mContext;
    protected List<T> mData;

    public BaseRecyclerAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Only the two type constants are ever returned by getItemViewType, so any other type
        // falls through to the item layout.
        if (viewType == VIEW_TYPE_EMPTY) {
            int emptyLayId = getEmptyLayoutId();
            // -1, the default from getEmptyLayoutId, means no custom layout, and a blank View
            // stands in as the placeholder.
            View view = emptyLayId != -1 ? LayoutInflater.from(parent.getContext()).inflate(emptyLayId, parent, false) : new View(parent.getContext());
            return (H) new EmptyViewHolder(view);
        }
        return createViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // In the empty state position 0 is the placeholder, so the subclass bind is never reached
        // with an EmptyViewHolder.
        if (noData())
            return;
        onBindViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (noData()) {
            // One row is reported so the placeholder shows: an empty list gives a count of 1 and
            // type 10.
            return 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (noData()) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * 判断数据集是否是空的
     *
     * @return true 表示为空
     */
    private boolean noData() {
        return mData == null || mData.size() == 0;
    }

    /**
     * Adapter填充数据的时候应该用到这个方法
     */
    public void setNewData(List<T> mData) {
        // A null argument becomes a new empty list so later addData calls have something to append
        // to. Otherwise the caller's list reference is kept as is.
        this.mData = mData == null ? new ArrayList<T>() : mData;
        notifyDataSetChanged();
    }


    public void addData(List<T> newData) {
        mData.addAll(newData);
        // The whole list is refreshed rather than only the inserted range.
        notifyDataSetChanged();
    }

    public void addData(T newData) {
        mData.add(newData);
        notifyDataSetChanged();
    }

    protected abstract H createViewHolder(View view);

    protected abstract void onBindViewHolder(H holder, T data, int position);

    //自定义显示Empty的布局，比如可以自定义加载失败的提示等，子类重写即可
    protected int getEmptyLayoutId() {
        return -1;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

}
