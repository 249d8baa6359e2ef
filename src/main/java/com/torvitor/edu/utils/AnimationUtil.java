/*
 * Builds a pair of 300 ms slide animations that move a view vertically by exactly its own height,
 * so playing them in turn hides a bottom panel and shows it again.
 */
package com.torvitor.edu.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();

    //从原位置向下移出自身高度
    public static TranslateAnimation moveToViewBottom() {
        // Y runs from 0 to 1 times the view's own height, so a 200 px view ends 200 px lower; X
        // stays at 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    //从下方移回原位置
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }
}
