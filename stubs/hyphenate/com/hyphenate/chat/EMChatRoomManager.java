// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Chat room manager. The in-process chat is one-to-one only: it holds no rooms.
package com.hyphenate.chat;

public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    /** Returns null: there are no chat rooms. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
