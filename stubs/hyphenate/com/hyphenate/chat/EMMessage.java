// Stand-in for the Hyphenate chat SDK (native, not runnable on the JVM): a small in-process chat.
// A chat message: sender, receiver, time, text body, direction, send status, read/ack flags and
// extension attributes (kept in a map). EMChatManager.sendMessage keeps the sent message in the
// sender's conversation and a received copy (same msgId) in the receiver's conversation.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private static long lastId;

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private EMMessageBody body;
    private Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private boolean unread;
    private boolean acked;
    private Map<String, Object> ext = new LinkedHashMap<String, Object>();
    private EMCallBack messageStatusCallback;

    private EMMessage() {
    }

    /**
     * A text message from the logged-in user to username, in state CREATE, sent with
     * EMChatManager.sendMessage.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = nextMsgId();
        message.type = Type.TXT;
        message.direct = Direct.SEND;
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.body = new EMTextMessageBody(content);
        return message;
    }

    private static synchronized String nextMsgId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return String.valueOf(id);
    }

    /** The receiver's copy: same id, time, body and attributes; received, unread and not acked. */
    EMMessage copyAsReceived() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.type = type;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.unread = true;
        copy.ext = new LinkedHashMap<String, Object>(ext);
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    /** Called with onSuccess or onError when sending ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    // ---- extension attributes ----

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String attribute, String value) {
        ext.put(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = ext.get(attribute);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = ext.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
