// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// A chat room. The in-process chat has no rooms, so EMChatRoomManager.getChatRoom never returns one.
package com.hyphenate.chat;

public class EMChatRoom {

    private final String name;

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
