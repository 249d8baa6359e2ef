/*
 * Covers the My tab of the main screen, the three tabs of the orders screen and the
 * browsing-history list, all against the seeded server and user 13800000001. mineTab opens the
 * main screen with location already granted, switches to the My tab and discards the intents the
 * home tab started. After that, opens() can click an entry and read only the intent that click
 * caused. The order test walks each tab's fragment, then rebuilds one, refreshes it and deletes a
 * row by long press. Finally it closes a screen while the server is held, collecting uncaught
 * exceptions.
 */
package com.torvitor.edu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.mime.MyOrderActivity;
import com.torvitor.edu.ui.mime.Order_AllFragment;
import com.torvitor.edu.ui.mime.RecentBrowseActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J25 the My tab, J28 the orders screen's tabs, J32 browsing history. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends MineBase {

    private static MainActivity mineTab(Intent intent) {
        // Location permissions are granted before the activity is built, so its startup runs with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = open(MainActivity.class, intent);
        main.findViewById(R.id.rl_mime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the queue of started intents leaves next() empty, so each opens() call reads
        // only its own click's intent.
        while (next(main) != null) {
            // what the home tab started on its own
        }
        return main;
    }

    private static String opens(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        Intent started = next(main);
        // The result is the short class name, plus ":" and the type extra when one is present,
        // e.g. ".ui.mime.CanUseActivity:可使用".
        return started.getComponent().getShortClassName()
                + (started.hasExtra("type") ? ":" + started.getStringExtra("type") : "");
    }

    @Test
    public void loggedOutOffersLoginLoggedInShowsNameAndOpensEntries() throws Exception {
        MainActivity main = mineTab(new Intent());
        assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.tv_login));
        assertEquals("登录享受更多优惠", text(main.getWindow().getDecorView(), R.id.tv_info));
        // While logged out, every one of these entries leads to the login screen.
        for (int id : new int[]{R.id.ll_mime_login, R.id.ll_can_use, R.id.ll_wait_comment, R.id.ll_coupon, R.id.ll_Recent_browse}) {
            assertEquals(".ui.mime.LoginActivity", opens(main, id));
        }
        assertEquals(".ui.mime.SettingActivity", opens(main, R.id.ll_setting));

        // Logged out, the avatar view shows a drawable narrower than the view, unlike a loaded
        // picture that has been fitted to it.
        assertTrue(((ImageView) main.findViewById(R.id.mime_civ)).getDrawable().getIntrinsicWidth()
                < main.findViewById(R.id.mime_civ).getWidth());
        // The intent that the login screen starts after logging in is used to open the main screen
        // again.
        main = mineTab(next(logIn("13800000001", "abc12345")));
        View root = main.getWindow().getDecorView();
        assertEquals("王妈妈", text(root, R.id.tv_login));
        assertEquals("个人信息 >", text(root, R.id.tv_info));
        String avatar = PreferenceUtil.getPreference_String("avatarImg", "");
        assertTrue(avatar.endsWith("/files/avatar1001.png"));
        // Glide fits the loaded picture to the view; the app's own icons (login, placeholder) are smaller.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame, so Glide knows the size
            Drawable shown = ((ImageView) root.findViewById(R.id.mime_civ)).getDrawable();
            return shown.getIntrinsicWidth() == root.findViewById(R.id.mime_civ).getWidth();
        });
        // Logged in, the info text opens personal info, and each ticket entry opens CanUseActivity
        // with its own type extra.
        assertEquals(".ui.mime.PersonInfoActivity", opens(main, R.id.tv_info));
        assertEquals(".ui.mime.CanUseActivity:可使用", opens(main, R.id.ll_can_use));
        assertEquals(".ui.mime.CanUseActivity:待评价", opens(main, R.id.ll_wait_comment));
        assertEquals(".ui.mime.CanUseActivity:我的订单", opens(main, R.id.ll_coupon));
        assertEquals(".ui.mime.RecentBrowseActivity", opens(main, R.id.ll_Recent_browse));
        // Clicking the header while logged in starts nothing.
        main.findViewById(R.id.ll_mime_login).performClick();
        assertEquals(null, next(main));
    }

    @Test
    public void orderTabsListAllUnusedAndToReviewTicketsOpenAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws if the orders activity is not declared in the manifest.
        app.getPackageManager().getActivityInfo(new ComponentName(app, MyOrderActivity.class), 0);
        logIn("13800000001", "abc12345");
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        TabLayout tabs = orders.findViewById(R.id.myorder_tab);
        ViewPager pager = orders.findViewById(R.id.myorder_viewpager);
        // Expected status texts per tab, in list order: every ticket on the first tab, only usable
        // ones on the second, only to-review ones on the third.
        String[][] expected = {{"可使用", "待评价", "已评价", "已过期"}, {"可使用"}, {"待评价"}};
        RecyclerView[] lists = new RecyclerView[3];
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(new String[]{"全部", "待使用", "待评价"}[tab], tabs.getTabAt(tab).getText().toString());
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager's fragments are found by the "android:switcher:<pager id>:<position>" tag,
            // which selects the fragment for the current tab.
            RecyclerView list = orders.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.myorder_viewpager + ":" + tab).getView().findViewById(R.id.all_recycle);
            waitFor(() -> count(list) > 0);
            for (int i = 0; i < expected[tab].length; i++) {
                assertEquals(expected[tab][i], text(row(list, i), R.id.tv_type));
            }
            // The count is checked after the rows, so a list longer than expected also fails.
            assertEquals(expected[tab].length, count(list));
            lists[tab] = list;
        }
        row(lists[2], 0).performClick();
        // The to-review tab's only row is ticket use 2.
        assertEquals("2", next(orders).getStringExtra("ticketUseId"));

        pager.setCurrentItem(0);
        // the tab's view is made anew, as a pager does, then the list is pulled to refresh
        FragmentManager fm = orders.getSupportFragmentManager();
        Fragment all = fm.findFragmentByTag("android:switcher:" + R.id.myorder_viewpager + ":0");
        // Detach followed by attach recreates the fragment's view while keeping the fragment.
        // commitNow applies each step at once.
        fm.beginTransaction().detach(all).commitNow();
        fm.beginTransaction().attach(all).commitNow();
        // The adapter from before the refresh is kept, so the wait below can tell a new adapter
        // from the old one.
        RecyclerView.Adapter<?> shown = lists[0].getAdapter();
        ((Order_AllFragment) all).onRefresh();
        // Two seconds lets the refresh's delayed work run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> lists[0].getAdapter() != shown && count(lists[0]) == 4);
        // Long pressing the fourth row and confirming deletes it, so the list drops from four rows
        // to three.
        row(lists[0], 3).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(lists[0]) == 3);

        // the orders are left before their lists have come (the server holds its answers meanwhile)
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread are collected here instead of passing the test
        // unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // While this thread holds the server's monitor, the screen goes through its whole
            // lifecycle. Its list requests can only complete after it has been destroyed.
            synchronized (server) {
                Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().pause().stop().destroy();
            }
            // A fresh screen, opened after the lock is released, must load its list normally.
            View again = open(MyOrderActivity.class, new Intent()).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.myorder_viewpager + ":0").getView();
            waitFor(() -> count(again.findViewById(R.id.all_recycle)) == 3);
            // An empty list prints as "[]", so any crash caused by a late reply shows up here with
            // its exception.
            assertEquals("[]", crashes.toString());
        } finally {
            // Restores the default handling so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void browseHistoryLoadsTheNextPage() throws Exception {
        logIn("13800000001", "abc12345");
        // The 2 ms sleep keeps the views' times apart, so the history's order is fixed.
        for (int good = 1; good <= 22; good++) { // the goods' pages, as the app's web view opens them
            new URL(System.getProperty("edu.server") + "api/goods/getMobileGoodsInfo?id=" + good + "&parentUserId=1001")
                    .openStream().close();
            Thread.sleep(2);
        }
        RecentBrowseActivity browse = open(RecentBrowseActivity.class, new Intent());
        RecyclerView list = browse.findViewById(R.id.rcv_list);
        // The first page gives 21 rows, with the most recently opened good at the top.
        waitFor(() -> count(list) == 21);
        assertEquals("国学经典诵读课", text(row(list, 0), R.id.tv_title));
        loadMore(list);
        // After the next page arrives there are 23 rows. Row 21 is the first good opened, which is
        // why its storeId is "1".
        waitFor(() -> count(list) == 23);
        assertEquals("少儿中国舞启蒙班", text(row(list, 21), R.id.tv_title));
        row(list, 21).performClick();
        Intent store = next(browse);
        assertEquals(StoreWebActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getStringExtra("storeId"));
        assertEquals("shop", store.getStringExtra("type"));
    }
}
