// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Group manager. The in-process chat is one-to-one only: it holds no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Groups live in memory only; there is nothing to load. */
    public void loadAllGroups() {
    }

    /** Returns null: there are no groups. */
    public EMGroup getGroup(String groupId) {
        return null;
    }
}
