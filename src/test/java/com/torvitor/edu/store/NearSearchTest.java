/*
 * Robolectric tests that drive the near tab of MainActivity, the search screen and the search
 * results, all against the test server seeded by the base classes. Each test builds a real
 * activity and waits for its list adapter to fill from server responses. It then asserts the rows,
 * taps them and reads back the launched intent with started(), which consumes started intents in
 * the order they were fired. Shared state spans the tests: the far stores seeded once per class,
 * the position that StoreTest writes before each test, and the default EventBus that the tab
 * listens on.
 */
package com.torvitor.edu.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.torvitor.edu.Constant;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.ui.near.MapActivity;
import com.torvitor.edu.ui.near.NearFragment;
import com.torvitor.edu.ui.near.SearchActivity;
import com.torvitor.edu.ui.near.SearchResultActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: the near tab and its map; J6: search with hot words, then the results. */
@RunWith(RobolectricTestRunner.class)
public class NearSearchTest extends StoreTest {

    /**
     * Runs once before any test of the class, so every test here sees 25 stores and the near list
     * gets a second page.
     */
    @BeforeClass
    public static void moreStores() throws Exception {
        seedFarStores();
    }

    @Test
    public void nearTabCentresTheMapOnTheFixListsNearestFirstAndPages() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab bar is laid out
        // and clickable.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_near).performClick();
        // Advancing the main looper 100 ms lets the tab's fragment transaction commit and its
        // first request start.
        idle(100);
        View near = main.getSupportFragmentManager().findFragmentByTag("near").getView();
        RecyclerView list = (RecyclerView) near.findViewById(R.id.rcv_list);
        // More than one item is required because the map header alone already makes the count 1
        // before any store arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        MapView map = (MapView) near.findViewById(R.id.mapview);
        MapStatus centre = map.getMap().getMapStatus();
        // The map is centred on the position that StoreTest.locate() put into LocationManager, to
        // within 1e-9 degrees.
        assertEquals(LAT, centre.target.latitude, 1e-9);
        assertEquals(LNG, centre.target.longitude, 1e-9);
        assertEquals(18f, centre.zoom, 0f);
        // The address text is built from the county, street and number parts that locate() gave
        // HostGeocoder for LAT/LNG.
        assertEquals("海淀区中关村大街27号", ((TextView) near.findViewById(R.id.tv_location)).getText().toString());
        // the list's header keeps the map preview in view
        assertEquals(Math.round(200 * main.getResources().getDisplayMetrics().density), row(list, 0).getHeight());

