/*
 * Formats millisecond timestamp strings with fixed patterns through one private helper, and also
 * formats the device's current time.
 */
package com.torvitor.edu.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间为毫秒时间戳字符串（如 "1735689600000"），按不同格式显示。
 */
public class TimeData {

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String timet(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd
     */
    public static String timet2(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * yyyy.MM.dd
     */
    public static String timetdian(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * 设备当前时间 yyyy-MM-dd HH:mm
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String format(String time, String pattern) {
        // Null or empty input gives "", and text that is not a whole number, such as "abc", comes
        // back unchanged.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        // Formatting uses the device's default time zone; a new SimpleDateFormat per call means no
        // formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
