package com.torvitor.edu.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMMessage;
import com.torvitor.edu.MyApplication;

/**
 * Caches the nickname and avatar of chat users, keyed by the chat (Hyphenate) user name.
 * Kept in its own SharedPreferences file "user_cache", so PreferenceUtil.clean() at logout does not
 * drop the names of the people one has chatted with.
 */
public class UserCacheManager {

    private static final String FILE_NAME = "user_cache";
    private static final String KEY_NICK = "nick_";
    private static final String KEY_AVATAR = "avatar_";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户昵称和头像
     *
     * @param userId    环信用户名
     * @param nickName  昵称
     * @param avatarUrl 头像地址
     */
    public static void save(String userId, String nickName, String avatarUrl) {
        if (userId == null) {
            return;
        }
        getSp().edit()
                .putString(KEY_NICK + userId, nickName == null ? "" : nickName)
                .putString(KEY_AVATAR + userId, avatarUrl == null ? "" : avatarUrl)
                .apply();
    }

    /**
     * Saves the nickname and avatar that a received message carries for its sender ("ChatUserNick",
     * "ChatUserPic"); a message without a nickname changes nothing.
     */
    public static void saveSender(EMMessage message) {
        String nick = message.getStringAttribute("ChatUserNick", null);
        if (nick != null) {
            save(message.getFrom(), nick, message.getStringAttribute("ChatUserPic", ""));
        }
    }

    /**
     * The saved nickname, or "" when none was saved.
     */
    public static String getNick(String userId) {
        if (userId == null) {
            return "";
        }
        return getSp().getString(KEY_NICK + userId, "");
    }

    /**
     * The saved avatar URL, or "" when none was saved.
     */
    public static String getAvatar(String userId) {
        if (userId == null) {
            return "";
        }
        return getSp().getString(KEY_AVATAR + userId, "");
    }
}
