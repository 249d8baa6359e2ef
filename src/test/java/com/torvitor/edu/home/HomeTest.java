/*
 * Exercises the home tab of MainActivity under Robolectric. It covers the banner and goods grid
 * loaded from the server, where ads go in the grid, which screen each tap starts, paging to the
 * end, reloads by pull-to-refresh or RefreshEvent, and a reload that arrives before the first
 * location fix. openHome builds the activity and fills the main and grid fields that item reads,
 * so every test that uses them calls openHome first. Adapter positions count the header as 0, so
 * grid slot n sits at position n + 1.
 */
package com.torvitor.edu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.CourseReceiveActivity;
import com.torvitor.edu.ui.home.JiGouListActivity;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J3 and the home feed of the replacement server: the home tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeBase {
    /**
     * Set by openHome for the test that called it.
     */
    private MainActivity main;
    private RecyclerView grid;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = main.findViewById(R.id.rcv_huodong);
        // More than one item means goods have arrived beyond the header.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
    }

    /** The grid row at this adapter position (0 is the header), scrolled into view. */
    private View item(int position) {
        grid.scrollToPosition(position);
        idle(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersBannerAndGoodsAndPagesToTheEnd() throws Exception {
        openHome();
        Banner banner = main.findViewById(R.id.huodong_banenr);
        // The banner's ViewPager is its first child and holds three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // header, 20 goods with 3 ads, load-more footer
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals("少儿中国舞启蒙班", text(item(1), R.id.tv_huodong));
        assertEquals("启航舞蹈艺术中心", text(item(1), R.id.tv_name));
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.tv_top).getVisibility());

        // Reaching the footer at 24 asks for page two; 30 is the header, 25 goods, 3 ads and the
        // footer.
        item(24);
        idle(1000);
        waitFor(() -> grid.getAdapter().getItemCount() == 30);
        // Position 28 is slot 27, a good from the second page.
        assertEquals("少儿合唱兴趣课", text(item(28), R.id.tv_huodong));
        // all 25 goods are there: the footer says so and asks no more
        View footer = item(29);
        idle(1000);
        waitFor(() -> footer.findViewById(R.id.ll_nomore).getVisibility() == View.VISIBLE);
        // The loading animation is hidden once the no-more view shows; the last idle and count
        // check that no third page is appended.
        assertEquals(View.GONE, footer.findViewById(R.id.anim_loding).getVisibility());
        idle(1000);
        assertEquals(30, grid.getAdapter().getItemCount());
    }

    @Test
    public void gridPutsAnAdInEveryFifthSlotWhileAdsLast() throws Exception {
        openHome();
        // a row that showed a pinned course, bound again to an ad, drops the pinned badge
        View pinned = item(1);
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.tv_top).getVisibility());
        ((RecyclerView.Adapter) grid.getAdapter()).onBindViewHolder(grid.getChildViewHolder(pinned), 5);
        assertEquals("外教口语周", text(pinned, R.id.tv_huodong));
        assertEquals(View.GONE, pinned.findViewById(R.id.tv_top).getVisibility());
        // slots 4, 9 and 14 hold the three ads; slot 19 falls back to a good once they are used up
        int[] slots = {3, 4, 9, 14, 19, 22};
        String[] names = {"钢琴一对一体验课", "外教口语周", "游泳夏令营", "科学探索月", "乐高机器人搭建课", "围棋启蒙课"};
        for (int i = 0; i < slots.length; i++) {
            // The +1 skips the header at position 0.
            View row = item(slots[i] + 1);
            assertEquals(names[i], text(row, R.id.tv_huodong));
            // Only i from 1 to 3, the slots 4, 9 and 14, show the ad label; slots 3, 19 and 22 are
            // plain goods.
            assertEquals(names[i], i > 0 && i < 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_ad).getVisibility());
        }
    }

    @Test
    public void homeTapsOpenTheirScreensAndTheFeedReloads() throws Exception {
        openHome();
        View head = item(0);
        int[] shortcuts = {R.id.ll_wudao, R.id.ll_yuyan, R.id.ll_meishu, R.id.ll_tiyu, R.id.ll_music,
                R.id.ll_interest, R.id.ll_qita};
        // The seven shortcuts each open JiGouListActivity, with goodType 1 to 7 in array order.
        for (int i = 0; i < shortcuts.length; i++) {
            head.findViewById(shortcuts[i]).performClick();
            Intent list = started();
            assertEquals(JiGouListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), list.getStringExtra("goodType"));
        }
        main.findViewById(R.id.ethuodong).performClick();
        // Tapping the search field starts a screen flagged form_search.
        assertTrue(started().getBooleanExtra("form_search", false));
        head.findViewById(R.id.iv_coupon).performClick();
        assertEquals(CourseReceiveActivity.class.getName(), started().getComponent().getClassName());
        // The about-info URL is expected both from huodong_iv and from the first banner page.
        String about = base() + "api/about/info?appVersion=1.0";
        head.findViewById(R.id.huodong_iv).performClick();
        assertEquals(about, started().getStringExtra("url"));
        ViewPager pages = (ViewPager) ((Banner) head.findViewById(R.id.huodong_banenr)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(about, web.getStringExtra("url"));
        pages.getChildAt(1).performClick(); // the second banner has no link
        assertNull(started());

        item(1).performClick();
        Intent goods = started();
        assertEquals(StoreWebActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("storeId"));
        assertEquals("shop", goods.getStringExtra("type"));
        // Position 5 is slot 4, the first ad, and its tap opens the teacher info page with id 3.
        item(5).performClick();
        assertEquals(base() + "api/storeInfo/getTeacherInfo?id=3", started().getStringExtra("url"));

        // pull to refresh and a RefreshEvent each load the feed afresh
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // Pull-to-refresh and the event each install a new adapter, so waiting for the adapter
        // reference to change detects the reload; after the refresh, only the first page's 25
        // items are back.
        RecyclerView.Adapter before = grid.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        idle(2000);
        waitFor(() -> grid.getAdapter() != before);
        assertEquals(25, grid.getAdapter().getItemCount());
        RecyclerView.Adapter refreshed = grid.getAdapter();
        EventBus.getDefault().post(new RefreshEvent(true));
        waitFor(() -> grid.getAdapter() != refreshed);
        assertNotSame(before, refreshed);
    }

    @Test
    public void homeBeforeItsFirstFixIgnoresAReloadAndStopsLocatingWhenGone() throws Exception {
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With no last known fix, the home tab has no position when the event arrives.
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // a login's RefreshEvent, answered at once, while the home tab waits for its first fix
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava would send to its global handler are collected here instead, and the
        // empty-list assertion proves none came; reset clears both hooks.
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        EventBus.getDefault().post(new RefreshEvent(true));
        idle(100);
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), crashes);
        // the fix comes after the screen has gone
        screen.pause().stop().destroy();
        // device() grants the permissions again and supplies a fix after the destroy; the long
        // idle lets any pending location work run, and the test fails if that work throws.
        device();
        idle(6000);
    }
}
