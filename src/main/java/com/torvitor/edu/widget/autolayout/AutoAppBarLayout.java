/*
 * An AppBarLayout subclass with only the attribute-taking constructor, so it is built from layout
 * XML.
 */
package com.torvitor.edu.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import android.support.design.widget.AppBarLayout;

/**
 * 布局中使用的AppBarLayout
 */
public class AutoAppBarLayout extends AppBarLayout {

    public AutoAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
