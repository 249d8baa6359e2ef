/*
 * Drives the account-safety screens end to end under Robolectric against the server that
 * ServerTest starts. The flows are changing the phone, changing the password with the old one,
 * resetting it by SMS code while logged in, and the local input checks. Each flow logs in, builds
 * the activity, types and clicks through the SettingsTest helpers, and reads the SMS code the
 * server logged. It proves the change by logging in again with the new phone or password.
 */
package com.torvitor.edu.settings;

import static com.torvitor.edu.settings.SettingsTest.assertStarts;
import static com.torvitor.edu.settings.SettingsTest.click;
import static com.torvitor.edu.settings.SettingsTest.confirmDialog;
import static com.torvitor.edu.settings.SettingsTest.next;
import static com.torvitor.edu.settings.SettingsTest.tap;
import static com.torvitor.edu.settings.SettingsTest.text;
import static com.torvitor.edu.settings.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.torvitor.edu.R;
import com.torvitor.edu.ServerTest;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.set.ChangePhoneActivity;
import com.torvitor.edu.ui.mime.set.ForgetPassSetNewPassActivity;
import com.torvitor.edu.ui.mime.set.SetNewPassActivity;
import com.torvitor.edu.ui.mime.set.Write_CodeActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the phone (J35), the password knowing the old one (J36) and by an SMS code while logged in (J37). */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest extends ServerTest {

    /** Each job here changes the only plain account (13800000001), so each starts from the seed. */
    @Before
    public void freshServer() throws Exception {
        startServer();
    }

    private static int smsCount(String mobile) {
        // Holds the log's monitor during the scan, so code that locks the same list cannot change
        // it mid-loop. The trailing space in the prefix stops one number from matching a longer
        // number that starts with the same digits.
        synchronized (server.log) {
            int n = 0;
            for (String line : server.log) {
                n += line.startsWith("SMS " + mobile + " ") ? 1 : 0;
            }
            return n;
        }
    }

    @Test
    public void changingThePhoneLogsOutAndTheNewPhoneLogsIn() throws Exception {
        logIn("13800000001", "abc12345");
        // setup() runs create, start and resume, so the label and the logged-in phone are already
        // filled in.
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        assertEquals(change.getString(R.string.current_phone_number) + "13800000001", text(change, R.id.tv_now_phone));
        type(change, R.id.et_newphone, "13900000001");
        click(change.findViewById(R.id.btn_getcode));
        // The code request first asks for confirmation in an alert; tap returns false when no
        // button with the OK text exists, so this proves the prompt appeared.
        assertTrue(tap(change, change.getString(R.string.ok)));
        // Sending is asynchronous: first wait until the server has logged a code for the new
        // number, then until the code button has turned unclickable.
        waitFor(() -> loggedCode("SMS", "13900000001") != null);
        waitFor(() -> !change.findViewById(R.id.btn_getcode).isClickable());

        type(change, R.id.et_verify, loggedCode("SMS", "13900000001"));
        click(change.findViewById(R.id.btn_sure));
        // Confirming the dialog submits the change; success shows up as the stored MOBILE
        // preference being emptied, which means the app logged out.
        confirmDialog();
        waitFor(() -> PreferenceUtil.getPreference_String("MOBILE", "").isEmpty());
        assertEquals("手机号修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertStarts(change, LoginActivity.class);
        assertTrue(change.isFinishing());

        // Logging in with the new number and the unchanged password proves the server moved the
        // account to that number.
        logIn("13900000001", "abc12345");
        assertEquals("13900000001", PreferenceUtil.getPreference_String("MOBILE", ""));
    }

    @Test
    public void oldPasswordChangesItAndTheNewOneLogsIn() throws Exception {
        logIn("13800000001", "abc12345");
        SetNewPassActivity set = Robolectric.buildActivity(SetNewPassActivity.class).setup().get();
        assertEquals("13800000001", text(set, R.id.ms_acount));
        type(set, R.id.et_before_pass, "abc99999");
        type(set, R.id.et_newpass, "new12345");
        type(set, R.id.again_pass, "new12345");
        click(set.findViewById(R.id.btn_ok));
        // The server refuses the wrong old password with a toast, and the screen stays open, so
        // the retry below corrects only the old-password field.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());

        type(set, R.id.et_before_pass, "abc12345");
        click(set.findViewById(R.id.btn_ok));
        waitFor(set::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is saved locally; cleaning preferences before logging in again makes
        // the final check depend on the server alone.
        assertEquals("new12345", PreferenceUtil.getPreference_String("userloginPass", ""));

        PreferenceUtil.clean();
        logIn("13800000001", "new12345");
    }

    @Test
    public void smsCodeSetsANewPasswordThenLogsOut() throws Exception {
        logIn("13800000001", "abc12345");
        // Drops intents recorded earlier, so peekNextStartedActivity below only sees what this
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SetNewPassActivity set = Robolectric.buildActivity(SetNewPassActivity.class).setup().get();
        click(set.findViewById(R.id.rl_forget));
        assertTrue(tap(set, set.getString(R.string.ok)));
        // Waits until exactly one SMS was logged for the account and the screen has started
        // another activity. peek leaves that intent queued for next().
        waitFor(() -> smsCount("13800000001") == 1 && shadowOf(set).peekNextStartedActivity() != null);
        Write_CodeActivity write = next(set, Write_CodeActivity.class);
        assertEquals("13800000001", text(write, R.id.tv_phone_new));

        // Resend path: the sheet's button closes the sheet and triggers a second SMS, and the code
        // typed below is read after that second send.
        click(write.findViewById(R.id.rl_nogetcode));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_newgetcode));
        assertFalse(sheet.isShowing());
        waitFor(() -> smsCount("13800000001") == 2);

        type(write, R.id.et_code, loggedCode("SMS", "13800000001"));
        click(write.findViewById(R.id.btn_finish));
        waitFor(write::isFinishing);
        // next() builds the reset screen from the started intent, which is how it knows the
        // account number shown in ms_acount.
        ForgetPassSetNewPassActivity reset = next(write, ForgetPassSetNewPassActivity.class);
        assertEquals("13800000001", text(reset, R.id.ms_acount));
        type(reset, R.id.et_newpass, "sms12345");
        type(reset, R.id.again_pass, "sms12345");
        click(reset.findViewById(R.id.btn_ok));
        // Success empties MOBILE; both the reset screen and the earlier password screen finish,
        // and login is started.
        waitFor(() -> PreferenceUtil.getPreference_String("MOBILE", "").isEmpty());
        assertEquals(reset.getString(R.string.forget_pass_setnewpass), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertTrue(set.isFinishing());
        assertStarts(reset, LoginActivity.class);

        logIn("13800000001", "sms12345");
    }

    @Test
    public void passwordRuleAndEmptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // No login here: every case must be refused by the screen's own checks before any request
        // is sent.
        SetNewPassActivity set = Robolectric.buildActivity(SetNewPassActivity.class).setup().get();
        // Rows are old password, new password, repeat and expected toast. They cover an empty old
        // password, a repeat that differs, letters only, digits only, 5 characters, 17 characters
        // and an underscore.
        String[][] cases = {
                {"", "abc12345", "abc12345", set.getString(R.string.original_password_not_null)},
                {"abc12345", "abc12345", "abc12346", set.getString(R.string.input_two_ok)},
                {"abc12345", "abcdefgh", "abcdefgh", set.getString(R.string.pass_set)},
                {"abc12345", "12345678", "12345678", set.getString(R.string.pass_set)},
                {"abc12345", "ab123", "ab123", set.getString(R.string.pass_set)},
                {"abc12345", "abc12345678901234", "abc12345678901234", set.getString(R.string.pass_set)},
                {"abc12345", "abc_12345", "abc_12345", set.getString(R.string.pass_set)},
        };
        for (String[] c : cases) {
            type(set, R.id.et_before_pass, c[0]);
            type(set, R.id.et_newpass, c[1]);
            type(set, R.id.again_pass, c[2]);
            click(set.findViewById(R.id.btn_ok));
            // The new password is the assertion message, so a failure names its row.
            assertEquals(c[1], c[3], ShadowToast.getTextOfLatestToast());
        }

        ForgetPassSetNewPassActivity reset = Robolectric.buildActivity(ForgetPassSetNewPassActivity.class).setup().get();
        // Both the rule and the match fail here, yet the rule toast shows, so this screen checks
        // the rule before comparing the two fields.
        type(reset, R.id.et_newpass, "abc");
        type(reset, R.id.again_pass, "abd");
        click(reset.findViewById(R.id.btn_ok));
        assertEquals(reset.getString(R.string.pass_set), ShadowToast.getTextOfLatestToast());
        // Now the new password passes the rule but the repeat still holds "abd", so the mismatch
        // toast appears; this screen uses a different string resource than SetNewPassActivity
        // does.
        type(reset, R.id.et_newpass, "abc123");
        click(reset.findViewById(R.id.btn_ok));
        assertEquals(reset.getString(R.string.two_passwords_not_match), ShadowToast.getTextOfLatestToast());

        Write_CodeActivity write = Robolectric.buildActivity(Write_CodeActivity.class).setup().get();
        // A code of only spaces counts as empty.
        type(write, R.id.et_code, "  ");
        click(write.findViewById(R.id.btn_finish));
        assertEquals(write.getString(R.string.code_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }
}
