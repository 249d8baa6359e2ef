/*
 * Builds the bottom tab bar, switches the visible fragment when a tab is clicked, and shows the
 * chat SDK's unread count on the message tab. onCreate runs init, which binds the tab views and
 * picks up any fragments the FragmentManager restored, and then switchTab selects the saved tab or
 * tab 0. switchTab and the message listener share the fragments array. The listener is registered
 * only between onResume and onPause, where it refreshes the unread label and the message list.
 */
package com.torvitor.edu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.home.HomeFragment;
import com.torvitor.edu.ui.message.MessageFragment;
import com.torvitor.edu.ui.mime.MimeFragment;
import com.torvitor.edu.ui.near.NearFragment;

import java.util.List;

/**
 * The main screen with its four tabs: home, near, messages and mine. The four fragments are added
 * once to main_container and switched with show/hide, so each keeps its view and state.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fragment tags in tab order. Index i matches fragments[i], tabTexts[i] and the index that
     * onClick passes to switchTab.
     */
    private static final String[] TAGS = new String[]{"home", "near", "message", "mime"};

    /**
     * An entry stays null until its tab is first shown, or until init finds its fragment again by
     * tag after a recreate.
     */
    private Fragment[] fragments = new Fragment[4];
    private TextView[] tabTexts = new TextView[4];
    private TextView unreadLabel;
    /**
     * Index of the tab shown, -1 before the first switch.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // A first launch shows tab 0, and a recreate restores the tab saved in
        // onSaveInstanceState. currentTab is still -1 here, so switchTab never returns early on
        // this call.
        int tab = 0;
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt("currentTab", 0);
        }
        switchTab(tab);
    }

    @Override
    public void init() {
        tabTexts[0] = (TextView) findViewById(R.id.tv_home);
        tabTexts[1] = (TextView) findViewById(R.id.tv_near);
        tabTexts[2] = (TextView) findViewById(R.id.tv_message);
        tabTexts[3] = (TextView) findViewById(R.id.tv_mime);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        findViewById(R.id.rl_home).setOnClickListener(this);
        findViewById(R.id.rl_near).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_mime).setOnClickListener(this);
        // Fragments restored by the FragmentManager after a recreate are reused, not added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_home:
                switchTab(0);
                break;
            case R.id.rl_near:
                switchTab(1);
                break;
            case R.id.rl_message:
                switchTab(2);
                break;
            case R.id.rl_mime:
                switchTab(3);
                break;
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NearFragment();
            case 2:
                return new MessageFragment();
            default:
                return new MimeFragment();
        }
    }

    /**
     * 切换标签：创建（第一次）并显示选中的 fragment，隐藏其余的
     */
    private void switchTab(int index) {
        // Clicking the tab already shown does nothing, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are created lazily, so a tab never opened costs nothing. The tag added with it
        // lets init find it again after a recreate.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_container, fragments[index], TAGS[index]);
        }
        // Null entries are tabs never opened, so there is nothing to hide.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved, but
        // that change is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // The selected tab gets black, fake-bold text and the others dark gray.
        for (int i = 0; i < tabTexts.length; i++) {
            boolean selected = i == index;
            tabTexts[i].setSelected(selected);
            tabTexts[i].setTextColor(getResources().getColor(selected ? R.color.black_on : R.color.dark_gray));
            tabTexts[i].getPaint().setFakeBoldText(selected);
            tabTexts[i].invalidate();
        }
    }

    /**
     * 刷新消息标签上的未读数，为 0 时隐藏
     */
    public void updateUnreadLabel() {
        if (unreadLabel == null) {
            return;
        }
        // Example: 5 unread shows "5", 150 shows "99+", and 0 hides the label.
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            unreadLabel.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 收到新消息：刷新未读数和会话列表
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Posted with runOnUiThread because the label and the message list views are touched
            // here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUnreadLabel();
                    // Refreshes only once the message fragment exists and has built its view,
                    // since before that there is no list to update.
                    if (fragments[2] != null && fragments[2].getView() != null) {
                        ((MessageFragment) fragments[2]).refresh();
                    }
                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while in the foreground. The label is refreshed here as well, to count
        // messages that arrived while paused.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        updateUnreadLabel();
    }

    @Override
    protected void onPause() {
        // Removed on each pause to pair with the add in onResume, so the listener is never
        // registered twice.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A tab of -1 (none shown yet) is saved as 0, so onCreate always reads a valid index.
        outState.putInt("currentTab", currentTab < 0 ? 0 : currentTab);
    }
}
