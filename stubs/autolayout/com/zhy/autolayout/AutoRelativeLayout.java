// Stand-in for the AutoLayout library (com.zhy:autolayout, not served here): a RelativeLayout
// that the library would scale to the screen; here it keeps the sizes the layout declares.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
