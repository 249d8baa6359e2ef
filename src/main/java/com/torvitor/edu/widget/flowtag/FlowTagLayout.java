/*
 * Lays out the adapter's item views as wrapping rows of tags. reloadData removes every child and
 * adds one new view per adapter item, each with a click listener that reports its position, and
 * the registered observer repeats this on each data change. onMeasure and onLayout walk the
 * non-GONE children in the same order with the same break rule, and stack rows with mSpacing
 * between them.
 */
package com.torvitor.edu.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：标签从左到右排列，一行放不下时换行。标签由 ListAdapter 提供，数据变化时重建。
 */
public class FlowTagLayout extends ViewGroup {

    private ListAdapter mAdapter;
    private AdapterDataSetObserver mDataSetObserver;
    private OnTagClickListener mOnTagClickListener;
    /**
     * 标签之间的横向、纵向间距
     */
    private final int mSpacing;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight dp rounded to whole pixels, e.g. density 1.5 gives 8*1.5+0.5=12.5, truncated to
        // 12; the same gap separates tags in a row and rows from each other.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int contentWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit to wrap against, so all tags stay on one row.
        boolean unlimited = modeWidth == MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins count as part of each tag's footprint in both passes, so row widths here
            // match the slots onLayout hands out.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Spacing goes only between tags: with contentWidth 300, spacing 8 and three tags 100
            // wide, the second makes needed 208 and stays, the third needs 316 and opens a new
            // row, leaving maxLineWidth 208 and two rows.
            int needed = lineWidth == 0 ? childWidth : lineWidth + mSpacing + childWidth;
            // lineWidth > 0 keeps a tag wider than the content area on a row of its own instead of
            // leaving an empty row before it.
            if (!unlimited && lineWidth > 0 && needed > contentWidth) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight + mSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children both stay 0 and only padding is measured.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        int width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : maxLineWidth + getPaddingLeft() + getPaddingRight();
        if (modeWidth == MeasureSpec.AT_MOST) {
            width = Math.min(width, sizeWidth);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure: left already includes the gap after the previous tag,
            // so left + childWidth is the measure pass's needed plus left padding, and the first
            // tag of a row never moves down.
            if (left > getPaddingLeft() && left + childWidth > contentRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpacing;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams; these four overrides
     * make addView convert any other params to that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this layout after it has been
        // replaced; a null adapter just clears all tags.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    /**
     * 按适配器重建全部标签
     */
    private void reloadData() {
        // Nothing is recycled: every item gets getView with a null convertView and a new view.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View childView = mAdapter.getView(i, null, this);
            addView(childView);
            // Set after getView, so it replaces any click listener on the item's root view;
            // position is fixed when the tag is built, which holds because any data change
            // rebuilds every tag.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, childView, position);
                    }
                }
            });
        }
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    }
}
