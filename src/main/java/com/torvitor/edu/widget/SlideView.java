/*
 * A LinearLayout subclass with only the attribute-taking constructor, so it is built from layout
 * XML.
 */
package com.torvitor.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 详情页中放内容块的容器
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
