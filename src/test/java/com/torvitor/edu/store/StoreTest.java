package com.torvitor.edu.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.HostGeocoder;
import com.torvitor.edu.R;
import com.torvitor.edu.ServerTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Helpers of the institution tests: a device position, list rows, started screens, more seed rows. */
@Config(shadows = HostGeocoder.class)
abstract class StoreTest extends ServerTest {
    /** Near store 1 (启航舞蹈艺术中心, 70 m); store 2 is 541 m away, 3 1.8 km, 4 2.0 km, 5 3.1 km. */
    static final double LAT = 39.9830, LNG = 116.3130;

    /** The device holds a GPS fix with its address, and an earlier screen's BaseActivity has saved it, as at start. */
    @Before
    public void locate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        HostGeocoder.place(LAT, LNG, "海淀区", "中关村大街", "27号");
        app.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("LAT", Double.toString(LAT)).putString("LNG", Double.toString(LNG)).commit();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row at pos, scrolled into view and laid out. */
    static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle(50);
        if (list.findViewHolderForAdapterPosition(pos) == null) {
            list.getRootView().requestLayout();
            idle(50);
        }
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** What each row shows: a store's name, or "AD" for an ad row. */
    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        int n = list.getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            if (list.getAdapter().getItemViewType(i) != 0) {
                continue; // a header, or the footer (showing it asks for the next page)
            }
            View row = row(list, i);
            View goods = row.findViewById(R.id.ll_goods);
            names.add(goods.getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.tv_name)).getText().toString() : "AD");
        }
        return names;
    }

    /** Scrolls to the list's end, where the footer asks for the next page, and waits for it. */
    static void loadMore(RecyclerView list, int rowsAfter) throws Exception {
        row(list, list.getAdapter().getItemCount() - 1);
        idle(1100);
        waitFor(() -> list.getAdapter().getItemCount() >= rowsAfter);
    }

    /** Whether the footer, scrolled to once more, says there is no more. */
    static boolean noMore(RecyclerView list) {
        View footer = row(list, list.getAdapter().getItemCount() - 1);
        idle(1100);
        return footer.findViewById(R.id.ll_nomore).getVisibility() == View.VISIBLE;
    }

    static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 17 more stores far away in Shanghai, with no goods: 25 in all, so store lists have a second page. */
    static void seedFarStores() throws Exception {
        for (int i = 101; i <= 117; i++) {
            seed("stores", "{storeId:'" + i + "',storeName:'浦江学堂" + i + "',countyId:'310101',storeLat:'31.23',"
                    + "storeLng:'121.49',storeStatus:'1',storeScore:'3',storeImgs:[]}");
        }
    }
}
