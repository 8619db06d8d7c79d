/*
 * Full-screen viewer that pages through the image URLs or local file paths passed in the launching
 * Intent and shows a "current/total" counter. A title-bar button saves the visible image to the
 * cache directory. The Intent extras must be read before the title and pager are built, because
 * both use listurl. pos holds the page the save button acts on and is updated by the page
 * listener.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.ui.widget.PhotoView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片预览页
 */

public class ShowGallaryActivity extends BaseActivity {

    /**
     * Replaced by the Intent's list in initUrl.
     */
    private ArrayList<String> listurl = new ArrayList<>();
    private ViewPager viewPager;
    private TextView showimg_num;
    /**
     * Starting page from the POSITION extra, or 0 if it is absent.
     */
    private int mCurrentPosition;
    /**
     * Index of the page on screen, read by the save button.
     */
    private int pos;
    private String name = "图片预览";

    /**
     * Intent extra keys: PATHS holds a String ArrayList, and POSITION holds the starting index.
     */
    public static final String PATHS = "ImageUrlList";
    public static final String POSITION = "POSITION";
    private String TAG = "ShowGallaryActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showgallary_photo1);
        // Order matters: initUrl fills listurl, name and mCurrentPosition, which the title and the
        // pager then read.
        initUrl();
        initHeaderTitle();
        initViewPager();
    }

    private void initHeaderTitle() {
        TitleUtils.initRightTitle(this, name, "保存", new TitleUtils.OnClickRightTitleListenter() {
            @Override
            public void onClick() {
                String url = listurl.get(pos);
                // A timestamp file name keeps each save distinct. The file goes under the visible
                // disk cache directory.
                final String path = FileUtil.getVisibleDiskCacheDir()+"/"+System.currentTimeMillis()+".jpg";
                MyBitmapUtil.saveUrlToFile(url, path, new MyBitmapUtil.OnUrlToFileListener() {
                    @Override
                    public void OnSuccess(String bitmap) {
                        // Broadcasting a media scan lets the system media store pick up the new
                        // file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(UriUtils.getUriFromFile(context, new File(path)));
                        context.sendBroadcast(intent);
                        ToastUtil.showToast("保存图片成功,路劲为:"+path);
                    }
                });
            }
        });
    }

    private void initUrl() {
        if (getIntent().hasExtra("TitleName"))
            name = getIntent().getStringExtra("TitleName");
        // Requires the PATHS extra, because listurl is used directly here and by the pager.
        listurl = getIntent().getStringArrayListExtra(PATHS);
        mCurrentPosition = getIntent().getIntExtra(POSITION, 0);
        for (int i = 0; i < listurl.size(); i++) {
            Log.i(TAG, "-->图片放大path--position-->" + i + "---->"
                    + listurl.get(i).toString());
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.showimg_viewpager);
        showimg_num = (TextView) findViewById(R.id.showimg_num);
        // The counter is one-based: starting at index 2 of 5 shows "3/5".
        showimg_num.setText((mCurrentPosition + 1) + "/" + listurl.size());
        viewPager.setAdapter(new MyViewPager());
        viewPager.setCurrentItem(mCurrentPosition);
        // 保存按钮使用的当前页，与初始显示的页保持一致
        pos = viewPager.getCurrentItem();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pos = (position);
                pos = pos % listurl.size();
                showimg_num.setText((pos + 1) + "/" + listurl.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * Creates one PhotoView per page on demand and removes it when the pager discards that page.
     * The view itself is the page key, which is why isViewFromObject checks identity.
     */
    private class MyViewPager extends PagerAdapter {
        @Override
        public int getCount() {
            return listurl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
                PhotoView pv = new PhotoView(context);

            initQuestionImg(listurl.get(position), pv);

            container.addView(pv);
            return pv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Paths containing "http" load through the image loader. Any other path is decoded
     * synchronously as a local file. An empty path only shows a toast and leaves the view blank.
     */
    private void initQuestionImg(String imgPath, ImageView imageView) {
        ImageLoader il = ImageLoaderUtils.initLoader(this);
        if (!TextUtils.isEmpty(imgPath)) {
            if (il == null) {
                il = ImageLoaderUtils.initLoader(this);
            }
            if (imgPath.contains("http")) {
                il.displayImage(imgPath, imageView);
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            }

        } else {
            ToastUtil.showToast("图片不存在");
        }
    }
}
