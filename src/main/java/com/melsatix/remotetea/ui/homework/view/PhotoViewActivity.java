package com.melsatix.remotetea.ui.homework.view;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.unit.Photo;
import com.melsatix.remotetea.ui.widget.PhotoView;

public class PhotoViewActivity extends BaseActivityP {
	private PhotoView main_pv;
	private Photo photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_photoview);
	}

	@Override
	protected void find() {
		main_pv = (PhotoView) findViewById(R.id.main_pv);
	}

	@Override
	protected void initData() {
		photo = JSON.parseObject(getIntent().getStringExtra("photo"), Photo.class);
		if (photo.getLocadPathUrl() != null && photo.getLocadPathUrl().length() > 0) {
			MyApplication.getInstance().getImageLoader().displayImage("file://" + photo.getLocadPathUrl(), main_pv);
		} else {
			// Concatenating with "" turns a null URL into the text "null".
			MyApplication.getInstance().getImageLoader().displayImage("" + photo.getPhotoUrl(), main_pv);
		}
	}

	/**
	 * Click and listener hooks do nothing here, so the screen has no interactions of its own.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void setListener() {

	}

}
