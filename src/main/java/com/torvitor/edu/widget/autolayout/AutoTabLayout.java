/*
 * A TabLayout subclass with only the attribute-taking constructor, so it is built from layout XML.
 */
package com.torvitor.edu.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import android.support.design.widget.TabLayout;

/**
 * 布局中使用的TabLayout
 */
public class AutoTabLayout extends TabLayout {

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
