/*
 * A TextView styled as a pill-shaped count badge. The constructor sets centred white text,
 * dp-based padding, a minimum width and a rounded GradientDrawable kept in mBackground.
 * setBadgeCount shows the number, caps the text at "99+", and hides the view only when
 * goneWhenZero is set and the count is zero or less.
 */
package com.torvitor.edu.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标：圆角背景，超过 99 显示 "99+"
 */
public class MaterialBadgeTextView extends TextView {

    /**
     * The same drawable is reused for every colour change, so the rounded shape survives
     * setBackgroundColor.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Adding 0.5f rounds to the nearest pixel; at density 1.5 this gives 5*1.5+0.5 = 8px
        // horizontally and 2px vertically.
        int padH = (int) (5 * density + 0.5f);
        int padV = (int) (1 * density + 0.5f);
        setPadding(padH, padV, padH, padV);
        setMinWidth((int) (18 * density + 0.5f));
        // A radius far larger than half the height gives fully rounded ends at any text size.
        mBackground.setCornerRadius(100 * density);
        mBackground.setColor(Color.parseColor("#f70044"));
        setBackground(mBackground);
    }

    /**
     * 背景颜色（保持圆角）
     */
    @Override
    public void setBackgroundColor(int color) {
        // Recolours the shared drawable instead of replacing the background, which would lose the
        // rounded corners.
        mBackground.setColor(color);
        setBackground(mBackground);
    }

    public void setBadgeCount(int count) {
        setBadgeCount(count, false);
    }

    /**
     * @param goneWhenZero 为 true 时数量为 0 则隐藏
     */
    public void setBadgeCount(int count, boolean goneWhenZero) {
        // With goneWhenZero false, zero and negative counts are still shown as text, e.g. "0" or
        // "-3"; counts from 100 up show "99+".
        if (count <= 0 && goneWhenZero) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
