package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.unit.Photo;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Photo> list;

    public PhotoAdapter(Context context, List<Photo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewUnit viewUnit;
        // New rows are inflated with no parent root and their image view is cached in the tag;
        // recycled rows reuse it.
        if (convertView == null) {
            viewUnit = new ViewUnit();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_photoview, null);

            viewUnit.head_iv = (ImageView) convertView
                    .findViewById(R.id.head_iv);
            convertView.setTag(viewUnit);
        } else {
            viewUnit = (ViewUnit) convertView.getTag();
        }
        Photo photo = list.get(position);
        // Logs the local path on every bind, including empty or null paths.
        LogUtil.e("isNull##########"+photo.getLocadPathUrl());
        if(photo.isNull()){
            MyApplication.getInstance().getImageLoader().displayImage("drawable://2131230838", viewUnit.head_iv);
        }else {
            if(photo.getLocadPathUrl()!=null&&photo.getLocadPathUrl().length()>0){
                MyApplication.getInstance().getImageLoader().displayImage("file://" + photo.getLocadPathUrl(), viewUnit.head_iv);

            }else {
                // Appending "" turns a null photo URL into the string "null" rather than passing
                // null to the loader.
                MyApplication.getInstance().getImageLoader().displayImage(photo.getPhotoUrl() + "", viewUnit.head_iv);
            }
        }

        return convertView;
    }

    class ViewUnit {
        private ImageView head_iv;
    }
}
