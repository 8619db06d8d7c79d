/*
 * Builds the paired show and hide animations that grow a view from a tenth of its size while
 * fading it in, and shrink it while fading it out. Each call returns a new set, so two views never
 * share one instance.
 */
package com.fensanex.touch.prompt.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 缩放加渐变动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
    	// Passing true makes the set's interpolator apply to both children, and the 200 ms
    	// duration set on the set is pushed down to each child.
    	AnimationSet set = new AnimationSet(true);
		Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
    	// Pivot values of 0.5 relative to the view itself make it scale about its own center.
    	Animation scaleAnim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f ,
			Animation.RELATIVE_TO_SELF,0.5f);
    	set.setDuration(200);
		set.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(alphaAnim);
		set.addAnimation(scaleAnim);
		return set;
    }

    @Override
    public Animation hideAnimation() {
    	AnimationSet set = new AnimationSet(true);
		Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
    	// Mirrors the show scale, going from 1.0 down to 0.1 around the same center.
    	Animation scaleAnim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF,0.5f ,
			Animation.RELATIVE_TO_SELF,0.5f);
    	set.setDuration(200);
		set.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(alphaAnim);
		set.addAnimation(scaleAnim);
		return set;
    }
}
