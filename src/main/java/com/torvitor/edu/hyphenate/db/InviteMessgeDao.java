package com.torvitor.edu.hyphenate.db;

import android.content.Context;

/**
 * 邀请消息 of the current chat user, stored through DemoDBManager.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除本地消息 of one conversation (its id is the peer user name).
     */
    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }
}
