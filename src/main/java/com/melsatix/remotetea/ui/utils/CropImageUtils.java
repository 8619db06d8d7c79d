/*
 * Launches CropImageActivity for a picked image file, passing a CropParams extra and the path, and
 * waits for a result under a request code. Most entry points first call getWH. It reads only the
 * image bounds on a new thread, reduces width to height to small whole-number terms, and swaps
 * them for a 90 or 270 degree rotation. It then hands the ratio to a callback that starts the
 * activity from that same worker thread. The advert and head cropers skip this and pass fixed
 * ratios at once.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import com.melsatix.remotetea.ui.bean.CropParams;

public class CropImageUtils {



    /**
     * Request codes for startActivityForResult, one per kind of crop, so the caller's
     * onActivityResult can tell which crop came back. The question, advert and head cropers all
     * use the literal 3 instead and share that code.
     */
    public static final int CertificateCode = 12;
    public  static final int EnterpriseCode=11;
    public static final int ClassCoverCode=13;
    public static final int ApplyPicCode=15;
    public  static final int OnlineCroperCode=16;
    public static final int OnlineClassCroperCode=17;
    public static final int MaterialCoverCroper=18;



    /**
     * Reads the image bounds on a background thread and derives a crop aspect ratio,
     * swapped when the image is rotated by 90 or 270 degrees.
     */
    public static void getWH(final String path, final OnCropParamsLis lis) {
        // getWH returns at once, and the listener is called later on this new thread, not on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only outWidth and outHeight are filled in, no pixel memory is allocated, and
                // decodeFile returns null in this mode.
                options.inJustDecodeBounds = true;
                /**方便图片的回收*/
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                BitmapFactory.decodeFile(path, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                System.out.println(">>>getWH srcWidth srcHeight:" + srcWidth + "  " + srcHeight);
                // The degree is used only after the ratio is chosen, to decide whether its two
                // terms are swapped.
                int degree = MyBitmapUtil.readPictureDegree(path);
                CropParams cropParams;
                // Both terms start at 10, and the branch below replaces the shorter side's term
                // with short/long in truncated tenths, so each term stays within 1..10.
                int x = 10;
                int y = 10;
                int offsetX = 0;
                int offsetY = 0;
                if (srcWidth > srcHeight) {
                    // Landscape example: 4000x3000 gives 3000*100/4000/10 = 7, so the ratio is
                    // 10:7. Any width above ten times the height would give 0 here, so the value
                    // is kept at least 1 for the modulo below.
                    x = Math.max(1, srcHeight * 100 / srcWidth / 10);
                    // When the tenths term divides 10, the ratio is reduced: 2000x1000 gives x =
                    // 5, and 10 % 5 == 0 turns 10:5 into 2:1. Only x values of 1, 2 and 5 reduce
                    // this way, and a value like 7 leaves 10:7 as is.
                    if (y % x == 0) {
                        y = y / x;
                        x = 1;
                    }
                    // In both branches the first argument is the width term and the second the
                    // height term, and the last two are those terms times 1000, so 10:7 gives
                    // 10000 and 7000.
                    cropParams = new CropParams(y, x, offsetX, offsetY, y * 1000, x * 1000);

                } else {
                    // Portrait and square images land here. A square gives y = 10, which 10 % 10
                    // == 0 reduces to 1:1, and 3000x4000 gives y = 7 and stays 7:10.
                    y = Math.max(1, srcWidth * 100 / srcHeight / 10);
                    if (x % y == 0) {
                        x = x / y;
                        y = 1;
                    }

                    cropParams = new CropParams(y, x, offsetX, offsetY, y * 1000, x * 1000);

                }

                // At 90 or 270 degrees the sides are exchanged, so the terms swap: a 4000x3000
                // file at 90 degrees gives 7:10. Any other degree keeps the ratio from above.
                switch (degree){
                    case 90:
                    case 270:
                        cropParams = new CropParams(x, y, offsetX, offsetY, x * 1000, y * 1000);

                        break;
                }

                System.out.println(">>>getWH path:" + path);
                System.out.println(">>>getWH cropParams:" + cropParams.toString());
                lis.onSuccess(cropParams);
            }
        }).start();
    }


    /**
     * Receives the ratio from getWH, and each implementation here starts CropImageActivity
     * directly from the callback.
     */
    public interface OnCropParamsLis {
        void onSuccess(CropParams params);
    }

    /**
     * The activity starts only after the bounds thread finishes, so there is a short delay between
     * this call and the crop screen appearing.
     */
    public static void startQuestionAnswerCroper(final FragmentActivity activity, final String path) {
        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, 3);

            }
        });


    }




    /**
     * Uses a fixed 15:10 ratio at 1500x1000 without reading the file, so the activity starts
     * synchronously on the calling thread.
     */
    public static void  startAdvCroper1(FragmentActivity activity,String path){
        Intent advintent = new Intent(activity, CropImageActivity.class);
        advintent.putExtra("cropParams", new CropParams(15, 10, 0, 0, 1500, 1000));
        advintent.putExtra("path", path);
        activity.startActivityForResult(advintent, 3);
    }





    /**
     * Square 7:7 crop at 700x700, also started at once without reading the image bounds.
     */
    public static void  startHeadCroper(FragmentActivity activity,String path){
        Intent advintent = new Intent(activity, CropImageActivity.class);
        advintent.putExtra("cropParams", new CropParams(7, 7, 0, 0, 700, 700));
        advintent.putExtra("path", path);
        activity.startActivityForResult(advintent, 3);
    }


    /**
     * This and the later launchers repeat the getWH flow of startQuestionAnswerCroper and differ
     * only in the request code that routes the cropped result.
     */
    public static void startEnterpriseCroper(final FragmentActivity activity, final String path) {
        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, EnterpriseCode);

            }
        });


    }

    public static void startCertificateCroper(final FragmentActivity activity, final String path) {
        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, CertificateCode);

            }
        });


    }





    public static void startClassCoverCroper(final FragmentActivity activity, final String path) {
               getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, ClassCoverCode);

            }
        });


    }

    public static void startApplyPicCroper(final FragmentActivity activity, final String path) {

        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, ApplyPicCode);

            }
        });

    }

    public static void startOnlineQuestionCroper(final FragmentActivity activity, final String path) {


        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, OnlineCroperCode);

            }
        });


    }


    public static void startOnlineClassCroper(final FragmentActivity activity, final String path) {

        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, OnlineClassCroperCode);

            }
        });


    }


    public static void startMaterialCoverCroper(final FragmentActivity activity, final String path) {

        getWH(path, new OnCropParamsLis() {
            @Override
            public void onSuccess(CropParams params) {
                Intent qintent = new Intent(activity, CropImageActivity.class);
                qintent.putExtra("cropParams", params);
                qintent.putExtra("path", path);
                activity.startActivityForResult(qintent, MaterialCoverCroper);

            }
        });


    }














}
