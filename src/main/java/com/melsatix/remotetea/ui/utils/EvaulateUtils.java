/*
 * Fills up to three thumbnail ImageViews for an evaluation entry from one image-address string,
 * and makes each thumbnail open a gallery at its own index. initFirstImg works on an
 * EvaluateListInfoDtoModel. initStu and initTeacher find three views by id in a content view and
 * delegate to initImg for an EvaluateMoreInfoList. Each path builds its own address list, which
 * the click listeners capture and later pass to goToGallay with the tapped position.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.EvaluateListInfoDtoModel;
import com.melsatix.remotetea.ui.bean.EvaluateMoreInfoList;

import java.util.ArrayList;
import java.util.List;

public class EvaulateUtils {


    public static void initFirstImg(final Activity activity, EvaluateListInfoDtoModel bean, ImageView img1, ImageView img2, ImageView img3) {
        final ArrayList<String> images = new ArrayList<>();
        // A rejected address ends the method before any click listener is attached, so the three
        // views keep their earlier visibility and listeners.
        if (!AppUtils.legalPicAddress(bean.getEvalImage())) {
            return;
        }
        String[] iamages = StringUtil.getStringArr(bean.getEvalImage());
        // Only arrays of length 1, 2 or 3 are handled. Any other length shows no image and leaves
        // the list empty, though the listeners below are still attached.
        switch (iamages.length) {
            case 1:
                // Views are only ever set VISIBLE here, so a slot beyond the image count keeps
                // whatever visibility it already had.
                img1.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                // Addresses are added in view order so that each list index matches the position
                // its listener passes.
                images.add("" + iamages[0]);
                break;
            case 2:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img2, iamages[1], ImageLoaderUtils.getTeaDet3RectOptions());
                images.add("" + iamages[0]);
                images.add("" + iamages[1]);
                break;
            case 3:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img2, iamages[1], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img3, iamages[2], ImageLoaderUtils.getTeaDet3RectOptions());
                images.add("" + iamages[0]);
                images.add("" + iamages[1]);
                images.add("" + iamages[2]);
                break;


        }

        // The listeners hold the list itself, so it is fully filled by the time of a click. img1,
        // img2 and img3 open the gallery at positions 0, 1 and 2.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 0);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 1);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 2);
            }
        });
    }


    /**
     * The list is created here and filled by initImg so that the listeners below share the same
     * addresses, using the ids ending in s.
     */
    public static void initStu(final Activity activity, EvaluateMoreInfoList data, View mContentView) {
        ImageView img1 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img0s);
        ImageView img2 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img1s);
        ImageView img3 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img2s);

        final ArrayList<String> images = new ArrayList<>();
        initImg(activity, data, img1, img2, img3, images);
        // These listeners are set even when initImg returns early, and a click then opens the
        // gallery with an empty list.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 0);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 1);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 2);
            }
        });


    }

    /**
     * Same flow as initStu, but for the view ids ending in t.
     */
    public static void initTeacher(final Activity activity, EvaluateMoreInfoList data, View mContentView) {
        ImageView img1 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img0t);
        ImageView img2 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img1t);
        ImageView img3 = (ImageView) mContentView.findViewById(R.id.td_item_evaluate_img2t);
        final ArrayList<String> images = new ArrayList<>();
        initImg(activity, data, img1, img2, img3, images);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 0);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 1);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGallay(activity, images, 2);
            }
        });

    }

    /**
     * Sends the address list under ImageUrlList and the starting index under POSITION, so the
     * receiving activity must read these exact keys.
     */
    public static void goToGallay(Activity activity, ArrayList<String> images, int positon) {
        Intent intent = new Intent(activity, ShowGallaryActivity.class);
        intent.putStringArrayListExtra("ImageUrlList", images);
        intent.putExtra("POSITION", positon);
        activity.startActivity(intent);
    }

    /**
     * Only appends to the caller's list in display order, so the caller must pass the same list
     * its click listeners hold. A rejected address, or a count outside 1..3, leaves both the views
     * and the list unchanged.
     */
    public static void initImg(Activity activity, EvaluateMoreInfoList data, ImageView img1, ImageView img2, ImageView img3, List<String> images) {
        if (!AppUtils.legalPicAddress(data.getImage())) {
            return;
        }
        String data1 = data.getImage();
        String[] iamages = StringUtil.getStringArr(data1);
        switch (iamages.length) {
            case 1:
                img1.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                images.add("" + iamages[0]);
                break;
            case 2:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img2, iamages[1], ImageLoaderUtils.getTeaDet3RectOptions());
                images.add("" + iamages[0]);
                images.add("" + iamages[1]);
                break;
            case 3:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                AppUtils.initImg(activity, img1, iamages[0], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img2, iamages[1], ImageLoaderUtils.getTeaDet3RectOptions());
                AppUtils.initImg(activity, img3, iamages[2], ImageLoaderUtils.getTeaDet3RectOptions());
                images.add("" + iamages[0]);
                images.add("" + iamages[1]);
                images.add("" + iamages[2]);
                break;


        }
    }


}
