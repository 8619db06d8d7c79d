/*
 * A LinearLayout that shows a grid of photos ending in a placeholder tile. Tapping the placeholder
 * starts AssignCustomHwActivity for a result, and tapping a photo offers to view or delete it.
 * initData must run before handData or any tap, since it creates the list and the adapter that
 * both of them use.
 */
package com.melsatix.remotetea.ui.widget;

import android.app.Activity;
import com.miratra.widget.view.InsideGridView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.PhotoAdapter;
import com.melsatix.remotetea.ui.homework.unit.Photo;
import com.melsatix.remotetea.ui.homework.view.AssignCustomHwActivity;
import com.melsatix.remotetea.ui.homework.view.AssignCustomHwActivityNew;
import com.melsatix.remotetea.ui.homework.view.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AssignCustomHwPhotoView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	private InsideGridView photo_gv;
	private List<Photo> list;
	private PhotoAdapter adapter;
	private AssignCustomHwActivityNew activity;
	private int type;
	private AlertDialog mAlertDialog;

	public AssignCustomHwPhotoView(Activity activity) {
		this(activity, null);
	}

	public AssignCustomHwPhotoView(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		// The cast requires the host to be an AssignCustomHwActivityNew; any other Activity throws
		// ClassCastException here.
		this.activity = (AssignCustomHwActivityNew) activity;
		initView();
	}

	private void initView() {
		LayoutInflater.from(activity).inflate(R.layout.view_assign_custom_hw_photo, this);
		photo_gv = (InsideGridView) findViewById(R.id.photo_gv);
	}

	/**
	 * type picks the request code when the placeholder is tapped: 0 gives 20, 1 gives 21, and any
	 * other value starts nothing.
	 */
	public void initData(int type) {
		this.type = type;
		list = new ArrayList<Photo>();
		Photo p= new Photo();
		p.setNull(true);
		list.add(p);
		adapter = new PhotoAdapter(activity, list);
		photo_gv.setAdapter(adapter);
		photo_gv.setOnItemClickListener(this);
	}

	/**
	 * 处理接收到的图片
	 */
	public void handData(String imgUrl, Handler hd) {
		Photo p = new Photo();
		p.setNull(false);
		p.setLocadPathUrl(imgUrl);
		// Inserting at size minus one keeps the placeholder last: from [placeholder], the photo
		// goes to index 0, giving [photo, placeholder].
		list.add(list.size() - 1, p);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the placeholder tile is marked null, so every other tile opens the dialog.
		if (list.get(position).isNull()) {
			Intent intent = new Intent(activity, AssignCustomHwActivity.class);
			if(type==0)
			{
				activity.startActivityForResult(intent, 20);
			}else if(type==1)
			{
				activity.startActivityForResult(intent, 21);
			}

		} else {
			showDialog(list.get(position));
		}
	}

	private void showDialog(final Photo photo) {
		String[] array = { "查看大图", "删除图片" };
		mAlertDialog = new AlertDialog.Builder(activity).setTitle("请选择操作")
				.setIcon(null).setItems(array, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// The photo is passed to PhotoViewActivity as a JSON string under the
							// key "photo".
							activity.jump(PhotoViewActivity.class, "photo",
									JSON.toJSONString(photo));
						} else {
							// Removal matches the same Photo object, so equal-looking photos
							// elsewhere in the list are not affected.
							list.remove(photo);
							adapter.notifyDataSetChanged();
						}
						mAlertDialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAlertDialog.dismiss();
					}
				}).create();
		mAlertDialog.show();
	}
}
