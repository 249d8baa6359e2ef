/*
 * Draws a horizontal track with five evenly spaced stops, an "A" above each in growing sizes, and
 * a round thumb. The thumb follows the finger while dragX holds its clamped position. On release
 * it snaps to the nearest stop, which becomes currentPosition and is reported through
 * OnPointResultListener. setDefaultPosition changes the stop without reporting it.
 */
package com.torvitor.edu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小选择条：一条横线上 5 个档位（0 标准，1-4 逐级变大），拖动或点击后停在最近的档位并回调
 */
public class SetTextSizeView extends View {

    private static final int POINT_COUNT = 5;
    /**
     * 各档位上方 "A" 的字号（sp）
     */
    private static final int[] LABEL_SIZES = {14, 16, 18, 20, 22};

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前选中的档位，从 0 开始
     */
    private int currentPosition = 0;
    /**
     * 拖动中滑块的横坐标，-1 表示没有在拖动
     */
    private float dragX = -1;
    private OnPointResultListener onPointResultListener;

    public SetTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(1));
    }

    /**
     * 设置选中的档位（从 0 开始），不回调
     */
    public void setDefaultPosition(int position) {
        // Clamps out-of-range input: 7 becomes 4 and -1 becomes 0.
        currentPosition = Math.max(0, Math.min(POINT_COUNT - 1, position));
        invalidate();
    }

    /**
     * 当前选中的档位
     */
    public int getDefaultPosition() {
        return currentPosition;
    }

    public void setOnPointResultListener(OnPointResultListener onPointResultListener) {
        this.onPointResultListener = onPointResultListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for 90dp of height. resolveSize keeps that within the parent's limit, or uses an
        // exact height if the parent gives one.
        int wanted = (int) dp(90);
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float lineLeft() {
        return getPaddingLeft() + dp(30);
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - dp(30);
    }

    /**
     * Stops are spaced evenly between the insets. Width 1080 at density 3 without padding puts the
     * track from 90 to 990, so the stops sit 225 apart and stop 2 is at 540.
     */
    private float pointX(int index) {
        return lineLeft() + (lineRight() - lineLeft()) * index / (POINT_COUNT - 1);
    }

    private float lineY() {
        return getHeight() * 0.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0) {
            return;
        }
        float y = lineY();
        canvas.drawLine(lineLeft(), y, lineRight(), y, linePaint);
        float tick = dp(5);
        for (int i = 0; i < POINT_COUNT; i++) {
            float x = pointX(i);
            canvas.drawLine(x, y - tick, x, y + tick, linePaint);
            // Label sizes are in sp, so they use scaledDensity and follow the system font scale.
            textPaint.setTextSize(LABEL_SIZES[i] * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText("A", x, y - dp(14), textPaint);
        }
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        canvas.drawText("标准", pointX(0), y + dp(28), textPaint);

        // While a drag is in progress dragX is non-negative, and the thumb is drawn there instead
        // of at the selected stop.
        float thumbX = dragX >= 0 ? dragX : pointX(currentPosition);
        float radius = dp(10);
        canvas.drawCircle(thumbX, y, radius, thumbPaint);
        canvas.drawCircle(thumbX, y, radius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Clamping keeps the thumb on the track even when the finger goes past its ends.
                dragX = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
                float step = (lineRight() - lineLeft()) / (POINT_COUNT - 1);
                // Rounds to the nearest stop: on the track above, x 700 gives (700 - 90) / 225 =
                // 2.71, so stop 3. A zero step, when the track has no length, keeps the current
                // stop.
                int position = step > 0 ? Math.round((x - lineLeft()) / step) : currentPosition;
                currentPosition = Math.max(0, Math.min(POINT_COUNT - 1, position));
                dragX = -1;
                invalidate();
                // The listener fires on every up or cancel, even when the stop did not change.
                if (onPointResultListener != null) {
                    onPointResultListener.onPointResult(currentPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns an unrounded float, so positions keep fractional pixels.
     */
    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public interface OnPointResultListener {
        /**
         * @param result 选中的档位，0-4
         */
        void onPointResult(int result);
    }
}
