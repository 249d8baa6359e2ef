/*
 * Launches the app the way Android does, from the package manager's launch intent, against the
 * in-JVM server and the shadowed geocoder, and checks both answers to the location request at
 * start. When both location permissions are granted and a GPS fix is set, the splash hands over to
 * MainActivity. There the four tabs and the home grid are checked, and then the screen is drawn to
 * target/start.png. When the permissions are denied, the splash finishes and shows its toast, and
 * the same test checks an empty permission result and two toasts in a row.
 */
package com.torvitor.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.utils.ToastUtil;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the app is launched as Android does, from the manifest's launcher activity, and what
 * the screen shows is saved as target/start.png (real pixels when run as StartApp, see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostGeocoder.class)
public class StartTest extends ServerTest {

    /**
     * Takes the launcher class from the manifest's launch intent rather than naming it, so the
     * test follows whichever activity the manifest marks. setup() brings that activity to the
     * resumed, visible state.
     */
    private static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void grantedLocationShowsSplashThenTheFourTabs() throws Exception {
        // Because both permissions are granted here, the next started activity is expected to be
        // MainActivity, not the permission screen the denied test gets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A phone holds a position and its address; the home tab waits for its first fix before it loads.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.31);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Uses the same coordinates as the fix, because HostGeocoder gives its address only within
        // 1e-4 degrees of the placed position.
        HostGeocoder.place(39.98, 116.31, "海淀区", "中关村大街", "27号");
        Activity splash = launch();
        // Moves the paused main looper's clock ahead by four seconds so the splash's delayed work
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric records a started intent but does not launch it, so MainActivity is built
        // from that intent here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_near).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_message).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mime).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        RecyclerView grid = main.findViewById(R.id.rcv_huodong);
        // Waits until the home grid holds more than one row, filled from the server's reply, then
        // lets two more seconds of posted work settle before the screen is drawn.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(main, new File("target/start.png"));
    }

    @Test
    public void deniedLocationClosesTheAppWithItsToast() throws Exception {
        Activity splash = launch();
        // With nothing granted, the splash first starts the permission library's screen. That
        // screen is built from the intent and answered with a denial for every permission it asked
        // for.
        Intent request = shadowOf(splash).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] permissions = request.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(1, permissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.forbid_location_permissions), ShadowToast.getTextOfLatestToast());
        // a base-screen request (code 2 or 3) that is cancelled brings empty results: taken as denied
        splash.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals("您禁止了该权限", ShadowToast.getTextOfLatestToast());
        // a short toast shown while the last one is still up shows its own text
        ToastUtil.showShortToast(splash, "一");
        ToastUtil.showShortToast(splash, "二");
        assertEquals("二", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The configured qualifiers give a display of 720 by 1280 pixels (360 and 640 dp at
        // xhdpi's factor of 2), so the bitmap takes its size from the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
