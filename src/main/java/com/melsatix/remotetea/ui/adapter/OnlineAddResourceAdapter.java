/*
 * Lists lesson resources, each row showing a thumbnail and a "name.type" label. The thumbnail
 * comes from the cover path when AppUtils.legalPicAddress accepts it. Otherwise it comes from the
 * first comma-separated entry of the target path, and if neither is usable it is cleared. Tapping
 * the thumbnail passes the row's ClassLesResDto to the listener registered through
 * AddResourceInterface(...). The holder field is shared: getView assigns it and initClick reads it
 * right afterwards, so the click is attached to the image of the row being bound.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;

import java.util.List;

/**
 * 添加资源适配器
 */
public class OnlineAddResourceAdapter extends BaseAdapter {


    /**
     * Shared holder for the row currently being bound, read by initClick after getView sets it.
     */
    ViewHolder holder = null;
    private Context context;
    private List<ClassLesResDto> dataList;
    private AddResourceInterface listener;

    public OnlineAddResourceAdapter(Context context, List<ClassLesResDto> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Registers the click listener; it must be called before any thumbnail is tapped, since the
     * click calls it unguarded.
     */
    public void AddResourceInterface(AddResourceInterface listener) {
        this.listener = listener;
    }

    public void setDatalist(List<ClassLesResDto> datalist) {
        this.dataList = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The model is read outside the try block, so an out-of-range position is thrown rather
        // than logged.
        final ClassLesResDto model = dataList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.add_resource_listitem, null);
            holder.name = (TextView) convertView.findViewById(R.id.material_name);
            holder.iv = (ImageView) convertView.findViewById(R.id.material_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            if (AppUtils.legalPicAddress(model.getCoverPath())) {
                MyApplication.getInstance().getImageLoader().displayImage("" + model.getCoverPath(), holder.iv,
                        MyApplication.getInstance().getOptions());
            } else {
                String mediaPath = model.getTargetPath();
                // Besides the legalPicAddress check, an empty path or a lone "," is rejected.
                if (AppUtils.legalPicAddress(mediaPath)
                        && !mediaPath.equals("") && !mediaPath.equals(",")) {
                    if (mediaPath.contains(",")) {
                        // Only the first entry is displayed; for example "a.jpg,b.jpg" becomes
                        // "a.jpg".
                        mediaPath = mediaPath.split(",")[0];
                    }
                    MyApplication
                            .getInstance()
                            .getImageLoader()
                            .displayImage(
                                    "" + mediaPath,
                                    holder.iv,
                                    MyApplication.getInstance()
                                            .getOptions());
                } else {
                    // Clearing the image stops a recycled row from showing the previous resource's
                    // thumbnail.
                    holder.iv.setImageDrawable(null);
                }

            }

            // For example, name "intro" and type "pdf" show as "intro.pdf"; a null part is
            // concatenated as "null".
            holder.name.setText(model.getResourceName() + "." + model.getResourceType());
            initClick(model);

        } catch (Exception e) {
            // Any failure while binding is logged and the view is still returned.
            LogHelper.WriteErrLog("OnlineAddResourceAdapter", "getView", e);
        }

        return convertView;
    }

    /**
     * Replaces the thumbnail's click listener on every bind so a recycled view reports its current
     * model.
     */
    private void initClick(final ClassLesResDto model) {
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showResource(model);
            }
        });
    }

    private class ViewHolder {
        private TextView name;
        private ImageView iv;

    }

    public interface AddResourceInterface {
        void showResource(ClassLesResDto classLesResDto);
    }
}
