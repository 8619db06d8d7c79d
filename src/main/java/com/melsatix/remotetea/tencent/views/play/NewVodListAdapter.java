package com.melsatix.remotetea.tencent.views.play;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsatix.remotetea.tencent.views.VodRspData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List of the videos of a replay: one row per video with its title and length. The row being
 * played is highlighted; tapping a row selects it and reports position, title and url.
 */
public class NewVodListAdapter extends RecyclerView.Adapter<NewVodListAdapter.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(int position, String fileName, String url);
    }

    private final Context mContext;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach it
     * without a new setDataList call.
     */
    private final List<VodRspData> mDataList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private int mSelected = 0;

    public NewVodListAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<VodRspData> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // A new list always starts with the first row highlighted, even when the list is empty.
        mSelected = 0;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VodRspData data = mDataList.get(position);
        // Untitled rows are numbered from 1, so position 0 shows as "视频1".
        String title = data.title == null || data.title.length() == 0 ? "视频" + (position + 1) : data.title;
        // The length is shown only when known. For example, a 125-second video shows as "title
        // 02:05".
        holder.textView.setText(data.duration > 0 ? title + "  " + formatDuration(data.duration) : title);
        holder.textView.setTextColor(position == mSelected ? Color.parseColor("#2BA245") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position given at bind time can be stale after inserts or removals, so the
                // live position is read at click time. NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = mSelected;
                mSelected = pos;
                // Both the old and the new row are redrawn so only one stays highlighted. If they
                // are the same row, it is simply redrawn twice.
                notifyItemChanged(old);
                notifyItemChanged(pos);
                if (mOnItemClickLitener != null) {
                    VodRspData item = mDataList.get(pos);
                    mOnItemClickLitener.onItemClick(pos, item.title, item.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String formatDuration(int seconds) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05". 125
        // seconds gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
