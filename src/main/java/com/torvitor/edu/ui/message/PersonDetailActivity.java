/*
 * Shows a chat peer's name, ID line and avatar. onCreate reads the intent extras and binds every
 * view before it calls init, which reads those fields to fill the view.
 */
package com.torvitor.edu.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.widget.CircleImageView;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

/**
 * Details of a chat peer: avatar and name. Extras "toChatUsername" (chat user id) and "nickName".
 */
public class PersonDetailActivity extends BaseActivity {

    private AutoToolbar toolbar;
    private TextView tvTitle;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvUserId;
    private String userName;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        // Either extra may be missing and read as null; init treats null and empty the same way
        // through TextUtils.isEmpty.
        userName = getIntent().getStringExtra("toChatUsername");
        nickName = getIntent().getStringExtra("nickName");
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseFinish();
            }
        });
        // Must stay after the findViewById calls, because init uses the views and would throw on
        // null fields otherwise.
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText("详细资料");
        // The name is the "nickName" extra, else the cached nickname, else the chat user id.
        String name = nickName;
        // Example: with nickName missing, an empty cached nick and userName "u42", the name
        // becomes "u42"; if userName is also null, the name view is given null.
        if (TextUtils.isEmpty(name)) {
            name = UserCacheManager.getNick(userName);
        }
        if (TextUtils.isEmpty(name)) {
            name = userName;
        }
        tvName.setText(name);
        // With userName "u42" this shows "ID：u42"; with no user id it shows nothing rather than a
        // bare prefix.
        tvUserId.setText(TextUtils.isEmpty(userName) ? "" : "ID：" + userName);
        // The avatar is the cached one, else the chat user's, else the bundled family icon.
        String avatar = UserCacheManager.getAvatar(userName);
        // The chat library lookup runs only when a user id exists and the cache returned nothing;
        // a null user from that lookup leaves avatar empty.
        if (TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(userName)) {
            EaseUser user = EaseUserUtils.getUserInfo(userName);
            if (user != null) {
                avatar = user.getAvatar();
            }
        }
        if (TextUtils.isEmpty(avatar)) {
            ivAvatar.setImageResource(R.mipmap.rt_family_icon);
        } else {
            ImageLoadUtil.ImageLoad(this, avatar, ivAvatar);
        }
    }
}
