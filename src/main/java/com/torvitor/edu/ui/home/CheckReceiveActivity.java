/*
 * Lets the user claim a coupon. onCreate reads the "ticketId" extra and the stored student id,
 * UID, school id and token. With no token it opens LoginActivity and finishes before any setup or
 * request. Otherwise it sets the toolbar and loads the ticket info to show the image, name,
 * cut-off date, current time and address. The receive button calls getCoupon, which rereads the
 * stored ids, disables the button and requests the ticket. On success it shows a result dialog,
 * greys out the button, relabels it and posts RefreshCouponEvent(true) on the default EventBus.
 * Error callbacks make the button clickable again.
 */
package com.torvitor.edu.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.home.bean.CouponInfoBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.TimeData;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.dialog.ReceiveDialog;

import org.greenrobot.eventbus.EventBus;

public class CheckReceiveActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.iv_coupon)
    ImageView ivCoupon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gettime)
    TextView tvGettime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.btn_receive)
    Button btnReceive;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.tv_receive_time)
    TextView tvReceiveTime;
    /**
     * Taken from the "ticketId" intent extra; it is used both to fetch the ticket info and to
     * claim it.
     */
    private String ticketId;
    private String schoolId;
    /**
     * An empty token at start sends the user to log in instead of showing this screen.
     */
    private String token;
    private String uid;
    private String studentId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_receive);
        ButterKnife.bind(this);

        ticketId = getIntent().getStringExtra("ticketId");

        // These reads default to "" when nothing is stored. getCoupon rereads them, so a claim
        // uses the values current at tap time.
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        uid = PreferenceUtil.getPreference_String("UID", "");
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        token = PreferenceUtil.getPreference_String("TOKEN", "");
        // The return skips init and data, so no toolbar setup and no request happen for a user who
        // is not logged in.
        if (TextUtils.isEmpty(token)) {
            baseStartActivity(this, LoginActivity.class);
            baseFinish();
            return;
        }

        init();

        data();
    }

    private void data() {
        showLoadingDialog();
        HttpsService.getTicketInfo(ticketId, new HttpResultObserver<CouponInfoBean>() {
            @Override
            public void onSuccess(final CouponInfoBean ticketInfoBean, final String message) {
                // The dialog is closed before the views are filled, unlike on the review-detail
                // screen.
                dismissDialog();

                final String titleImg = ticketInfoBean.getTitleImg();
                ImageLoadUtil.ImageLoad(CheckReceiveActivity.this, titleImg, ivCoupon);
                tvName.setText(ticketInfoBean.getGoodName());
                String expirationDay = ticketInfoBean.getExpirationDay();
                // The formatted expiration date is shown with the cut_off string appended right
                // after it.
                String endDate = TimeData.timet2(expirationDay);
                tvEndtime.setText(endDate+getString(R.string.cut_off));
                // The receive time is the device time when the info loaded, from
                // TimeData.getCurrentTime, not a value from the bean.
                String currentTime = TimeData.getCurrentTime();
                tvReceiveTime.setText(currentTime);
                tvAddress.setText(ticketInfoBean.getAddress());
            }

            @Override
            public void _onError(final Throwable e) {
                dismissDialog();
                ToastUtil.show(CheckReceiveActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(final Throwable e, final String msg, final int code) {
                dismissDialog();
                ToastUtil.show(CheckReceiveActivity.this,msg);
            }

            @Override
            public void _onLoginOut(final Throwable e, final String msg, final int code) {
                logout(CheckReceiveActivity.this);
            }
        });

    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.check_receive);
    }

    /**
     * Called for both ids by the listeners set in the ViewBinder.
     */
    @OnClick({R.id.back, R.id.btn_receive })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_receive:
                getCoupon();
                break;
            case R.id.back:
                baseFinish();
                break;
        }
    }

    /**
     * 显示领取优惠券结果
     *
     * @param isSuccess
     * @param msg
     */
    private void showTicketDialog(final boolean isSuccess, String msg) {
        // isSuccess picks the success or failure form of the dialog. The "ReceiveDialog" tag names
        // the fragment in the support fragment manager.
        final ReceiveDialog dialog = new ReceiveDialog(isSuccess,msg);
        dialog.show(getSupportFragmentManager(), "ReceiveDialog");
    }

    /**
     * 领取优惠券
     */
    private void getCoupon() {
        // All four values are reread, but only ticketId, uid, studentId and schoolId are passed to
        // getTicket.
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        uid = PreferenceUtil.getPreference_String("UID", "");
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        token = PreferenceUtil.getPreference_String("TOKEN", "");
        // No second claim while this one is on its way; a failure allows another try.
        btnReceive.setClickable(false);
        HttpsService.getTicket(ticketId, uid, studentId, schoolId,
                new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(final String result, final String message) {
                        // The server's message goes into the success dialog; result is not used.
                        showTicketDialog(true, message);
                        btnReceive.setText(R.string.already_get);
                        btnReceive.setBackgroundResource(R.drawable.rt_bg_button_radius_hui);
                        // The button stays unclickable after a successful claim, so this screen
                        // allows only one claim.
                        btnReceive.setClickable(false);
                        // Screens subscribed to RefreshCouponEvent can reload their coupon lists
                        // after the claim.
                        EventBus.getDefault().post(new RefreshCouponEvent(true));
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A general error shows the exception text as a toast, while a local error
                        // shows msg in the failure dialog. Both re-enable the button.
                        btnReceive.setClickable(true);
                        ToastUtil.show(CheckReceiveActivity.this,e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String msg, int code) {
                        btnReceive.setClickable(true);
                        showTicketDialog(false, msg);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String msg, int code) {
                    // Calls logout with this activity, and the button is not re-enabled here.
                    logout(CheckReceiveActivity.this);
                    }
                });
    }
}
