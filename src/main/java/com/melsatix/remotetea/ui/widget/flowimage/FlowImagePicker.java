/*
 * Lets the user collect up to maxCount images in a three-column grid whose last cell is an "add"
 * tile. The list keeps the tile's resource bean as its last element, new images go in at index 0,
 * and the counter label shows datas.size() - 1 against maxCount. Tapping the tile asks the
 * listener to pick the remaining number of images, and the host feeds results back through insert
 * or insertAll. Deleting a cell removes it and reports removed web images to the listener.
 */
package com.melsatix.remotetea.ui.widget.flowimage;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.miratra.util.DeviceUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */

public class FlowImagePicker extends LinearLayout {

    /**
     * In dp; converted with DeviceUtil.dip2px before being used as grid spacing.
     */
    private int spacing = 10;//图片间隔，单位dp

    /**
     * Limit on chosen images, not counting the add tile.
     */
    private int maxCount = 9;

    /**
     * Images newest first, then the add tile last, so size() - 1 is the image count.
     */
    private ArrayList<FlowImageBean> datas = new ArrayList<>();

    private FlowAdapter adapter;

    private RequestManager glide;

    private FlowImagePickerListener listener;

    private TextView labelCount;

    public FlowImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        View.inflate(getContext(), R.layout.re_common_widget_flow_image_picker,this);

        FlowGridView gridView = findViewById(R.id.grid);
        labelCount = findViewById(R.id.label_count);

        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DeviceUtil.dip2px(getContext(),spacing));
        gridView.setHorizontalSpacing(DeviceUtil.dip2px(getContext(),spacing));

        // The add tile must stay last, because getView and the click handlers treat position
        // size() - 1 as the tile.
        datas.add(0,new FlowImageBean(FlowImageBean.IMAGE_TYPE_RES,R.drawable.re_common_ic_add_dark));

        adapter = new FlowAdapter();
        gridView.setAdapter(adapter);

        glide = Glide.with(getContext());
    }

    /**
     * The value's runtime class sets the bean type; an equal bean already present is not added
     * again, but the label is refreshed either way. No limit is applied here; only the tile click
     * checks maxCount.
     */
    public void insert(Object path){
        if(path == null) return;
        FlowImageBean flowImageBean = new FlowImageBean(path);
        //重复图片不添加
        if(!datas.contains(flowImageBean))
        datas.add(0,flowImageBean);
        labelCount.setText((datas.size() - 1) + " / "+maxCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Walking backwards while inserting at index 0 keeps the given order at the front: for ["a",
     * "b"], "b" goes in first and "a" before it, giving a, b, tile. Items equal to a present bean
     * are skipped.
     */
    public void insertAll(List paths){
        for(int i=paths.size()-1;i>=0;i--){
            FlowImageBean flowImageBean = new FlowImageBean(paths.get(i));
            if(!datas.contains(flowImageBean))
                datas.add(0,new FlowImageBean(paths.get(i)));
        }
        labelCount.setText((datas.size() - 1) + " / "+maxCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the add tile back so the size() - 1 count rule still holds after emptying.
     */
    public void clear(){
        datas.clear();
        datas.add(0,new FlowImageBean(FlowImageBean.IMAGE_TYPE_RES,R.drawable.re_common_ic_add_dark));
        labelCount.setText("0 / "+maxCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only URI-type beans are returned; the tile is a resource bean and never appears here, nor in
     * getUrlImages.
     */
    public ArrayList<Uri> getUriImages(){
        ArrayList<Uri> list = new ArrayList<>();
        for (FlowImageBean imageBean : datas){
            if(imageBean.getImageType() == FlowImageBean.IMAGE_TYPE_URI){
                list.add(imageBean.getUri());
            }
        }
        return list;
    }


    public ArrayList<String> getUrlImages(){
        ArrayList<String> list = new ArrayList<>();
        for(FlowImageBean imageBean : datas){
            if(imageBean.getImageType() == FlowImageBean.IMAGE_TYPE_HTTP){
                list.add(imageBean.getUrl());
            }
        }
        return list;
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
            // A new cell is inflated on each call, with convertView unused, so every refresh
            // rebuilds all cells.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.re_common_widget_flow_image_picker_item,null);

            ImageView imgContent = view.findViewById(R.id.img_content);
            ImageView imgDelete = view.findViewById(R.id.img_delete);

            // The tile's icon is a fixed 48dp and centered; image cells fill their cell.
            int width = (datas.size() - 1 == position) ? DeviceUtil.dip2px(getContext(),48) : ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgContent.setLayoutParams(layoutParams);

            imgDelete.setVisibility((datas.size() - 1) == position ? GONE : VISIBLE);
            // Hides only the add tile once maxCount images are present. Image cells stay
            // visible.
            view.setVisibility((datas.size() - 1 == position && datas.size() - 1 >= outer().maxCount) ? GONE : VISIBLE);

            // Captured as finals because the delete listener runs later, after this call returns.
            final FlowImageBean bean = datas.get(position);
            final int imageType = bean.getImageType();
            switch (bean.getImageType()){
                case FlowImageBean.IMAGE_TYPE_URI:
                    glide.load(bean.getUri())
                            .error(R.drawable.re_common_image_picker_default)
                            .into(imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_HTTP:
                    glide.load(bean.getUrl())
                            .error(R.drawable.re_common_image_picker_default)
                            .into(imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_RES:
                    glide.load(bean.getRes())
                            .error(R.drawable.re_common_image_picker_default)
                            .into(imgContent);
                    break;
                case FlowImageBean.IMAGE_TYPE_FILE:
                    glide.load(bean.getFile())
                            .error(R.drawable.re_common_image_picker_default)
                            .into(imgContent);
                    break;
            }

            // Removes by the position captured when the cell was built; notifyDataSetChanged
            // rebuilds every cell, so later clicks use fresh positions. The listener hears only
            // about web images, with their url.
            imgDelete.setOnClickListener((v)->{
                datas.remove(position);
                labelCount.setText((datas.size() - 1) + " / "+maxCount);
                if(imageType == FlowImageBean.IMAGE_TYPE_HTTP && listener != null){
                    listener.onDelete(bean.getUrl());
                }
                notifyDataSetChanged();
            });


            // Only the tile reacts. With maxCount 9 and 4 images, count is 5 and goes to onPicker;
            // at 9 images count is 0 and a toast is shown instead.
            view.setOnClickListener((v)->{
                if(datas.size() - 1 == position){
                    int count = maxCount - (datas.size() - 1);
                    if(count <= 0){
                        ToastUtil.showToast("最多选择"+maxCount+"张图片");
                        return;
                    }

                    if(listener != null){
                        listener.onPicker(count);
                    }
                }
            });

            return view;
        }

        private FlowImagePicker outer(){
            return FlowImagePicker.this;
        }
    }

    public void setListener(FlowImagePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only the limit and label; the tile's visibility follows when the grid next rebuilds
     * its cells.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;

        labelCount.setText((datas.size() - 1) + " / "+maxCount);
    }

    public interface FlowImagePickerListener{

        /**
         * 网络图片被移除后回调
         * @param url
         */
        void onDelete(String url);

        /**
         * pickerCount is maxCount minus the current image count, at least 1 when called.
         */
        void onPicker(int pickerCount);

    }

}
