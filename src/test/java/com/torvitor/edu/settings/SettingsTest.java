/*
 * Tests the settings screens under Robolectric against ServerTest's server, and provides the
 * static helpers that AccountSafetyTest imports. The helpers build the next activity from the
 * intent the current one started, read and type text, and tap AlertView or AlertDialog buttons.
 * Each click idles the main looper, so posted work runs before the assertions. Tests cover cache
 * size and clearing, which entries need login, the about page, and the phone rule. They also cover
 * notification switches that persist across screens, font steps saved in the themes preferences
 * and read back through a theme attribute, and the feedback length limit.
 */
package com.torvitor.edu.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ServerTest;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.SettingActivity;
import com.torvitor.edu.ui.mime.set.AccountSafeActivity;
import com.torvitor.edu.ui.mime.set.ChangePhoneActivity;
import com.torvitor.edu.ui.mime.set.FeedbackActivity;
import com.torvitor.edu.ui.mime.set.MessageSetActivity;
import com.torvitor.edu.ui.mime.set.SetNewPassActivity;
import com.torvitor.edu.ui.mime.set.TongYongActivity;
import com.torvitor.edu.widget.SetTextSizeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (J33), account safety (J34), the phone rule, notifications (J38), font size (J39), feedback (J40). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /** The screen the activity started last, built as Android would build it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is consumed once. Building with that intent gives the new screen its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void assertStarts(Activity from, Class<?> expected) {
        // Also consumes the intent, so repeated clicks on one screen each check their own start.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the button of the AlertView shown over the activity whose text is the given one. */
    static boolean tap(Activity a, String text) {
        // The AlertView's buttons are looked up from the decor view by the w_alert_buttons id;
        // with no alert shown the lookup is null, and nothing is clicked.
        View buttons = a.getWindow().getDecorView().findViewById(R.id.w_alert_buttons);
        boolean tapped = buttons != null && tap(buttons, text);
        // Idles even when nothing was tapped, so any work posted by the tap has run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return tapped;
    }

    /**
     * Depth-first search that clicks the first TextView whose text matches and that has a click
     * listener, returning performClick's result. A matching text without a listener is skipped.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners()
                && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps like a finger: ButterKnife's clicks stay disabled until the main looper runs again. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDialog() {
        // Clicks the positive button of the most recently shown AlertDialog; with no dialog shown,
        // getButton is called on null and throws.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static float fontSizeSp(Activity a) {
        TypedValue value = new TypedValue();
        // Resolves font_size_normal from this activity's theme, which follows the saved font step.
        // complexToFloat returns the number without converting units, so 14sp reads as 14.
        a.getTheme().resolveAttribute(R.attr.font_size_normal, value, true);
        return TypedValue.complexToFloat(value.data);
    }

    @Test
    public void settingsShowAndClearTheCacheAndSendLoggedOutEntriesToLogin() throws Exception {
        // Writes 3072 zero bytes in a subfolder of the cache dir; 3072 / 1024 = 3.00KB is shown,
        // so nested files are counted.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.00KB", text(setting, R.id.tv_memorysize));
        // Logged out, the bottom button reads as login.
        assertEquals(setting.getString(R.string.login), text(setting, R.id.close));

        click(setting.findViewById(R.id.ll_memory));
        confirmDialog();
        assertFalse(cached.exists());
        assertEquals("0KB", text(setting, R.id.tv_memorysize));
        assertEquals(setting.getString(R.string.cache_hadclean), ShadowToast.getTextOfLatestToast());

        // Logged out, account safety and feedback lead to LoginActivity, while message and general
        // settings open directly.
        click(setting.findViewById(R.id.ll_safe));
        assertStarts(setting, LoginActivity.class);
        click(setting.findViewById(R.id.ll_feed));
        assertStarts(setting, LoginActivity.class);
        click(setting.findViewById(R.id.ll_message));
        assertStarts(setting, MessageSetActivity.class);
        click(setting.findViewById(R.id.ll_tongyong));
        assertStarts(setting, TongYongActivity.class);

        click(setting.findViewById(R.id.ll_about));
        BannerWebActivity about = next(setting, BannerWebActivity.class);
        String url = shadowOf((android.webkit.WebView) about.findViewById(R.id.web)).getLastLoadedUrl();
        // The URL is the server base from the edu.server property plus the about path with
        // appVersion=1.0. The page is then fetched over HTTP to check that it shows that version.
        assertEquals(System.getProperty("edu.server") + "api/about/info?appVersion=1.0", url);
        String page = new String(java.net.URI.create(url).toURL().openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("当前版本：1.0"));
    }

    @Test
    public void accountSafetyShowsTheLoggedInPhone() throws Exception {
        logIn("13800000001", "abc12345");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logged in, the same button reads as logout.
        assertEquals(setting.getString(R.string.logout), text(setting, R.id.close));
        click(setting.findViewById(R.id.ll_safe));
        AccountSafeActivity safe = next(setting, AccountSafeActivity.class);
        assertEquals("13800000001", text(safe, R.id.tv_account));
        assertEquals("13800000001", text(safe, R.id.tv_changephone));
        click(safe.findViewById(R.id.ll_changephone));
        assertStarts(safe, ChangePhoneActivity.class);
        click(safe.findViewById(R.id.ll_password));
        assertStarts(safe, SetNewPassActivity.class);
        // Feedback, which led to login while logged out, now opens its own screen.
        click(setting.findViewById(R.id.ll_feed));
        assertStarts(setting, FeedbackActivity.class);
    }

    @Test
    public void phoneRuleRefusesBadNumbersEmptyCodesAndTheSamePhone() throws Exception {
        logIn("13800000001", "abc12345");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // An empty number, 10 digits, a leading 2 and a letter are each refused locally with no
        // confirmation alert, so tap finds no OK button.
        for (String bad : Arrays.asList("", "1380000000", "23800000001", "1380000000a")) {
            type(change, R.id.et_newphone, bad);
            click(change.findViewById(R.id.btn_getcode));
            assertEquals(bad, change.getString(R.string.please_input_correct_phone), ShadowToast.getTextOfLatestToast());
            assertFalse(bad, tap(change, change.getString(R.string.ok)));
        }
        // With the code field empty, submitting is refused with the empty-code toast.
        click(change.findViewById(R.id.btn_sure));
        assertEquals(change.getString(R.string.code_not_null), ShadowToast.getTextOfLatestToast());

        // The current number passes the local rule and the alert, and only the server refuses it;
        // the code button stays clickable because no code was sent.
        type(change, R.id.et_newphone, "13800000001");
        click(change.findViewById(R.id.btn_getcode));
        assertTrue(tap(change, change.getString(R.string.ok)));
        waitFor(() -> "新手机号不能与原手机号相同".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.findViewById(R.id.btn_getcode).isClickable());
    }

    @Test
    public void notificationSwitchesPersistAndHideTheSoundAndVibrationRows() throws Exception {
        // On first open, notifications are on and the sound row is visible.
        MessageSetActivity set = Robolectric.buildActivity(MessageSetActivity.class).setup().get();
        CompoundButton all = set.findViewById(R.id.sb_new);
        assertTrue(all.isChecked());
        assertEquals(View.VISIBLE, set.findViewById(R.id.rl_voice).getVisibility());
        ((CompoundButton) set.findViewById(R.id.sb_voice)).performClick();
        // Sound is turned off first; turning the master switch off then hides both the sound and
        // the vibration rows.
        all.performClick();
        assertEquals(View.GONE, set.findViewById(R.id.rl_voice).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.rl_zhengdong).getVisibility());

        // A new screen reads the saved switches: master off, sound off, vibration untouched and
        // still on, with its row hidden while the master is off.
        MessageSetActivity again = Robolectric.buildActivity(MessageSetActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_new)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_voice)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_zhendong)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.rl_zhengdong).getVisibility());
        ((CompoundButton) again.findViewById(R.id.sb_new)).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_voice).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_zhengdong).getVisibility());
    }

    /** Drags the font size slider's thumb to the given step and lets go. */
    static void chooseSize(TongYongActivity tongYong, int step) throws Exception {
        View size = tongYong.findViewById(R.id.sizeview);
        // Positions come from the view's width, so this waits until layout has given it one.
        waitFor(() -> size.getWidth() > 0);
        float density = size.getResources().getDisplayMetrics().density;
        // The track starts and ends 30dp inside each padding and is split into 4 equal gaps for
        // steps 0 to 4. With left 100 and right 500, step 3 gives 100 + 400 * 3 / 4 = 400.
        float left = size.getPaddingLeft() + 30 * density;
        float right = size.getWidth() - size.getPaddingRight() - 30 * density;
        float x = left + (right - left) * step / 4;
        long now = SystemClock.uptimeMillis();
        // Presses at step 0's position, moves to the target and lifts there, 50ms apart, at y 10
        // inside the view.
        size.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left, 10, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, 10, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void fontSizeIsSavedAndEveryScreenRestartsFromMainWithIt() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before any choice the theme gives 14sp.
        assertEquals(14f, fontSizeSp(setting), 0f);
        click(setting.findViewById(R.id.ll_tongyong));
        TongYongActivity tongYong = next(setting, TongYongActivity.class);

        chooseSize(tongYong, 3);
        View size = tongYong.findViewById(R.id.sizeview);
        // the slider takes the 90dp its labels need
        assertEquals((int) (90 * size.getResources().getDisplayMetrics().density), size.getHeight());
        // Step 3 is saved at once as the Large3_SIZE style under savedTheme in the themes
        // preferences.
        assertEquals(R.style.Large3_SIZE, tongYong.getSharedPreferences("themes", Context.MODE_PRIVATE).getInt("savedTheme", -1));

        // Leaving after a change finishes both screens and starts MainActivity from the recorded
        // intent; built with the saved theme, it reads 20sp for step 3.
        click(tongYong.findViewById(R.id.back));
        assertTrue(setting.isFinishing());
        assertTrue(tongYong.isFinishing());
        Intent restart = shadowOf(tongYong).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).create().get();
        assertEquals(20f, fontSizeSp(main), 0f);

        // Reopened, the font screen starts at the saved step; leaving unchanged just closes it.
        TongYongActivity reopened = Robolectric.buildActivity(TongYongActivity.class).setup().get();
        assertEquals(3, ((SetTextSizeView) reopened.findViewById(R.id.sizeview)).getDefaultPosition());
        click(reopened.findViewById(R.id.back));
        assertTrue(reopened.isFinishing());
        assertNull(shadowOf(reopened).getNextStartedActivity());
    }

    @Test
    public void everyFontStepIsKeptForTheScreensBuiltAfterIt() throws Exception {
        TongYongActivity tongYong = Robolectric.buildActivity(TongYongActivity.class).setup().get();
        // Steps in mixed order show that each choice is saved at once. Any screen built afterwards
        // reads 14 + 2 * step sp (step 4 gives 22), and the font screen reopens at that step.
        for (int step : new int[] {4, 1, 2, 0, 3}) {
            chooseSize(tongYong, step);
            FeedbackActivity later = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            assertEquals(14f + 2 * step, fontSizeSp(later), 0f);
            TongYongActivity again = Robolectric.buildActivity(TongYongActivity.class).setup().get();
            assertEquals(step, ((SetTextSizeView) again.findViewById(R.id.sizeview)).getDefaultPosition());
        }
    }

    @Test
    public void feedbackRefusesEmptyTextCountsUpTo200AndConfirms() throws Exception {
        logIn("13800000001", "abc12345");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.ll_feed));
        FeedbackActivity feedback = next(setting, FeedbackActivity.class);
        // The counter starts at 0 of the 200 limit.
        assertEquals("0/200", text(feedback, R.id.tv_num));
        // Text made only of spaces is refused, and the screen stays open.
        type(feedback, R.id.et_feedback, "   ");
        click(feedback.findViewById(R.id.close));
        assertEquals("请输入反馈内容~", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // 250 characters are cut to 200, the counter reads 200/200, and a toast reports the limit.
        char[] many = new char[250];
        Arrays.fill(many, '好');
        type(feedback, R.id.et_feedback, new String(many));
        assertEquals(200, text(feedback, R.id.et_feedback).length());
        assertEquals("200/200", text(feedback, R.id.tv_num));
        assertEquals("标题不能超过200个字", ShadowToast.getTextOfLatestToast());
        // The counter follows the current length, so four characters give 4/200.
        type(feedback, R.id.et_feedback, "课程很好");
        assertEquals("4/200", text(feedback, R.id.tv_num));
        // Sending non-empty text shows the sent toast and closes the screen.
        click(feedback.findViewById(R.id.close));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
