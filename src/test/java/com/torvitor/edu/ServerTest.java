package com.torvitor.edu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.utils.NoDoubleClickUtils;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import server.EduServer;

/**
 * Base of the app's tests: the replacement server runs in the test JVM, fresh from its seed for
 * each test class, and the app reaches it through the edu.server setting.
 */
public abstract class ServerTest {
    protected static EduServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = EduServer.start(0);
            System.setProperty("edu.server", "http://localhost:" + server.getPort() + "/");
        } else {
            int port = server.getPort();
            server.stop();
            server = EduServer.start(port);
        }
    }

    /**
     * ButterKnife takes no click until a runnable it posts has run, and NoDoubleClickUtils drops a
     * tap within 500 ms of the last; each test's clock starts anew, so a tap of the test before
     * would leave clicks off or dropped.
     */
    @Before
    public void clicksOn() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        NoDoubleClickUtils.initLastClickTime();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Logs in through LoginActivity as a person does: phone, next, password, log in. */
    protected static LoginActivity logIn(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.findViewById(R.id.ll_input_pass).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !PreferenceUtil.getPreference_String("LOGINNAME", "").isEmpty());
        return login;
    }

    /** Adds rows (JSON objects) to one list of the running server's data, as if its seed held them. */
    @SuppressWarnings("unchecked")
    protected static void seed(String list, String... rows) throws Exception {
        Field dataField = EduServer.class.getDeclaredField("data");
        dataField.setAccessible(true);
        Object data = dataField.get(server);
        Field listField = data.getClass().getDeclaredField(list);
        listField.setAccessible(true);
        Class<?> type = (Class<?>) ((ParameterizedType) listField.getGenericType()).getActualTypeArguments()[0];
        for (String row : rows) {
            ((List<Object>) listField.get(data)).add(new Gson().fromJson(row, type));
        }
    }

    /** The last code the server logged for this kind ("SMS", "CAPTCHA") and key. */
    protected static String loggedCode(String kind, String key) {
        synchronized (server.log) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                String[] parts = server.log.get(i).split(" ");
                if (parts[0].equals(kind) && parts[1].equals(key)) {
                    return parts[2];
                }
            }
        }
        return null;
    }
}
