// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): the per-chat "message ring" flag, stored per pair of current user and peer in
// SharedPreferences. The app uses it as the do-not-disturb switch; it is off until set.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EaseSharedUtils {

    private static final String PREFS_NAME = "ease_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String currentUser, String peer) {
        return "msg_ring_" + currentUser + "_" + peer;
    }

    public static boolean isEnableMsgRing(Context context, String currentUser, String peer) {
        return prefs(context).getBoolean(key(currentUser, peer), false);
    }

    public static void setEnableMsgRing(Context context, String currentUser, String peer, boolean enable) {
        prefs(context).edit().putBoolean(key(currentUser, peer), enable).apply();
    }
}
