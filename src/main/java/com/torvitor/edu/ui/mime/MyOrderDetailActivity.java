/*
 * Loads one ticket-use record from the server and fills a detail screen: serial number, product
 * image and name, quantity, start and end dates, address, a code image made from the serial, and a
 * status area. onCreate reads the ticketUseId extra and the stored user, student and school ids,
 * then data() sends the request. The success callback saves several fields that the click handler
 * reads later. Tapping the status text opens either the appraise screen or the saved review,
 * depending on useStatus. A result code of 49 from either screen reloads the record.
 */
package com.torvitor.edu.ui.mime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.home.AppraiseDetailActivity;
import com.torvitor.edu.ui.mime.bean.OrderDetailBean;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.TimeData;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.ZxingUtils;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

public class MyOrderDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.tv_bianhao)
    TextView tvBianhao;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tiyan)
    TextView tvTiyan;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.to_appraise)
    TextView to_appraise;
    @Bind(R.id.lowerRatingBar)
    ProperRatingBar lowerRatingBar;
    @Bind(R.id.tv_tobeuse)
    TextView tvTobeuse;
    @Bind(R.id.iv_codepic)
    ImageView ivCodepic;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    /**
     * Apart from the ids read in onCreate, these fields are filled by the success callback in
     * data(). onViewClicked reads them to decide what to open and which extras to pass.
     */
    private String uid, schoolId, studentId, ticketUseId, useStatus,storeId;
    private String goodName,goodImg,useNumber,reviewId,goodId,expTicketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        ticketUseId = getIntent().getStringExtra("ticketUseId");
        // Each stored value falls back to an empty string when its key has never been saved.
        uid = PreferenceUtil.getPreference_String("UID", "");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        init();
        data();
    }

    /**
     * Opens a loading dialog before the request. onSuccess, _onError and _onErrorLocal each close
     * it.
     */
    private void data() {
        showLoadingDialog();
        ApLogUtil.e("ticketUseId",ticketUseId);
        ApLogUtil.e("schoolId",schoolId);
        ApLogUtil.e("studentId",studentId);
        ApLogUtil.e("uid",uid);
        HttpsService.getselectTicketDetail(uid, schoolId, studentId, ticketUseId, new HttpResultObserver<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean, String message) {
                dismissDialog();
                String address = orderDetailBean.getAddress();//使用地点
                String expirationDay = orderDetailBean.getExpirationDay();//体验结束日期
                String createTime = orderDetailBean.getCreateTime();//开始时间
                goodName = orderDetailBean.getGoodName();
                useStatus = orderDetailBean.getUseStatus();//使用状态
                String score = orderDetailBean.getScore();
                goodId = orderDetailBean.getGoodId();
                expTicketId = orderDetailBean.getExpTicketId();
                storeId=orderDetailBean.getStoreId();
                // Only statuses "0", "2", "3" and "4" change which views are shown. Any other
                // value, such as "1", leaves the status area as the layout or an earlier load left
                // it.
                if (useStatus.equals("0")) {//未使用
                    tvTobeuse.setVisibility(View.VISIBLE);
                    tvTobeuse.setText(R.string.to_be_use);
                    to_appraise.setVisibility(View.GONE);
                    lowerRatingBar.setVisibility(View.GONE);
                } else if (useStatus.equals("2")) {//已过期
                    tvTobeuse.setVisibility(View.VISIBLE);
                    tvTobeuse.setText(R.string.had_expired);
                    to_appraise.setVisibility(View.GONE);
                    lowerRatingBar.setVisibility(View.GONE);
                } else if (useStatus.equals("3")) {//使用完毕，未评价
                    tvTobeuse.setVisibility(View.GONE);
                    lowerRatingBar.setVisibility(View.GONE);
                    to_appraise.setVisibility(View.VISIBLE);
                    to_appraise.setText(R.string.to_comment);
                    to_appraise.setTextColor(getResources().getColor(R.color.red));
                } else if (useStatus.equals("4")) {//已评价
                    lowerRatingBar.setVisibility(View.VISIBLE);
                    // The score text is parsed as an integer, so "4" shows four stars, and text
                    // that is not a number throws NumberFormatException.
                    lowerRatingBar.setRating(Integer.valueOf(score));
                    tvTobeuse.setVisibility(View.GONE);
                    to_appraise.setVisibility(View.VISIBLE);
                    to_appraise.setText(R.string.look_comment);
                    to_appraise.setTextColor(getResources().getColor(R.color.black_on));
                }
                goodImg = orderDetailBean.getGoodImg();
                useNumber = orderDetailBean.getUseNumber();
                String  orderSn = orderDetailBean.getOrderSn();
                reviewId = orderDetailBean.getReviewId();
                // Each label's text is the string resource followed by the value, with nothing in
                // between.
                tvAddress.setText(getString(R.string.enter_address)+address);
                tvBeginTime.setText(getString(R.string.begin_time)+TimeData.timet(createTime));
                tvEndtime.setText(getString(R.string.finish_time)+TimeData.timet(expirationDay));
                tvBianhao.setText(getString(R.string.Serial_number)+orderSn);
                tvName.setText(goodName);
                // The quantity is prefixed with "x", so a useNumber of "2" is shown as "x2".
                tvNum.setText("x"+useNumber);
                ImageLoadUtil.ImageLoad(MyOrderDetailActivity.this,goodImg,ivLogo);
                // The code image is built from the same order serial that tvBianhao shows.
                Bitmap bitmap = ZxingUtils.createBitmap(orderSn);
                ivCodepic.setImageBitmap(bitmap);
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                // Shows the exception's own message to the user.
                ToastUtil.show(MyOrderDetailActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int code) {
                dismissDialog();
                // Shows the message passed to the callback instead of the exception's text.
                ToastUtil.show(MyOrderDetailActivity.this,msg);
            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int code) {
               // When this callback reports a logged-out session, the user is sent through logout
               // for this activity.
               logout(MyOrderDetailActivity.this);
            }
        });

    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.myorder);
    }

    /**
     * Both bound views come here and are told apart by id.
     */
    @OnClick({R.id.back, R.id.to_appraise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            case R.id.to_appraise:
                // Status "3" opens AppraiseActivity with the product's image, name, quantity,
                // store, ticket and goods ids. It is started for a result so this screen can
                // reload once the review is done.
                if (useStatus.equals("3")){//去评价
                    Intent intent=new Intent(MyOrderDetailActivity.this,AppraiseActivity.class);
                    intent.putExtra("LogoUrl",goodImg);
                    intent.putExtra("Name",goodName);
                    intent.putExtra("number",useNumber);
                    intent.putExtra("storeId",storeId);
                    intent.putExtra("expTicketId",expTicketId);
                    intent.putExtra("goodsId",goodId);
                    startActivityForResult(intent,0);
                }else if (useStatus.equals("4")){//已评价
                    // Status "4" opens the saved review only when a reviewId was returned;
                    // otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(reviewId)) {
                       Intent intent =new Intent(MyOrderDetailActivity.this, AppraiseDetailActivity.class);
                        intent.putExtra("Id", reviewId);
                        startActivityForResult(intent,0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch checks the result code, not the request code, and both launched screens use
        // request code 0. Only 49 triggers a reload; any other result, including a cancel, leaves
        // the screen as it is.
        switch (resultCode){
            case 49:
                data();
                break;
        }
    }
}
