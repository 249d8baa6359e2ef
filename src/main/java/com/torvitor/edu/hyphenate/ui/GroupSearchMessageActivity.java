/*
 * Searches one conversation's stored text messages for a typed word and lists the matches with
 * sender, time and text. A search starts from the search button or from the keyboard's search
 * action. Each run clears messageList, scans getAllMessages() in order, notifies SearchAdapter and
 * switches between the result list and the no-result label. getSenderName fills each row's name
 * from the own profile, a message attribute, the user cache or the sender id.
 */
package com.torvitor.edu.hyphenate.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Chat history search: searches the text messages of the conversation given by the "groupId" extra for a
 * word. ChatDetailActivity passes the peer's user name there, so it works for a one-to-one
 * conversation id as well as a group id.
 */
public class GroupSearchMessageActivity extends BaseActivity {

    private AutoToolbar toolbar;
    private TextView tvTitle;
    private EditText etSearch;
    private ListView lvSearchResult;
    private TextView tvNoResult;
    private String groupId;
    /**
     * Holds only messages with an EMTextMessageBody whose text contained the last keyword.
     * SearchAdapter reads this list directly and casts the bodies on that basis.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_message);
        groupId = getIntent().getStringExtra("groupId");
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etSearch = (EditText) findViewById(R.id.et_search);
        lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseFinish();
            }
        });
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText("聊天记录");
        adapter = new SearchAdapter();
        lvSearchResult.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMessages();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search and consumes the event. Any other
                // action returns false, so the EditText's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMessages();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Keeps the text messages whose text contains the word, oldest first. An empty word only
     * shows a toast.
     */
    private void searchMessages() {
        // The word is trimmed, so "  abc " searches for "abc" and whitespace-only input counts as
        // empty.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入搜索内容");
            return;
        }
        // The list is cleared only after the empty check, so an empty word leaves the previous
        // results on screen.
        messageList.clear();
        EMConversation conversation = TextUtils.isEmpty(groupId) ? null
                : EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getBody() instanceof EMTextMessageBody) {
                    String text = ((EMTextMessageBody) message.getBody()).getMessage();
                    // A plain, case-sensitive substring test: "abc" matches "xabcx" but does not
                    // match "ABC".
                    if (text != null && text.contains(keyword)) {
                        messageList.add(message);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // An empty result hides the list and shows the label; any match does the reverse, so
        // exactly one of the two is visible after a search.
        if (messageList.size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
            lvSearchResult.setVisibility(View.GONE);
        } else {
            tvNoResult.setVisibility(View.GONE);
            lvSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sender name: the own nickname for sent messages; for received ones the "ChatUserNick"
     * attribute, else the cached nickname, else the sender id.
     */
    private String getSenderName(EMMessage message) {
        String name;
        // For sent messages, getFrom is the own id, so an empty own nickname falls back to that id
        // below.
        if (message.direct() == EMMessage.Direct.SEND) {
            name = DemoHelper.getInstance().getUserProfileManager().getCurrentUserNick();
        } else {
            name = message.getStringAttribute("ChatUserNick", null);
            if (TextUtils.isEmpty(name)) {
                name = UserCacheManager.getNick(message.getFrom());
            }
        }
        // Every branch ends here, so a name that is still null or empty becomes the sender id.
        if (TextUtils.isEmpty(name)) {
            name = message.getFrom();
        }
        return name;
    }

    private class SearchAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows have no holder, so the three views are looked up again on every bind, recycled
            // or not.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.chat_item_search_message, parent, false);
            }
            EMMessage message = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.chat_search_name);
            TextView time = (TextView) convertView.findViewById(R.id.chat_search_time);
            TextView content = (TextView) convertView.findViewById(R.id.chat_search_content);
            name.setText(getSenderName(message));
            // DateUtils formats the message time the same way as the chat screen's time labels.
            time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // The cast cannot fail, because searchMessages only adds messages whose body is an
            // EMTextMessageBody.
            content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            return convertView;
        }
    }
}
