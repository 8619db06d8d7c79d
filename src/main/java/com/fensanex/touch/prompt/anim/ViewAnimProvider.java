/*
 * Contract for a pair of show and hide animations used when switching views.
 */
package com.fensanex.touch.prompt.anim;

import android.view.animation.Animation;

/**展示或者隐藏动画回调
 */
public interface ViewAnimProvider {

    Animation showAnimation();

    Animation hideAnimation();
}
