// Stand-in for FlycoDialog (com.flyco.dialog, not served here): the base of custom dialogs. The
// subclass builds its content in onCreateView() and wires it in setUiBeforShow(); the dialog is
// widthScale of the screen wide (wrap content when not set), centred on a dimmed, untitled,
// transparent window, and plays the show animation on its content each time it appears.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale;
    private BaseAnimatorSet mShowAnim;
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 创建对话框内容
     */
    public abstract View onCreateView();

    /**
     * 显示前设置内容（监听等）
     */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = mWidthScale > 0
                    ? (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        if (mShowAnim != null && mContentView != null) {
            mShowAnim.playOn(mContentView);
        }
    }

    /**
     * 对话框宽度占屏幕宽度的比例（0-1）
     */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
