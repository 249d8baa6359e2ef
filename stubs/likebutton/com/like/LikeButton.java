// Stand-in for LikeButton (com.like, not served here): a like toggle. Each tap flips the liked
// state, redraws the heart (filled red when liked, grey outline when not) and tells the
// OnLikeListener. The library's burst animation is not drawn.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View implements View.OnClickListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    /**
     * The library's layout attributes, such as liked, icon_type, icon_size and is_enabled, are not
     * read here: this button always starts unliked, always draws a heart and reacts to every tap.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mOnLikeListener = listener;
    }

    @Override
    public void onClick(View v) {
        mLiked = !mLiked;
        invalidate();
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = mPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pad;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * pad;
        float s = Math.min(w, h);
        if (s <= 0) {
            return;
        }
        float left = getPaddingLeft() + pad + (w - s) / 2;
        float top = getPaddingTop() + pad + (h - s) / 2;
        mHeart.reset();
        mHeart.moveTo(left + s / 2, top + s);
        mHeart.cubicTo(left - s * 0.1f, top + s * 0.55f, left + s * 0.05f, top - s * 0.05f, left + s / 2, top + s * 0.25f);
        mHeart.cubicTo(left + s * 0.95f, top - s * 0.05f, left + s * 1.1f, top + s * 0.55f, left + s / 2, top + s);
        mHeart.close();
        if (mLiked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#FF4081"));
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
        }
        canvas.drawPath(mHeart, mPaint);
    }
}
