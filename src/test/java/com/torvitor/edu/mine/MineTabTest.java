package com.torvitor.edu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.SettingActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: the My tab, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineBase {

    private static MainActivity mineTab(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = open(MainActivity.class, intent);
        main.findViewById(R.id.rl_mime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (next(main) != null) {
            // what the home tab started on its own
        }
        return main;
    }

    private static String opens(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        Intent started = next(main);
        return started.getComponent().getShortClassName()
                + (started.hasExtra("type") ? ":" + started.getStringExtra("type") : "");
    }

    @Test
    public void loggedOutOffersLoginLoggedInShowsNameAndOpensEntries() throws Exception {
        MainActivity main = mineTab(new Intent());
        assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.tv_login));
        assertEquals("登录享受更多优惠", text(main.getWindow().getDecorView(), R.id.tv_info));
        String login = LoginActivity.class.getName().replace("com.torvitor.edu", "");
        for (int id : new int[]{R.id.ll_mime_login, R.id.ll_can_use, R.id.ll_wait_comment, R.id.ll_coupon, R.id.ll_Recent_browse}) {
            assertEquals(login, opens(main, id));
        }
        assertEquals(SettingActivity.class.getName().replace("com.torvitor.edu", ""), opens(main, R.id.ll_setting));

        main = mineTab(next(logIn("13800000001", "abc12345")));
        View root = main.getWindow().getDecorView();
        assertEquals("王妈妈", text(root, R.id.tv_login));
        assertEquals("个人信息 >", text(root, R.id.tv_info));
        String avatar = PreferenceUtil.getPreference_String("avatarImg", "");
        assertTrue(avatar.endsWith("/files/avatar1001.png"));
        // The server's pictures are 4:3 (wider than high), the app's own icons square.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame, so Glide knows the size
            Drawable shown = ((ImageView) root.findViewById(R.id.mime_civ)).getDrawable();
            return shown.getIntrinsicWidth() > shown.getIntrinsicHeight();
        });
        assertEquals(".ui.mime.PersonInfoActivity", opens(main, R.id.tv_info));
        assertEquals(".ui.mime.CanUseActivity:可使用", opens(main, R.id.ll_can_use));
        assertEquals(".ui.mime.CanUseActivity:待评价", opens(main, R.id.ll_wait_comment));
        assertEquals(".ui.mime.CanUseActivity:我的订单", opens(main, R.id.ll_coupon));
        assertEquals(".ui.mime.RecentBrowseActivity", opens(main, R.id.ll_Recent_browse));
        main.findViewById(R.id.ll_mime_login).performClick();
        assertEquals(null, next(main));
    }
}
