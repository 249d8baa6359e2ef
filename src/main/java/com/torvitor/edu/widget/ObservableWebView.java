/*
 * Extends WebView to report each scroll change to one registered callback, passing only the new
 * horizontal and vertical offsets.
 */
package com.torvitor.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的 WebView：回调给出当前的横向、纵向滚动位置
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own handling runs first. The callback is skipped while none is set, and
        // setting a new one replaces the old one.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /**
         * @param l 横向滚动位置
         * @param t 纵向滚动位置，0 为顶部
         */
        void onScroll(int l, int t);
    }
}
