// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): the groups holding an unread message that mentions ("@") the user. The in-process
// chat has no groups, so none is ever marked.
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance;

    private final Set<String> atMeGroups = new HashSet<String>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    public synchronized boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
