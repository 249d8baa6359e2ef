/*
 * Drives the coupon centre, the coupon search and the ticket-claim screens under Robolectric
 * against the server the base class provides, and checks what the rows show and which screen each
 * tap starts. Each test builds a screen with open, waits with loaded until its list holds enough
 * rows, and reads rows through row and text. Every started() call takes one start off the
 * application's list, so each tap is checked before the next one. The claim test logs in first, so
 * its later asserts see the state for that user.
 */
package com.torvitor.edu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.CouponSearchResultActivity;
import com.torvitor.edu.ui.home.CourseReceiveActivity;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14 the coupon centre and coupon search, J15 claiming a coupon. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends HomeBase {

    /**
     * Builds the activity from an intent that carries at most one string extra (none when key is
     * null), then runs it through create, start, resume and visible with setup, so its first load
     * has already been requested when the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns only once the list has an adapter holding at least min items; min counts the header
     * row too, so a min of 2 on the centre means at least one ticket.
     */
    private static RecyclerView loaded(Activity screen, int id, int min) throws Exception {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min);
        return list;
    }

    /**
     * The scroll and the looper idle let the view holder be laid out and bound first;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the itemView
     * read here would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void couponCentreListsTicketsNearestFirstAndSearches() throws Exception {
        CourseReceiveActivity centre = open(CourseReceiveActivity.class, null, null);
        RecyclerView list = loaded(centre, R.id.rcv_course, 2);
        // header and the 15 live tickets; a first page shorter than 20 gets no load-more footer
        assertEquals(16, list.getAdapter().getItemCount());
        // Position 1 is the first ticket after the header. Its claim button and the row itself
        // start different screens: the claim passes ticketId 1, and the goods page gets storeId 1.
        View first = row(list, 1);
        assertEquals("少儿中国舞启蒙班", text(first, R.id.tv_title));
        assertEquals("剩余12", text(first, R.id.tv_num));
        assertEquals("领取", text(first, R.id.tv_give));
        first.findViewById(R.id.tv_give).performClick();
        assertEquals("1", started().getStringExtra("ticketId"));
        first.performClick();
        Intent goods = started();
        assertEquals(StoreWebActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("storeId"));
        // The Banner's first child is its ViewPager; two pages are expected, and tapping the first
        // page opens the banner web screen.
        ViewPager pages = (ViewPager) ((Banner) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertEquals(BannerWebActivity.class.getName(), started().getComponent().getClassName());

        EditText search = centre.findViewById(R.id.ethuodong);
        search.setText("钢琴");
        // The search runs on the IME search action, not on a key press, and the started intent
        // carries the saved latitude.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent asked = started();
        assertEquals(CouponSearchResultActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(LAT, asked.getStringExtra("lat"));
        // The started intent is reused to build the result screen, so that screen gets the same
        // keyword and position extras.
        CouponSearchResultActivity result = Robolectric.buildActivity(CouponSearchResultActivity.class, asked).setup().get();
        RecyclerView found = loaded(result, R.id.rcv, 1);
        // The title is the search_result_dian string, then the keyword, then a closing quote mark.
        assertEquals(result.getString(R.string.search_result_dian) + "钢琴”", text(result.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        assertEquals("14", started().getStringExtra("storeId"));
    }

    @Test
    public void couponCentreLoadsTheNextPageUntilTheTotal() throws Exception {
        // Six more tickets are seeded, with ids 103, 104, 107, 109, 1013 and 1015, which lifts the
        // total past one page of 20.
        for (String good : new String[]{"3", "4", "7", "9", "13", "15"}) {
            seed("tickets", "{id:'10" + good + "',goodId:'" + good + "',sendCount:5,useNumber:'1',expirationDay:'1924963140000'}");
        }
        CourseReceiveActivity centre = open(CourseReceiveActivity.class, null, null);
        RecyclerView list = loaded(centre, R.id.rcv_course, 2);
        // header, a full first page of 20 and the load-more footer
        assertEquals(22, list.getAdapter().getItemCount());
        // Position 21 is the footer; scrolling to it asks for the next page, and the idle lets
        // that request run.
        row(list, 21);
        idle(1100);
        // 23 is the header, 21 tickets (15 plus the 6 seeded) and the footer, so the second page
        // added one ticket.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        View footer = row(list, 22);
        idle(1100);
        // With every ticket loaded, the footer shows its no-more view and the count stays at 23
        // after a further idle.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_nomore).getVisibility());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void couponCentreWithoutLocationIgnoresACouponChange() throws Exception {
        // Both location permissions are denied, so the centre has no position to load from.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CourseReceiveActivity centre = open(CourseReceiveActivity.class, null, null);
        // a claim made elsewhere, answered at once, while the centre still asks for the permission
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        EventBus.getDefault().post(new RefreshCouponEvent(true));
        RxJavaPlugins.setIoSchedulerHandler(null);
        idle(100);
        // A null adapter shows that the event built no list while no location was known.
        assertNull(((RecyclerView) centre.findViewById(R.id.rcv_course)).getAdapter());
    }

    /**
     * Opens the claim screen for a ticket, waits for its name to load, taps claim and returns the
     * dialog tagged ReceiveDialog; the short idle lets the dialog create its view before callers
     * read from it.
     */
    private static DialogFragment claim(String ticketId) throws Exception {
        CheckReceiveActivity check = open(CheckReceiveActivity.class, "ticketId", ticketId);
        waitFor(() -> text(check.getWindow().getDecorView(), R.id.tv_name).equals("街舞入门体验课"));
        check.findViewById(R.id.btn_receive).performClick();
        waitFor(() -> ((AppCompatActivity) check).getSupportFragmentManager().findFragmentByTag("ReceiveDialog") != null);
        idle(100);
        return (DialogFragment) check.getSupportFragmentManager().findFragmentByTag("ReceiveDialog");
    }

    @Test
    public void claimNeedsLoginThenIsRecordedOnceAndShownClaimed() throws Exception {
        // When logged out, the claim screen starts login and finishes itself.
        CheckReceiveActivity out = open(CheckReceiveActivity.class, "ticketId", "2");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(out.isFinishing());

        logIn("13800000001", "abc12345");
        // Drains every start the login queued, so later started() calls see only this test's taps.
        while (started() != null) {
            // what the login opened
        }
        CourseReceiveActivity centre = open(CourseReceiveActivity.class, null, null);
        // A minimum of 3 makes sure row 2 exists; row 2 is the row expected to change to claimed
        // later, and before the claim it still offers claiming.
        RecyclerView list = loaded(centre, R.id.rcv_course, 3);
        assertEquals("领取", text(row(list, 2), R.id.tv_give));

        DialogFragment done = claim("2");
        assertEquals("领取成功", text(done.getView(), R.id.tv_is_success));
        CheckReceiveActivity check = (CheckReceiveActivity) done.getActivity();
        assertEquals("海淀区中关村大街27号3层", text(check.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("2030-12-31截止", text(check.getWindow().getDecorView(), R.id.tv_endtime));
        // After a successful claim, the button reads as claimed and no longer takes clicks.
        TextView button = check.findViewById(R.id.btn_receive);
        assertEquals("已领取", button.getText().toString());
        assertFalse(button.isClickable());
        // RefreshCouponEvent: the coupon centre reloads and shows the claim
        waitFor(() -> "已领取".equals(text(row(list, 2), R.id.tv_give)));
        // and the goods page, for this user, says it was claimed
        TextView free = WebPagesTest.openGoods("2", "1001", "2001").findViewById(R.id.btn_free);
        assertEquals("已领取", free.getText().toString());
        assertFalse(free.isClickable());

        // A second claim of the same ticket opens the dialog without the success line and with the
        // already-claimed message, so the server keeps one claim per user.
        DialogFragment refused = claim("2");
        assertEquals(View.GONE, refused.getView().findViewById(R.id.tv_is_success).getVisibility());
        assertEquals("您已经领取过该体验券了", text(refused.getView(), R.id.tv_second));
    }
}
