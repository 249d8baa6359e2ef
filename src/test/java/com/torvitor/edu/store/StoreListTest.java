/*
 * Robolectric tests of the institution list screen: its order, ad rows, goods that expand and show
 * a claimed state, paging, failures while the server is down, and the drop-down filters, search
 * and sort sent to the server. open() builds the screen from an intent and waits for rows.
 * choose() and tabText() reach into DropDownMenu's child views by index, so they depend on its
 * view layout. The class seeds the far stores once, and the failing test reseeds them after
 * restarting the server, so the tests that follow still see 25 stores.
 */
package com.torvitor.edu.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.JiGouListActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.EduServer;

/** J4: the institution list with its drop-down filters, search and paging. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends StoreTest {

    @BeforeClass
    public static void moreStores() throws Exception {
        seedFarStores();
    }

    /**
     * Waiting for at least one item means the first page has been handled, not only that an
     * adapter exists.
     */
    private JiGouListActivity open(Intent intent) throws Exception {
        JiGouListActivity screen = Robolectric.buildActivity(JiGouListActivity.class, intent).setup().get();
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static RecyclerView list(JiGouListActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.rcv_jigou);
    }

    /** Opens the menu's tab (0 type, 1 area/distance, 2 sort) and taps the rows of its lists (id, pos, ...). */
    private static void choose(JiGouListActivity screen, int tab, int... taps) throws Exception {
        DropDownMenu menu = (DropDownMenu) screen.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2).performClick();
        idle(50);
        // The third child of the menu holds, at its own third child, one popup per tab in tab
        // order.
        View popup = ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(tab);
        // The adapter in use before the taps lets the last step wait for the reload that the
        // choice triggers.
        RecyclerView.Adapter before = list(screen).getAdapter();
        // taps come in pairs of a list id and a position, e.g. (left_rcv, 0, right_rcv, 1); each
        // tap idles 300 ms so the popup can react.
        for (int i = 0; i < taps.length; i += 2) {
            row((RecyclerView) popup.findViewById(taps[i]), taps[i + 1]).performClick();
            idle(300);
        }
        waitFor(() -> list(screen).getAdapter() != before);
    }

    private static String tabText(JiGouListActivity screen, int tab) {
        DropDownMenu menu = (DropDownMenu) screen.findViewById(R.id.dropDownMenu);
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(tab * 2)).getText().toString();
    }

    @Test
    public void listShowsStoresAndAdsPagesAndOpensStoreGoodsAndClaim() throws Exception {
        // The saved UID makes the server report ticket 1 as claimed, so that row's button reads as
        // claimed and is not clickable.
        PreferenceUtil.setPreference_String("UID", "1001"); // who has claimed ticket 1 of good 1
        JiGouListActivity screen = open(new Intent().putExtra("form_search", true));
        RecyclerView list = list(screen);
        List<String> shown = rows(list);
        // intelligent order: stores with top goods first, then by rating; an ad in every fifth row
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "青蓝美术工作室", "博雅语言培训学校", "悦音音乐学堂", "AD",
                "飞跃体育运动馆", "乐思科学兴趣馆", "星空围棋书法院", "东城少儿综合素质中心", "AD"), shown.subList(0, 10));
        assertEquals(22, shown.size());
        // Distances are shown in metres under 1 km, e.g. 541m for store 2 and 70m for store 1.
        assertEquals("541m", ((TextView) row(list, 2).findViewById(R.id.tv_kilometre)).getText().toString());
        assertEquals("70m", ((TextView) row(list, 0).findViewById(R.id.tv_kilometre)).getText().toString());
        row(list, 4).performClick();
        // The ad's url points at the local test server, and tapping it opens the banner web
        // screen.
        assertTrue(started(BannerWebActivity.class).getStringExtra("url").startsWith("http://localhost:"));
        View first = row(list, 0);
        first.performClick();
        assertEquals("1", started(ShopActivity.class).getStringExtra("storeId"));

        RecyclerView goods = (RecyclerView) first.findViewById(R.id.item_rcv);
        assertEquals(3, goods.getAdapter().getItemCount());
        // The first row shows three goods until the "more" view is tapped, which expands it to all
        // four.
        first.findViewById(R.id.chakanmore).performClick();
        idle(50);
        assertEquals(4, goods.getAdapter().getItemCount());
        TextView claimed = (TextView) row(goods, 0).findViewById(R.id.free);
        assertEquals("已领取", claimed.getText().toString());
        assertFalse(claimed.isClickable());
        row(goods, 1).performClick();
        Intent web = started(StoreWebActivity.class);
        assertEquals("2", web.getStringExtra("storeId"));
        assertEquals("shop", web.getStringExtra("type"));
        row(goods, 1).findViewById(R.id.free).performClick();
        assertEquals("2", started(CheckReceiveActivity.class).getStringExtra("ticketId"));

        // 28 items are 27 entries plus the footer; the last entry is the final far store, 浦江学堂117.
        loadMore(list, 28);
        shown = rows(list);
        assertEquals(27, shown.size());
        assertEquals("浦江学堂117", shown.get(26));
        assertTrue(noMore(list));
    }

    @Test
    public void failedRefreshAndNextPageStopTheirSpinnersAndSayWhy() throws Exception {
        JiGouListActivity screen = open(new Intent().putExtra("form_search", true));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_RefreshLayout);
        int port = server.getPort();
        server.stop();
        try {
            // The spinner is set by hand because onRefresh() is called directly rather than
            // through a swipe; the failed reload must turn it off.
            swipe.setRefreshing(true);
            screen.onRefresh();
            idle(Constant.RefreshDelay);
            waitFor(() -> !swipe.isRefreshing());
            // Clearing the toasts ensures the checked message comes from the next-page failure,
            // not from the refresh.
            ShadowToast.reset();
            // Showing the footer asks for the next page; after the failure its loading animation
            // must be GONE.
            View footer = row(list(screen), list(screen).getAdapter().getItemCount() - 1);
            idle(1100);
            waitFor(() -> footer.findViewById(R.id.anim_loding).getVisibility() == View.GONE);
            assertEquals("网络不可用，请稍后再试~", ShadowToast.getTextOfLatestToast());
        } finally {
            // The restart and reseed run in finally, so the following tests get the server and the
            // 25 stores even if an assertion fails.
            server = EduServer.start(port);
            seedFarStores();
        }
    }

    @Test
    public void filtersOfTheMenuAndTheSearchBoxAreSentToTheServer() throws Exception {
        // goodType "3" starts the list filtered to one store and labels the type tab with that
        // type's name.
        JiGouListActivity screen = open(new Intent().putExtra("goodType", "3"));
        assertEquals(Arrays.asList("青蓝美术工作室"), rows(list(screen)));
        assertEquals(screen.getString(R.string.meishu), tabText(screen, 0));

        choose(screen, 0, R.id.type_rcv, 0); // 不限
        choose(screen, 1, R.id.left_rcv, 2); // an area from the server: 朝阳区 after 附近 and 东城区
        assertEquals(Arrays.asList("乐思科学兴趣馆", "星空围棋书法院"), rows(list(screen)));
        assertEquals("朝阳区", tabText(screen, 1));

        choose(screen, 1, R.id.left_rcv, 0, R.id.right_rcv, 1); // 附近, 1km: the area is dropped
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "博雅语言培训学校"), rows(list(screen)));

        EditText search = (EditText) screen.findViewById(R.id.etjigou);
        // The spaces are trimmed before the search, and the box is rewritten to the trimmed text.
        search.setText(" 英语 ");
        RecyclerView.Adapter before = list(screen).getAdapter();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(screen).getAdapter() != before);
        assertEquals(Arrays.asList("博雅语言培训学校"), rows(list(screen)));
        assertEquals("英语", search.getText().toString());
    }

    @Test
    public void sortChosenInTheMenuIsTheOrderTheServerApplies() throws Exception {
        // An empty goodType starts the list without a type filter, so the sort alone decides the
        // order.
        JiGouListActivity screen = open(new Intent().putExtra("goodType", ""));
        choose(screen, 2, R.id.type_rcv, 1); // 离我最近
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "博雅语言培训学校", "青蓝美术工作室", "飞跃体育运动馆", "AD",
                "悦音音乐学堂", "东城少儿综合素质中心", "乐思科学兴趣馆", "星空围棋书法院", "AD"),
                rows(list(screen)).subList(0, 10));
        // The sort tab takes the name of the chosen sort.
        assertEquals(screen.getString(R.string.my_closest), tabText(screen, 2));
        choose(screen, 2, R.id.type_rcv, 2); // 好评优先: rating, then number of reviews, then distance
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "青蓝美术工作室", "博雅语言培训学校", "飞跃体育运动馆", "AD",
                "乐思科学兴趣馆", "星空围棋书法院", "悦音音乐学堂", "东城少儿综合素质中心", "AD"),
                rows(list(screen)).subList(0, 10));
    }
}
