/*
 * Scales the drawable to cover the padded view area and shifts it along the overflowing axis by
 * fraction of the overflow. The owner drives fraction through the animator from getMovingAnimator,
 * and each animator tick, drawable change and size change rebuilds the matrix.
 */
package com.torvitor.edu.widget.moveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 大图缓慢平移显示：图片按铺满缩放，多出的部分在动画中来回移动。动画由使用者 start/pause/resume/cancel。
 */
public class MovingImageView extends ImageView {

    private static final long DURATION = 8000;

    private final ValueAnimator movingAnimator;
    private final Matrix imageMatrix = new Matrix();
    /**
     * 0 leaves the scaled image at the content origin and 1 aligns its far edge; kept across size
     * and drawable changes so the image keeps its relative offset.
     */
    private float fraction = 0f;

    public MovingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        movingAnimator = ValueAnimator.ofFloat(0f, 1f);
        movingAnimator.setDuration(DURATION);
        movingAnimator.setInterpolator(new LinearInterpolator());
        // Linear 0 to 1 over eight seconds, then back to 0, repeating until cancelled.
        movingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        movingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        movingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                updateMatrix();
            }
        });
    }

    /**
     * 平移动画
     */
    public ValueAnimator getMovingAnimator() {
        return movingAnimator;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out size or a positive intrinsic size, the previous matrix
        // stays in place.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The larger ratio covers both sides, so one extra is 0: a 400x300 area and a 200x300
        // drawable give scale 2, extraX 0, extraY 300, and fraction 0.5 shifts the image up 150.
        float scale = Math.max((float) viewWidth / dw, (float) viewHeight / dh);
        float extraX = dw * scale - viewWidth;
        float extraY = dh * scale - viewHeight;
        imageMatrix.reset();
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(-extraX * fraction, -extraY * fraction);
        setImageMatrix(imageMatrix);
    }
}
