/*
 * Shows a list of image address strings as image cells and opens ShowGallaryActivity when an image
 * is tapped. getView loads valid addresses through the application's shared image loader and shows
 * a default drawable for any address AppUtils.legalPicAddress rejects. On a tap, it builds the
 * gallery's list from the valid addresses only and passes a start index counted within that list.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;

import java.util.ArrayList;
import java.util.List;

//图片的adapter
public class AdapterOneImage extends BaseAdapter {

	Context context;
	List<String> list;

	public AdapterOneImage(Context context, List<String> list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;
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

	ViewHolder holder = null;

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.common_image_one, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_common_image_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (AppUtils.legalPicAddress(list.get(pos))) {
			MyApplication.getInstance().getImageLoader().displayImage("" + list.get(pos), holder.image);
		} else {
			holder.image.setImageResource(R.drawable.teadet_introduction_defaultimg1);
		}
		// The tag is set for every address, valid or not, so it always names this cell's current
		// entry.
		holder.image.setTag(list.get(pos));

		// 点击某图片时，跳转至online图片显示
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShowGallaryActivity.class);
				// The gallery only gets valid addresses, so POSITION is counted among those
				// valid entries that come before the clicked image.
				List<String> tempList = new ArrayList<String>();
				int galleryPos = 0;
				// Example: for [valid A, invalid B, valid C], tapping C at pos 2 gives tempList
				// [A, C] and galleryPos 1, which points at C.
				for (int i = 0; i < list.size(); i++) {
					if (AppUtils.legalPicAddress(list.get(i))) {
						tempList.add("" + list.get(i));
						if (i < pos) {
							galleryPos++;
						}
					}
				}
				intent.putStringArrayListExtra("ImageUrlList", (ArrayList<String>) tempList);
				// Index within tempList, not within the full list.
				intent.putExtra("POSITION", galleryPos);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

}
