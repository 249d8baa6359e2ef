/*
 * Colours the status bar on Android 5.0 and later and does nothing on older versions; the
 * translucent variants make the same call with black at a given alpha.
 */
package com.torvitor.edu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色。内容不延伸到状态栏下面，所以传入的 needOffsetView 不需要下移，保持原位。
 */
public class StatusBarUtil {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent-status flag must be cleared and the system-bar-background flag set,
            // or setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 图片页的半透明状态栏，statusBarAlpha 为 0-255 的黑色透明度
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // Only the alpha varies: the default of 112 gives black at 112 of 255, about 44 percent
        // opacity.
        setColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * Fragment 中使用的半透明状态栏
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }
}
