/*
 * Shows a paged list of goods the user recently viewed, with pull to refresh, loading more at the
 * end of the list, and opening an item in the store page on tap. data fetches the page held in
 * pageNo, replaces mList, and rebuilds the adapter and load-more wrapper through initList and
 * LodeMore. lodaMoreData appends the next page to the same mList. pageNo, pageSize and totalCount
 * come from each response and decide the next page requested, whether the footer is attached and
 * when it reports no more. Pull to refresh and a changed RefreshEvent both reset pageNo to 1 and
 * reload.
 */
package com.torvitor.edu.ui.mime;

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
import com.torvitor.edu.adapter.RecycleView_BrowseList_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.mime.bean.BrowseBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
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

public class RecentBrowseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by every adapter built in initList and by the item click handler, so adapter
     * positions index straight into it.
     */
    ArrayList<BrowseBean.DataBean> mList = new ArrayList<>();
    private RecycleView_BrowseList_Adapter recycleView_browseList_adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Holds the next page to request, not the one on screen: a response for page 3 sets it to 4.
     */
    private int pageNo = 1;//页数（默认为1）
    /**
     * Stays 0 until the first response arrives.
     */
    private int pageSize;//	每页条数
    private int totalCount;//	总记录数
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_browse);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RefreshEvent posts reach onEvent only
        // between those two calls.
        EventBus.getDefault().register(this);
        uid = PreferenceUtil.getPreference_String("UID", "");
        init();
        showLoadingDialog();
        data();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //浏览记录
    private void data() {
        // Every request asks for 20 rows, whatever pageSize the previous response reported.
        String page = String.valueOf(pageNo);
        HttpsService.getGoodLog(uid, page, "20", new HttpResultObserver<BrowseBean>() {
            @Override
            public void onSuccess(BrowseBean browseBean, String message) {
                dismissDialog();
                // Clearing first makes this a full reload. Refresh and RefreshEvent set pageNo to
                // 1 beforehand; onCreate relies on the field's starting value of 1.
                mList.clear();
                pageNo = browseBean.getPageNo() + 1;
                pageSize = browseBean.getPageSize();
                totalCount = browseBean.getTotalCount();
                List<BrowseBean.DataBean> data = browseBean.getData();
                mList.addAll(data);

                // An empty page shows the placeholder; the list is still rebuilt, so the adapter
                // sees the empty mList.
                if (mList.size() == 0) {
                    llNullContent.setVisibility(View.VISIBLE);
                } else {
                    llNullContent.setVisibility(View.GONE);
                }
                initList();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(RecentBrowseActivity.this, e.getMessage());
                dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(RecentBrowseActivity.this, message);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(RecentBrowseActivity.this);
            }
        });
    }

    //加载列表
    private void initList() {

        //设置适配器
        recycleView_browseList_adapter = new RecycleView_BrowseList_Adapter(RecentBrowseActivity.this, R.layout.item_coupon_receive, mList);
        // Each full load replaces the adapter and wrapper; LodeMore wraps the adapter assigned
        // just above, so it must run after that assignment.
        LodeMore();
        //设置点击监听
        recycleView_browseList_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                Intent intent = new Intent(RecentBrowseActivity.this, StoreWebActivity.class);
                // The store page receives the goods id under storeId with type shop.
                String storeId = mList.get(position).getGoodId();
                intent.putExtra("storeId", storeId);
                intent.putExtra("type", "shop");
                startActivity(intent);

            }
        });

    }

    //加载更多
    private void LodeMore() {
        //为adapter设置footview
        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_browseList_adapter);
        final View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(layoutParams);
        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The footer is attached only when the page came back at least as long as pageSize: with
        // pageSize 20, 20 rows attach it and 7 rows do not.
        if (mList.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        // The recycler view is given the wrapper rather than the bare adapter, so the footer sits
        // below the rows.
        RecycleViewUtil.setRecyclView(RecentBrowseActivity.this, rcvList, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits a second, then checks the count. If all totalCount rows are in mList, the
                // footer switches to its no-more section and hides the spinner; otherwise the next
                // page is fetched. With totalCount 45 and 20 per page, mList grows 20, 40, 45, and
                // the next request only shows no more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mList.size() == totalCount) {
                            ll_nomore.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                        } else {
                            lodaMoreData();
                        }
                    }
                }, 1000);

            }
        });
    }

    //加载更多数据
    private void lodaMoreData() {
        // Appends instead of replacing, keeps the existing adapter and wrapper, and only notifies
        // the wrapper.
        String page = String.valueOf(pageNo);
        HttpsService.getGoodLog(uid, page, "20", new HttpResultObserver<BrowseBean>() {
            @Override
            public void onSuccess(BrowseBean browseBean, String message) {
                dismissDialog();
                // Taking pageNo from the response moves successive loads forward one page at a
                // time.
                pageNo = browseBean.getPageNo() + 1;
                pageSize = browseBean.getPageSize();
                totalCount = browseBean.getTotalCount();
                List<BrowseBean.DataBean> data = browseBean.getData();
                mList.addAll(data);
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(RecentBrowseActivity.this, e.getMessage());
                dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(RecentBrowseActivity.this, message);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(RecentBrowseActivity.this);
            }
        });
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.recent_browse);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }

    /**
     * Reacts only when the event reports a change; pageNo goes back to 1 because it points past
     * the last page loaded.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        if (event != null) {
            if (event.isChange()) {
                pageNo = 1;
                data();
            }
        }

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // After Constant.RefreshDelay the list restarts from page 1. The refresh spinner is turned
        // off as soon as the request is issued, not when its answer arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                data();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, Constant.RefreshDelay);

    }
}
