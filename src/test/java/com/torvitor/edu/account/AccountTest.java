package com.torvitor.edu.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ServerTest;
import com.torvitor.edu.ui.mime.BabyInfoActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Small helpers of the account tests: screens, fields, captcha, dialogs. */
abstract class AccountTest extends ServerTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the looper runs: ButterKnife takes no further tap (in any test) until it has. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String pref(String key) {
        return PreferenceUtil.getPreference_String(key, "");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app starts (from any activity), waiting for it. */
    static Intent next(Activity a) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the screen's captcha picture and returns the code the server drew on it. */
    static String captcha(Activity a) throws Exception {
        waitFor(() -> ReflectionHelpers.getField(a, "cookie") != null);
        return loggedCode("CAPTCHA", ReflectionHelpers.<String>getField(a, "cookie"));
    }

    /** Login screen at the password row: phone typed, status step done. */
    static LoginActivity passwordRow(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_login);
        waitFor(() -> login.findViewById(R.id.ll_input_pass).getVisibility() == View.VISIBLE);
        return login;
    }

    /** Taps row i of the list in the latest dialog (bottom sheets of BabyInfoActivity). */
    static void pick(int i) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rcv);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Fills the child's data as a parent does: first city of the picker, primary school, 3rd grade, first school, girl. */
    static void fillChild(BabyInfoActivity baby) throws Exception {
        click(baby, R.id.ll_city);
        ShadowDialog.getLatestDialog().findViewById(R.id.w_city_confirm).performClick();
        click(baby, R.id.ll_school_type);
        pick(0);
        click(baby, R.id.ll_read_grade);
        final Dialog grades = ShadowDialog.getLatestDialog();
        pick(2);
        click(baby, R.id.ll_read_school);
        waitFor(() -> ShadowDialog.getLatestDialog() != grades && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rcv) != null);
        pick(0);
        click(baby, R.id.tv_women);
        click(baby, R.id.tv_go);
    }
}
