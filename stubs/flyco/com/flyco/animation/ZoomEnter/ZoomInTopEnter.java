// Stand-in for FlycoAnimation (com.flyco.animation, not served here): the view grows in from
// above while fading in.
package com.flyco.animation.ZoomEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class ZoomInTopEnter extends BaseAnimatorSet {

    public ZoomInTopEnter() {
        duration = 600;
    }

    @Override
    public void setAnimation(View view) {
        float fromY = -view.getResources().getDisplayMetrics().heightPixels / 4f;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", fromY, 0f));
    }
}
