/*
 * Drives the goods page and the generic web page under Robolectric against the test server. It
 * checks the URLs they load, what their script bridge and web clients do, and which screens they
 * start. openGoods builds the goods page and checks its signed URL. It then fetches that page and
 * replays the script's client.call with the four numbers found in it, so the bottom claim bar is
 * already set when a test looks. The tests then read views, click them, and check the next started
 * intent or the web view's reload count.
 */
package com.torvitor.edu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13 the goods page (StoreWebActivity) and J16 a web page (BannerWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends HomeBase {

    /**
     * Returns the hex MD5 of the UTF-8 bytes. The "%032x" pattern pads with leading zeros so the
     * result is always 32 characters, because BigInteger drops them: a digest starting with byte
     * 0x0f would otherwise print as 31 characters.
     */
    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Opens the goods page as the home grid does and runs its script's bridge call. */
    static StoreWebActivity openGoods(String goodId, String uid, String studentId) throws Exception {
        // "shop" is the type the home grid passes. The teacher test passes "teacher" and gets a
        // different endpoint and query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreWebActivity.class)
                .putExtra("storeId", goodId).putExtra("type", "shop");
        StoreWebActivity page = Robolectric.buildActivity(StoreWebActivity.class, intent).setup().get();
        // Lets the page's startup work run before the web view's last loaded URL is read.
        idle(100);
        WebView web = page.findViewById(R.id.web);
        // The query is built in the order the page builds it. Any change of order or separators
        // changes the signature computed on the next line.
        String query = "id=" + goodId + "&myLng=" + LNG + "&myLat=" + LAT + "&parentUserId=" + uid + "&studentId=" + studentId;
        // The random parameter is the MD5 of the query with a fixed suffix appended, so the
        // expected URL matches only if the page signs exactly the same string.
        String url = base() + "api/goods/getMobileGoodsInfo?" + query + "&random=" + md5(query + "school-portal.example");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Finds the bridge call in the served page and captures its four quoted digit strings, any
        // of which may be empty.
        Matcher call = Pattern.compile("client\\.call\\(\"(\\d*)\", \"(\\d*)\", \"(\\d*)\", \"(\\d*)\"\\)").matcher(fetch(url));
        assertTrue(call.find());
        // Calls the registered interface directly, as the web view would when the page's script
        // runs.
        StoreWebActivity.JsOperation client = (StoreWebActivity.JsOperation) shadowOf(web).getJavascriptInterface("client");
        client.call(call.group(1), call.group(2), call.group(3), call.group(4));
        // Runs the main-thread work posted by the bridge call before the page is handed back.
        idle(0);
        return page;
    }

    @Test
    public void goodsPageSetsTheClaimBarAndOpensClaimAndStore() throws Exception {
        // Empty uid and studentId put empty values into the signed query, as for a logged-out
        // user.
        StoreWebActivity page = openGoods("1", "", "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        // "12" is the count that the bridge call from good 1's page puts into this field.
        assertEquals("12", ((TextView) page.findViewById(R.id.tv_shengyu_num)).getText().toString());
        TextView claim = page.findViewById(R.id.btn_free);
        assertEquals(page.getString(R.string.Receiving_experience_volume), claim.getText().toString());
        claim.performClick();
        // started() is read once per click. The claim button opens CheckReceiveActivity with the
        // good's id as ticketId.
        Intent check = started();
        assertEquals(CheckReceiveActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1", check.getStringExtra("ticketId"));

        WebView web = page.findViewById(R.id.web);
        // Takes the store link out of the served page. A true result from shouldOverrideUrlLoading
        // means the page handled the link itself, by starting ShopActivity with the storeId taken
        // from the link.
        Matcher link = Pattern.compile("href=\"(http://www\\.baidu\\.com/\\?storeId=\\d+)\"")
                .matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent shop = started();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("storeId"));

        // Posting this event on the default bus must reload the web view exactly once.
        EventBus.getDefault().post(new RefreshCouponEvent(true));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void goodsWithoutTicketAndTeacherPagesHaveNoClaimBar() throws Exception {
        // Good 3's page leaves the claim bar hidden after its bridge call.
        assertEquals(View.GONE, openGoods("3", "", "").findViewById(R.id.ll_bottom).getVisibility());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreWebActivity.class)
                .putExtra("storeId", "1").putExtra("type", "teacher");
        StoreWebActivity teacher = Robolectric.buildActivity(StoreWebActivity.class, intent).setup().get();
        idle(100);
        String url = shadowOf((WebView) teacher.findViewById(R.id.web)).getLastLoadedUrl();
        // The teacher page signs only the id and location, with no user or student values.
        String query = "id=1&myLng=" + LNG + "&myLat=" + LAT;
        assertEquals(base() + "api/storeInfo/getTeacherInfo?" + query + "&random=" + md5(query + "school-portal.example"), url);
        assertTrue(fetch(url).contains("<title>"));
        assertEquals(View.GONE, teacher.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void webPageShowsItsTitleAndProgress() throws Exception {
        String url = base() + "api/about/info?appVersion=1.0";
        BannerWebActivity page = Robolectric.buildActivity(BannerWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class).putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's web settings refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(fetch(url));
        assertTrue(title.find());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        ProgressBar bar = page.findViewById(R.id.progress_bar);
        // Progress values go straight to the bar; at 100 the bar is hidden.
        chrome.onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        // The title comes from the served page's title tag.
        chrome.onReceivedTitle(web, title.group(1));
        TextView shown = page.findViewById(R.id.tv_title);
        assertEquals("关于我们", shown.getText().toString());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // A null title falls back to the detail string resource.
        chrome.onReceivedTitle(web, null);
        assertEquals(page.getString(R.string.detail), shown.getText().toString());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
