/*
 * A ScrollView that passes each change of its scroll position to one optional listener, along with
 * the view's Context and the new and old offsets.
 */
package com.torvitor.edu.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class ScrollViewInertia extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ScrollViewInertia(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, the change only reaches the superclass; setting a listener again
        // replaces the earlier one.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(getContext(), x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(Context context, int x, int y, int oldx, int oldy);
    }
}
