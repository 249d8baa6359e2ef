/*
 * Writes an info log naming the activity's simple class name on resume and on pause, or "null"
 * when no context is passed.
 */
package com.torvitor.edu.utils;

import android.content.Context;
import android.util.Log;

/**
 * 页面统计。统计服务不在本工程内，这里只记录日志。
 */
public class UmengUtils {

    private static final String TAG = "UmengUtils";

    public static void onResumeToActivity(Context context) {
        Log.i(TAG, "onResume " + (context == null ? "null" : context.getClass().getSimpleName()));
    }

    public static void onPauseToActivity(Context context) {
        Log.i(TAG, "onPause " + (context == null ? "null" : context.getClass().getSimpleName()));
    }
}
