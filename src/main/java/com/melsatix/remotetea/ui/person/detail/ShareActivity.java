/*
 * Shows a share page with an image from path laid over a background that the user can replace with
 * a picked image. onActivityResult sends request 1 (a returned URI) and request 2 (the file at
 * PictureUtil.mpath) to CropImageUtils, and the crop result is decoded as the new background.
 * Sharing hides both buttons and saves the bitmap from MyBitmapUtil.myShot to path1. If the save
 * returns a path, it opens the OnekeyShare dialog with that file.
 */
package com.melsatix.remotetea.ui.person.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mob.MobSDK;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.sharesdk.OnekeyShare;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.PictureUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Silences the lint warning about the hard-coded /sdcard paths in path and path1.
 */
@SuppressLint("SdCardPath")
public class ShareActivity  extends BaseActivity implements View.OnClickListener {

    private RelativeLayout base_share_rl;
    private ImageView share_erweima_iv;
    private Button choice_image_btn;
    private Button share_image_btn;

    /**
     * Display size in pixels, filled in initView and used to scale the overlay; both stay 0 if
     * initView fails before reading them.
     */
    private int width ;
    private int height ;
    /**
     * path1 receives the saved share bitmap and is the image handed to OnekeyShare; path is only
     * read, as the overlay image.
     */
    private String path1 = "/sdcard/.kysjTea/temporaryCache/分享的二维码1.jpg";
    private String path = "/sdcard/.kysjTea/temporaryCache/分享的二维码.jpg";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns a picked content URI, which is
        // turned into a file path before cropping; a null intent ends handling without cropping.
        if(resultCode == RESULT_OK && requestCode == 1){
            try{
                if(data == null){
                    return;
                }
                CropImageUtils.startClassCoverCroper(ShareActivity.this,
                        UriUtils.getPath(this,data.getData()));
            }catch (Exception e) {
                LogHelper.WriteErrLog("ShareActivity", "", e);
            }
        }else {
            // Request 2 starts cropping on the shared capture path only when the capture succeeded.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                try {
                    // PictureUtil.mpath is a static field, so it must still name the file for this
                    // request when the result arrives.
                    CropImageUtils.startClassCoverCroper(ShareActivity.this,
                            PictureUtil.mpath);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ShareActivity", "", e);
                }
            } else if (requestCode == CropImageUtils.ClassCoverCode) {
                try {
                    Bitmap bmp = null;
                    if(data != null) {
                        // 返回的图片路径作为分享页背景
                        String mpath = data.getStringExtra("path");
                        FileInputStream fis = null;
                        try {
                            // On a missing file the exception is only printed, fis stays null and
                            // decodeStream is skipped, so bmp stays null.
                            fis = new FileInputStream(mpath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (fis != null) {
                            bmp = BitmapFactory.decodeStream(fis);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(bmp);
                        base_share_rl.setBackgroundDrawable(drawable);
                    }
                } catch(Exception e){
                    LogHelper.WriteErrLog("ShareActivity", "", e);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }
    private void initView() {
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
             width = wm.getDefaultDisplay().getWidth();
             height= wm.getDefaultDisplay().getHeight();
            float scale = context.getResources().getDisplayMetrics().density;

            // Lays the overlay out against a 425 by 800 dp reference frame, as a 100 dp box at 200
            // dp left and 480 dp down, stretched per axis to the real screen. With scale 2 on a
            // 1080x1920 screen the box is 200.5 px, width_Ratio is 1080/850.5, about 1.270, and
            // height_Ratio is 1920/1600.5, about 1.200.
            float erweima_default_size = 100 * scale + 0.5f;

            float width_Ratio = (float) width / (float) (425 * scale + 0.5f);
            float height_Ratio = (float) height / (float) (800 * scale + 0.5f);

            base_share_rl = (RelativeLayout) findViewById(R.id.base_share_rl);

            share_erweima_iv = (ImageView) findViewById(R.id.share_erweima_iv);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Continuing the example: width is (int)(1.270*200.5) = 254 and height is
            // (int)(1.200*200.5) = 240, so the box is square only when the screen has the
            // reference aspect ratio.
            imgParams.width = (int) (width_Ratio * erweima_default_size);
            imgParams.height = (int) (height_Ratio * erweima_default_size);
            // With the same numbers the left margin is about 508 px and the top margin about 1152
            // px; the right and bottom margins are 0.
            imgParams.setMargins((int) (width_Ratio * (200 * scale + 0.5f)),
                    (int) (height_Ratio * (480 * scale + 0.5f)), 0, 0);
            share_erweima_iv.setLayoutParams(imgParams);
            choice_image_btn = (Button) findViewById(R.id.choice_image_btn);
            share_image_btn = (Button) findViewById(R.id.share_image_btn);
            choice_image_btn.setOnClickListener(this);
            share_image_btn.setOnClickListener(this);
            // The decode comes last, so a missing overlay file, caught below, still leaves the
            // views and click listeners set up.
            Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(path));
            share_erweima_iv.setImageBitmap(bm);
        }catch (Exception e){
            LogHelper.WriteErrLog("ShareActivity", "", e);
        }
    }
    private void getFile(){
        try {
            Bitmap bitmap = MyBitmapUtil.myShot(this);
            File file1 = new File(path1);
            // If the cache directory does not exist, createNewFile throws an IOException, which is
            // caught below, and nothing is shared.
            if (!file1.exists()) {
                    file1.createNewFile();
            }
            String picPath = MyBitmapUtil.savaBitmapToFile(bitmap, file1.toString());
            // The returned path is only checked for being non-empty; showShare always shares
            // path1, not picPath.
            if(picPath != null && picPath.length() > 0){
             showShare();
            }
        }catch (Exception e){
            LogHelper.WriteErrLog("ShareActivity", "", e);
        }
    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.choice_image_btn:
                    PictureUtil.show(ShareActivity.this, choice_image_btn,"",1);
                    break;
                case R.id.share_image_btn:
                    // The buttons are hidden only while getFile takes and saves the activity
                    // bitmap. They are shown again even when saving fails, because getFile catches
                    // its own exceptions.
                    choice_image_btn.setVisibility(View.INVISIBLE);
                    share_image_btn.setVisibility(View.INVISIBLE);
                    getFile();
                    choice_image_btn.setVisibility(View.VISIBLE);
                    share_image_btn.setVisibility(View.VISIBLE);
                    break;
            }
        }catch (Exception e){
            LogHelper.WriteErrLog("ShareActivity", "", e);
        }
    }
    private void showShare() {
        try {
            // The SDK is initialised on every share, before the OnekeyShare object is built.
            MobSDK.init(ShareActivity.this,"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

             oks.setTitle("我的分享");

             // Shares the file that getFile has just written, so it relies on getFile having saved
             // to path1 first.
             oks.setImagePath(path1);
            // 启动分享GUI
            oks.show(ShareActivity.this);
        }catch (Exception e){
            LogHelper.WriteErrLog("ShareActivity", "", e);
        }
    }
}
