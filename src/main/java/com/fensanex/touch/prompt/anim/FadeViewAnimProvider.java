/*
 * Supplies plain fade animations: show takes alpha from 0 to 1 over 200 ms with a decelerating
 * curve, and hide takes it from 1 to 0 with an accelerate-decelerate curve.
 */
package com.fensanex.touch.prompt.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 渐变动画
 */
public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        // Each call builds a new animation, so two views never share one running instance.
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        return alphaAnim;
    }

    @Override
    public Animation hideAnimation() {
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        return alphaAnim;
    }
}
