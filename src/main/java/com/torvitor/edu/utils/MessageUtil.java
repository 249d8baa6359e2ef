/*
 * Starts a chat screen, passing the conversation id, chat type and title as extras.
 */
package com.torvitor.edu.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开聊天页
 */
public class MessageUtil {

    /**
     * 单聊
     */
    public static final int CHATTYPE_SINGLE = 1;
    /**
     * 群聊
     */
    public static final int CHATTYPE_GROUP = 2;

    /**
     * 打开聊天页，Intent 带 "userId"（会话 id）、"chatType"（1 单聊，2 群聊）、"title"（标题：对方昵称或群名）
     */
    public static void startChat(boolean isGroup, Activity from, Class<?> chatActivity, String conversationId, String title) {
        Intent intent = new Intent(from, chatActivity);
        intent.putExtra("userId", conversationId);
        // The receiving activity has to read these same keys; chatType is 2 for groups and 1
        // otherwise.
        intent.putExtra("chatType", isGroup ? CHATTYPE_GROUP : CHATTYPE_SINGLE);
        intent.putExtra("title", title);
        from.startActivity(intent);
    }
}
