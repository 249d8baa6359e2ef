// Stand-in for FlycoAnimation (com.flyco.animation, not served here): the base of the enter and
// exit animations that a FlycoDialog plays on its content view.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Fills animatorSet with the animators of this animation for the given view.
     */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
