/*
 * Static wrapper over one SharedPreferences file, offering string reads, string writes and a full
 * wipe.
 */
package com.torvitor.edu.utils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局 SharedPreferences（文件 "edu_prefs"），由 MyApplication.onCreate 调用 init 初始化。
 */
public class PreferenceUtil {

    public static final String FILE_NAME = "edu_prefs";

    /**
     * Null until init runs; any get, set or clean before that throws a NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过的 key 返回 defValue
     */
    public static String getPreference_String(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setPreference_String(String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success result is
        // ignored.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 退出登录时清空全部
     */
    public static void clean() {
        sp.edit().clear().commit();
    }
}
