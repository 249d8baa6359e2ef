/*
 * Shared helpers for the My-tab tests, built on the server-backed base class. Before and after
 * each test, Glide is reset and leftover main-looper work is run. The helpers open activities,
 * read text, find views by text, page through lists, write a tiny PNG for picker results, and
 * restart the server from an enlarged seed. row and loadMore drain the main looper so the
 * RecyclerView lays out before a view holder is read.
 */
package com.torvitor.edu.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bumptech.glide.Glide;
import com.torvitor.edu.ServerTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers shared by the My-tab tests. */
abstract class MineBase extends ServerTest {

    /**
     * Glide's singleton outlives a test and keeps the previous test's application.
     */
    @Before
    public void resetGlide() {
        Glide.tearDown();
    }

    @After
    public void runWhatIsPosted() {
        // Runs main-looper tasks the test posted but never ran, so they execute while this test's
        // objects still exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search from root that returns the first TextView whose text equals the given
     * text exactly, or null. Tests use it for buttons that are found without an id.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int count(RecyclerView list) {
        // Returning -1 tells "no adapter set yet" apart from an empty list, so a wait for count >
        // 0 keeps waiting in both cases.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then idling makes the RecyclerView bind the row. For a position that is
        // not bound, findViewHolderForAdapterPosition returns null and the next line would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end, so the footer asks for more, and lets its delay pass. */
    static void loadMore(RecyclerView list) {
        // The scroll goes to the last adapter position; with 21 rows that is position 20. Idling
        // for three seconds lets the footer's delayed request run.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The top-left pixel an image view shows (0 when it shows no bitmap). */
    static int pixel(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        // A drawable that is not a BitmapDrawable, such as a placeholder, gives 0, which differs
        // from the Color.RED that the tests wait for.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A small PNG in the app's cache, as a picker would hand it back. */
    static File png(String name) throws Exception {
        // Reusing a name overwrites the earlier file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        }
        return file;
    }

    /**
     * Restarts the server from the seed plus more tickets of 13800000001: 101 used, 102 and 103
     * to review, 104-123 usable (older, so they follow the seed's).
     */
    static void seedMoreTickets() throws Exception {
        // Reads the seed from a path relative to the working directory. The first element of
        // ticketUses serves as the template for every added use.
        JsonObject seed = new JsonParser().parse(new InputStreamReader(new FileInputStream("stubs/server/seed.json"), "UTF-8")).getAsJsonObject();
        JsonArray uses = seed.getAsJsonArray("ticketUses");
        for (int i = 101; i <= 123; i++) {
            JsonObject use = uses.get(0).getAsJsonObject().deepCopy();
            use.addProperty("id", String.valueOf(i));
            use.addProperty("orderSn", "TY2025" + i);
            // Status by id: 101 gets "1", 102 and 103 get "3", and 104 to 123 get "0".
            use.addProperty("useStatus", i == 101 ? "1" : i <= 103 ? "3" : "0");
            // For 102 and 103 the exp ticket is the id minus 92, giving 10 and 11. Usable tickets
            // cycle through 1 + i % 3, e.g. 104 → 3, 105 → 1, 106 → 2.
            use.addProperty("expTicketId", String.valueOf(i <= 103 ? i - 92 : 1 + i % 3));
            // 101 to 103 use the larger base and 104 to 123 the smaller. Subtracting i keeps every
            // time distinct, so 104 is newer than 123.
            use.addProperty("createTime", String.valueOf((i <= 103 ? 1746500000000L : 1700000000000L) - i));
            uses.add(use);
        }
        File file = new File("target/mine-seed.json");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(seed.toString());
        }
        // The property is set only around startServer and cleared afterwards, so later server
        // starts go back to the default seed.
        System.setProperty("edu.seed", file.getPath());
        startServer();
        System.clearProperty("edu.seed");
    }
}
