// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): network check and the one-line digest of a message shown in the conversation list.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** The text of a text message; "" for a message without text. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null || !(message.getBody() instanceof EMTextMessageBody)) {
            return "";
        }
        String text = ((EMTextMessageBody) message.getBody()).getMessage();
        return text == null ? "" : text;
    }
}
