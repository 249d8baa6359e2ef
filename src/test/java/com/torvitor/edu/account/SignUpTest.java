/*
 * Drives registration, activation and the forgotten-password screen against the test server.
 * smsCode types the captcha answer, taps for the SMS code and returns the code the server logged
 * for that phone, which the test then types back. Other tests check the order in which the
 * register form applies its rules, the 60-second resend countdown, and that a captcha request
 * answered with 503 and no cookie raises nothing. One test also checks that after activation and
 * the child's data the flow goes on to MainActivity.
 */
package com.torvitor.edu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.ActivateActivity;
import com.torvitor.edu.ui.mime.BabyInfoActivity;
import com.torvitor.edu.ui.mime.ForgetPassActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.RegistActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.EduServer;

/** J18 register, J19 activate, J20 forgotten password; the password and phone rules. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccountTest {

    private static Intent withMobile(Class<?> screen, String mobile) {
        // The "mobile" extra carries the phone the screens show in advance.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mobile", mobile);
    }

    /** Types the captcha, asks for the SMS code and returns it once the server has sent it. */
    private static String smsCode(android.app.Activity screen, int captchaField, String mobile) throws Exception {
        // The captcha answer must be typed before the SMS code can be asked for.
        type(screen, captchaField, captcha(screen));
        click(screen, R.id.btn_getcode);
        // Polls until the server has logged an SMS code for this phone, then reads it once more to
        // return it.
        waitFor(() -> loggedCode("SMS", mobile) != null);
        return loggedCode("SMS", mobile);
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenLogIn() throws Exception {
        RegistActivity regist = open(RegistActivity.class, withMobile(RegistActivity.class, "13900000001"));
        assertEquals("13900000001", text(regist, R.id.et_phone));
        type(regist, R.id.et_code, smsCode(regist, R.id.et_imgcode, "13900000001"));
        // After the code is asked for, the button counts down from 60 seconds and is not
        // clickable.
        waitFor(() -> text(regist, R.id.btn_getcode).equals("60秒后重新获取"));
        assertFalse(regist.findViewById(R.id.btn_getcode).isClickable());
        // Advancing the main looper's clock by 60 seconds ends the countdown without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", text(regist, R.id.btn_getcode));
        assertTrue(regist.findViewById(R.id.btn_getcode).isClickable());

        type(regist, R.id.et_pass, "pass1234");
        type(regist, R.id.et_pass_again, "pass1234");
        ((CheckBox) regist.findViewById(R.id.checkBox)).setChecked(true);
        click(regist, R.id.btn_register);
        waitFor(regist::isFinishing);
        // A successful registration closes the screen and shows this toast.
        assertEquals("注册成功，请登录", toast());
        // a new account has no child data yet: the login goes on to that screen
        LoginActivity login = passwordRow("13900000001");
        type(login, R.id.et_pass, "pass1234");
        click(login, R.id.btn_login);
        // A new account has no child data, so the login routes to BabyInfoActivity.
        assertEquals(BabyInfoActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(pref("TOKEN").startsWith("Bearer "));
    }

    @Test
    public void registerChecksCodePasswordAgreementAndMatch() throws Exception {
        RegistActivity regist = open(RegistActivity.class, withMobile(RegistActivity.class, "13900000002"));
        type(regist, R.id.et_pass, "abc12345");
        type(regist, R.id.et_pass_again, "abc12345");
        click(regist, R.id.btn_register);
        // The checks run in a fixed order: the SMS code comes first, so with both passwords typed
        // but no code only its toast shows.
        assertEquals(regist.getString(R.string.sns_no_null), toast());
        type(regist, R.id.et_code, "123456");
        // Each value must show the pass_set toast: four characters, digits only, letters only, one
        // with an underscore, and one of 17 characters; the failing value is the assertion's
        // message.
        for (String bad : new String[]{"ab12", "12345678", "abcdefgh", "abc_12345", "abcdefgh123456789"}) {
            type(regist, R.id.et_pass, bad);
            click(regist, R.id.btn_register);
            assertEquals(bad, regist.getString(R.string.pass_set), toast());
        }
        type(regist, R.id.et_pass, "abc12345");
        click(regist, R.id.btn_register);
        // A valid password then stops at the unchecked agreement box.
        assertEquals(regist.getString(R.string.please_check_xieyi), toast());
        ((CheckBox) regist.findViewById(R.id.checkBox)).setChecked(true);
        // Only once the box is checked is the second password compared with the first.
        type(regist, R.id.et_pass_again, "abc123456");
        click(regist, R.id.btn_register);
        assertEquals(regist.getString(R.string.two_passwords_not_match), toast());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void captchaAnswerWithoutCookieCrashesNothing() throws Exception {
        // Collects any uncaught exception on any thread instead of letting it end the run; the
        // previous handler is put back in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        int port = server.getPort();
        // The real server is stopped and a bare server on the same port answers every request with
        // 503 and no body, so the captcha requests of both screens get no session cookie.
        server.stop(); // a moment out of service: 503, no session cookie
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AtomicInteger answered = new AtomicInteger();
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            answered.incrementAndGet();
        });
        down.start();
        try {
            RegistActivity regist = open(RegistActivity.class, withMobile(RegistActivity.class, "13900000003"));
            ActivateActivity activate = open(ActivateActivity.class, withMobile(ActivateActivity.class, "13800000002"));
            // Each screen asks for a captcha when it opens, so two answers mean both screens were
            // served the 503.
            waitFor(() -> answered.get() == 2);
            down.stop(0);
            // The normal server is started on the same port and stored back in server, so the
            // field refers to the running instance.
            server = EduServer.start(port);
            for (android.app.Activity screen : new android.app.Activity[]{regist, activate}) {
                click(screen, R.id.pic_code); // a tap on the picture brings a captcha again
                // A tap on the picture fetches a new captcha, which must be four digits.
                assertTrue(captcha(screen).matches("\\d{4}"));
            }
            // The list must print as empty: neither the 503 nor the later taps raised an exception
            // on any thread.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void activationAsksThePhoneRule() throws Exception {
        // The phone has ten digits, one short, so asking for a code must show the phone rule.
        ActivateActivity activate = open(ActivateActivity.class, withMobile(ActivateActivity.class, "1380000000"));
        type(activate, R.id.et_picverify, captcha(activate));
        click(activate, R.id.btn_getcode);
        assertEquals(activate.getString(R.string.please_input_correct_phone), toast());
        // without a code asked for there is no phone to activate
        type(activate, R.id.et_pass, "abc12345");
        type(activate, R.id.et_pass_again, "abc12345");
        // No code was asked for, so no phone was taken and the register button gives the same
        // phone toast.
        click(activate, R.id.btn_register);
        assertEquals(activate.getString(R.string.please_input_correct_phone), toast());
    }

    @Test
    public void activateThenCompleteTheChildAndLogIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.btn_login);
        // The status route for a created but inactive phone leads to ActivateActivity, whose
        // intent is used here.
        ActivateActivity activate = open(ActivateActivity.class, next(login));
        assertEquals("13800000002", text(activate, R.id.tv_phone));
        type(activate, R.id.et_verify, smsCode(activate, R.id.et_picverify, "13800000002"));
        type(activate, R.id.et_pass, "new12345");
        type(activate, R.id.et_pass_again, "new12345");
        ((CheckBox) activate.findViewById(R.id.checkBox)).setChecked(true);
        click(activate, R.id.btn_register);
        Intent child = next(activate);
        assertEquals(BabyInfoActivity.class.getName(), child.getComponent().getClassName());
        // The activated account's id "1002" goes to the child screen as the extra "id".
        assertEquals("1002", child.getStringExtra("id"));

        BabyInfoActivity baby = open(BabyInfoActivity.class, child);
        fillChild(baby);
        waitFor(baby::isFinishing);
        // The child screen's own result code is passed back to the activation screen, which then
        // starts MainActivity.
        shadowOf(activate).receiveResult(child, shadowOf(baby).getResultCode(), null);
        Intent main = next(activate);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13800000002", pref("LOGINNAME"));
        assertEquals("13800000002", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        ForgetPassActivity forget = open(ForgetPassActivity.class, null);
        type(forget, R.id.et_phone, "13800000001");
        type(forget, R.id.et_code, smsCode(forget, R.id.et_pic_code, "13800000001"));
        type(forget, R.id.et_newpass, "next1234");
        click(forget, R.id.btn_sure);
        // The screen finishes once the new password has been set.
        waitFor(forget::isFinishing);

        LoginActivity login = passwordRow("13800000001");
        type(login, R.id.et_pass, "abc12345");
        click(login, R.id.btn_login);
        // The old password is now rejected, and the new one logs in as the same user id.
        waitFor(() -> "账号或密码错误".equals(toast()));
        logIn("13800000001", "next1234");
        assertEquals("1001", pref("UID"));
    }
}
