package com.torvitor.edu.hyphenate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat message alert settings. The switches are kept in the SharedPreferences file "chat_settings", so they are
 * read back each time the message settings screen opens. Every switch is on until it is changed.
 */
public class DemoModel {

    private static final String FILE_NAME = "chat_settings";
    private static final String KEY_NOTIFICATION = "shared_key_setting_notification";
    private static final String KEY_SOUND = "shared_key_setting_sound";
    private static final String KEY_VIBRATE = "shared_key_setting_vibrate";

    private SharedPreferences sp;

    public DemoModel(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //新消息提醒
    public void setSettingMsgNotification(boolean enabled) {
        sp.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    public boolean getSettingMsgNotification() {
        return sp.getBoolean(KEY_NOTIFICATION, true);
    }

    //声音
    public void setSettingMsgSound(boolean enabled) {
        sp.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public boolean getSettingMsgSound() {
        return sp.getBoolean(KEY_SOUND, true);
    }

    //震动
    public void setSettingMsgVibrate(boolean enabled) {
        sp.edit().putBoolean(KEY_VIBRATE, enabled).apply();
    }

    public boolean getSettingMsgVibrate() {
        return sp.getBoolean(KEY_VIBRATE, true);
    }
}
