/*
 * A header view for custom homework that labels its content as either homework or answer and lets
 * the user pick a single image. handData must be called first to set both the label and the stored
 * type. Clicking the photo field opens the multi-image selector with the camera shown and one
 * image allowed, and uses the type as the request code so the hosting activity's result handler
 * can tell which content the image is for.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 自定义作业内容view
 *
 */
public class AssignCustomHwLabelView extends LinearLayout implements View.OnClickListener {
    private TextView photo_tv;
    private TextView type_tv;
    private Activity activity;
    
	
	/**
	 * 0 means homework and 1 means answer; any other value leaves the label unchanged and makes
	 * the photo click start nothing.
	 */
	private int type;

    public AssignCustomHwLabelView(Activity activity) {
        this(activity, null);
    }

    public AssignCustomHwLabelView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Activity activity) {
        LayoutInflater.from(activity).inflate(R.layout.view_assign_custom_hw_label, this);
        photo_tv = (TextView) findViewById(R.id.photo_tv);
        type_tv = (TextView) findViewById(R.id.type_tv);
        photo_tv.setOnClickListener(this);
    }

    public void handData(int type) {
    	this.type = type;
    	if (type == 0) {//作业
			type_tv.setText("作业内容：");
		} else if (type == 1) {//答案
			type_tv.setText("答案内容：");
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_tv:
                Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);// 最多选择1张图片
                intent.putExtra("select_count_mode", 0);// 单选模式
                // The request code equals the type, so the activity's onActivityResult receives 0
                // for a homework image and 1 for an answer image.
                if (type == 0) {//作业
        			activity.startActivityForResult(intent, 0);
        		} else if (type == 1) {//答案
        			activity.startActivityForResult(intent, 1);
        		}
                
                break;
        }
    }
}
