/*
 * Shows a question's picked images followed by an add-picture cell, where the last list entry is
 * treated as the add button rather than as an image. Tapping the add cell opens ImageProcessUtil's
 * picker with the handler and turns off its entries 3 and 4 through setVisible. Tapping a row's
 * tag sends the handler a message with type 1 and that row's position. The handler is the only way
 * results travel back to the owning screen; the adapter holds the list reference passed in and
 * does not copy it.
 */
package com.melsatix.remotetea.ui.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miratra.widget.view.CircleImageView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;

import java.util.List;

public class QuestionPublishImageAdapter extends BaseAdapter {

    /**
     * Receives both the picker results and the delete-style tag messages, so the owner decides how
     * the list changes.
     */
    private Handler handler;
    private FragmentActivity act;
    private List<String> list_showImages; // 显示的列表图片
    /**
     * Shared holder, reassigned for each row as it is bound.
     */
    ViewHolder holder;

    public QuestionPublishImageAdapter(FragmentActivity act,
                                       List<String> list_showImages, Handler handler) {
        this.act = act;
        this.list_showImages = list_showImages;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never reached with a null list.
        return list_showImages == null ? 0 : list_showImages.size();
    }

    @Override
    public Object getItem(int position) {
        return list_showImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(act, R.layout.item_imageview_one, null);
            holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_item_imageview_one_image);
            holder.iv_tag = (CircleImageView) convertView.findViewById(R.id.iv_item_imageview_one_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows from index 3 onward are hidden, so at most three images show. Earlier rows are set
        // visible again, since their views may be recycled from hidden rows.
        if (pos >= 3) {
            holder.iv_tag.setVisibility(View.GONE);
            holder.iv_content.setVisibility(View.GONE);
        } else {
            holder.iv_tag.setVisibility(View.VISIBLE);
            holder.iv_content.setVisibility(View.VISIBLE);
        }
        // The last index is the add cell; with entries [img1, img2, add], position 2 shows the add
        // drawable. With four or more entries the add cell sits at index 3 or beyond and is hidden
        // by the rule above.
        if (pos == list_showImages.size() - 1) {
            holder.iv_tag.setVisibility(View.GONE);
            holder.iv_content.setImageResource(R.drawable.selector_add_pic);
            holder.iv_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImageProcessUtil.getInstance().show(act, v, handler);
                    ImageProcessUtil.getInstance().setVisible(3, false);
                    ImageProcessUtil.getInstance().setVisible(4, false);
                }
            });
        } else {
            // Removes any add-cell click a recycled view may still carry, so image rows do not
            // open the picker.
            holder.iv_content.setOnClickListener(null);
            final String s = list_showImages.get(pos);
            // GlideUtils loads the path into the view, with a default image as placeholder.
            GlideUtils.load(act, s, holder.iv_content, R.drawable.teadet_introduction_defaultimg1);
            holder.iv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries "type" = 1 and "position" = the tapped row's index for
                    // the handler to read.
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    b.putInt("position", pos);
                    msg.setData((b));
                    handler.sendMessage(msg);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_content;
        private CircleImageView iv_tag;
    }
}
