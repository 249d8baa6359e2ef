// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): network check and the one-line digest of a message shown in the conversation list.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.NetUtils;

public class EaseCommonUtils {

    /** The chat SDK's own network check. */
    public static boolean isNetWorkConnected(Context context) {
        return NetUtils.hasNetwork(context);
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
