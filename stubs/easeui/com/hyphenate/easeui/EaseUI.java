// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): the kit singleton with the user profile provider and the avatar options.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    /** Supplies the nickname and avatar of a chat user. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static EaseUI instance;

    private EaseUserProfileProvider userProvider;
    private final EaseAvatarOptions avatarOptions = new EaseAvatarOptions();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Initialises the chat client as well; always succeeds. */
    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** The avatar look of the conversation list; all zero, so each avatar view keeps its own. */
    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }
}
