/*
 * Maps a dialog gravity and a direction flag to an animation resource: bottom gravity slides in or
 * out, center gravity fades in or out.
 */
package com.torvitor.edu.widget.dialog;

import android.view.Gravity;

import com.torvitor.edu.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int res = INVALID;
        // Only the exact values BOTTOM and CENTER match, so a combined gravity such as BOTTOM |
        // CENTER_HORIZONTAL falls through and returns INVALID (-1), which callers must check
        // before using it.
        switch (gravity) {
            case Gravity.BOTTOM:
                res = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case Gravity.CENTER:
                res = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
        }
        return res;
    }
}
