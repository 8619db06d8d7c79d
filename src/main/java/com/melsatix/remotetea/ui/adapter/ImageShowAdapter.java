/*
 * Shows a read-only grid of image URLs and opens ShowGallaryActivity at the tapped image. Every
 * cell loads through one ImageLoader created in the constructor. Rows are recycled through a
 * ViewHolder kept in the view's tag, and the list is held by reference.
 */
package com.melsatix.remotetea.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Overwritten on each getView; it only carries the holder of the row being bound.
	 */
	ViewHolder holder = null;
	private List<String> mDataList = new ArrayList<>();
	private ImageLoader loader;
	/**
	 * list must be non-null until setDataList is called, because getCount reads its size directly.
	 */
	public ImageShowAdapter(Context context, List<String> list){
		this.mContext = context;
		this.mDataList = list;
		loader = ImageLoaderUtils.initLoader(mContext);
	}
	public List<String> getDataList() {
		if (mDataList == null) {
			mDataList = new ArrayList<String>();
		}
		return mDataList;
	}

	public List<String> setDataList(List<String> dataList) {
		// A null argument is replaced with an empty list, so the grid becomes empty and getCount
		// still works.
		if (dataList == null) {
			mDataList = new ArrayList<String>();
		} else {
			mDataList = dataList;
		}
		notifyDataSetChanged();
		return mDataList;
	}

	@Override
	public int getCount() {
			return  mDataList.size();
	}

	@Override
	public String getItem(int position) {
			return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.activity_online_question_imgitem,
						null);
			holder.imageIv = (ImageView) convertView.findViewById(R.id.online_question_grid_image);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
			// Reloads the image on every bind, so a recycled cell shows the URL of its new
			// position.
			loader.displayImage(mDataList.get(position), holder.imageIv, ImageLoaderUtils.getTeaDet1RectOptions());
				
		holder.imageIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The gallery receives a copy of all URLs as "ImageUrlList" and the tapped index
				// as "POSITION".
				Intent intent1 = new Intent(mContext, ShowGallaryActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < mDataList.size(); i++) {
					list.add(mDataList.get(i));
				}
				intent1.putStringArrayListExtra("ImageUrlList", list);
				intent1.putExtra("POSITION", position);
				mContext.startActivity(intent1);
			}
		});
		return convertView;
	}
	private class ViewHolder {
		private ImageView imageIv;
	}
}
