/*
 * A custom view that draws the selected item between two centre lines, with neighbours above and
 * below, and lets a vertical drag change the selection. Each half-item of drag moves currentItem
 * by one through setCurrentItem, which clamps the index and notifies the listeners. On release the
 * partial offset snaps back to 0. setAdapter resets the selection to 0 without notifying, so
 * callers that chain wheels refresh the dependent wheels themselves.
 */
package com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下拖动选择一项，中间两条线之间为选中项。选中项变化时回调 OnWheelChangedListener。
 */
public class WheelView extends View {

    /**
     * Five rows, the centre and two on each side, set the default height in onMeasure.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * 40dp rounded to pixels; at density 3 it is 120px, which gives a default height of 600px plus
     * padding.
     */
    private final int itemHeight;

    private WheelAdapter adapter;
    /**
     * Kept within 0..count-1 by setCurrentItem whenever the adapter has items.
     */
    private int currentItem = 0;
    /**
     * 拖动中未满一项的偏移（像素），向上拖为正
     */
    private float scrollingOffset = 0;
    /**
     * Y of the previous touch event; each move adds the difference to scrollingOffset.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density + 0.5f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the text follow the user's font-size setting.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, density * 0.5f));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The reset does not call the change listeners.
        currentItem = 0;
        scrollingOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项（超出范围时取边界），有变化时回调
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps to the ends; with 10 items, 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five item heights plus padding unless the measure spec forces a size.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        // The two lines sit half an item above and below the vertical centre and frame the
        // selected row.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (adapter == null) {
            return;
        }
        // Shifts the baseline so each label is vertically centred on its row's y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // Draws from currentItem-3 to currentItem+3, so rows sliding in at the edges during a drag
        // are already painted.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - range; i <= currentItem + range; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            // For example, with itemHeight 120, currentItem 4 and scrollingOffset 30, item 5 is
            // drawn at centre+90.
            float y = centerY + (i - currentItem) * itemHeight - scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Only the row within half an item of the centre is drawn dark.
            textPaint.setColor(distance < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            String text = adapter.getItem(i);
            if (text != null) {
                canvas.drawText(text, getWidth() / 2f, y - textOffset, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or no items, the default touch handling is used.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops parents such as scrolling containers from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y, so the offset grows positive.
                scrollingOffset += lastY - event.getY();
                lastY = event.getY();
                // 拖过半项时换到相邻的一项
                while (scrollingOffset > itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    scrollingOffset -= itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (scrollingOffset < -itemHeight / 2f && currentItem > 0) {
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // At either end the offset stays within half an item; at the last item an offset
                // of 200 becomes 60.
                scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling or settling animation: release simply recentres the current row.
                scrollingOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
