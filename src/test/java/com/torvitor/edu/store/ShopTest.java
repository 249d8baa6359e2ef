/*
 * Robolectric tests of a store's page and of the screens reached from it: goods, ticket claim,
 * teachers, photo album and pager, reviews, review detail and map navigation, plus two prototype
 * screens. Helpers build each activity from an intent and wait for its adapter. Intents caught
 * with started() are fed into the next buildActivity, so a test follows the same path the data
 * takes between screens. Two tests change shared state on purpose, stopping and restarting the
 * server on the same port or swapping RxJava's io scheduler, and each one puts it back before its
 * final checks.
 */
package com.torvitor.edu.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.ViewPagerActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.AppraiseDetailActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.KeChengDetailActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.ShopCommentActivity;
import com.torvitor.edu.ui.home.ShopPhotoActivity;
import com.torvitor.edu.ui.home.ShopTeacherListActivity;
import com.torvitor.edu.ui.home.WebDetailActivity;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.EduServer;

/** J7-J12: an institution's page, navigation, reviews, photos, teachers, a review; J48's prototypes. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends StoreTest {

    /**
     * A non-null goods adapter shows that the store's response has been handled and the page
     * filled.
     */
    private ShopActivity shop(String storeId) throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("storeId", storeId)).setup().get();
        waitFor(() -> ((RecyclerView) shop.findViewById(R.id.shop_rcv)).getAdapter() != null);
        return shop;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    /** 23 reviews without photos for this store, so its list has a second page. */
    private static void seedReviews(String storeId) throws Exception {
        // Ids 101 to 123 make 23 reviews; createTime grows with the id, so the review with id 123
        // is the newest and comes first.
        for (int i = 101; i <= 123; i++) {
            seed("reviews", "{id:'" + i + "',storeId:'" + storeId + "',reviewName:'家长" + i + "',reviewContent:'好',score:'4',"
                    + "createTime:'" + (1700000000000L + i) + "',images:[]}");
        }
    }

    /**
     * The first page holds 21 adapter items, that is 20 reviews and the footer; the second brings
     * the count to 24.
     */
    private static RecyclerView reviews(String storeId) throws Exception {
        RecyclerView list = list(Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent().putExtra("storeId", storeId)).setup().get(), R.id.rcv_comment);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        return list;
    }

    @Test
    public void shopPageShowsTheStoreAndOpensGoodsClaimTeachersPhotosAndReviews() throws Exception {
        ShopActivity shop = shop("1");
        assertEquals("启航舞蹈艺术中心", text(shop, R.id.tv_shop_name));
        // Store 1's seeded score is shown as a full rating of 5, and the certified badge is
        // visible.
        assertEquals(5, ((ProperRatingBar) shop.findViewById(R.id.jgRatingBar)).getRating());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.iv_renzheng).getVisibility());
        assertEquals("海淀区中关村大街27号3层", text(shop, R.id.tv_shop_address));
        assertEquals("营业时间：周一至周日\n09:00～20:30", text(shop, R.id.tv_time));
        assertEquals("共2位老师", text(shop, R.id.tv_teacher_total));
        assertEquals("3人评价", text(shop, R.id.tv_comment_num));

        RecyclerView goods = list(shop, R.id.shop_rcv);
        // Store 1 has four goods; the first row opens its web page, and the second row's claim
        // button opens that good's ticket.
        assertEquals(4, goods.getAdapter().getItemCount());
        row(goods, 0).performClick();
        Intent web = started(StoreWebActivity.class);
        assertEquals("1", web.getStringExtra("storeId"));
        assertEquals("shop", web.getStringExtra("type"));
        row(goods, 1).findViewById(R.id.tv_receive).performClick();
        assertEquals("2", started(CheckReceiveActivity.class).getStringExtra("ticketId"));

        row(list(shop, R.id.rcv_teacher), 0).performClick();
        assertEquals("teacher", started(StoreWebActivity.class).getStringExtra("type"));
        shop.findViewById(R.id.ll_moreteacher).performClick();
        // ButterKnife's debounce blocks clicks until a posted re-enable runs; idling the looper
        // lets that run before the next click.
        idle(10);
        Intent teachers = started(ShopTeacherListActivity.class);

        RecyclerView photos = list(shop, R.id.shopphoto_rcv);
        row(photos, 1).performClick();
        // The photo strip is one horizontal row, so it can scroll sideways when the album entry is
        // past the first photos.
        assertTrue(photos.canScrollHorizontally(1)); // one row, scrolled sideways to the album
        Intent pager = started(ViewPagerActivity.class);
        assertEquals(1, pager.getIntExtra("position", -1));
        // Position 3, after three photos, is the entry that opens the whole album rather than a
        // single photo.
        row(photos, 3).performClick(); // the last of more than three: the album
        Intent album = started(ShopPhotoActivity.class);

        row(list(shop, R.id.rcv_comment), 0).performClick(); // newest first
        assertEquals("4", started(AppraiseDetailActivity.class).getStringExtra("Id"));
        shop.findViewById(R.id.tv_comment_num).performClick();
        idle(10);
        assertEquals("1", started(ShopCommentActivity.class).getStringExtra("storeId"));

        // J11: the teachers as ShopActivity passed them
        ShopTeacherListActivity teacherList = Robolectric.buildActivity(ShopTeacherListActivity.class, teachers).setup().get();
        RecyclerView rows = list(teacherList, R.id.rcv_teacher);
        assertEquals(2, rows.getAdapter().getItemCount());
        row(rows, 1).performClick();
        Intent teacher = started(StoreWebActivity.class);
        // Teacher row 1 sends "2" under the storeId extra with type "teacher".
        assertEquals("2", teacher.getStringExtra("storeId"));
        assertEquals("teacher", teacher.getStringExtra("type"));

        // J10: the album, then the full-screen pager at the tapped photo
        ShopPhotoActivity albumScreen = Robolectric.buildActivity(ShopPhotoActivity.class, album).setup().get();
        RecyclerView grid = list(albumScreen, R.id.rcv_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 2).performClick();
        Intent full = started(ViewPagerActivity.class);
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, full).setup().get();
        // The pager opens at the tapped index 2, and the indicator counts from one: "3/4" is the
        // third of four photos.
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("3/4", text(viewer, R.id.tv_indicator));
    }

    @Test
    public void navigationAsksThenSaysBaiduMapIsNotInstalled() throws Exception {
        // a store that failed to load has no position to lead to: confirming leads nowhere
        Activity unknown = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("storeId", "99")).setup().get();
        // The toast shows that the request for store 99 failed, so the page has no position to
        // navigate to.
        waitFor(() -> "机构不存在".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.ll_jigou_address).performClick();
        idle(10);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The asking dialog is still the latest one after confirming, so no second dialog or
        // screen followed.
        assertTrue(asked == ShadowDialog.getLatestDialog());

        ShopActivity shop = shop("2");
        shop.findViewById(R.id.ll_jigou_address).performClick();
        idle(10);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(shop.getString(R.string.if_start_bdmap),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        // Robolectric's device has no Baidu Map app, so confirming shows a second dialog that says
        // so.
        assertTrue(none != ask && none.isShowing());
        assertEquals(shop.getString(R.string.no_install_bdmap),
                ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        SharedPreferences location = shop.getSharedPreferences("location", Activity.MODE_PRIVATE);
        // Showing navigation leaves the saved LAT in the "location" preferences as locate() wrote
        // it.
        assertEquals(Double.toString(LAT), location.getString("LAT", ""));
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The download intent is a plain ACTION_VIEW with no component, so it is read directly
        // rather than through started(), which compares class names.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith("http://map.baidu.com/"));
    }

    @Test
    public void reviewsAllOrWithPhotosPageAndOpenTheirDetailWithTheStoresReply() throws Exception {
        ShopCommentActivity comments = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent().putExtra("storeId", "1")).setup().get();
        RecyclerView list = list(comments, R.id.rcv_comment);
        // Store 1 has three reviews in all; the photo tab narrows them to the two that have
        // photos.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter before = list.getAdapter();
        comments.findViewById(R.id.tv_shai).performClick();
        waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == 2);
        View review = row(list, 1);
        assertEquals("刘爸爸", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        // A review row shows the store's reply with a fixed prefix before the reply text.
        assertEquals("商家回复：谢谢家长的支持！", ((TextView) review.findViewById(R.id.tv_comment)).getText().toString());
        review.performClick();
        assertEquals("2", started(AppraiseDetailActivity.class).getStringExtra("Id"));
        // Tapping the third photo of the first review opens the pager with all three of that
        // review's photos, at index 2.
        row((RecyclerView) row(list, 0).findViewById(R.id.rcv_photo), 2).performClick();
        Intent photos = started(ViewPagerActivity.class);
        assertEquals(3, photos.getStringArrayListExtra("imgList").size());
        assertEquals(2, photos.getIntExtra("position", -1));

        // J12: a review with the store's reply and photos; one without a reply hides the block
        AppraiseDetailActivity detail = Robolectric.buildActivity(AppraiseDetailActivity.class,
                new Intent().putExtra("Id", "1")).setup().get();
        // The name is polled because the detail fills in only after the review's response arrives.
        waitFor(() -> text(detail, R.id.tv_name).equals("王妈妈"));
        assertEquals("老师很耐心，孩子画得很开心，下次还来！", text(detail, R.id.tv_content));
        assertEquals("商家回复：感谢您的认可，欢迎常来！", text(detail, R.id.tv_comment));
        RecyclerView grid = list(detail, R.id.rcv_photo);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        assertEquals(1, started(ViewPagerActivity.class).getIntExtra("position", -1));
        AppraiseDetailActivity noReply = Robolectric.buildActivity(AppraiseDetailActivity.class,
                new Intent().putExtra("Id", "3")).setup().get();
        waitFor(() -> text(noReply, R.id.tv_name).equals("陈妈妈"));
        // Review 3 has no reply, so the whole reply block is GONE, not only empty.
        assertEquals(View.GONE, noReply.findViewById(R.id.ll_background).getVisibility());

        // paging: store 8 gets 23 reviews
        seedReviews("8");
        RecyclerView pages = reviews("8");
        // Newest first: id 123 has the largest createTime.
        assertEquals("家长123", ((TextView) row(pages, 0).findViewById(R.id.tv_name)).getText().toString());
        loadMore(pages, 24);
        // Position 22 is the last of 23 reviews, the oldest one, and the footer then says there is
        // no more.
        assertEquals("家长101", ((TextView) row(pages, 22).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(noMore(pages));
    }

    @Test
    public void reviewsKeepToTheListShownWhenTheOtherTabFailsOrAPageComesLate() throws Exception {
        seedReviews("9");
        RecyclerView list = reviews("9");
        // the photo tab's request fails: the next page is still the second of all reviews
        int port = server.getPort();
        server.stop();
        list.getRootView().findViewById(R.id.tv_shai).performClick();
        // The failed photo-tab request is confirmed through the log tag "_onError".
        waitFor(() -> !ShadowLog.getLogsForTag("_onError").isEmpty());
        server = EduServer.start(port);
        // The reviews are seeded again on the restarted server before the next page is asked for.
        seedReviews("9");
        // The second page must still come from the all-reviews list, since the failed tab switch
        // did not replace it.
        loadMore(list, 24);
        assertEquals("家长101", ((TextView) row(list, 22).findViewById(R.id.tv_name)).getText().toString());

        // a page asked for before a tab switch is dropped when it comes after the switched list
        RecyclerView late = reviews("9");
        List<Runnable> held = new ArrayList<>();
        // While this handler is set, Schedulers.io() work is queued in held instead of being run,
        // so the test controls the order in which responses arrive.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        // Scrolling to position 20, the footer, queues the request for the second page.
        row(late, 20);
        late.getRootView().findViewById(R.id.tv_shai).performClick();
        RxJavaPlugins.setIoSchedulerHandler(null);
        // The last queued runnable, the photo-tab request, runs first, so the next-page request
        // arrives after the switch.
        held.remove(held.size() - 1).run();
        waitFor(() -> late.getAdapter().getItemCount() == 0); // no review of store 9 has photos
        // The next-page request now completes late; the list must stay empty instead of taking
        // those reviews.
        held.forEach(Runnable::run);
        idle(100);
        assertEquals(0, late.getAdapter().getItemCount());
    }

    @Test
    public void prototypeScreensOpenAndDoWhatTheirCodeDoes() throws Exception {
        KeChengDetailActivity course = Robolectric.buildActivity(KeChengDetailActivity.class).setup().get();
        // The course screen shows four rows both before and after the RefreshCouponEvent, since
        // its rows do not come from the server.
        assertEquals(4, list(course, R.id.detail_rcv).getAdapter().getItemCount());
        EventBus.getDefault().post(new RefreshCouponEvent(true)); // reloads its four rows
        assertEquals(4, list(course, R.id.detail_rcv).getAdapter().getItemCount());
        course.findViewById(R.id.tv_tiyan).performClick();
        idle(10); // ButterKnife takes one click at a time
        // The trial button opens ShopActivity with no storeId extra at all.
        assertEquals(null, started(ShopActivity.class).getStringExtra("storeId"));
        course.findViewById(R.id.btn_free).performClick();
        idle(10);
        started(CheckReceiveActivity.class);
        course.findViewById(R.id.top_img).performClick();
        idle(10);
        // Tapping the top image only shows a "Pause" toast.
        assertEquals("Pause", ShadowToast.getTextOfLatestToast());

        // TeacherDetailActivity is left out: it fetches its header image from an outside host.
        WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class).setup().get();
        web.findViewById(R.id.back).performClick();
        idle(10);
        // The back button finishes WebDetailActivity.
        assertTrue(web.isFinishing());
    }
}
