/*
 * Shows a small rounded label with white centered text and pins it to the top-right corner of
 * another view. setTargetView places the label either in the target's FrameLayout parent or in a
 * new FrameLayout that takes the target's place, where the top-right gravity set by the
 * constructor applies. setBadgeMargin then offsets the label from that corner and relies on those
 * FrameLayout params still being in place.
 */
package com.torvitor.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：挂在目标 View 的右上角
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(11);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip2Px(9));
        bg.setColor(Color.parseColor("#d3321b"));
        setBackground(bg);
    }

    /**
     * 把角标放到 target 上：target 的父布局是 FrameLayout 时直接加入，否则用一个 FrameLayout 包住 target
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target, since a View may have only one
        // parent and adding it while it is still attached would fail.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached.
        if (target == null) {
            return;
        }
        // When the parent is already a FrameLayout, the badge goes to that parent's top-right
        // corner, which is the target's corner only if the target fills that parent. A target with
        // no parent gets no badge.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            // The wrapper takes over the target's original layout params, so it fills the space
            // the target had, and the target is reset to fill the wrapper.
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    /**
     * 角标外边距，单位 dp
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDipMargin);
        params.topMargin = dip2Px(topDipMargin);
        params.rightMargin = dip2Px(rightDipMargin);
        params.bottomMargin = dip2Px(bottomDipMargin);
        setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    private int dip2Px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
