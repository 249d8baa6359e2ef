/*
 * Writes one error-level log line for the given tag and message.
 */
package com.torvitor.edu.utils;

import android.util.Log;

/**
 * 日志工具：msg 可以为 null（如尚未定位时的经纬度），原样打印为 "null"。
 */
public class ApLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
