/*
 * Shows one Hyphenate chat conversation and sends text messages into it. refreshMessages is the
 * single reload path: it reads the conversation, marks everything read, refills messageList and
 * notifies MessageAdapter. It runs from init, onResume, onActivityResult, after each send, and
 * when the message listener sees a message from the peer. The listener is added in onResume and
 * removed in onPause, so arrivals are picked up only while the screen is in front, and the reload
 * in onResume covers anything that came in meanwhile. MessageAdapter picks one of six row types by
 * direction and by DemoHelper's card and share checks; plain text rows are built here, the others
 * by their row widgets.
 */
package com.torvitor.edu.hyphenate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.widget.MingPianChatRow;
import com.torvitor.edu.hyphenate.widget.ShareChatRow;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.MessageUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat screen. Extras from MessageUtil.startChat: "userId" (conversation id = peer user name),
 * "chatType" (MessageUtil.CHATTYPE_SINGLE / CHATTYPE_GROUP) and "title" (peer nickname or group
 * name). Shows the conversation's messages (text, contact-card and share rows), marks them read,
 * and sends text messages. The title bar's right action opens ChatDetailActivity.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code for ChatDetailActivity; onActivityResult reloads the messages for this code
     * whatever the result code is.
     */
    private static final int REQUEST_CODE_DETAIL = 1;
    /**
     * A time label is shown above a message sent more than 5 minutes after the one before it.
     */
    private static final long TIME_LABEL_GAP = 5 * 60 * 1000;

    /**
     * Row view types, one per kind and direction. Each value must stay in 0 to getViewTypeCount()
     * - 1, here 0..5, as ListView requires for recycling.
     */
    private static final int TYPE_TXT_RECV = 0;
    private static final int TYPE_TXT_SEND = 1;
    private static final int TYPE_MINGPIAN_RECV = 2;
    private static final int TYPE_MINGPIAN_SEND = 3;
    private static final int TYPE_SHARE_RECV = 4;
    private static final int TYPE_SHARE_SEND = 5;

    private AutoToolbar toolbar;
    private TextView tvTitle;
    private ListView listView;
    private EditText etSendMessage;

    /**
     * Conversation id from the "userId" extra; when it is null or empty, refreshMessages leaves
     * the list empty.
     */
    private String toChatUsername;
    private int chatType;
    private String titleName;
    /**
     * Shared by refreshMessages and MessageAdapter. It is cleared and refilled in place, so the
     * adapter always reads the same list object.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", MessageUtil.CHATTYPE_SINGLE);
        titleName = getIntent().getStringExtra("title");
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.chat_list);
        etSendMessage = (EditText) findViewById(R.id.et_sendmessage);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        // Without a title the peer's user name is shown.
        tvTitle.setText(TextUtils.isEmpty(titleName) ? toChatUsername : titleName);
        TextView tvMore = (TextView) findViewById(R.id.tv_more);
        tvMore.setText("详情");
        tvMore.setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseFinish();
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, ChatDetailActivity.class);
                intent.putExtra("toChatUsername", toChatUsername);
                // Passes the title as shown, which is the user name when no "title" extra was
                // given.
                intent.putExtra("titleName", tvTitle.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(etSendMessage.getText().toString());
            }
        });
        // The adapter must exist before refreshMessages runs, because that method notifies it.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, mirroring the add in onResume. While the screen is paused,
        // new messages are not shown until the next onResume reload.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL) {
            refreshMessages();
        }
    }

    /**
     * A message arriving for this conversation while the screen is open is shown (and read) at once.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Only a message whose sender equals the conversation id triggers a reload. One
                // match is enough because refreshMessages reloads the whole conversation, so the
                // loop returns after posting it.
                if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
                    // Posted to the UI thread because refreshMessages changes the list, the
                    // adapter and the scroll position.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();
                        }
                    });
                    return;
                }
            }
        }
    };

    private EMConversation.EMConversationType getConversationType() {
        // Any chatType other than CHATTYPE_GROUP is treated as a one-to-one chat.
        return chatType == MessageUtil.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
    }

    /**
     * Reloads the conversation's messages (oldest first), marks them all read and scrolls to the
     * newest. A conversation that does not exist yet shows an empty list.
     */
    private void refreshMessages() {
        messageList.clear();
        // The false argument asks the SDK not to create a conversation, so the result can be null;
        // with no id the SDK is not asked at all.
        EMConversation conversation = TextUtils.isEmpty(toChatUsername) ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername, getConversationType(), false);
        if (conversation != null) {
            // Marking as read on every reload, including reloads caused by incoming messages,
            // keeps the conversation's unread count at zero while the screen is open.
            conversation.markAllMessagesAsRead();
            messageList.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (messageList.size() > 0) {
            // Selecting the last index scrolls to the newest message; an empty list is skipped
            // because index -1 is not valid.
            listView.setSelection(messageList.size() - 1);
        }
    }

    /**
     * Sends the text (blank text is ignored). Every message carries the sender's nickname and
     * avatar as "ChatUserNick", "ChatUserPic" and "nickName", which the peer's conversation list
     * shows.
     */
    private void sendTextMessage(String content) {
        // isEmpty covers null and ""; the trim check also drops whitespace-only input such as "
        // ".
        if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
            return;
        }
        // The created message is a one-to-one message; it is switched to a group message only when
        // the screen was opened for a group.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == MessageUtil.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute("ChatUserNick", getMyNick());
        message.setAttribute("ChatUserPic", getMyAvatar());
        message.setAttribute("nickName", getMyNick());
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared and the list reloaded right after the message is handed to the SDK.
        // A failed send is drawn by getTextView's status view when the row is next bound.
        etSendMessage.setText("");
        refreshMessages();
    }

    /**
     * The own nickname: the cached one, else the saved login name, else the chat user name.
     */
    private String getMyNick() {
        String nick = DemoHelper.getInstance().getUserProfileManager().getCurrentUserNick();
        if (TextUtils.isEmpty(nick)) {
            nick = PreferenceUtil.getPreference_String("NAME", "");
        }
        if (TextUtils.isEmpty(nick)) {
            nick = EMClient.getInstance().getCurrentUser();
        }
        // Never returns null, so setAttribute always receives a string.
        return nick == null ? "" : nick;
    }

    private String getMyAvatar() {
        String avatar = DemoHelper.getInstance().getUserProfileManager().getCurrentUserAvatar();
        // Empty rather than null, so the attribute is always a string and getTextView's empty
        // check falls back to the default icon.
        return avatar == null ? "" : avatar;
    }

    /**
     * Avatar of the sender of a received message: its "ChatUserPic" attribute, else the cached one
     * (the profile provider reads UserCacheManager).
     */
    private String getPeerAvatar(EMMessage message) {
        String avatar = message.getStringAttribute("ChatUserPic", null);
        if (TextUtils.isEmpty(avatar)) {
            // The cached avatar can also be empty; getTextView then shows the default icon.
            avatar = EaseUserUtils.getUserInfo(message.getFrom()).getAvatar();
        }
        return avatar;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Six, matching the TYPE_ constants 0..5.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;
            // The card check runs before the share check, so a message that both helpers accept is
            // drawn as a card.
            if (DemoHelper.getInstance().isMingPianTxtMessage(message)) {
                return send ? TYPE_MINGPIAN_SEND : TYPE_MINGPIAN_RECV;
            }
            if (DemoHelper.getInstance().isShareTxtMessage(message)) {
                return send ? TYPE_SHARE_SEND : TYPE_SHARE_RECV;
            }
            return send ? TYPE_TXT_SEND : TYPE_TXT_RECV;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_MINGPIAN_RECV:
                case TYPE_MINGPIAN_SEND: {
                    // ListView only passes back a recycled view of the same type, so the
                    // instanceof check normally reuses the row. Otherwise a new row is built. In
                    // both cases setUpView rebinds the row to this message and position.
                    MingPianChatRow row = convertView instanceof MingPianChatRow ? (MingPianChatRow) convertView
                            : new MingPianChatRow(ChatActivity.this, message, position, this);
                    row.setUpView(message, position);
                    return row;
                }
                case TYPE_SHARE_RECV:
                case TYPE_SHARE_SEND: {
                    // No long-press action: the row then only consumes the long press.
                    ShareChatRow row = convertView instanceof ShareChatRow ? (ShareChatRow) convertView
                            : new ShareChatRow(ChatActivity.this, null, message, position, this);
                    row.setUpView(message, position);
                    return row;
                }
                default:
                    return getTextView(position, convertView, parent, message);
            }
        }

        private View getTextView(int position, View convertView, ViewGroup parent, EMMessage message) {
            // Sent and received text rows have different view types, so a recycled convertView
            // already has the layout that matches send.
            boolean send = message.direct() == EMMessage.Direct.SEND;
            TextViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(send ? R.layout.chat_row_sent_text
                        : R.layout.chat_row_received_text, parent, false);
                holder = new TextViewHolder();
                holder.timestamp = (TextView) convertView.findViewById(R.id.chat_timestamp);
                holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                holder.content = (TextView) convertView.findViewById(R.id.chat_content);
                holder.status = convertView.findViewById(R.id.chat_msg_status);
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder) convertView.getTag();
            }
            // Time label for the first message and after a gap of more than 5 minutes.
            if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_LABEL_GAP) {
                // Example: the previous message at 1,000,000 ms and this one at 1,360,000 ms gives
                // a gap of 360,000 ms, which is over 300,000, so the label shows. A gap of exactly
                // 300,000 ms hides it.
                holder.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                holder.timestamp.setVisibility(View.VISIBLE);
            } else {
                holder.timestamp.setVisibility(View.GONE);
            }
            String text = "";
            // A message without a text body that lands in a text row shows empty text.
            if (message.getBody() instanceof EMTextMessageBody) {
                text = ((EMTextMessageBody) message.getBody()).getMessage();
            }
            // Set as SPANNABLE so the smiley spans built by EaseSmileUtils display inside the
            // text.
            holder.content.setText(EaseSmileUtils.getSmiledText(ChatActivity.this, text), TextView.BufferType.SPANNABLE);
            // Own rows use the profile avatar; received rows use the message attribute or the
            // cached avatar.
            String avatar = send ? getMyAvatar() : getPeerAvatar(message);
            if (TextUtils.isEmpty(avatar)) {
                holder.avatar.setImageResource(R.mipmap.rt_family_icon);
            } else {
                ImageLoadUtil.ImageLoad(ChatActivity.this, avatar, holder.avatar);
            }
            if (holder.status != null) {
                // findViewById returns null when the layout has no status view, so the check keeps
                // both layouts usable. The view is visible only for messages whose status is FAIL.
                holder.status.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds the looked-up views of a text row, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    private static class TextViewHolder {
        TextView timestamp;
        ImageView avatar;
        TextView content;
        View status;
    }
}
