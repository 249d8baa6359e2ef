// Stand-in for FlycoAnimation (com.flyco.animation, not served here): the view shrinks away
// upwards while fading out.
package com.flyco.animation.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Over 600 ms, fades the view out, halves its scale and lifts it by a quarter of the screen
 * height.
 */
public class ZoomOutTopExit extends BaseAnimatorSet {

    public ZoomOutTopExit() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        float toY = -view.getResources().getDisplayMetrics().heightPixels / 4f;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, toY));
    }
}
