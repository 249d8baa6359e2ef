/*
 * Grid layout manager with auto-measure turned on at construction, so a wrap_content RecyclerView
 * can size itself from its laid-out items.
 */
package com.torvitor.edu.widget.pictureselect;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在可滚动页面里的网格：RecyclerView 高度为 wrap_content 时按全部条目的高度测量（自动测量）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
