/*
 * Checks the personal-info and avatar screens of the seeded user against the test server. A
 * nickname change goes through the edit control and is checked both in the saved preference and in
 * a freshly opened info screen. The avatar test answers a simulated picker with a small PNG,
 * checks that the server serves exactly those bytes, and waits for the red pixel on both screens.
 * The last test stops the server during an upload and restarts it in finally.
 */
package com.torvitor.edu.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.HeadBigPicActivity;
import com.torvitor.edu.ui.mime.PersonInfoActivity;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J26 personal info and nickname, J27 avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineBase {

    @Test
    public void nicknameChangedInTheAlertIsSavedOnServerAndInApp() throws Exception {
        logIn("13800000001", "abc12345");
        PersonInfoActivity info = open(PersonInfoActivity.class, new Intent());
        // Waiting for the account text ensures the user's info has loaded before the nickname is
        // read.
        waitFor(() -> text(info.findViewById(android.R.id.content), R.id.tv_account).equals("13800000001"));
        assertEquals("王妈妈", text(info.findViewById(android.R.id.content), R.id.tv_nick));

        info.findViewById(R.id.ll_nick).performClick();
        ((EditText) info.findViewById(R.id.etName)).setText("王小妈");
        // The submit button is looked up by its text because it is reached without an id.
        withText(info.getWindow().getDecorView(), "提交").performClick();
        // The saved NAME preference is awaited because it changes only after the request
        // completes.
        waitFor(() -> PreferenceUtil.getPreference_String("NAME", "").equals("王小妈"));
        // A new screen loads the name again, which shows that the server kept it.
        PersonInfoActivity again = open(PersonInfoActivity.class, new Intent());
        waitFor(() -> text(again.findViewById(android.R.id.content), R.id.tv_nick).equals("王小妈"));
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        logIn("13800000001", "abc12345");
        PersonInfoActivity info = open(PersonInfoActivity.class, new Intent());
        waitFor(() -> text(info.findViewById(android.R.id.content), R.id.tv_account).equals("13800000001"));
        info.findViewById(R.id.civ_head).performClick();
        Intent bigPic = next(info);
        // Clicking the avatar starts the big-picture screen with the current avatar URL.
        assertTrue(bigPic.getStringExtra("avatarImg").endsWith("/files/avatar1001.png"));

        HeadBigPicActivity head = open(HeadBigPicActivity.class, bigPic);
        head.findViewById(R.id.more).performClick();
        // The picker request is read back and answered with the PNG's file Uri, as a picker would
        // answer.
        ShadowActivity.IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(188, pick.requestCode);
        File picture = png("face.png");
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The new avatar URL ends with an underscore followed by the picked file's name.
        waitFor(() -> PreferenceUtil.getPreference_String("avatarImg", "").endsWith("_face.png"));
        // Downloading the stored URL must return exactly the bytes that were uploaded.
        try (InputStream in = new URL(PreferenceUtil.getPreference_String("avatarImg", "")).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // The test expects the picture's top-left pixel to be Color.RED once the image view shows
        // it.
        waitFor(() -> pixel(head.findViewById(R.id.iv_headbig)) == Color.RED);

        head.findViewById(R.id.back).performClick();
        // Back sets RESULT_OK, which is handed to the info screen so it shows the new avatar.
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
        shadowOf(info).receiveResult(bigPic, Activity.RESULT_OK, null);
        waitFor(() -> pixel(info.findViewById(R.id.civ_head)) == Color.RED);
    }

    @Test
    public void aFailedUploadTakesItsLoadingDialogAway() throws Exception {
        HeadBigPicActivity head = open(HeadBigPicActivity.class, new Intent());
        head.findViewById(R.id.more).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        server.stop(); // the upload finds no server
        try {
            shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("face.png"))));
            waitFor(() -> "网络不可用，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally keeps the server up for later tests even when the wait fails.
            startServer();
        }
        // The loading dialog is read through its private field, since it cannot be found as a
        // view.
        assertFalse(ReflectionHelpers.<Dialog>getField(head, "waittingDialog").isShowing());
    }
}
