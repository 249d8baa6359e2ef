/*
 * Drives the child steps of the login through the real screens. logInTo does a password login with
 * the shared test password, and tapSecondChild taps the second row of the child picker. Each test
 * then checks the result code, the stored preferences and the chat SDK's current user. The first
 * test feeds the child screen's result back to LoginActivity, which must then start MainActivity.
 * The second switches to another child, and the third stops the server before the switch to check
 * that nothing of the chosen child was stored.
 */
package com.torvitor.edu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.BabyInfoActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.Select_ChildActivity;
import com.torvitor.edu.utils.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J21 the child's data, J22 choosing the child (both within the login). */
@RunWith(RobolectricTestRunner.class)
public class ChildTest extends AccountTest {

    /**
     * Returns the login screen after tapping the login button, so the caller can read the next
     * screen it started.
     */
    private static LoginActivity logInTo(String phone) throws Exception {
        LoginActivity login = passwordRow(phone);
        type(login, R.id.et_pass, "abc12345");
        click(login, R.id.btn_login);
        return login;
    }

    private static Select_ChildActivity tapSecondChild(Intent choose) throws Exception {
        Select_ChildActivity select = open(Select_ChildActivity.class, choose);
        RecyclerView children = select.findViewById(R.id.rcv_child);
        // The account used has exactly two children, so the adapter must hold two rows before a
        // row can be tapped.
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand because findViewHolderForAdapterPosition gives
        // null for a row that was never laid out; 720 by up to 2000 pixels is room enough for both
        // rows.
        children.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        children.layout(0, 0, 720, 2000);
        // Tapping the avatar of row 1 selects the second child; the choice is only confirmed later
        // with the more button.
        children.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.civ_head).performClick();
        return select;
    }

    @Test
    public void childDataIsSavedAndTheLoginGoesOn() throws Exception {
        LoginActivity login = logInTo("13800000004");
        Intent child = next(login);
        BabyInfoActivity baby = open(BabyInfoActivity.class, child);
        fillChild(baby);
        assertEquals("北京市,北京市,东城区", text(baby, R.id.tv_address));
        assertEquals(baby.getString(R.string.xiaoxue), text(baby, R.id.tv_school_type));
        assertEquals("3年级", text(baby, R.id.tv_read_grade));
        assertEquals("东城区第一实验小学", text(baby, R.id.tv_read_school));
        // The screen closes itself once the data is sent, and 44 is the code LoginActivity is
        // given back.
        waitFor(baby::isFinishing);
        assertEquals(44, shadowOf(baby).getResultCode());
        // The private field is read by name, so renaming it in the screen breaks this check.
        Dialog sending = ReflectionHelpers.getField(baby, "waittingDialog"); // shown while the data was sent
        assertTrue(sending instanceof LoadingDialog && !sending.isShowing());

        // Hands the child screen's result to LoginActivity as the system would; only then does the
        // login go on to MainActivity and store this phone as LOGINNAME and as the chat user.
        shadowOf(login).receiveResult(child, 44, null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000004", pref("LOGINNAME"));
        assertEquals("13800000004", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void choosingTheSecondChildSwitchesSessionAndChatUser() throws Exception {
        LoginActivity login = logInTo("13800000003");
        Intent choose = next(login);
        assertEquals("yes", choose.getStringExtra("isToLogin"));
        // The parent's token is kept to prove the switch replaces it and does not only keep the
        // prefix.
        String parentToken = pref("TOKEN");
        Select_ChildActivity select = tapSecondChild(choose);
        click(select, R.id.more);
        waitFor(select::isFinishing);
        assertEquals(45, shadowOf(select).getResultCode());
        assertEquals("2003", pref("studentId"));
        assertEquals("海淀区清华附属中学", pref("SCHOOL_NAME"));
        assertEquals("1003", pref("UID"));
        // The chat user name is the mobile followed by the child id: "13800000003" plus "2003".
        assertEquals("138000000032003", pref("LOGINNAME"));
        assertTrue(pref("TOKEN").startsWith("Bearer "));
        assertNotEquals(parentToken, pref("TOKEN"));
        assertEquals("138000000032003", EMClient.getInstance().getCurrentUser());

        // Result 45 from the picker must make the login screen finish.
        shadowOf(login).receiveResult(choose, 45, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aFailedSwitchStoresNothingOfTheChosenChild() throws Exception {
        // The baseline is read after the tap but before the confirm, so it holds what the login
        // itself stored.
        Select_ChildActivity select = tapSecondChild(next(logInTo("13800000003")));
        String student = pref("studentId");
        String school = pref("SCHOOL_NAME");
        // The server is started again in finally, so the tests after this one get a server even if
        // the toast never shows.
        server.stop(); // the switch finds no server
        try {
            click(select, R.id.more);
            waitFor(() -> "网络不可用，请稍后再试~".equals(toast()));
        } finally {
            startServer();
        }
        assertEquals(student, pref("studentId"));
        assertEquals(school, pref("SCHOOL_NAME"));
        assertFalse(select.isFinishing());
    }
}
