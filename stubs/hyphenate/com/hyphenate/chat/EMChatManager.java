// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// Conversations are kept per user in a static in-process map (user -> peer -> conversation) and
// live as long as the process. A message sent by A to B is kept in A's conversation with B (sent,
// read) and, as a received unread copy, in B's conversation with A; so when B logs in, B sees it
// in getAllConversations() with its unread count. When the receiver is the logged-in user, the
// message listeners get onMessageReceived; else they get it when the receiver next logs in, as a
// phone gets the messages that arrived while it was offline.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** Error code of an operation that needs a logged-in user. */
    private static final int USER_NOT_LOGIN = 201;
    /** Error code of a message without sender or receiver. */
    private static final int MESSAGE_INVALID = 501;

    private static final Map<String, Map<String, EMConversation>> CONVERSATIONS =
            new LinkedHashMap<String, Map<String, EMConversation>>();

    /** Received messages not yet announced to the listeners, by receiver: announced at its login. */
    private static final Map<String, List<EMMessage>> UNANNOUNCED = new LinkedHashMap<String, List<EMMessage>>();

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    private static String currentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /** The conversation of owner with peer; created when create is set, else null if absent. */
    private static EMConversation conversationOf(String owner, String peer, EMConversation.EMConversationType type, boolean create) {
        synchronized (CONVERSATIONS) {
            Map<String, EMConversation> own = CONVERSATIONS.get(owner);
            if (own == null) {
                if (!create) {
                    return null;
                }
                own = new LinkedHashMap<String, EMConversation>();
                CONVERSATIONS.put(owner, own);
            }
            EMConversation conversation = own.get(peer);
            if (conversation == null && create) {
                conversation = new EMConversation(peer, type == null ? EMConversation.EMConversationType.Chat : type);
                own.put(peer, conversation);
            }
            return conversation;
        }
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /** Conversations live in memory only; there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    /** The logged-in user's conversation with id; created when absent and createIfNotExists is set. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String owner = currentUser();
        if (owner == null || id == null) {
            return null;
        }
        return conversationOf(owner, id, type, createIfNotExists);
    }

    /** The logged-in user's conversations by peer id (a copy; empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (CONVERSATIONS) {
            Map<String, EMConversation> own = CONVERSATIONS.get(currentUser());
            return own == null ? new LinkedHashMap<String, EMConversation>()
                    : new LinkedHashMap<String, EMConversation>(own);
        }
    }

    /** Removes the logged-in user's conversation with username; true when there was one. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (CONVERSATIONS) {
            Map<String, EMConversation> own = CONVERSATIONS.get(currentUser());
            return own != null && own.remove(username) != null;
        }
    }

    /** Unread messages over all of the logged-in user's conversations. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Delivers the message from its sender (getFrom(), the logged-in user for
     * EMMessage.createTxtSendMessage) to its receiver (getTo()), synchronously. The message ends in
     * SUCCESS and its status callback gets onSuccess; without sender or receiver it ends in FAIL and
     * the callback gets onError.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(MESSAGE_INVALID, "message has no sender or receiver");
            }
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        EMConversation.EMConversationType type = typeOf(message.getChatType());
        message.setUnread(false);
        conversationOf(from, to, type, true).appendMessage(message);
        EMMessage received = message.copyAsReceived();
        conversationOf(to, from, type, true).appendMessage(received);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        if (to.equals(currentUser())) {
            announce(Collections.singletonList(received));
        } else {
            synchronized (UNANNOUNCED) {
                List<EMMessage> waiting = UNANNOUNCED.get(to);
                if (waiting == null) {
                    waiting = new ArrayList<EMMessage>();
                    UNANNOUNCED.put(to, waiting);
                }
                waiting.add(received);
            }
        }
    }

    /** Announces the messages that arrived for user while another user was logged in. */
    void onLogin(String user) {
        List<EMMessage> waiting;
        synchronized (UNANNOUNCED) {
            waiting = UNANNOUNCED.remove(user);
        }
        if (waiting != null) {
            announce(waiting);
        }
    }

    private void announce(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    /**
     * Sends the read receipt of the received message msgId from username: the logged-in user's
     * copy and the sender's copy both become acked.
     */
    public void ackMessageRead(String username, String msgId) throws HyphenateException {
        String me = currentUser();
        if (me == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "not logged in");
        }
        EMConversation mine = conversationOf(me, username, null, false);
        EMMessage message = mine == null ? null : mine.getMessage(msgId);
        if (message != null) {
            message.setAcked(true);
        }
        EMConversation theirs = conversationOf(username, me, null, false);
        EMMessage sent = theirs == null ? null : theirs.getMessage(msgId);
        if (sent != null) {
            sent.setAcked(true);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
