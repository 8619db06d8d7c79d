/*
 * Feeds a grid of picked images plus a trailing "add" tile. The layouts and placeholder art are
 * chosen by the type code, 0 to 3. getCount adds one cell for the add tile unless the list size
 * equals max_size, and isShowAddItem marks the cell whose position equals the list size as that
 * tile. Tapping the tile opens PictureUtil's picker. Tapping an image opens ShowGallaryActivity on
 * a copy of the list, and tapping its delete icon removes the path from the list and refreshes.
 * The list is held by reference, so those removals also change the caller's list.
 */
package com.melsatix.remotetea.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mDataList = new ArrayList<>();
	/**
	 * Image count at which the add tile disappears; every constructor overwrites the default of 3.
	 */
	private int max_size = 3;
	/**
	 * Passed to PictureUtil.show as its second argument when the add tile is tapped.
	 */
	private boolean addToDialog;
	private int type;
	/**
	 * When true, every delete icon is hidden, so images can be viewed but not removed.
	 */
	private boolean isResource = false;
	public ImagePublishAdapter(Context context, List<String> list,int maxSize,int type){
		// Delegates with dialog set to false.
		this(context, list,false,maxSize,type);
	}
	public ImagePublishAdapter(Context context, List<String> list, boolean dialog,
			int maxSize,int type) {
		this.type = type;
		this.mContext = context;
		this.mDataList = list;
		this.max_size = maxSize;
		this.addToDialog = dialog;
	}

	public ImagePublishAdapter(Context context, List<String> list, boolean dialog,
			int maxSize,int type,boolean isResource) {
		this.type = type;
		this.mContext = context;
		this.mDataList = list;
		this.max_size = maxSize;
		this.addToDialog = dialog;
		this.isResource = isResource;
	}
	public List<String> getDataList() {
		// Replaces a null list with an empty one, so callers always get a list they can add to.
		if (mDataList == null) {
			mDataList = new ArrayList<String>();
		}
		return mDataList;
	}

	public List<String> setDataList(List<String> dataList) {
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
		// Example with max_size 3: an empty list gives 1 cell, the add tile; two paths give 3
		// cells, two images and the tile; three paths give 3 cells and no tile. A null list counts
		// as the add tile alone.
		if (mDataList == null) {
			return 1;
		} else if (mDataList.size() == max_size) {
			return max_size;
		}
		return (mDataList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// With a full list, positions map straight to paths. Otherwise positions 1 to size map to
		// the path one before, and any other position returns null; with size 2, position 0 gives
		// null and position 1 gives the first path.
		if (null != mDataList && mDataList.size() == max_size) {
			return mDataList.get(position);
		} else if (null != mDataList && position - 1 >= 0
				&& position <= mDataList.size()) {
			return mDataList.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call and ignores convertView. type must be 0 to 3 for a
		// layout to be set; any other value keeps the view passed in.
		switch (type) {
		case 0:
//			通用
			convertView = View.inflate(mContext, R.layout.eva_item_publish,
					null);
			break;
		case 1:
//			课程
			convertView = View.inflate(mContext, R.layout.eva_item_publish1,
					null);
			break;
		case 2:
//			名师
			convertView = View.inflate(mContext, R.layout.eva_item_publish2,
					null);
			break;
		case 3:
//			资源库
			convertView = View.inflate(mContext, R.layout.eva_item_publish3,
					null);
			break;

		default:
			break;
		}
		final ImageView imageIv = (ImageView) convertView
				.findViewById(R.id.item_grid_image);
		final ImageView delIv = (ImageView) convertView
				.findViewById(R.id.item_grid_del);

		// The add tile hides its delete icon and shows type-specific placeholder art on a gray
		// background.
		if (isShowAddItem(position)) {
			// 最后一个位置显示加号默认图片
			delIv.setVisibility(View.GONE);
			switch (type) {
			case 0:
//				通用
				imageIv.setImageResource(R.drawable.eva_btn_add_pic);
				break;
			case 1:
//				课程
				imageIv.setImageResource(R.drawable.eva_btn_add_pic_classcourse);
				break;
			case 2:
//				名师
				imageIv.setImageResource(R.drawable.eva_btn_add_pic_homepage);
				break;
			case 3:
//				资源库
				imageIv.setImageResource(R.drawable.resource_pics);
				break;
				
			default:
				break;
			}

			imageIv.setBackgroundResource(R.color.bg_gray);
			imageIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//如果是名师进入这里
					if (type==2) {
						MyApplication.getInstance().isFromEnterprise = false;
					}
					// mContext must be an Activity here because it is cast directly.
					PictureUtil.show((Activity) mContext, addToDialog,
							imageIv , "",
							1);// 一般所有接口只支持传递一张图片,这里默认给1
				}
			});
		} else {
			try {
				ImageLoader loader = ImageLoaderUtils.initLoader(mContext);
				
				// A value containing "http" is loaded through ImageLoader with type-specific
				// display options; any other value is decoded as a local file on the calling
				// thread.
				switch (type) {
				case 0:
//					通用
					if (mDataList.get(position).contains("http")) {
						loader.displayImage(mDataList.get(position), imageIv, ImageLoaderUtils.getSquareOptions());
					}else{
						imageIv.setImageBitmap(BitmapFactory.decodeFile(mDataList.get(position)));
					}
					break;
				case 1:
//					课程
					if (mDataList.get(position).contains("http")) {
						loader.displayImage(mDataList.get(position), imageIv, ImageLoaderUtils.getTeaDet1RectOptions());
					}else{
						imageIv.setImageBitmap(BitmapFactory.decodeFile(mDataList.get(position)));
					}
					break;
				case 2:
//					名师
					if (mDataList.get(position).contains("http")) {
						loader.displayImage(mDataList.get(position), imageIv, ImageLoaderUtils.getTeaDet3RectOptions());
					}else{
						imageIv.setImageBitmap(BitmapFactory.decodeFile(mDataList.get(position)));
					}
					break;
				case 3:
//					资源库
					if (mDataList.get(position).contains("http")) {
						loader.displayImage(mDataList.get(position), imageIv, ImageLoaderUtils.getTeaDet1RectOptions());
					}else{
						imageIv.setImageBitmap(BitmapFactory.decodeFile(mDataList.get(position)));
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Errors while loading are printed, and the cell stays without an image.
				e.printStackTrace();
			}
			delIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position captured at bind time, then refreshes; if the list
					// was full, this brings the add tile back.
					mDataList.remove(position);
					notifyDataSetChanged();
				}
			});
			
			imageIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent1 = new Intent(mContext, ShowGallaryActivity.class);
					// Copies the paths into an ArrayList because putStringArrayListExtra needs
					// one; the tapped index goes along as "POSITION".
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < mDataList.size(); i++) {
						list.add(mDataList.get(i));
					}
					intent1.putStringArrayListExtra("ImageUrlList", list);
					intent1.putExtra("POSITION", position);
					mContext.startActivity(intent1);
				}
			});
			
			
		}
		// Runs after both branches, so it overrides the delete icon set up above for image cells.
		if(isResource){
			delIv.setVisibility(View.GONE);
		}
		return convertView;
	}

	private boolean isShowAddItem(int position) {
		// A null list counts as size 0, so position 0 is then the add tile.
		int size = mDataList == null ? 0 : mDataList.size();
		return size == position;
	}
}
