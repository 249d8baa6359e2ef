/*
 * Shows a rating as five star TextViews coloured by rating. A star click calls setRating with its
 * index plus one, which clamps and recolours, then notifies the listener. setClickable is pushed
 * down to every star, so a non-clickable bar leaves touches to its parent.
 */
package com.torvitor.edu.widget.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分条。可点击时点第 n 颗星评 n 分并回调 RatingListener；setClickable(false) 后只显示，
 * 触摸交给父布局（如列表条目的点击）。布局里没写 android:clickable 时默认可点击。
 */
public class ProperRatingBar extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int TOTAL_TICKS = 5;
    private static final String TICK = "\u2605";
    private static final int COLOR_TICKED = Color.parseColor("#FFB400");
    private static final int COLOR_UNTICKED = Color.parseColor("#D8D8D8");

    private int rating = 0;
    private RatingListener listener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int spacing = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText(TICK);
            tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tick.setPadding(spacing, 0, spacing, 0);
            final int index = i;
            // setOnClickListener makes each star clickable, so the setClickable call after the
            // loop is what turns them off again for a non-clickable bar.
            tick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a star click while the bar is marked not clickable.
                    if (!isClickable()) {
                        return;
                    }
                    setRating(index + 1);
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            addView(tick, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Reads android:clickable from the XML, taking true when the attribute or the attribute
        // set is absent.
        setClickable(attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true));
        redrawTicks();
    }

    /**
     * 星星跟随评分条是否可点击
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * 设置分数（0-5），超出范围时取边界值
     */
    public void setRating(int value) {
        // For example 7 becomes 5 and -2 becomes 0; no listener is called from here, only from a
        // star click.
        rating = Math.max(0, Math.min(TOTAL_TICKS, value));
        redrawTicks();
    }

    public int getRating() {
        return rating;
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    private void redrawTicks() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_TICKED : COLOR_UNTICKED);
        }
    }
}
