/*
 * Covers the password login, the routes the login button takes by account status, logout from
 * settings, the forced logout on a token the server rejects, and the token refresh after a day.
 * Each test drives screens through the shared helpers and then checks the stored preferences and
 * the chat SDK's current user. The phones used stand for different server accounts: an unknown
 * one, a created but inactive one, one with a single child and one with no child data.
 */
package com.torvitor.edu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.ActivateActivity;
import com.torvitor.edu.ui.mime.BabyInfoActivity;
import com.torvitor.edu.ui.mime.CanUseActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.RegistActivity;
import com.torvitor.edu.ui.mime.SettingActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J17 log in, J23 log out and the 414 route, J46 token refresh. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTest {

    @Test
    public void oneChildLoginStoresTheSessionAndLogsInToTheChat() throws Exception {
        LoginActivity login = passwordRow("13800000001");
        assertEquals(login.getString(R.string.login), text(login, R.id.btn_login));
        type(login, R.id.et_pass, "abc12345");
        click(login, R.id.btn_login);
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The token is stored with a "Bearer " prefix followed by 32 lower-case hex digits.
        assertTrue(pref("TOKEN").matches("Bearer [0-9a-f]{32}"));
        assertEquals("1001", pref("UID"));
        assertEquals("王妈妈", pref("NAME"));
        assertEquals("13800000001", pref("MOBILE"));
        // With a single child the chat login name is the mobile with that child's id appended:
        // "13800000001" plus "2001".
        assertEquals("138000000012001", pref("LOGINNAME"));
        assertEquals("2001", pref("studentId"));
        // The image service address must equal the edu.server system property.
        assertEquals(System.getProperty("edu.server"), pref("IMAGE_SERVICE"));
        // LOGIN_TIME holds seconds since the epoch and must fall within the last minute.
        assertTrue(System.currentTimeMillis() / 1000 - Long.parseLong(pref("LOGIN_TIME")) < 60);
        assertEquals("13800000001", login.getSharedPreferences("ACCOUNT_INFO", 0).getString("ACCOUNT_INFO_MOBILE", ""));
        assertEquals("138000000012001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void statusStepRoutesAndLoginMessages() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // With an empty phone the button only shows a toast; with a phone typed, the same button
        // asks for the account's status and routes by it.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.User_name_cannot_be_empty), toast());
        // unknown phone: registration with that phone; created account: activation for a result
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.btn_login);
        Intent regist = next(login);
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        assertEquals("13900000009", regist.getStringExtra("mobile"));
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.btn_login);
        Intent activate = next(login);
        assertEquals(ActivateActivity.class.getName(), activate.getComponent().getClassName());

        // A fresh screen with the password row open is needed, because the first screen was only
        // used for the status routes.
        login = passwordRow("13800000001");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.Password_cannot_be_empty), toast());
        type(login, R.id.et_pass, "wrong123");
        click(login, R.id.btn_login);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // A wrong password leaves LOGINNAME empty, which shows that nothing of a session was
        // stored.
        assertEquals("", pref("LOGINNAME"));

        // no child data: the child's data screen for this user
        login = passwordRow("13800000004");
        type(login, R.id.et_pass, "abc12345");
        click(login, R.id.btn_login);
        Intent baby = next(login);
        assertEquals(BabyInfoActivity.class.getName(), baby.getComponent().getClassName());
        // The child data screen receives the user's id "1004" as the extra "id".
        assertEquals("1004", baby.getStringExtra("id"));
    }

    @Test
    public void logoutClearsTheSessionAndTheChat() throws Exception {
        logIn("13800000001", "abc12345");
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals(setting.getString(R.string.logout), text(setting, R.id.close));
        click(setting, R.id.close);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // dialog buttons in the dialog colour, not the pale accent of the rest of the app
        assertEquals(setting.getResources().getColor(R.color.dialog_button),
                ask.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // Confirming the dialog logs out; the settings screen finishes once that is done.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(setting::isFinishing);
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("MOBILE"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void unknownTokenLogsOutToTheLoginScreen() throws Exception {
        logIn("13800000001", "abc12345");
        // The server does not know this token, so a request from the next screen must end at the
        // login screen.
        PreferenceUtil.setPreference_String("TOKEN", "Bearer 0000");
        Intent tickets = new Intent(RuntimeEnvironment.getApplication(), CanUseActivity.class)
                .putExtra("type", RuntimeEnvironment.getApplication().getString(R.string.can_use));
        CanUseActivity screen = open(CanUseActivity.class, tickets);
        Intent shown;
        // Skips every screen started before LoginActivity; the loop stops at the first intent for
        // the login screen.
        do {
            shown = next(screen);
        } while (!LoginActivity.class.getName().equals(shown.getComponent().getClassName()));
        assertEquals(screen.getString(R.string.loginout), toast());
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("LOGINNAME"));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void dayOldLoginGetsANewToken() throws Exception {
        logIn("13800000001", "abc12345");
        PreferenceUtil.setPreference_String("TOKEN", "Bearer old");
        // 86400 seconds is one day, and the extra 60 puts the login a minute past that age, so
        // opening a screen must trigger the refresh.
        long dayAndMinuteAgo = System.currentTimeMillis() / 1000 - 86400 - 60;
        PreferenceUtil.setPreference_String("LOGIN_TIME", String.valueOf(dayAndMinuteAgo));
        open(SettingActivity.class, null);
        // Waits until the token differs from the planted one, because the refresh runs in the
        // background after the screen opens.
        waitFor(() -> !pref("TOKEN").equals("Bearer old"));
        assertTrue(pref("TOKEN").matches("Bearer [0-9a-f]{32}"));
        assertEquals("1001", pref("UID"));
        assertNotEquals(String.valueOf(dayAndMinuteAgo), pref("LOGIN_TIME"));
    }
}
