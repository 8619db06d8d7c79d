/*
 * Shows one zoomable image whose URL comes from the "imgUrl" Intent extra, loaded through the
 * shared image loader. An empty or missing value only shows a toast.
 */
package com.melsatix.remotetea.ui.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.ui.widget.PhotoView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

public class ShowImageActivity extends BaseActivity {

    private static String Tag = "ShowImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimg);

        // The PhotoView is looked up in activity_showimg, so setContentView has to run first.
        initQuestionImg(getIntent().getStringExtra("imgUrl"),
                (PhotoView) findViewById(R.id.custom_PhotoView));
    }

    /**
     * 加载图片
     */
    private void initQuestionImg(String imgPath, PhotoView imageView) {
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoaderUtils.initLoader(this).displayImage(imgPath, imageView);
        } else {
            ToastUtil.showToast("图片不存在");
        }
    }
}
