package com.torvitor.edu.hyphenate;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.utils.MingPianConstant;
import com.torvitor.edu.hyphenate.utils.ShareConstant;

import java.util.List;

/**
 * Glue between the app and the chat SDK: settings model, current chat user, logout, and the
 * tests that pick the custom chat rows. init(Context) is called once by MyApplication.onCreate.
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private Context appContext;
    private DemoModel demoModel = null;
    private UserProfileManager userProManager;
    private String username;

    /**
     * Keeps the nickname and avatar that each received message carries for its sender, also for the
     * messages announced at chat login, before any screen listens.
     */
    private final EMMessageListener senderListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                UserCacheManager.saveSender(message);
            }
        }
    };

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        demoModel = new DemoModel(appContext);
        EaseUI.getInstance().init(appContext, new EMOptions());
        // Chat users' nicknames and avatars come from UserCacheManager, filled at login.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(senderListener);
    }

    /**
     * The cached user, or null when nothing is cached for username.
     */
    private EaseUser getUserInfo(String username) {
        String nick = UserCacheManager.getNick(username);
        String avatar = UserCacheManager.getAvatar(username);
        if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(avatar)) {
            return null;
        }
        EaseUser user = new EaseUser(username);
        user.setNick(nick);
        user.setAvatar(avatar);
        return user;
    }

    /**
     * Logs out of the chat. The callback may arrive off the main thread; callers post their UI work.
     *
     * @param unbindDeviceToken whether to unbind the device token
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                username = null;
                if (userProManager != null) {
                    userProManager.reset();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 设置当前用户的环信id（在环信登录之前）
     */
    public void setCurrentUserName(String username) {
        this.username = username;
    }

    /**
     * 获取当前用户的环信id
     */
    public String getCurrentUsernName() {
        if (TextUtils.isEmpty(username)) {
            return EMClient.getInstance().getCurrentUser();
        }
        return username;
    }

    public DemoModel getModel() {
        return demoModel;
    }

    public UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * 是否是名片消息：带 MingPianConstant.myExtType 扩展字段的文字消息
     */
    public boolean isMingPianTxtMessage(EMMessage message) {
        return !TextUtils.isEmpty(message.getStringAttribute(MingPianConstant.myExtType, null));
    }

    /**
     * 是否是分享消息：带 ShareConstant.shareExtType 扩展字段的文字消息
     */
    public boolean isShareTxtMessage(EMMessage message) {
        return !TextUtils.isEmpty(message.getStringAttribute(ShareConstant.shareExtType, null));
    }

    /**
     * Profile of the current chat user. Its nickname and avatar are the ones the login screens
     * saved in UserCacheManager; they are sent with every chat message as "ChatUserNick" and
     * "ChatUserPic" so the peer's conversation list can show them.
     */
    public static class UserProfileManager {

        private String currentUserNick = "";
        private String currentUserAvatar = "";

        /**
         * 获取当前用户信息：数据在本地，立即读出
         */
        public void asyncGetCurrentUserInfo() {
            String user = DemoHelper.getInstance().getCurrentUsernName();
            currentUserNick = UserCacheManager.getNick(user);
            currentUserAvatar = UserCacheManager.getAvatar(user);
        }

        /**
         * The current user's nickname; read from the cache again when it has not been loaded.
         */
        public String getCurrentUserNick() {
            if (TextUtils.isEmpty(currentUserNick)) {
                asyncGetCurrentUserInfo();
            }
            return currentUserNick;
        }

        public String getCurrentUserAvatar() {
            if (TextUtils.isEmpty(currentUserAvatar)) {
                asyncGetCurrentUserInfo();
            }
            return currentUserAvatar;
        }

        synchronized void reset() {
            currentUserNick = "";
            currentUserAvatar = "";
        }
    }
}
