/*
 * Renders one page of a banner carousel from a notice's image URL, falling back to the default
 * drawable when the URL is empty.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.model.HomeNoticeBean;
import com.melsatix.remotetea.ui.utils.GlideUtils;

public class HomeBannerHolder extends Holder<HomeNoticeBean> {
    private Context mContext;
    AppCompatImageView bannerImg;

    public HomeBannerHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext=mContext;
    }

    @Override
    protected void initView(View itemView) {
        // Looks up the image view once per holder; updateUI reuses it for every page the holder
        // shows.
        bannerImg=(AppCompatImageView) itemView.findViewById(R.id.banner_img);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void updateUI(HomeNoticeBean data) {
        //防崩溃代码：activity销毁了就不要刷新。
        Activity activity=(Activity) mContext;

        // Skips loading into an activity that is finishing or destroyed. isDestroyed needs API 17,
        // which the annotation declares. mContext must be an Activity, or the cast above throws
        // ClassCastException.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            //Activity已经不存活了
            return;
        }
        if (!TextUtils.isEmpty(data.getImage())) {
            GlideUtils.load((FragmentActivity) mContext, data.getImage(), bannerImg, R.drawable.teadet_introduction_defaultimg1);
        } else {
            bannerImg.setImageResource(R.drawable.teadet_introduction_defaultimg1);
        }
    }
}
