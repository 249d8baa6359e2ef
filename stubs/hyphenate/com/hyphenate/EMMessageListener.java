// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Listener of incoming messages: called when a message arrives for the logged-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
