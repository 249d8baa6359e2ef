// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// A chat group. The in-process chat has no groups, so EMGroupManager.getGroup never returns one.
package com.hyphenate.chat;

public class EMGroup {

    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
