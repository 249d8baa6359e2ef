package com.torvitor.edu.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;


import com.torvitor.edu.Constant;
import com.torvitor.edu.ServerTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The device of the home tests: location allowed, a position held and saved as the app saves it. */
abstract class HomeBase extends ServerTest {
    static final String LAT = "39.98";
    static final String LNG = "116.31";

    @Before
    public void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Double.parseDouble(LAT));
        here.setLongitude(Double.parseDouble(LNG));
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        app.getSharedPreferences("location", 0).edit().putString("LAT", LAT).putString("LNG", LNG).commit();
    }

    /** The server the app talks to. */
    static String base() {
        return Constant.BASE_STORE_URL;
    }

    /** What the server sends to a browser that asks for this page. */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen started last (null when none), taken off the list. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
