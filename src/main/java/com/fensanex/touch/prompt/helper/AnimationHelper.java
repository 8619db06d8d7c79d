/*
 * Swaps which of two views is shown, either at once or by running a hide animation on the outgoing
 * view alongside a show animation on the incoming one. Visibility changes are timed so the
 * outgoing view stays visible until its hide animation has finished.
 */
package com.fensanex.touch.prompt.helper;

import android.view.View;
import android.view.animation.Animation;

import com.fensanex.touch.prompt.anim.FadeScaleViewAnimProvider;
import com.fensanex.touch.prompt.anim.ViewAnimProvider;

public class AnimationHelper {
    /**切换视图时候的动画
     * @param isShowAnim
     * @param provider
     * @param out
     * @param in
     */
    public static void switchViewByAnim(boolean isShowAnim, ViewAnimProvider provider,final View  out, View in){
        // The same view, or both null, leaves nothing to switch, and returning early avoids hiding
        // and then showing one view.
        if(out == in){
            return;
        }
        if(isShowAnim) {
            // 正常显示
            if(provider == null){
                // 默认给个动画
                provider = new FadeScaleViewAnimProvider();
            }
            Animation hideAnim = provider.hideAnimation();
            Animation showAnim = provider.showAnimation();

            if(out != null){
                if(hideAnim != null ){
                    // The outgoing view is set GONE only when its hide animation ends, so the
                    // animation can be seen first. The parameter is final because this listener
                    // captures it.
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            out.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    hideAnim.setFillAfter(false);
                    out.startAnimation(hideAnim);
                }
                else{
                    out.setVisibility(View.GONE);
                }
            }

            if(in != null){
                // The incoming view must be visible before its animation starts, or nothing is
                // drawn while the animation plays.
                if(in.getVisibility() != View.VISIBLE){
                    in.setVisibility(View.VISIBLE);
                }

                if(showAnim != null ){
                    showAnim.setFillAfter(false);
                    in.startAnimation(showAnim);
                }
            }
        }
        else{
            // With animation off the swap is immediate, and a null view on either side is skipped.
            if(out != null){
                out.setVisibility(View.GONE);
            }

            if(in != null){
                in.setVisibility(View.VISIBLE);
            }
        }
    }
}