        // rows() skips view types other than 0, so the map header and the footer are not in this
        // list; an ad fills every fifth entry.
        List<String> shown = rows(list);
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "博雅语言培训学校", "青蓝美术工作室", "飞跃体育运动馆", "AD",
                "悦音音乐学堂", "东城少儿综合素质中心", "乐思科学兴趣馆", "星空围棋书法院", "AD"), shown.subList(0, 10));
        // The first page makes 22 entries, ads included, which is 24 adapter items with the header
        // and the footer.
        assertEquals(22, shown.size());
        row(list, 1).performClick(); // row 0 is the map header
        assertEquals("1", started(ShopActivity.class).getStringExtra("storeId"));
        // The target of 29 items is 27 entries plus the header and the footer, checked on the next
        // line.
        loadMore(list, 29);
        assertEquals(27, rows(list).size());
        // With all 25 stores shown, the footer reached again reports that there is no further
        // page.
        assertEquals(true, noMore(list));

        // The map itself, the header's map button and the search bar each start a screen;
        // started() checks them in that order.
        map.performClick();
        started(MapActivity.class);
        row(list, 0).findViewById(R.id.tv_map).performClick();
        started(MapActivity.class);
        near.findViewById(R.id.ll_search).performClick();
        started(SearchActivity.class);
    }

    /** Rule: the search box widens once the map header is under the toolbar and narrows at the top, also after reloads. */
    @Test
    public void searchBoxWidensAtTheSameScrollAfterRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_near).performClick();
        idle(100);
        NearFragment fragment = (NearFragment) main.getSupportFragmentManager().findFragmentByTag("near");
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rcv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // the tab's view is destroyed and made again from its kept view; it resumes and still hears reload events
        FragmentManager fm = main.getSupportFragmentManager();
        // Detach then attach with commitNow() destroys and rebuilds the fragment's view
        // synchronously, with no idle needed in between.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        // The adapter held before the event proves that the RefreshCouponEvent reload, not an
        // earlier request, replaced it.
        RecyclerView.Adapter kept = list.getAdapter();
        EventBus.getDefault().post(new RefreshCouponEvent(true));
        waitFor(() -> list.getAdapter() != kept);
        // Two pull-to-refresh cycles: each one advances the looper by Constant.RefreshDelay and
        // waits for a new adapter instance.
        for (int i = 0; i < 2; i++) {
            RecyclerView.Adapter before = list.getAdapter();
            fragment.onRefresh();
            idle(Constant.RefreshDelay);
            waitFor(() -> list.getAdapter() != before);
        }
        // The scroll distance at which the header's bottom meets the toolbar's bottom; with a 200
        // px header and a 56 px toolbar it is 144 px.
        int under = row(list, 0).getHeight() - fragment.getView().findViewById(R.id.toolbar).getHeight();
        View box = fragment.getView().findViewById(R.id.ll_search);
        int narrow = box.getLayoutParams().width;
        // One pixel short of the threshold must keep the narrow width, and the next single pixel
        // must switch the box to MATCH_PARENT.
        list.scrollBy(0, under - 1);
        assertEquals(narrow, box.getLayoutParams().width);
        list.scrollBy(0, 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().width);
        // Scrolling back by the same distance returns the list to its top, where the box narrows
        // to its first width again.
        list.scrollBy(0, -under);
        assertEquals(narrow, box.getLayoutParams().width);
    }

    @Test
    public void searchWithAHotWordOrTypedTextShowsTheCountAndTheStoresNearestFirst() throws Exception {
        // The screen asks the server for its hot words; eight tag views appear once the response
        // is handled.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.near_flow_layout);
        waitFor(() -> tags.getChildCount() == 8);
        assertEquals("舞蹈", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        // Tapping the fifth tag passes that tag's text as search_str to the results screen.
        tags.getChildAt(4).performClick();
        assertEquals("钢琴", started(SearchResultActivity.class).getStringExtra("search_str"));
        EditText box = (EditText) search.findViewById(R.id.etjigou);
        // The spaces around the typed text are trimmed before it is sent as search_str.
        box.setText(" 少儿 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent typed = started(SearchResultActivity.class);
        assertEquals("少儿", typed.getStringExtra("search_str"));

        // Building the results screen from the captured intent runs the same search that the
        // search screen asked for.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, typed).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rcv_list);
        waitFor(() -> list.getAdapter() != null);
        TextView count = (TextView) results.findViewById(R.id.tv_search_count);
        // The count reads 7 results while eight entries are shown, because one of the entries is
        // an ad row.
        assertEquals("共7条结果", count.getText().toString());
        assertEquals(Arrays.asList("启航舞蹈艺术中心", "博雅语言培训学校", "青蓝美术工作室", "飞跃体育运动馆", "AD",
                "东城少儿综合素质中心", "乐思科学兴趣馆", "星空围棋书法院"), rows(list));
        row(list, 5).performClick();
        assertEquals("8", started(ShopActivity.class).getStringExtra("storeId"));

        // The results screen has its own box; a new search swaps in a new adapter, and the count
        // and rows update together.
        EditText again = (EditText) results.findViewById(R.id.ethuodong);
        again.setText("钢琴");
        RecyclerView.Adapter before = list.getAdapter();
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter() != before);
        assertEquals("共1条结果", count.getText().toString());
        assertEquals(Arrays.asList("悦音音乐学堂"), rows(list));
    }
}
