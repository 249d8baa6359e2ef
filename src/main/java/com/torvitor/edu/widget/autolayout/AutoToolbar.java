/*
 * A Toolbar subclass with only the attribute-taking constructor, so it is built from layout XML.
 */
package com.torvitor.edu.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.Toolbar;

/**
 * 布局中使用的标题栏
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
