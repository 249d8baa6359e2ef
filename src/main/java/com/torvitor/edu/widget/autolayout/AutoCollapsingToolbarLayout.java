/*
 * A CollapsingToolbarLayout subclass adding no behaviour; its only constructor takes attributes,
 * so it is built from layout XML.
 */
package com.torvitor.edu.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import android.support.design.widget.CollapsingToolbarLayout;

/**
 * 布局中使用的可折叠标题栏
 */
public class AutoCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public AutoCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
