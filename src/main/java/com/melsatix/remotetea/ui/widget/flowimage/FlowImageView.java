/*
 * Shows a read-only grid of images in three columns with 4dp spacing on a white background, inside
 * the expanding FlowGridView so all rows are shown. insert and insertAll wrap values into
 * FlowImageBean by runtime class and place them at the front of the list, without any duplicate
 * check or limit, and clear empties it. The adapter reuses cells through a view holder and passes
 * each bean's source field to Glide with a shared placeholder and error drawable.
 */
package com.melsatix.remotetea.ui.widget.flowimage;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.miratra.util.DeviceUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.SquareLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式图片（朋友圈图片展示样式）
 */

public class FlowImageView extends LinearLayout {

    /**
     * In dp; converted with DeviceUtil.dip2px for both grid spacings.
     */
    private static final int spacing = 4;

    private ArrayList<FlowImageBean> datas = new ArrayList<>();

    private FlowAdapter adapter;

    private FlowGridView gridView;

    public FlowImageView(Context context) {
        super(context);
        init();
    }

    public FlowImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlowImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the layout is inflated and the adapter attached whichever
     * way the view is created; inflating must come before findViewById.
     */
    private void init(){
        View.inflate(getContext(), R.layout.re_common_widget_flow_image_view,this);

        gridView = findViewById(R.id.grid);

        //设置背景色
        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DeviceUtil.dip2px(getContext(),spacing));
        gridView.setHorizontalSpacing(DeviceUtil.dip2px(getContext(),spacing));

        adapter = new FlowAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * Newest item goes first; the same image added twice shows twice.
     */
    public void insert(Object obj){
        if(obj == null) return;
        datas.add(0,new FlowImageBean(obj));
        adapter.notifyDataSetChanged();
    }

    public void insertAll(List objs){
        if(objs == null || objs.size() == 0){
            return;
        }
        // Backward loop keeps the input order at the front: adding [x, y] to [z] gives x, y, z.
        for(int i=objs.size()-1;i>=0;i--){
            datas.add(0,new FlowImageBean(objs.get(i)));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves the grid and adapter in place, so later inserts still display.
     */
    public void clear(){
        if(datas != null){
            datas.clear();
        }
        adapter.notifyDataSetChanged();
    }


    private class FlowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FlowOneViewHolder holder;
            // Inflates and looks up the ImageView only for fresh cells; recycled cells get their
            // holder back from the tag. The cast means the item layout's root must be a
            // SquareLinearLayout.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.re_common_widget_flow_image_view_item,null);
                holder = new FlowOneViewHolder();
                holder.squareLayout = (SquareLinearLayout) convertView;
                holder.imgContent = convertView.findViewById(R.id.img_content);

                convertView.setTag(holder);
            }else {
                holder = (FlowOneViewHolder) convertView.getTag();
            }

            FlowImageBean bean = datas.get(position);
            // Passes Glide the field matching the tag: a String url or path, a Uri, or an int
            // drawable id.
            switch (bean.getImageType()){
                case FlowImageBean.IMAGE_TYPE_URI:
                    loadImg(bean.getUri(),holder.imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_HTTP:
                    loadImg(bean.getUrl(),holder.imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_RES:
                    loadImg(bean.getRes(),holder.imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_FILE:
                    loadImg(bean.getFile(),holder.imgContent);
                    break;
            }

            return convertView;
        }

        /**
         * The placeholder shows while loading and the same drawable replaces the image if loading
         * fails.
         */
        private void loadImg(Object path,ImageView imgContent){
            Glide.with(getContext())
                    .load(path)
                    .placeholder(R.drawable.re_common_image_picker_default)
                    .error(R.drawable.re_common_image_picker_default)
                    .into(imgContent);
        }

        /**
         * Caches a cell's views so recycled cells skip findViewById.
         */
        class FlowOneViewHolder{
            ImageView imgContent;
            SquareLinearLayout squareLayout;
        }
    }
}
