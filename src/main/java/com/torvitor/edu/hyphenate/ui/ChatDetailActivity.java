/*
 * Shows per-contact chat settings for the contact passed in the intent: a header with the passed
 * title and the contact's avatar, and two switches for the message ring and offline push. The ring
 * switch reads and writes a setting through EaseSharedUtils, using the logged-in user and the
 * contact. The offline-push switch mirrors whether the conversation's ext field equals "EXT".
 * Initial switch states are set with a near-zero animation duration and before any change listener
 * is attached, so opening the screen neither animates nor writes settings.
 */
package com.torvitor.edu.hyphenate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.message.PersonDetailActivity;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChatDetailActivity extends com.torvitor.edu.ui.BaseActivity implements View.OnClickListener {

    private CircleImageView avatar;
    private SwitchButton switchButton, offlinePushSwitch;
    private TextView userNick;
    /**
     * Contact id from the toChatUsername extra; it is used for both settings and the conversation
     * lookup, and is passed to each screen opened from here.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        userName = getIntent().getStringExtra("toChatUsername");
        String titleName = getIntent().getStringExtra("titleName");
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        userNick = (TextView) findViewById(R.id.tv_name);
        AutoRelativeLayout rl_chat_record = (AutoRelativeLayout) findViewById(R.id.rl_chat_record);
        AutoRelativeLayout rl_switch_block_groupmsg = (AutoRelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
        switchButton = (SwitchButton) findViewById(R.id.switch_btn);
        AutoRelativeLayout blockOfflineLayout = (AutoRelativeLayout)findViewById(R.id.rl_switch_block_offline_message);
        offlinePushSwitch = (SwitchButton)findViewById(R.id.switch_block_offline_message);
        //初始化动画时间
        switchButton.setAnimationDuration(1);
        offlinePushSwitch.setAnimationDuration(1);
        // The stored ring setting is fetched with the logged-in user id and the contact id; here
        // it only seeds the switch.
        boolean flag = EaseSharedUtils.isEnableMsgRing(this, EMClient.getInstance().getCurrentUser(), userName);
        if (flag) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        // The header is filled only when a contact id was passed; the text comes from the
        // titleName extra rather than the user's nick, and an empty avatar URL falls back to the
        // bundled family icon.
        if (!TextUtils.isEmpty(userName)) {
            EaseUser user = EaseUserUtils.getUserInfo(userName);
            user.getNick();
            userNick.setText(titleName);
            if (TextUtils.isEmpty(user.getAvatar())) {
                avatar.setImageResource(R.mipmap.rt_family_icon);
            } else {
                ImageLoadUtil.ImageLoad(ChatDetailActivity.this, user.getAvatar(), avatar);
            }
        }
        //初始化filed中推送标识
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
        // A null conversation or any ext value other than "EXT" shows offline push as off.
        if (conversation != null && !TextUtils.isEmpty(conversation.getExtField()) && conversation.getExtField().equals("EXT")) {
            offlinePushSwitch.setChecked(true);
        } else {
            offlinePushSwitch.setChecked(false);
        }


        // Both switch rows are registered, but onClick has cases only for the avatar and
        // chat-record ids, so taps on these rows change nothing there.
        rl_switch_block_groupmsg.setOnClickListener(this);
        blockOfflineLayout.setOnClickListener(this);
        rl_chat_record.setOnClickListener(this);
        avatar.setOnClickListener(this);

        // Normal animation is restored only after the initial states are set, and the listeners
        // below come afterwards, so the initial setChecked calls fire no callbacks.
        offlinePushSwitch.setAnimationDuration(250);
        offlinePushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //更新field值，尚无会话时先建会话
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName, EMConversation.EMConversationType.Chat, true);
                if (isChecked) {
                    conversation.setExtField("EXT");
                } else {
                    // An empty string marks push as off, which the startup check reads as
                    // unchecked.
                    conversation.setExtField("");
                }
            }
        });

        switchButton.setAnimationDuration(250);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    EaseSharedUtils.setEnableMsgRing(ChatDetailActivity.this, EMClient.getInstance().getCurrentUser(), userName, true);
                } else {
                    EaseSharedUtils.setEnableMsgRing(ChatDetailActivity.this, EMClient.getInstance().getCurrentUser(), userName, false);
                }
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Returns RESULT_OK with no extras to the caller and closes the screen.
     */
    public void back(View view) {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The nick is looked up again here because onCreate keeps no user object.
            case R.id.iv_avatar:
                Intent intent = new Intent(this, PersonDetailActivity.class);
                intent.putExtra("toChatUsername", userName);
                EaseUser user=EaseUserUtils.getUserInfo(userName);
                String  nick=user.getNick();
                intent.putExtra("nickName",nick);
                startActivity(intent);
                break;
            case R.id.rl_chat_record:
                startActivity(new Intent(this, GroupSearchMessageActivity.class).putExtra("groupId",userName));
                break;
        }
    }
}
