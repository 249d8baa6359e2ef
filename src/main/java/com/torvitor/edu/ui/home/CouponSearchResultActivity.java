/*
 * Shows the results of a coupon search for a keyword passed in the intent, fetched page by page
 * through HttpsService.getTicketSearch with 20 items per request. onCreate binds the views and
 * registers with EventBus, reads the user ids from preferences and the extras from the intent,
 * then calls init and data. data replaces the list and rebuilds the adapter. The load-more footer
 * calls lodaMoreData, which appends to the same mData. Swipe-to-refresh and a RefreshCouponEvent
 * both reset pageNo to 1 and reload. pageNo, pageSize, totalCount and mData are shared by all of
 * these paths.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_CouponResultList_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.bean.CouponSearchBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponSearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv)
    RecyclerView rcv;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Search keyword from the "search" extra; it is sent with every request and shown in the
     * title.
     */
    private String str_search;
    /**
     * pageNo is the next page to request, and it starts at 1. After each successful response it
     * becomes the server's page plus one, so a reply for page 1 sets it to 2. pageSize and
     * totalCount come from the latest response and drive the footer decisions.
     */
    private int pageNo = 1, pageSize, totalCount;
    /**
     * The same list instance is given to the adapter, so appending to it and notifying the wrapper
     * updates the screen. Item clicks also index into it by position.
     */
    private List<CouponSearchBean.ExperienceTicketBean.DataBean> mData = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private RecycleView_CouponResultList_Adapter recycleView_couponAdapter;
    private String uid;
    private String studentId;
    private String schoolId;
    private String lng, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_search_result);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        uid = PreferenceUtil.getPreference_String("UID", "");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");

        Intent intent = getIntent();
        str_search = intent.getStringExtra("search");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        init();
        data();
    }

    /**
     * Full reload of page pageNo. Callers set pageNo to 1 first; onCreate relies on its initial
     * value of 1.
     */
    private void data() {
        String page = String.valueOf(pageNo);
        ApLogUtil.e("page", page);
        ApLogUtil.e("uid", uid + "s");
        ApLogUtil.e("lng", lng + "s");
        ApLogUtil.e("lat", lat + "s");
        ApLogUtil.e("str_search", str_search + "s");
        ApLogUtil.e("schoolId", schoolId + "s");
        ApLogUtil.e("studentId", studentId + "s");
        HttpsService.getTicketSearch(page, "20", schoolId, uid, studentId, str_search, new HttpResultObserver<CouponSearchBean>() {
            @Override
            public void onSuccess(CouponSearchBean couponSearchBean, String message) {
                // This path replaces the list rather than appending, so a refresh does not
                // duplicate rows.
                mData.clear();
                CouponSearchBean.ExperienceTicketBean experienceTicket = couponSearchBean.getExperienceTicket();
                List<CouponSearchBean.ExperienceTicketBean.DataBean> data = experienceTicket.getData();
                mData.addAll(data);
                pageNo = experienceTicket.getPageNo() + 1;
                pageSize = experienceTicket.getPageSize();
                totalCount = experienceTicket.getTotalCount();
                // An empty result shows the empty-content view instead of an empty list.
                if (mData.size() > 0) {
                    llNullContent.setVisibility(View.GONE);
                } else {
                    llNullContent.setVisibility(View.VISIBLE);
                }
                // A new adapter and wrapper are built on every full reload rather than reusing the
                // old ones.
                initList();

            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(CouponSearchResultActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(CouponSearchResultActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(CouponSearchResultActivity.this);
            }
        });
    }

    private void initList() {
        recycleView_couponAdapter = new RecycleView_CouponResultList_Adapter(this, R.layout.item_coupon_receive, mData);
        LodeMore();
        recycleView_couponAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                Intent intent = new Intent(CouponSearchResultActivity.this, StoreWebActivity.class);
                // The clicked row's goodId is passed as "storeId" to the store web page with type
                // "shop".
                String storeId = mData.get(position).getGoodId();
                intent.putExtra("storeId", storeId);
                intent.putExtra("type", "shop");
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the adapter in a LoadMoreWrapper and inflates a footer that holds a loading spinner
     * and a "no more" layout. It attaches the wrapper to rcv and installs the load-more callback.
     * The footer views are captured by the callback, so later toggles act on this footer only.
     */
    private void LodeMore() {
        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_couponAdapter);
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(layoutParams);
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The wrapper, not the bare adapter, goes to the RecyclerView, so the footer is part of
        // the list.
        RecycleViewUtil.setRecyclView(this, rcv, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);
        // The footer is added only when the first page came back full. For example, 20 items with
        // a pageSize of 20 adds a footer, while 7 items means there is no further page and no
        // footer is added.
        if (mData.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits one second on the main thread before deciding whether to fetch more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Exact equality with the server's total decides "no more". For example,
                        // with a totalCount of 45, three pages of 20, 20 and 5 give a size of 45,
                        // so the "no more" text is shown instead of the spinner.
                        if (mData.size() == totalCount) {
                            ll_nomore.setVisibility(View.VISIBLE);
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        } else {
                            ll_nomore.setVisibility(View.GONE);
                            avLoadingIndicatorView.setVisibility(View.VISIBLE);
                            lodaMoreData(avLoadingIndicatorView);
                        }

                    }
                }, 1000);
            }
        });
    }

    /**
     * Appends the page pageNo to mData without clearing it. On any error the list and pageNo stay
     * as they are, and the footer stops spinning.
     */
    private void lodaMoreData(final AVLoadingIndicatorView avLoadingIndicatorView) {
        String page = String.valueOf(pageNo);
        HttpsService.getTicketSearch(page, "20", schoolId, uid, studentId, str_search, new HttpResultObserver<CouponSearchBean>() {
            @Override
            public void onSuccess(CouponSearchBean couponSearchBean, String message) {
                CouponSearchBean.ExperienceTicketBean experienceTicket = couponSearchBean.getExperienceTicket();
                List<CouponSearchBean.ExperienceTicketBean.DataBean> data = experienceTicket.getData();
                // Because pageNo only advances here, a failed load-more leaves it unchanged, and
                // the next request asks for the same page again.
                pageNo = experienceTicket.getPageNo() + 1;
                pageSize = experienceTicket.getPageSize();
                totalCount = experienceTicket.getTotalCount();
                mData.addAll(data);
                // The wrapper is notified rather than the inner adapter, so positions that include
                // the footer are recomputed.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void _onError(Throwable e) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                ToastUtil.show(CouponSearchResultActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                ToastUtil.show(CouponSearchResultActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(CouponSearchResultActivity.this);
            }
        });
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        // The title is the resource prefix, then the keyword, then a closing quote mark.
        tvTitle.setText(getString(R.string.search_result_dian) + str_search + "”");
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back area is wired to this handler; it closes the screen through baseFinish.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // After Constant.RefreshDelay, the list reloads from page 1. The spinner is turned off as
        // soon as the request is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                data();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, Constant.RefreshDelay);
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Reloads from page 1 only for a non-null event whose isChange is true.
        if (event != null) {
            if (event.isChange()) {
                pageNo = 1;
                data();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
