/*
 * Static helpers that give a RecyclerView a layout manager and an adapter: a linear list, a
 * vertical grid, or a horizontal staggered grid.
 */
package com.torvitor.edu.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 的常用设置
 */
public class RecycleViewUtil {

    /**
     * @param layoutType   布局类型，目前只有 "linearlayout" 线性布局
     * @param orientation  "v" 纵向，其他为横向
     * @param itemAnimator RecyclerView.ItemAnimator，传 "" 时使用默认动画
     * @param hasFixedSize 条目变化不影响 RecyclerView 大小时传 true
     */
    public static void setRecyclView(Context context, RecyclerView recyclerView, String layoutType, String orientation,
                                     Object itemAnimator, boolean hasFixedSize, RecyclerView.Adapter adapter) {
        // Only the exact lowercase "v" gives a vertical list; null or "V" give a horizontal one.
        // The list is never reversed.
        int ori = "v".equals(orientation) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, ori, false));
        // Anything that is not an ItemAnimator, such as "" or null, leaves the current animator in
        // place.
        if (itemAnimator instanceof RecyclerView.ItemAnimator) {
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator) itemAnimator);
        }
        recyclerView.setHasFixedSize(hasFixedSize);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 网格布局，spanCount 列
     */
    public static void setGridView(Context context, RecyclerView recyclerView, int spanCount, RecyclerView.Adapter adapter) {
        // GridLayoutManager is vertical by default, so spanCount is the number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 横向瀑布流布局，spanCount 行
     */
    public static void setStaggeredRecycleView(Context context, RecyclerView recyclerView, int spanCount, RecyclerView.Adapter adapter) {
        // With horizontal orientation, spanCount is the number of rows, and the grid scrolls
        // sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(adapter);
    }
}
