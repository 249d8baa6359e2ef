/*
 * Lets a RecyclerView item be dragged left to uncover buttons past its right edge, by moving the
 * item's own scrollX between 0 and a per-item range from Callback. onInterceptTouchEvent picks the
 * touched item on down and decides whether to take the gesture. Once it does, onTouchEvent drags
 * the item and, on release, settles it through smoothHorizontalExpandOrCollapse. mTargetView is
 * the single item being dragged or kept open, and a running animation swallows touches until it
 * ends.
 */
package com.torvitor.edu.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * RecyclerView 条目左滑显示右侧按钮。条目自身横向滚动（scrollX），滑动范围由 Callback 给出，
 * 为 0 的条目不能滑动。同一时间只展开一个条目，点到其他地方时先收起。
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    private static final int DEFAULT_DURATION = 200;

    private final Callback mCallback;
    private final int mTouchSlop;
    private final int mMinVelocity;
    private final int mMaxVelocity;

    private View mTargetView;
    private int mLastX;
    private int mLastY;
    private int mDownX;
    private boolean mIsDragging;
    private ValueAnimator mExpandAndCollapseAnim;
    private VelocityTracker mVelocityTracker;

    public ItemSlideHelper(Context context, Callback callback) {
        this.mCallback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        int x = (int) e.getX();
        int y = (int) e.getY();

        // 列表在滚动时收起已展开的条目
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            if (mTargetView != null) {
                smoothHorizontalExpandOrCollapse(false);
                mTargetView = null;
            }
            return false;
        }
        // 展开/收起动画进行中，拦截事件
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) {
            return true;
        }

        boolean needIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mDownX = x;
                mIsDragging = false;
                obtainVelocityTracker(e);
                // 已有展开的条目：点在它的按钮上不拦截，点在其他地方则拦截并收起
                if (mTargetView != null) {
                    // Returning true outside the button area routes the rest of the gesture to
                    // onTouchEvent, whose up handler collapses the item when the finger moved less
                    // than the touch slop.
                    return !inView(x, y);
                }
                mTargetView = mCallback.findTargetView(x, y);
                break;
            case MotionEvent.ACTION_MOVE: {
                obtainVelocityTracker(e);
                // mLastX is not advanced here, so deltaX is measured from the down point and the
                // slop check compares total travel, not per-event steps.
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    return false;
                }
                // Dragging starts only for an item with a positive range, after it moves at least
                // the touch slop horizontally.
                mIsDragging = mTargetView != null && getHorizontalRange() > 0 && Math.abs(deltaX) >= mTouchSlop;
                needIntercept = mIsDragging;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 已展开：点在按钮上时让按钮收到点击，同时收起
                if (isExpanded()) {
                    if (!inView(x, y)) {
                        needIntercept = true;
                    }
                    // The animation keeps its own reference to the view, so clearing mTargetView
                    // just below does not stop it.
                    smoothHorizontalExpandOrCollapse(false);
                }
                mTargetView = null;
                releaseVelocityTracker();
                break;
        }
        return needIntercept;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning() || mTargetView == null) {
            return;
        }
        obtainVelocityTracker(e);
        int x = (int) e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // mLastX minus x is positive when the finger moves left, which raises scrollX and
                // reveals the buttons. From mLastX 300 to x 270, the item scrolls 30 pixels
                // further, clamped by horizontalDrag. The first step after interception covers the
                // whole distance since down.
                int deltaX = mLastX - x;
                if (mIsDragging) {
                    horizontalDrag(deltaX);
                }
                mLastX = x;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mIsDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > mMinVelocity) {
                        // 向左快速滑动展开，向右收起
                        smoothHorizontalExpandOrCollapse(velocityX < 0);
                    } else {
                        // Slow releases settle by position. With a range of 200 the cut-off is
                        // 100, so scrollX 120 expands and scrollX 80 collapses.
                        smoothHorizontalExpandOrCollapse(mTargetView.getScrollX() > getHorizontalRange() / 2);
                    }
                } else if (Math.abs(x - mDownX) < mTouchSlop) {
                    smoothHorizontalExpandOrCollapse(false);
                }
                mIsDragging = false;
                releaseVelocityTracker();
                break;
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private int getHorizontalRange() {
        if (mTargetView == null) {
            return 0;
        }
        RecyclerView.ViewHolder viewHolder = mCallback.getChildViewHolder(mTargetView);
        return viewHolder == null ? 0 : mCallback.getHorizontalRange(viewHolder);
    }

    private boolean isExpanded() {
        return mTargetView != null && getHorizontalRange() > 0 && mTargetView.getScrollX() == getHorizontalRange();
    }

    /**
     * 坐标是否落在展开条目露出的按钮区域内
     */
    private boolean inView(int x, int y) {
        if (mTargetView == null) {
            return false;
        }
        int scrollX = mTargetView.getScrollX();
        // The button strip starts at the item's visible right edge. With width 1080 and scrollX
        // 240, its left is 840 and its right is 840 plus the range. These bounds use only width
        // and scrollX, so they match RecyclerView coordinates when the item's left edge is at x 0.
        int left = mTargetView.getWidth() - scrollX;
        int top = mTargetView.getTop();
        int right = left + getHorizontalRange();
        int bottom = mTargetView.getBottom();
        return new Rect(left, top, right, bottom).contains(x, y);
    }

    private void horizontalDrag(int delta) {
        int scrollX = mTargetView.getScrollX();
        int range = getHorizontalRange();
        // Clamps to 0..range so the item can't scroll right of its rest position or past its
        // buttons.
        int target = Math.max(0, Math.min(range, scrollX + delta));
        mTargetView.scrollTo(target, 0);
    }

    /**
     * 平滑展开或收起当前条目
     */
    private void smoothHorizontalExpandOrCollapse(boolean expand) {
        final View targetView = mTargetView;
        if (targetView == null) {
            return;
        }
        int scrollX = targetView.getScrollX();
        int to = expand ? getHorizontalRange() : 0;
        // Already at the end position: a collapse still clears the target so the next down picks a
        // fresh item.
        if (scrollX == to) {
            if (!expand) {
                mTargetView = null;
            }
            return;
        }
        if (mExpandAndCollapseAnim != null) {
            // Cancelling a running animation also runs its end listener, which nulls
            // mExpandAndCollapseAnim before it is replaced here.
            mExpandAndCollapseAnim.cancel();
        }
        mExpandAndCollapseAnim = ValueAnimator.ofInt(scrollX, to);
        mExpandAndCollapseAnim.setDuration(DEFAULT_DURATION);
        mExpandAndCollapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetView.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        final boolean collapse = !expand;
        mExpandAndCollapseAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExpandAndCollapseAnim = null;
                // Clears the target only if it still points to the view this collapse animated,
                // leaving any newer target untouched.
                if (collapse && mTargetView == targetView) {
                    mTargetView = null;
                }
            }
        });
        mExpandAndCollapseAnim.start();
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface Callback {
        /**
         * 条目可滑动的距离，0 表示不可滑动
         */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        /**
         * 按坐标找到条目 View
         */
        View findTargetView(float x, float y);
    }
}
