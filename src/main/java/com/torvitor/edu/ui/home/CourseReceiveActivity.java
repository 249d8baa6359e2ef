/*
 * Shows a paged list of experience-ticket coupons under a banner header, with a search box and a
 * title bar that fades in as the list scrolls. onCreate binds views, registers with EventBus and
 * asks for location permission. Only the grant callback reads lat/lng from the "location"
 * preferences and runs init, initScroll and data, so the list and banner exist only after a grant.
 * data loads page 1 and rebuilds the list, load-more footer and banner, while lodaMoreData appends
 * later pages. Both share pageNo, pageSize and totalCount; pull-to-refresh and a
 * RefreshCouponEvent reset pageNo to 1 and call data.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.torvitor.edu.adapter.RecycleView_JiGouCouponList_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.bean.ShopCouponBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.GlideImageLoader;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.recycle.headandfoot.HeaderAndFooterWrapper;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the swipe layout's refresh listener and as the click listener for banner pages.
 */
public class CourseReceiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    @Bind(R.id.rcv_course)
    RecyclerView rcvCourse;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ethuodong)
    EditText ethuodong;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    private RecycleView_JiGouCouponList_Adapter recycleView_couponAdapter;
    /**
     * This list object is handed to the adapter in init, so data and lodaMoreData change it in
     * place rather than replacing it.
     */
    private List<ShopCouponBean.ExperienceTicketBean.DataBean> mCouponList = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Entry i matches banner page i, because initialize builds the image list in this order;
     * OnBannerClick relies on that.
     */
    private ArrayList<ShopCouponBean.BannerBean> mBannerData = new ArrayList<>();
    private Banner banner;
    private DefaultRationale mRationale;
    private String lng;
    private String lat;
    private View headview;
    List<String> list = new ArrayList<>();
    private String uid;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to fully opaque.
     */
    private int height = 355;
    /**
     * Running sum of every vertical dy reported by the list, used as the current scroll offset.
     */
    private int overallYScroll = 0;
    /**
     * Next page to request; after each successful load it is set to the server's page number plus
     * one.
     */
    private int pageNo = 1;
    /**
     * pageSize and totalCount hold the values from the last response and stay 0 until a load
     * succeeds.
     */
    private int pageSize;
    private int totalCount;
    String mSearch="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_receive);
        ButterKnife.bind(this);
        // Must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTranslucentForImageView(this, 30, topLayout);
        }
        uid = PreferenceUtil.getPreference_String("UID", "");
        mRationale = new DefaultRationale();
        // Nothing else is set up here; the list, banner and first load start only in the
        // permission grant callback.
        requestPermission(Permission.Group.LOCATION);

    }

    /**
     * Adds a listener that turns the summed scroll offset into the title bar's look. At 0 or less
     * the bar is transparent and the divider hidden. Up to height the alpha is proportional: at
     * 177 px, scale is 177/355 ≈ 0.4986 and alpha ≈ 127.1, cast to 127. Beyond height the bar is
     * opaque and the divider shows. The status bar is recoloured only on API 21 and up.
     */
    private void initScroll() {
        rcvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                overallYScroll = overallYScroll + dy;
                if (overallYScroll <= 0) {//设置标题的背景颜色
                    // Only the alpha of the existing background is changed here, so the colour
                    // last set by the other branches stays in place.
                    topLayout.getBackground().setAlpha(0);
                    line.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setTranslucentForImageView(CourseReceiveActivity.this, 30, topLayout);

                    }
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    float scale = (float) overallYScroll / height;
                    float alpha = (255 * scale);
                    // The background is reset to colorPrimary before the alpha is set, so the fade
                    // always applies to that colour.
                    topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    topLayout.getBackground().setAlpha((int) alpha);
                    line.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setColor(CourseReceiveActivity.this, getResources().getColor(R.color.colorPrimary));
                    }

                } else {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    topLayout.getBackground().setAlpha(255);
                    line.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setColor(CourseReceiveActivity.this, getResources().getColor(R.color.colorPrimary));
                    }

                }
            }
        });
    }

    /**
     * Rebuilds the banner's URL list from mBannerData and restarts the banner; it is called after
     * every page-1 load.
     */
    private void initialize() {
        //设置图片集合
        list.clear();
        // The list is filled in mBannerData order, so a banner position can be used directly as an
        // index into mBannerData.
        int size = mBannerData.size();
        for (int i = 0; i < size; i++) {
            String picUrl = mBannerData.get(i).getAdImg();
            list.add(picUrl);
        }
        //设置图片集合
        banner
                .setImages(list)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //设置点击监听
                .setOnBannerListener(this)
                //banner设置方法全部调用完毕时最后调用
                .start();
    }


    /**
     * Requests page pageNo with a page size of "20" and the stored uid, location and studentId. On
     * success it replaces both lists, not appends, so callers set pageNo to 1 first. It then
     * records the paging values and shows the empty view when no coupons came back. Finally it
     * rebuilds the load-more adapter and the banner. Success and both error paths dismiss the
     * loading dialog.
     */
    private void data() {
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        String page = String.valueOf(pageNo);
        HttpsService.getTicketList(page, "20", uid, lng, lat, studentId, new HttpResultObserver<ShopCouponBean>() {
            @Override
            public void onSuccess(ShopCouponBean shopCouponBean, String message) {
                dismissDialog();
                mCouponList.clear();
                mBannerData.clear();
                ShopCouponBean.ExperienceTicketBean experienceTicket = shopCouponBean.getExperienceTicket();
                List<ShopCouponBean.ExperienceTicketBean.DataBean> data = experienceTicket.getData();
                List<ShopCouponBean.BannerBean> banner = shopCouponBean.getBanner();
                mBannerData.addAll(banner);
                mCouponList.addAll(data);
                // For example, a response for page 1 sets pageNo to 2 for the next lodaMoreData
                // call.
                pageNo = experienceTicket.getPageNo() + 1;
                pageSize = experienceTicket.getPageSize();
                totalCount = experienceTicket.getTotalCount();
                if (mCouponList.size() > 0) {
                    llNullContent.setVisibility(View.GONE);
                } else {
                    llNullContent.setVisibility(View.VISIBLE);
                }
                // initList must run after the lists are filled, because LodeMore compares
                // mCouponList.size() with pageSize to decide whether to attach the footer.
                initList();
                initialize();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(CourseReceiveActivity.this, e.getMessage());
                dismissDialog();
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(CourseReceiveActivity.this, message);
                dismissDialog();
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(CourseReceiveActivity.this);
            }
        });
    }


    /**
     * Rebuilds the load-more wrapper and then sets the item click, which uses the listener's
     * position directly as an index into mCouponList and opens the store page for that coupon's
     * goods id.
     */
    private void initList() {
        LodeMore();
        recycleView_couponAdapter.setOnItemHaveHeadClickListner(new BaseRecycleViewAdapter_T.OnItemHaveHeadClickListner() {
            @Override
            public void OnItemHaveHeadClickListner(View v, int position, Object t) {
                Intent intent = new Intent(CourseReceiveActivity.this, StoreWebActivity.class);
                String storeId = mCouponList.get(position).getGoodId();
                intent.putExtra("storeId", storeId);
                intent.putExtra("type", "shop");
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps headerAndFooterWrapper, which init must have created, in a new LoadMoreWrapper and
     * installs it on the RecyclerView through RecycleViewUtil. The footer view is only set when
     * the first page holds at least pageSize items. With pageSize 20, 20 items attach it and 7
     * items do not.
     */
    private void LodeMore() {
        mLoadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        //上拉加载
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        //触发上拉加载之前，需加载视图
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(params);
        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        RecycleViewUtil.setRecyclView(this, rcvCourse, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);
        if (mCouponList.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载，延迟后加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The end is detected only by exact equality. If totalCount is 45, pages
                        // of 20, 20 and 5 leave 45 items and show the no-more row.
                        if (mCouponList.size() == totalCount) {//显示加载到底的提示
                            ll_nomore.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                        } else {
                            ll_nomore.setVisibility(View.GONE);
                            loadingIndicator.setVisibility(View.VISIBLE);
                            lodaMoreData();
                        }

                    }
                }, 1000);
            }
        });


    }


    /**
     * Requests page pageNo with the same parameters as data. On success it appends the page,
     * updates the paging values and notifies the wrapper; banner data in the response is ignored.
     * Errors only toast, since no loading dialog is shown for these pages.
     */
    private void lodaMoreData() {

        PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        String page = String.valueOf(pageNo);
        HttpsService.getTicketList(page, "20", uid, lng, lat, studentId, new HttpResultObserver<ShopCouponBean>() {
            @Override
            public void onSuccess(ShopCouponBean shopCouponBean, String message) {
                ShopCouponBean.ExperienceTicketBean experienceTicket = shopCouponBean.getExperienceTicket();
                List<ShopCouponBean.ExperienceTicketBean.DataBean> data = experienceTicket.getData();
                shopCouponBean.getBanner();
                mCouponList.addAll(data);
                pageNo = experienceTicket.getPageNo() + 1;
                pageSize = experienceTicket.getPageSize();
                totalCount = experienceTicket.getTotalCount();
                mLoadMoreWrapper.notifyDataSetChanged();

            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(CourseReceiveActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(CourseReceiveActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(CourseReceiveActivity.this);
            }
        });
    }


    /**
     * Builds the adapter chain: the coupon adapter is wrapped by a header wrapper holding the
     * banner, and LodeMore later wraps that again. It also sets up swipe refresh and the search
     * box. It runs from the grant callback and must come before data, whose success path uses the
     * adapter and header wrapper.
     */
    @Override
    public void init() {
        line.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recycleView_couponAdapter = new RecycleView_JiGouCouponList_Adapter(this, R.layout.item_coupon_receive, mCouponList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(recycleView_couponAdapter);
        headview = LayoutInflater.from(this).inflate(R.layout.rt_coupon_head_banner, null);
        headerAndFooterWrapper.addHeaderView(headview);
        banner = (Banner) headview.findViewById(R.id.banner);
        // The search IME action and single-line text input make the keyboard's action key report
        // IME_ACTION_SEARCH.
        ethuodong.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ethuodong.setInputType(InputType.TYPE_CLASS_TEXT);
        ethuodong.setSingleLine(true);
        ethuodong.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“搜索”
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed query is passed on even when empty, together with the current
                    // lng and lat.
                    String str_search = ethuodong.getText().toString().trim();
                    Intent intent = new Intent(CourseReceiveActivity.this, CouponSearchResultActivity.class);
                    intent.putExtra("search", str_search);
                    intent.putExtra("lng", lng);
                    intent.putExtra("lat", lat);
                    startActivity(intent);
                }
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs.
                return false;
            }


        });

    }

    /**
     * Reached through the ViewBinder's debounced listener on the back view; it handles only the
     * back id.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }

    /**
     * After Constant.RefreshDelay it reloads from page 1. The spinner is cleared as soon as data()
     * returns, without waiting for the response.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                data();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, Constant.RefreshDelay);
    }

    /**
     * The position indexes mBannerData; a null or empty link does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        String adLink = mBannerData.get(position).getAdLink();
        if (!TextUtils.isEmpty(adLink)) {
            Intent intent = new Intent(this, BannerWebActivity.class);
            intent.putExtra("url", adLink);
            startActivity(intent);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // banner is null until init runs after the permission grant, so the null check covers a
        // start before that or after a denial.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops autoplay while the activity is not visible, pairing with onStart.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Takes one or more permission groups. On grant it reads lat and lng, which default to "" if
     * never stored. It then runs init, initScroll, the loading dialog and data in that order, so
     * the dialog is up before data's callbacks dismiss it. On denial it only shows a toast and
     * leaves the screen uninitialised.
     */
    private void requestPermission(String[]... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SharedPreferences location = getSharedPreferences("location", MODE_PRIVATE);
                        lat = location.getString("LAT", "");
                        lng = location.getString("LNG", "");
                        ApLogUtil.e("lng", lng);
                        ApLogUtil.e("lat", lat);
                        init();
                        initScroll();
                        showLoadingDialog();
                        data();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        ToastUtil.show(CourseReceiveActivity.this, getString(R.string.forbid_location_permissions));
                    }
                })
                .start();
    }

    /**
     * 优惠券有变化，重新刷新列表
     */
    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Only an event that reports a change triggers a reload from page 1, and only once init()
        // has run: before the grant (or after a denial) there is no list to reload.
        if (event != null && event.isChange() && recycleView_couponAdapter != null) {//开始刷新数据
            // pageNo must be reset first, because data requests pageNo and then replaces the list
            // instead of appending to it.
            pageNo = 1;
            data();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and still
        // deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
