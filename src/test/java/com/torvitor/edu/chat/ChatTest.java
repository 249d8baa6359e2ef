/*
 * Tests the messages tab of MainActivity, the one-to-one chat and the chat's helper screens,
 * driving the chat SDK's shared client directly. send logs in as another user and sends a text
 * with ext attributes, and the tests log in as ME again afterwards so the tab reads ME's
 * conversations. clearChats empties both users' conversations before each test and drops listeners
 * left by earlier screens. The list helpers lay a view out at 720 by 4000 pixels so every row
 * exists as a child view, then read row texts by id. label reads the tab's unread count, and reads
 * empty when the label is hidden.
 */
package com.torvitor.edu.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseSharedUtils;
import com.hyphenate.util.DateUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ServerTest;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.hyphenate.ui.ChatActivity;
import com.torvitor.edu.hyphenate.ui.ChatDetailActivity;
import com.torvitor.edu.hyphenate.ui.EditActivity;
import com.torvitor.edu.hyphenate.ui.GroupAllMembersActivity;
import com.torvitor.edu.hyphenate.ui.GroupSearchMessageActivity;
import com.torvitor.edu.hyphenate.ui.SelectAtUserActivity;
import com.torvitor.edu.hyphenate.widget.MingPianChatRow;
import com.torvitor.edu.hyphenate.widget.ShareChatRow;
import com.torvitor.edu.ui.message.NoticeRemindActivity;
import com.torvitor.edu.ui.message.PersonDetailActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.Select_ChildActivity;
import com.torvitor.edu.utils.MessageUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The messages tab, the chat with one person and the chat's helper screens (J41-J45). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {
    /** Chat user names as LoginActivity.LoginEMC / Select_ChildActivity make them: mobile + child id. */
    private static final String ME = "138000000012001";
    /**
     * B is the chat user that logInFirstChild ends on for phone 13800000003: that mobile plus
     * child id 2002.
     */
    private static final String B = "138000000032002";

    /** A fresh phone: no chat, and no screen of a test before listens for messages; the app's own listener stays. */
    @Before
    public void clearChats() {
        // Keeps only the app's own sender listener in the chat manager's private list, because
        // screens built by earlier tests would otherwise still receive messages; both field names
        // are read by reflection.
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance().chatManager(), "messageListeners")
                .retainAll(List.of(ReflectionHelpers.<Object>getField(DemoHelper.getInstance(), "senderListener")));
        // Both location permissions count as granted for every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Conversations are kept per current user, so each test user is logged in in turn; passing
        // true to deleteConversation also removes the messages.
        for (String user : new String[]{ME, B}) {
            EMClient.getInstance().login(user, "", null);
            for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
                EMClient.getInstance().chatManager().deleteConversation(id, true);
            }
        }
        // Ends logged out, so each test starts with no chat user.
        EMClient.getInstance().logout(true, null);
    }

    /** Another person's phone sends text to "to", with the sender's ext as ChatActivity sets it. */
    private static EMMessage send(String from, String to, String text, String... ext) throws Exception {
        // The client is shared, so sending as from changes the current user; callers log in as the
        // receiver again afterwards.
        EMClient.getInstance().login(from, "", null);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // ext holds key-value pairs in sequence: each even index is a key and the next index is
        // its value, so an odd count throws an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ext.length; i += 2) {
            message.setAttribute(ext[i], ext[i + 1]);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Keeps consecutive sends at least 3 ms apart, so their send times give them a clear order
        // in the list tests.
        Thread.sleep(3);
        return message;
    }

    /** Logs in (on a fresh phone) an account with several children: LoginActivity, then its first child. */
    private static void logInFirstChild(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drops the starts recorded while the login screen opened, so the next started activity
        // read below is the login's own.
        drainStarted(login);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        // The first tap checks the phone's status; the password row shows only after that check.
        waitFor(() -> login.findViewById(R.id.ll_input_pass).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_pass)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the login to start its next screen, the child picker, which is then built from
        // that intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Select_ChildActivity select = Robolectric.buildActivity(Select_ChildActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView children = select.findViewById(R.id.rcv_child);
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() > 0);
        // Confirms the picker's current choice without tapping a row; the wait ends once B is the
        // chat user.
        select.findViewById(R.id.more).performClick();
        waitFor(() -> B.equals(EMClient.getInstance().getCurrentUser()));
    }

    /** Drops the screens recorded as started before, as the login's MainActivity. */
    private static void drainStarted(Activity activity) {
        // Each call to getNextStartedActivity removes the intent it returns, so the loop empties
        // the record and ends on null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // next
        }
    }

    private static ActivityController<MainActivity> messageTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_message).performClick();
        // Idling lets the tab switch finish, so the message fragment exists and is drawn before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        drainStarted(main.get());
        return main;
    }

    private static Fragment messages(Activity main) {
        // The messages fragment is looked up by the tag "message".
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("message");
    }

    /** The view, laid out tall enough that every row exists. */
    private static <T extends View> T laidOut(T list) {
        // A fixed height of 4000 pixels keeps any row from being recycled, so a child index equals
        // the row's position in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static RecyclerView rows(Activity main) {
        return laidOut(messages(main).getView().findViewById(R.id.rcv_list));
    }

    /** The text field of a SearchBar. */
    private static EditText searchField(View bar) {
        // The bar's first child is a group whose first child is the text field; a change to that
        // layout breaks the casts.
        return (EditText) ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(Activity main) {
        RecyclerView list = rows(main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.name));
        }
        return names;
    }

    private static String label(Activity main) {
        TextView label = main.findViewById(R.id.unread_msg_number);
        // A hidden label means no unread messages and reads as "".
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    private static ChatActivity chat(String peer, String title) {
        // The peer, the single chat type and the title go in as extras; setup runs the screen
        // through to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", peer).putExtra("chatType", MessageUtil.CHATTYPE_SINGLE).putExtra("title", title);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static ListView chatList(Activity chat) {
        return laidOut(chat.findViewById(R.id.chat_list));
    }

    /** J42 + J41: A writes to B in the chat; B logs in and finds it, unread, in the messages tab and in the chat. */
    @Test
    public void messageSentByAShowsInBsListAndChatOnceBLogsIn() throws Exception {
        // Logs in as B, opens a chat with ME and sends one text; the list must then hold that one
        // row and the input must be cleared.
        logInFirstChild("13800000003");
        ChatActivity chatA = chat(ME, "王妈妈");
        ((EditText) chatA.findViewById(R.id.et_sendmessage)).setText("明天几点上课？");
        chatA.findViewById(R.id.btn_send).performClick();
        ListView sent = chatList(chatA);
        assertEquals(1, sent.getChildCount());
        assertEquals("明天几点上课？", text(sent.getChildAt(0), R.id.chat_content));
        assertEquals("", ((EditText) chatA.findViewById(R.id.et_sendmessage)).getText().toString());

        // Logging in with the first phone makes ME the chat user; the wait makes sure of it before
        // the tab is built.
        logIn("13800000001", "abc12345");
        waitFor(() -> ME.equals(EMClient.getInstance().getCurrentUser()));
        ActivityController<MainActivity> main = messageTab();
        // B's one message counts as unread, and the row is named by the nick that the chat screen
        // put in the ext.
        assertEquals("1", label(main.get()));
        View row = rows(main.get()).getChildAt(0);
        assertEquals("张妈妈", text(row, R.id.name));
        assertEquals("明天几点上课？", text(row, R.id.message));
        assertEquals("1", text(row, R.id.badview));

        // Tapping the row opens ChatActivity with B's user id.
        row.performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(B, open.getStringExtra("userId"));
        ChatActivity chatB = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("张妈妈", ((TextView) chatB.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("明天几点上课？", text(chatList(chatB).getChildAt(0), R.id.chat_content));
        // Pausing and resuming the tab refreshes it after the chat read the message, so the label
        // and the row badge are gone.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", label(main.get()));
        assertEquals(View.GONE, rows(main.get()).getChildAt(0).findViewById(R.id.badview).getVisibility());
    }

    /** J41: names from the ext or the user, the admin notice row, a first message never answered opens its chat. */
    @Test
    public void conversationListShowsPeersTheNoticeRowAndOpensChats() throws Exception {
        // Both are sent before ME logs in: one from a parent whose nick is in the ext, one from
        // "admin" with no ext.
        send("13900000011", ME, "您好", "ChatUserNick", "刘爸爸", "ChatUserPic", "", "nickName", "刘爸爸");
        send("admin", ME, "王小明已到校");
        logIn("13800000001", "abc12345");
        // ME's own message to a user who never answered; with no ext on that conversation, its row
        // is named by the user id.
        send(ME, "13900000012", "在吗");
        ActivityController<MainActivity> main = messageTab();
        // Newest first: ME's own message, then admin's notice row under its fixed title, then the
        // parent by nick; the label counts 2 because ME's own message is not unread.
        assertEquals(List.of("13900000012", "学生打卡通知", "刘爸爸"), names(main.get()));
        assertEquals("2", label(main.get()));
        // The notice row hides its mention marker.
        assertEquals(View.GONE, rows(main.get()).getChildAt(1).findViewById(R.id.mentioned).getVisibility());

        // The notice row opens no screen, the parent's row passes the nick as title, and the
        // unanswered conversation opens its chat by user id.
        rows(main.get()).getChildAt(1).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        rows(main.get()).getChildAt(2).performClick();
        assertEquals("刘爸爸", shadowOf(main.get()).getNextStartedActivity().getStringExtra("title"));
        rows(main.get()).getChildAt(0).performClick();
        Intent first = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("13900000012", first.getStringExtra("userId"));
    }

    /** J41: messages from two people arrive while the tab is in front: label, list and their names follow. */
    @Test
    public void messagesArrivingWhileMainIsInFrontShowAndNameTheirSenders() throws Exception {
        logIn("13800000001", "abc12345");
        ActivityController<MainActivity> main = messageTab();
        assertEquals("", label(main.get()));
        // Both arrive while the tab is resumed; logging in as ME again and idling lets the tab
        // take them in.
        send("13900000011", ME, "您好", "ChatUserNick", "刘爸爸", "ChatUserPic", "", "nickName", "刘爸爸");
        send(B, ME, "在吗", "ChatUserNick", "张妈妈", "ChatUserPic", "", "nickName", "张妈妈");
        EMClient.getInstance().login(ME, "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", label(main.get()));
        // Listed newest first, each sender named by the nick in its ext.
        assertEquals(List.of("张妈妈", "刘爸爸"), names(main.get()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("toChatUsername", B).putExtra("titleName", "张妈妈");
        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        // In the chat details the avatar opens PersonDetailActivity, which shows the name passed
        // as titleName.
        detail.findViewById(R.id.iv_avatar).performClick();
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("张妈妈", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Rule: pinned conversations first, then newest first, each part by its last message; the pin button. */
    @Test
    public void pinnedConversationsComeFirstThenNewest() throws Exception {
        // Sent in order, so p3's message is the newest and its row comes first.
        send("p1", ME, "一", "ChatUserNick", "甲", "ChatUserPic", "");
        send("p2", ME, "二", "ChatUserNick", "乙", "ChatUserPic", "");
        send("p3", ME, "三", "ChatUserNick", "丙", "ChatUserPic", "");
        logIn("13800000001", "abc12345");
        ActivityController<MainActivity> main = messageTab();
        assertEquals(List.of("丙", "乙", "甲"), names(main.get()));

        // Pinning the last row, p1, moves it to the top and sets its conversation's ext field to
        // "EXT"; its button then reads cancel-top.
        rows(main.get()).getChildAt(2).findViewById(R.id.tv_totop).performClick();
        assertEquals(List.of("甲", "丙", "乙"), names(main.get()));
        assertEquals("EXT", EMClient.getInstance().chatManager().getConversation("p1").getExtField());
        assertEquals(main.get().getString(R.string.cancle_top), text(rows(main.get()).getChildAt(0), R.id.tv_totop));
        // The last row is now p2; once it is pinned too, it sits above p1 because its last message
        // is newer.
        rows(main.get()).getChildAt(2).findViewById(R.id.tv_totop).performClick();
        assertEquals(List.of("乙", "甲", "丙"), names(main.get()));

        // A new message for the unpinned p3 leaves it below both pinned rows.
        send("p3", ME, "又来了", "ChatUserNick", "丙", "ChatUserPic", "");
        EMClient.getInstance().login(ME, "", null);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("乙", "甲", "丙"), names(main.get()));
        // A new message for pinned p1 lifts it above p2 among the pinned rows.
        send("p1", ME, "最新", "ChatUserNick", "甲", "ChatUserPic", "");
        EMClient.getInstance().login(ME, "", null);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("甲", "乙", "丙"), names(main.get()));
    }

    /** Rule: the tab's label is the total unread count; deleting a conversation updates it. */
    @Test
    public void unreadLabelCountsAllConversationsAndFollowsDelete() throws Exception {
        // Three from p1, then one from p2: four unread in all, and p2 is listed first as the
        // newest.
        for (int i = 0; i < 3; i++) {
            send("p1", ME, "甲" + i, "ChatUserNick", "甲", "ChatUserPic", "");
        }
        send("p2", ME, "乙", "ChatUserNick", "乙", "ChatUserPic", "");
        logIn("13800000001", "abc12345");
        ActivityController<MainActivity> main = messageTab();
        assertEquals("4", label(main.get()));
        assertEquals("1", text(rows(main.get()).getChildAt(0), R.id.badview));
        assertEquals("3", text(rows(main.get()).getChildAt(1), R.id.badview));

        // The first row's delete button removes p2 with its messages, and the label drops to p1's
        // 3.
        rows(main.get()).getChildAt(0).findViewById(R.id.tv_remark).performClick();
        assertEquals(List.of("甲"), names(main.get()));
        assertEquals("3", label(main.get()));
        assertNull(EMClient.getInstance().chatManager().getConversation("p2"));

        // 97 more for p1 make 100 unread, and any count over 99 shows as "99+".
        for (int i = 0; i < 97; i++) {
            send("p1", ME, "多" + i);
        }
        EMClient.getInstance().login(ME, "", null);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", label(main.get()));
    }

    /** Rule: delete takes the conversation of its row, also when a message arrived but the list is not yet redrawn. */
    @Test
    public void deleteTakesItsRowsConversationWhileAMessageArrives() throws Exception {
        send("p1", ME, "一", "ChatUserNick", "甲", "ChatUserPic", "");
        send("p2", ME, "二", "ChatUserNick", "乙", "ChatUserPic", "");
        logIn("13800000001", "abc12345");
        ActivityController<MainActivity> main = messageTab();
        assertEquals(List.of("乙", "甲"), names(main.get()));
        // A new message for p1 would move it up on the next redraw; the login on another thread
        // delivers it without redrawing, so row 0 still shows p2.
        send("p1", ME, "三");
        Thread sdk = new Thread(() -> EMClient.getInstance().login(ME, "", null));
        sdk.start();
        sdk.join();
        // Deleting from that row must remove p2, the conversation the row shows, and not whatever
        // now sorts first.
        rows(main.get()).getChildAt(0).findViewById(R.id.tv_remark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("甲"), names(main.get()));
        assertNull(EMClient.getInstance().chatManager().getConversation("p2"));
    }

    /** J41: notices and the banner while the chat is disconnected, logged in or not. */
    @Test
    public void noticesAndDisconnectBannerLeadToTheirScreens() throws Exception {
        // Built with nobody logged in, since clearChats logs out, so the notice row leads to the
        // login screen.
        ActivityController<MainActivity> out = messageTab();
        View page = messages(out.get()).getView();
        page.findViewById(R.id.rl_notice).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(out.get()).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000001", "abc12345");
        ActivityController<MainActivity> main = messageTab();
        Fragment fragment = messages(main.get());
        View view = fragment.getView();
        view.findViewById(R.id.rl_notice).performClick();
        assertEquals(NoticeRemindActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // Reads the fragment's private connectionListener so the test can call it directly.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("connectionListener");
        field.setAccessible(true);
        EMConnectionListener listener = (EMConnectionListener) field.get(fragment);
        // With a network present, onDisconnected(2) leaves the banner hidden.
        listener.onDisconnected(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.error_layout).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) main.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // From here on there is no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Without a network, code 206 keeps the banner hidden, while code 2 shows it with the
        // network message.
        listener.onDisconnected(206);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.error_layout).getVisibility());
        listener.onDisconnected(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.error_layout).getVisibility());
        assertEquals(main.get().getString(R.string.the_current_network), text(view, R.id.tv_connect_errormsg));
        // Tapping the banner leads to the login screen.
        view.findViewById(R.id.error_layout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // A login as ME hides the banner again.
        EMClient.getInstance().login(ME, "", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.error_layout).getVisibility());

        // Calling the listener while the fragment is detached must not throw; after reattaching
        // and resuming, the page shows its empty-content view.
        main.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        listener.onDisconnected(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        main.pause().resume();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_null_content).getVisibility());
    }

    /** J42: card and share messages get their rows, are acked as read; the title button opens the details. */
    @Test
    public void chatShowsCardAndShareRowsAcksThemAndOpensDetails() throws Exception {
        // The card's ext has myExtType "mingpian" with the owner's fields, and the share's ext has
        // ShareExtType "share" with title and text.
        EMMessage card = send("13900000011", ME, "名片", "ChatUserNick", "刘爸爸", "ChatUserPic", "",
                "myExtType", "mingpian", "cardOwerId", "13900000013", "cardOwerHeadUrl", "",
                "cardOwerNickName", "杨妈妈", "cardOwerPhone", "");
        EMMessage share = send("13900000011", ME, "分享", "ChatUserNick", "刘爸爸", "ChatUserPic", "",
                "ShareExtType", "share", "detailId", "3", "imageUrl", "", "htmlUrl", "http://localhost/x",
                "title", "少儿美术体验课", "textContent", "零基础也能画出好作品，老师一对一指导，限时免费体验");
        // A third card with no owner nick, no phone and no sender nick; its row shows the owner's
        // id as the name.
        send("13900000011", ME, "名片", "myExtType", "mingpian", "cardOwerId", "13900000014", "cardOwerHeadUrl", "");
        logIn("13800000001", "abc12345");
        ChatActivity chat = chat("13900000011", "刘爸爸");
        ListView list = chatList(chat);
        // Three rows, oldest first.
        assertEquals(3, list.getChildCount());
        assertEquals("13900000014", text(list.getChildAt(2), R.id.mingpian_name));
        // A phone that is empty or absent shows as not set.
        assertEquals("电话：未设置", text(list.getChildAt(2), R.id.mingpian_phone));
        View cardRow = list.getChildAt(0);
        assertTrue(cardRow instanceof MingPianChatRow);
        assertEquals("杨妈妈", text(cardRow, R.id.mingpian_name));
        assertEquals("电话：未设置", text(cardRow, R.id.mingpian_phone));
        // The first row shows its send time; the share row, sent just after it, has its timestamp
        // hidden.
        assertEquals(DateUtils.getTimestampString(new Date(card.getMsgTime())), text(cardRow, R.id.timestamp));
        View shareRow = list.getChildAt(1);
        assertTrue(shareRow instanceof ShareChatRow);
        assertEquals("少儿美术体验课", text(shareRow, R.id.share_name));
        // The 25-character text shows its first 22 characters followed by three dots.
        assertEquals("零基础也能画出好作品，老师一对一指导，限时免...", text(shareRow, R.id.share_content));
        assertEquals(View.GONE, shareRow.findViewById(R.id.timestamp).getVisibility());
        // Opening the chat acks the incoming messages and clears the conversation's unread count.
        assertTrue(card.isAcked() && share.isAcked());
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("13900000011").getUnreadMsgCount());

        // The title button opens ChatDetailActivity with the peer and the title as extras.
        chat.findViewById(R.id.more).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("13900000011", details.getStringExtra("toChatUsername"));
        assertEquals("刘爸爸", details.getStringExtra("titleName"));
    }

    /** J43: ring and pin switches persist; the avatar opens the person named while logged out, the history searches by a word. */
    @Test
    public void chatDetailsKeepSwitchesAndOpenPersonAndHistory() throws Exception {
        send("13900000011", ME, "周六的课改到下午", "ChatUserNick", "刘爸爸", "ChatUserPic", "");
        send("13900000011", ME, "好的谢谢", "ChatUserNick", "刘爸爸");
        logIn("13800000001", "abc12345");
        // The tab lists the conversation under the nick from the ext.
        assertEquals(List.of("刘爸爸"), names(messageTab().get()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("toChatUsername", "13900000011").putExtra("titleName", "刘爸爸");
        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        assertEquals("刘爸爸", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ((SwitchButton) detail.findViewById(R.id.switch_btn)).setChecked(true);
        ((SwitchButton) detail.findViewById(R.id.switch_block_offline_message)).setChecked(true);
        assertTrue(EaseSharedUtils.isEnableMsgRing(detail, ME, "13900000011"));
        assertEquals("EXT", EMClient.getInstance().chatManager().getConversation("13900000011").getExtField());
        // A second screen reads the stored state back; turning the block switch off clears the ext
        // field to "".
        ChatDetailActivity again = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_btn)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_block_offline_message)).isChecked());
        ((SwitchButton) again.findViewById(R.id.switch_block_offline_message)).setChecked(false);
        assertEquals("", EMClient.getInstance().chatManager().getConversation("13900000011").getExtField());
        // A peer with no conversation yet still gets one marked "EXT" when the switch is set.
        ChatDetailActivity stranger = Robolectric.buildActivity(ChatDetailActivity.class,
                new Intent(intent).putExtra("toChatUsername", "13900000015")).setup().get();
        ((SwitchButton) stranger.findViewById(R.id.switch_block_offline_message)).setChecked(true);
        assertEquals("EXT", EMClient.getInstance().chatManager().getConversation("13900000015").getExtField());

        // The avatar opens the person screen, which shows the nick passed as titleName.
        again.findViewById(R.id.iv_avatar).performClick();
        Intent person = shadowOf(again).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        PersonDetailActivity personScreen = Robolectric.buildActivity(PersonDetailActivity.class, person).setup().get();
        assertEquals("刘爸爸", ((TextView) personScreen.findViewById(R.id.tv_name)).getText().toString());

        // The chat record row opens the search with the peer as groupId; searching a word lists
        // only the matching message, shown with the sender's nick.
        again.findViewById(R.id.rl_chat_record).performClick();
        Intent history = shadowOf(again).getNextStartedActivity();
        assertEquals("13900000011", history.getStringExtra("groupId"));
        GroupSearchMessageActivity search = Robolectric.buildActivity(GroupSearchMessageActivity.class, history).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("下午");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = laidOut(search.findViewById(R.id.lv_search_result));
        assertEquals(1, found.getChildCount());
        assertEquals("周六的课改到下午", text(found.getChildAt(0), R.id.chat_search_content));
        assertEquals("刘爸爸", text(found.getChildAt(0), R.id.chat_search_name));
    }

    /** J44: the notices screen shows its title and the empty view; back closes it. */
    @Test
    public void noticesScreenShowsEmptyViewAndGoesBack() {
        NoticeRemindActivity notices = Robolectric.buildActivity(NoticeRemindActivity.class).setup().get();
        assertEquals(notices.getString(R.string.notice), ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
        // Opened with no extras, the screen shows its empty-content view.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.ll_null_content).getVisibility());
        notices.findViewById(R.id.back).performClick();
        assertTrue(notices.isFinishing());
    }

    /** J45: EditActivity returns the edited text; SelectAtUserActivity stops its spinners, searches and returns all members; GroupAllMembersActivity searches. */
    @Test
    public void chatHelperScreensOpenAndReturnTheirResults() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("title", "群名称").putExtra("data", "三年级").putExtra("editable", true);
        // Title and text come from the extras; the more button returns RESULT_OK with the edited
        // text under "data".
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals("群名称", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) editor.findViewById(R.id.edittext)).setText("三年级(1)班");
        editor.findViewById(R.id.more).performClick();
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("三年级(1)班", shadow.getResultIntent().getStringExtra("data"));
        // With editable false, both the field and the button are disabled.
        EditActivity readOnly = Robolectric.buildActivity(EditActivity.class,
                new Intent(edit).putExtra("editable", false)).setup().get();
        assertFalse(readOnly.findViewById(R.id.edittext).isEnabled());
        assertFalse(readOnly.findViewById(R.id.more).isEnabled());

        Intent group = new Intent(RuntimeEnvironment.getApplication(), SelectAtUserActivity.class).putExtra("groupId", "301");
        SelectAtUserActivity at = Robolectric.buildActivity(SelectAtUserActivity.class, group).setup().get();
        // The loading dialog must not be left showing after setup.
        assertFalse(ReflectionHelpers.<Dialog>getField(at, "waittingDialog").isShowing());
        SwipeRefreshLayout swipe = at.findViewById(R.id.swipe_RefreshLayout);
        // The refresh indicator is switched on by hand, and onRefresh must switch it off within
        // two seconds of looper time.
        swipe.setRefreshing(true);
        at.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(swipe.isRefreshing());
        // A search with no match hides the all-members row and shows the no-result view; clearing
        // the field brings the row back for the tap.
        searchField(at.findViewById(R.id.etSearchAddressbook)).setText("张");
        assertEquals(View.GONE, at.findViewById(R.id.ll_all).getVisibility());
        assertEquals(View.VISIBLE, at.findViewById(R.id.noResult).getVisibility());
        searchField(at.findViewById(R.id.etSearchAddressbook)).setText("");
        // Choosing all members returns the localized all-members text as "username" and closes the
        // screen.
        at.findViewById(R.id.ll_all).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(at).getResultCode());
        assertEquals(at.getString(R.string.all_members), shadowOf(at).getResultIntent().getStringExtra("username"));
        assertTrue(at.isFinishing());

        GroupAllMembersActivity members = Robolectric.buildActivity(GroupAllMembersActivity.class,
                new Intent(group).setClass(RuntimeEnvironment.getApplication(), GroupAllMembersActivity.class)).setup().get();
        assertEquals("群成员", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        searchField(members.findViewById(R.id.searchBar)).setText("张");
        // After a search the private isAdd flag stays false.
        assertFalse(ReflectionHelpers.<Boolean>getField(members, "isAdd"));
        members.findViewById(R.id.back).performClick();
        assertTrue(members.isFinishing());
    }
}
