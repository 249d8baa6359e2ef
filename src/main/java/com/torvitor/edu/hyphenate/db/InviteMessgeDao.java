/*
 * Deletes a peer's invite rows through the DemoDBManager singleton, which picks the current chat
 * user's database file.
 */
package com.torvitor.edu.hyphenate.db;

import android.content.Context;

/**
 * 当前聊天用户的邀请消息，通过 DemoDBManager 存储
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除一个会话的本地消息（会话 id 即对方的用户名）
     */
    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }
}
