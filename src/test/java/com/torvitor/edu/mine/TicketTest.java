/*
 * Exercises the ticket screens of user 13800000001: lists by type, detail, writing a review and
 * viewing one's own review. The server is restarted once for the class from a seed with extra
 * tickets. list(), detail() and appraise() open a screen and wait until server data has arrived.
 * publish() submits a review, passes the appraise screen's result code back to the detail screen
 * and waits for it to switch to showing the review. The ids used come from that seed: 1 is usable,
 * 2, 102 and 103 are to review, 3 is reviewed and 4 is expired.
 */
package com.torvitor.edu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.AppraiseDetailActivity;
import com.torvitor.edu.ui.home.ShopCommentActivity;
import com.torvitor.edu.ui.mime.AppraiseActivity;
import com.torvitor.edu.ui.mime.CanUseActivity;
import com.torvitor.edu.ui.mime.MyOrderDetailActivity;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J28 ticket lists, J29 ticket detail, J30 review, J31 my review, and the ticket rules. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends MineBase {

    @BeforeClass
    public static void moreTickets() throws Exception {
        // Runs once before any test in the class, so every list includes the extra tickets.
        seedMoreTickets();
    }

    private static RecyclerView list(String type) throws Exception {
        CanUseActivity screen = open(CanUseActivity.class, new Intent().putExtra("type", type));
        // The screen's title repeats the type extra, which also selects the tickets listed.
        assertEquals(type, text(screen.findViewById(android.R.id.content), R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.rcv);
        waitFor(() -> count(list) > 0);
        return list;
    }

    private static MyOrderDetailActivity detail(String ticketUseId) throws Exception {
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, new Intent().putExtra("ticketUseId", ticketUseId));
        // The label alone, "编号：", is three characters, so a longer text means the order number has
        // arrived.
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.tv_bianhao).length() > 3);
        return detail;
    }

    private static String rowStatus(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_type);
    }

    @Test
    public void listsOfEachTypePageOpenATicketAndDeleteOneByLongPress() throws Exception {
        logIn("13800000001", "abc12345");
        RecyclerView usable = list("可使用");
        assertEquals(21, count(usable));
        row(usable, 0).performClick();
        // The list's context is the CanUseActivity, whose next started intent is read.
        Intent open = next((Activity) usable.getContext());
        assertEquals(MyOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("ticketUseId"));

        // Long pressing the 20th row asks for confirmation before deleting.
        row(usable, 19).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定删除吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // the 21st ticket moves up into the first page, and the next page brings no more
        waitFor(() -> count(usable) == 21);
        loadMore(usable);
        // After loading more, row 19 is still a usable ticket and row 20 is the footer showing
        // that nothing more is left.
        assertEquals("可使用", rowStatus(usable, 19));
        assertEquals(View.VISIBLE, row(usable, 20).findViewById(R.id.ll_nomore).getVisibility());

        RecyclerView all = list("我的订单");
        assertEquals(21, count(all));
        loadMore(all);
        // The all-orders list grows to 27 rows once its second page arrives.
        waitFor(() -> count(all) == 27);
        RecyclerView toReview = list("待评价");
        // Every row of the to-review list must show that status.
        for (int i = 0; i < count(toReview); i++) {
            assertEquals("待评价", rowStatus(toReview, i));
        }
    }

    @Test
    public void statusTextsAndColoursOfATicket() throws Exception {
        logIn("13800000001", "abc12345");
        RecyclerView all = list("我的订单");
        Map<String, Integer> colours = new HashMap<>();
        // Equality with the expected map requires that exactly these five texts appear among the
        // first seven rows.
        for (int i = 0; i < 7; i++) {
            TextView status = row(all, i).findViewById(R.id.tv_type);
            colours.put(status.getText().toString(), status.getCurrentTextColor());
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("可使用", Color.parseColor("#FF7800"));
        expected.put("待评价", Color.parseColor("#F70044"));
        // The three finished states share one grey.
        for (String grey : new String[]{"已使用", "已过期", "已评价"}) {
            expected.put(grey, Color.parseColor("#B3B3B3"));
        }
        assertEquals(expected, colours);

        View expired = detail("4").findViewById(android.R.id.content);
        assertEquals("已过期", text(expired, R.id.tv_tobeuse));
        assertEquals(View.GONE, expired.findViewById(R.id.to_appraise).getVisibility());
        // Ticket 103 awaits review, so its button invites a review and is red.
        TextView toReview = detail("103").findViewById(R.id.to_appraise);
        assertEquals("去评价", toReview.getText().toString());
        assertEquals(Color.parseColor("#F70044"), toReview.getCurrentTextColor());
        View reviewed = detail("3").findViewById(android.R.id.content);
        assertEquals("查看评价", text(reviewed, R.id.to_appraise));
        assertEquals(Color.parseColor("#333333"), ((TextView) reviewed.findViewById(R.id.to_appraise)).getCurrentTextColor());
        assertEquals(5, ((ProperRatingBar) reviewed.findViewById(R.id.lowerRatingBar)).getRating());
    }

    @Test
    public void detailShowsStatusTimesAddressNumberAndQrCodeOfTheOrder() throws Exception {
        logIn("13800000001", "abc12345");
        View detail = detail("1").findViewById(android.R.id.content);
        // The expected texts are made by formatting the epoch milliseconds with this pattern in
        // the JVM's default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals("待使用", text(detail, R.id.tv_tobeuse));
        assertEquals(View.GONE, detail.findViewById(R.id.to_appraise).getVisibility());
        assertEquals("开始时间：" + format.format(new Date(1746064800000L)), text(detail, R.id.tv_begin_time));
        assertEquals("结束时间：" + format.format(new Date(1924963140000L)), text(detail, R.id.tv_endtime));
        assertEquals("使用地点：海淀区中关村大街27号3层", text(detail, R.id.tv_address));
        assertEquals("编号：TY202505010001", text(detail, R.id.tv_bianhao));
        assertEquals("少儿中国舞启蒙班", text(detail, R.id.tv_name));
        assertEquals("x1", text(detail, R.id.tv_num));
        // Reads the QR bitmap's pixels row by row, using the width for both sides, and decodes
        // them with ZXing.
        Bitmap code = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_codepic)).getDrawable()).getBitmap();
        int w = code.getWidth();
        int[] pixels = new int[w * w];
        code.getPixels(pixels, 0, w, 0, 0, w, w);
        // HybridBinarizer turns the ARGB pixels' luminance into black and white for the QR reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)));
        assertEquals("TY202505010001", new QRCodeReader().decode(image).getText());
    }

    private static AppraiseActivity appraise(MyOrderDetailActivity detail) {
        detail.findViewById(R.id.to_appraise).performClick();
        // The intent the detail screen started is used to open the appraise screen.
        return open(AppraiseActivity.class, next(detail));
    }

    private static void publish(MyOrderDetailActivity detail, AppraiseActivity appraise) throws Exception {
        appraise.findViewById(R.id.more).performClick();
        // Polls until the submission finishes and the screen closes itself.
        waitFor(appraise::isFinishing);
        // The appraise screen's result code, 49, is handed to the detail screen as if the appraise
        // screen had returned to it.
        assertEquals(49, shadowOf(appraise).getResultCode());
        shadowOf(detail).receiveResult(appraise.getIntent(), 49, null);
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.to_appraise).equals("查看评价"));
    }

    @Test
    public void reviewWithStarsTextAndPhotoShowsOnTheStoreAndTheTicket() throws Exception {
        logIn("13800000001", "abc12345");
        MyOrderDetailActivity detail = detail("2");
        AppraiseActivity appraise = appraise(detail);
        // Ticket use 2 belongs to exp ticket 3, which is passed on to the review screen.
        assertEquals("3", appraise.getIntent().getStringExtra("expTicketId"));
        ((ViewGroup) appraise.findViewById(R.id.lowerRatingBar)).getChildAt(3).performClick();
        assertEquals("4分", text(appraise.findViewById(android.R.id.content), R.id.tv_fen));
        ((EditText) appraise.findViewById(R.id.et_pingjia)).setText("画室明亮，老师细心。");
        // The first photo cell opens the picker. After a picture comes back, the grid holds two
        // cells.
        row(appraise.findViewById(R.id.pic_rcv), 0).performClick();
        Intent pick = shadowOf(appraise).getNextStartedActivityForResult().intent;
        shadowOf(appraise).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("room.png"))));
        assertEquals(2, count(appraise.findViewById(R.id.pic_rcv)));
        publish(detail, appraise);
        // After publishing, the detail's rating bar shows the four stars chosen.
        assertEquals(4, ((ProperRatingBar) detail.findViewById(R.id.lowerRatingBar)).getRating());

        ShopCommentActivity store = open(ShopCommentActivity.class,
                new Intent().putExtra("storeId", appraise.getIntent().getStringExtra("storeId")));
        RecyclerView reviews = store.findViewById(R.id.rcv_comment);
        waitFor(() -> count(reviews) > 0);
        View newest = row(reviews, 0);
        assertEquals("画室明亮，老师细心。", text(newest, R.id.tv_content));
        // The newest review on the store carries the one photo that was picked.
        assertEquals(1, count(newest.findViewById(R.id.rcv_photo)));
    }

    @Test
    public void reviewWithoutPhotoPublishesToo() throws Exception {
        logIn("13800000001", "abc12345");
        MyOrderDetailActivity detail = detail("102");
        AppraiseActivity appraise = appraise(detail);
        ((EditText) appraise.findViewById(R.id.et_pingjia)).setText("很好");
        publish(detail, appraise);
    }

    @Test
    public void reviewTextIsRequiredAndCutAt120Characters() throws Exception {
        logIn("13800000001", "abc12345");
        AppraiseActivity appraise = appraise(detail("103"));
        // Submitting with no text shows a toast and keeps the screen open.
        appraise.findViewById(R.id.more).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!appraise.isFinishing());
        EditText text = appraise.findViewById(R.id.et_pingjia);
        // 130 copies of one character are typed; the field keeps 120 of them, and the counter
        // shows 120/120.
        text.setText(new String(new char[130]).replace('\0', '好'));
        assertEquals(120, text.length());
        assertEquals("120/120", text(appraise.findViewById(android.R.id.content), R.id.et_num));
    }

    @Test
    public void myReviewOpensFromTheTicketDetail() throws Exception {
        logIn("13800000001", "abc12345");
        MyOrderDetailActivity detail = detail("3");
        detail.findViewById(R.id.to_appraise).performClick();
        Intent open = next(detail);
        // Ticket 3's review has id "1", which is passed to the review detail screen.
        assertEquals("1", open.getStringExtra("Id"));
        View review = open(AppraiseDetailActivity.class, open).findViewById(android.R.id.content);
        waitFor(() -> text(review, R.id.tv_content).equals("老师很耐心，孩子画得很开心，下次还来！"));
        assertEquals("王妈妈", text(review, R.id.tv_name));
        assertEquals(5, ((ProperRatingBar) review.findViewById(R.id.lowerRatingBar)).getRating());
        assertEquals("商家回复：感谢您的认可，欢迎常来！", text(review, R.id.tv_comment));
        // The seeded review has two photos and a shop reply.
        assertEquals(2, count(review.findViewById(R.id.rcv_photo)));
    }
}
