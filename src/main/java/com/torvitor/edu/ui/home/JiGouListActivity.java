/*
 * Shows a filterable, pageable list of stores, with ads mixed in and a banner above it. onCreate
 * binds views, reads the type and search-origin extras and asks for location permission. Only on
 * grant are the dropdown filters, the list layout and the search box set up and the first page
 * requested. Every filter change, search, pull-to-refresh or change event resets pageNo, goodPos
 * and adPos and calls data(), which rebuilds dataList from scratch, recreates the adapter and
 * restarts the banner. Reaching the footer calls lodaMoreData(), which appends the next page using
 * the same counters, so the two must stay in step.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.torvitor.edu.adapter.RecycleView_JiGouAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.home.bean.AddressBean;
import com.torvitor.edu.ui.home.bean.JiGouBean;
import com.torvitor.edu.ui.home.bean.KeChengTypeBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;
import com.torvitor.edu.ui.home.bean.RightBean;
import com.torvitor.edu.ui.home.bean.SortBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.GlideImageLoader;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.keyboardUtils;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;
import com.torvitor.edu.widget.autolayout.AppBarStateChangeListener;
import com.torvitor.edu.widget.autolayout.AutoAppBarLayout;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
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
 * 类描述：机构列表
 */
public class JiGouListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.etjigou)
    EditText etjigou;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.appbar)
    AutoAppBarLayout appbar;
    @Bind(R.id.xiaoyuan_banenr)
    Banner xiaoyuanBanenr;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.top_layout)
    AutoToolbar topLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Not bound by ButterKnife: it is looked up in contentView, the list layout inflated in init(),
     * so it stays null until location permission is granted.
     */
    RecyclerView rcvJigou;
    //筛选
    private List<View> popupViews = new ArrayList<>();
    /**
     * Tab titles for the dropdown menu. init() fills them in the same order as the popups in
     * popupViews: course type, area or distance, then sort.
     */
    private List<String> headers = new ArrayList<>();
    /**
     * The list layout inflated in init(). It holds rcvJigou and the empty-state view and is given
     * to the dropdown menu as its content.
     */
    private View contentView;
    private RecycleView_JiGouAdapter recycleView_jigouAdapter;

    /**
     * Banner image URLs, rebuilt in initialize() in bannerList order.
     */
    List<String> list = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();
    private String goodType = "";//课程类型
    private String areaid = "";//区域
    private String kilometre = "";//公里数
    private String mSmartType = "0";//排序
    /**
     * Next page to request. It is set to the server's page number plus one after each success and
     * reset to 1 before any full reload.
     */
    private int pageNo = 1;
    private DefaultRationale mRationale;
    /**
     * Every fifth list slot (index 4, 9, 14, ...) is offered to an ad.
     */
    private int adInList = 5;
    /**
     * adPos and goodPos index the next unplaced item in adList and mJiGouList. They persist
     * between data() and lodaMoreData(), so appended pages continue the same pattern.
     */
    private int adPos = 0;
    private int goodPos = 0;
    private String str_search = "";
    private String searchText = "";
    private String uid, studentId;
    /**
     * What the adapter shows: stores (type 0) and ads (type 1), interleaved. The adapter holds
     * this same list, so appended items appear after notifyDataSetChanged.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();
    private LinearLayout mLL_null;
    List<JiGouBean.StoreBean.DataBean> mJiGouList = new ArrayList<>();
    List<JiGouBean.AdBean> adList = new ArrayList<>();
    List<JiGouBean.BannerBean> bannerList = new ArrayList<>();
    private String lat, lng;
    /**
     * pageSize decides whether the load-more footer is attached; totalCount decides when loading
     * stops.
     */
    private int pageSize;
    private int totalCount;

    private LoadMoreWrapper mLoadMoreWrapper;

    private boolean is_form_search;//是否由搜索跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_gou_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so change events reach onEvent for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTranslucentForImageView(this, 30, topLayout);
        }
        mRationale = new DefaultRationale();
        Intent intent = getIntent();
        // May be null when the extra is absent. init() treats null like empty and shows the
        // all-types header, and the null value is sent as the type until a type is picked.
        goodType = intent.getStringExtra("goodType");
        is_form_search = intent.getBooleanExtra("form_search", false);
        uid = PreferenceUtil.getPreference_String("UID", "");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        // Everything else, including the first request, waits for the grant callback in
        // requestPermission.
        requestPermission(Permission.Group.LOCATION);
    }

    /**
     * 顶部广告轮播图
     */
    private void initialize() {
        // Cleared first because this runs after every successful data() call; without it, URLs
        // would pile up across reloads.
        list.clear();
        int size = bannerList.size();
        for (int i = 0; i < size; i++) {
            String picUrl = bannerList.get(i).getAdImg();
            list.add(picUrl);
        }

        // Restarted with the new list each time. Click positions come back to OnBannerClick, which
        // reads bannerList at the same index.
        xiaoyuanBanenr.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }

    @Override
    public void init() {
        popupViews.clear();
        //筛选下拉菜单
        contentView = LayoutInflater.from(this).inflate(R.layout.rt_jigou_list_rcv, null);
        rcvJigou = (RecyclerView) contentView.findViewById(R.id.rcv_jigou);
        mLL_null = (LinearLayout) contentView.findViewById(R.id.ll_null_content);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //仅在AppBarLayout完全展开时启用swipeRefreshLayout下拉刷新
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, e.g. -120 after scrolling 120 px up, which turns refresh off.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        //根据AppBarLayout展开或折叠状态切换返回按钮图标
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    ivBack.setImageResource(R.mipmap.rt_detail_back);
                } else if (state == State.COLLAPSED) {
                    ivBack.setImageResource(R.mipmap.rt_back_arrow);
                } else {
                    ivBack.setImageResource(R.mipmap.rt_detail_back);
                }
            }
        });
        boolean titleEnabled = collapsingToolbarLayout.isTitleEnabled();
        ApLogUtil.e("titleEnabled", titleEnabled + "");
        // The first tab is labelled from the incoming type code '1' to '7'. Empty, null or any
        // other value shows the all label.
        if (TextUtils.isEmpty(goodType)) {
            headers.add(getString(R.string.all));
        } else if (goodType.equals("1")) {
            headers.add(getString(R.string.wudao));
        } else if (goodType.equals("2")) {
            headers.add(getString(R.string.yuyan));
        } else if (goodType.equals("3")) {
            headers.add(getString(R.string.meishu));
        } else if (goodType.equals("4")) {
            headers.add(getString(R.string.tiyu));
        } else if (goodType.equals("5")) {
            headers.add(getString(R.string.music));
        } else if (goodType.equals("6")) {
            headers.add(getString(R.string.interest));
        } else if (goodType.equals("7")) {
            headers.add(getString(R.string.other));
        } else {
            headers.add(getString(R.string.all));
        }
        // The other two tabs always start with these fixed labels.
        headers.add(getString(R.string.nearby));
        headers.add(getString(R.string.intelligent_sorting));
        initDropDownMenu();
    }

    /**
     * 筛选下拉菜单
     */
    private void initDropDownMenu() {
        popupViews.clear();
        // Popups are added in the same order as headers: type, area or distance, sort.
        SecView secView = new SecView(this, dropDownMenu);
        popupViews.add(secView.secView());
        FirstView firstView = new FirstView(this, dropDownMenu);
        popupViews.add(firstView.firstView());
        ThrView thrView = new ThrView(this, dropDownMenu);
        popupViews.add(thrView.ThrView());
        secView.setOnGoodTypeListener(new SecView.OnGoodTypeListener() {
            @Override
            public void OnGoodTypeClick(View view, int position, List<KeChengTypeBean> mTypeList) {
                // Position 0 means all types and sends an empty type. Any other position is sent
                // as its number, e.g. position 3 becomes '3', matching the codes init() reads.
                if (position == 0) {
                    goodType = "";
                } else {
                    goodType = position + "";
                }
                String type = mTypeList.get(position).getType();
                dropDownMenu.setTabText(type);
                dropDownMenu.closeMenu();
                // The Handler is created on the main thread, so the reload runs on the UI thread
                // 200 ms after closeMenu.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Filter reloads start again at page 1 with both interleave counters at 0,
                        // since data() rebuilds the whole list.
                        showLoadingDialog();
                        pageNo = 1;
                        goodPos = 0;
                        adPos = 0;
                        data();
                    }
                }, 200);
            }
        });
        firstView.setOnAreaListener(new FirstView.OnAreaListener() {
            @Override
            public void OnAreaClick(View view, int position, List<AddressBean> mData) {
                // Picking an area fills areaid. kilometre is cleared below, so the two location
                // filters are never sent together.
                areaid = mData.get(position).getId() + "";
                dropDownMenu.setTabText(mData.get(position).getAreaName());
                dropDownMenu.closeMenu();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        kilometre = "";
                        pageNo = 1;
                        goodPos = 0;
                        adPos = 0;
                        data();
                    }
                }, 200);
            }
        });
        firstView.setOnKilometreListener(new FirstView.OnKilometreListener() {
            @Override
            public void OnKilometreClick(View view, int position, List<RightBean> mRightList) {
                // Positions map to radius codes: 0 none, 1 gives '1', 2 gives '3', and 3 or higher
                // gives '5'.
                if (position == 0) {
                    kilometre = "";
                } else if (position == 1) {
                    kilometre = "1";
                } else if (position == 2) {
                    kilometre = "3";
                } else {
                    kilometre = "5";
                }
                dropDownMenu.setTabText(mRightList.get(position).getAdress());
                dropDownMenu.closeMenu();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        // Clears areaid for the same reason the area listener clears kilometre.
                        areaid = "";
                        pageNo = 1;
                        goodPos = 0;
                        adPos = 0;
                        data();
                    }
                }, 200);
            }
        });
        thrView.setOnSmartListener(new ThrView.OnSmartListener() {
            @Override
            public void OnOnSmartClick(View view, int position, List<SortBean> mTypeList) {
                // The sort code is simply the popup position; 0 is also the default held in
                // mSmartType.
                mSmartType = position + "";
                dropDownMenu.setTabText(mTypeList.get(position).getTitle());
                dropDownMenu.closeMenu();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        pageNo = 1;
                        goodPos = 0;
                        adPos = 0;
                        data();
                    }
                }, 200);
            }
        });
        // Places the list layout under the three tabs; headers and popupViews are both filled by
        // this point.
        dropDownMenu.setDropDownMenu(headers, popupViews, contentView);
    }


    /**
     * 搜索
     */
    private void initSearch() {
        // Opened from a search entry point: focus the box and keep the keyboard up.
        if (is_form_search) {
            etjigou.setFocusable(true);
            etjigou.setFocusableInTouchMode(true);
            keyboardUtils.openSoftKeyboard(etjigou);
            etjigou.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        etjigou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1;
                    goodPos = 0;
                    adPos = 0;
                    // The trimmed text is written back so the box shows exactly what is sent.
                    // searchText then stays in every later request, including filter changes and
                    // paging, until another search replaces it.
                    searchText = etjigou.getText().toString().trim();
                    etjigou.setText(searchText);
                    etjigou.setSelection(searchText.length());
                    data();
                    keyboardUtils.closeSoftKeyboard(JiGouListActivity.this);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back container is wired to this method, by the generated binder.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            default:
                break;
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        // data()'s success and error callbacks clear the swipe spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh discards paging and interleave progress and rebuilds from the first
                // page after Constant.RefreshDelay.
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                data();
            }
        }, Constant.RefreshDelay);
    }

    /**
     * banner点击
     */
    @Override
    public void OnBannerClick(int position) {
        // bannerList and the banner's images share one order, so position picks the matching ad.
        // An empty or missing link does nothing.
        String adLink = bannerList.get(position).getAdLink();
        if (!TextUtils.isEmpty(adLink)) {
            Intent intent = new Intent(this, BannerWebActivity.class);
            intent.putExtra("url", adLink);
            startActivity(intent);
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission(String[]... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Setup is deferred to here, so nothing is built without location access.
                        showLoadingDialog();
                        init();
                        initSearch();
                        SharedPreferences sp = getSharedPreferences("location", MODE_PRIVATE);
                        // Coordinates come from the 'location' preferences as strings. Missing
                        // keys give empty strings, which are sent as they are.
                        lat = sp.getString("LAT", "");
                        lng = sp.getString("LNG", "");
                        pageNo = 1;
                        goodPos = 0;
                        adPos = 0;
                        data();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Denial shows a message and closes the screen.
                        ToastUtil.show(JiGouListActivity.this, getString(R.string.forbid_location_permissions));
                        baseFinish();
                    }
                })
                .start();
    }


    /**
     * 数据接口
     */
    private void data() {
        ApLogUtil.e("goodType", goodType + "sss");
        ApLogUtil.e("kilometre", kilometre + "sss");
        ApLogUtil.e("areaid", areaid + "sss");
        ApLogUtil.e("mSmartType", mSmartType + "sss");
        ApLogUtil.e("uid", uid + "sss");
        ApLogUtil.e("studentId", studentId + "sss");
        ApLogUtil.e("lat", lat + "sss");
        ApLogUtil.e("lng", lng + "sss");
        ApLogUtil.e("searchText", searchText + "sss");
        String page = String.valueOf(pageNo);
        // studentId is read again from preferences on each call, shadowing the field read in
        // onCreate. '20' is the page size asked for.
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        HttpsService.getStoreList(uid, goodType, kilometre, areaid, mSmartType, lat, lng, page, "20", searchText, studentId, new HttpResultObserver<JiGouBean>() {
            @Override
            public void onSuccess(JiGouBean bean, String message) {
                // Stops the pull-to-refresh spinner when this call came from onRefresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A full reload: every list is cleared before the new page is copied in.
                dataList.clear();
                mJiGouList.clear();
                adList.clear();
                bannerList.clear();
                dismissDialog();
                List<JiGouBean.AdBean> ad = bean.getAd();
                List<JiGouBean.BannerBean> banner = bean.getBanner();
                JiGouBean.StoreBean store = bean.getStore();
                // The server's page number plus one becomes the next page for lodaMoreData, e.g.
                // page 1 returned means page 2 is asked for next.
                pageNo = store.getPageNo() + 1;
                pageSize = store.getPageSize();
                totalCount = store.getTotalCount();

                List<JiGouBean.StoreBean.DataBean> data = store.getData();
                mJiGouList.addAll(data);
                adList.addAll(ad);
                bannerList.addAll(banner);
                //每adInList项插入一条广告，其余为机构
                for (int i = 0; i < adList.size() + mJiGouList.size(); i++) {
                    if ((i + 1) % adInList == 0) {
                        if (adList.size() > adPos) {
                            dataList.add(new RecycleViewItemData(adList.get(adPos), 1));
                            adPos++;
                        } else {
                            if (mJiGouList.size() > goodPos) {
                                dataList.add(new RecycleViewItemData(mJiGouList.get(goodPos), 0));
                                goodPos++;
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mJiGouList.size() > goodPos) {
                            dataList.add(new RecycleViewItemData(mJiGouList.get(goodPos), 0));
                            goodPos++;
                        } else {
                            break;
                        }
                    }
                }
                // An empty result shows the empty-state view from contentView instead of a blank
                // list.
                if (dataList.size() == 0) {
                    mLL_null.setVisibility(View.VISIBLE);
                } else {
                    mLL_null.setVisibility(View.GONE);
                }
                // The adapter and banner are rebuilt only after the lists are filled, since both
                // read these lists.
                initList();
                initialize();
            }

            @Override
            public void _onError(Throwable e) {
                // Both error paths end the loading dialog and the refresh spinner and leave the
                // list shown as it was.
                dismissDialog();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(JiGouListActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(JiGouListActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                // A logged-out response hands off to logout instead of showing an error.
                logout(JiGouListActivity.this);
            }
        });

    }

    private void initList() {
        // A new adapter over the same dataList is built on every full reload, then wrapped for
        // paging in LodeMore().
        recycleView_jigouAdapter = new RecycleView_JiGouAdapter(this, R.layout.rt_item_jigou, dataList);
        LodeMore();
        recycleView_jigouAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // position indexes dataList, and the item's type picks the target. Type 0 opens
                // the store by storeId; any other type treats the item as an ad and opens its
                // link.
                RecycleViewItemData recycleViewItemData = dataList.get(position);
                int dataType = recycleViewItemData.getDataType();
                if (dataType == 0) {
                    Intent intent = new Intent(JiGouListActivity.this, ShopActivity.class);
                    JiGouBean.StoreBean.DataBean storeBean = (JiGouBean.StoreBean.DataBean) recycleViewItemData.getT();
                    String storeId = storeBean.getStoreId();
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(JiGouListActivity.this, BannerWebActivity.class);
                    JiGouBean.AdBean adBean = (JiGouBean.AdBean) recycleViewItemData.getT();
                    String adLink = adBean.getAdLink();
                    intent.putExtra("url", adLink);
                    startActivity(intent);
                }
            }
        });
    }

    private void LodeMore() {
        //包装原适配器的类
        mLoadMoreWrapper = new LoadMoreWrapper(recycleView_jigouAdapter);
        //加载布局 脚布局
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(layoutParams);
        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The footer is attached only when the first page came back full, e.g. 20 stores with
        // pageSize 20; a shorter page gets no footer.
        if (mJiGouList.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }

        // The wrapper, not the inner adapter, is what rcvJigou shows, so later changes are
        // announced through mLoadMoreWrapper.
        RecycleViewUtil.setRecyclView(this, rcvJigou, "linearlayout", "v", "", true, mLoadMoreWrapper);
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compares the loaded store count with the server total after a one-second
                        // delay. For example, 40 of 45 fetches another page, while 45 of 45 shows
                        // the no-more row.
                        if (mJiGouList.size() == totalCount) {

                            ll_nomore.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                        } else {
                            loadingIndicator.setVisibility(View.VISIBLE);
                            // The footer's own spinner is passed along so the request's error
                            // paths can hide it.
                            lodaMoreData(loadingIndicator);
                        }
                    }
                }, 1000L);

            }
        });
    }

    /**
     * 加载更多请求
     */

    private void lodaMoreData(final AVLoadingIndicatorView loadingIndicator) {
        String page = String.valueOf(pageNo);
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        HttpsService.getStoreList(uid, goodType, kilometre, areaid, mSmartType, lat, lng, page, "20", searchText, studentId, new HttpResultObserver<JiGouBean>() {
            @Override
            public void onSuccess(JiGouBean bean, String message) {
                // Appends rather than clears: new stores join mJiGouList, while adList keeps the
                // ads from the last full reload.
                JiGouBean.StoreBean store = bean.getStore();
                List<JiGouBean.StoreBean.DataBean> data = store.getData();
                mJiGouList.addAll(data);

                // pageNo only advances on success, so after an error the next request asks for the
                // same page again.
                pageNo = store.getPageNo() + 1;
                pageSize = store.getPageSize();
                totalCount = store.getTotalCount();

                // Starting at dataList.size() continues the slot numbering. For example, after 22
                // slots the next ad slot is 24; with adPos at the end of adList, those slots take
                // stores.
                for (int i = dataList.size(); i < adList.size() + mJiGouList.size(); i++) {
                    if ((i + 1) % adInList == 0) {
                        if (adList.size() > adPos) {
                            dataList.add(new RecycleViewItemData(adList.get(adPos), 1));
                            adPos++;
                        } else {
                            if (mJiGouList.size() > goodPos) {
                                dataList.add(new RecycleViewItemData(mJiGouList.get(goodPos), 0));
                                goodPos++;
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mJiGouList.size() > goodPos) {
                            dataList.add(new RecycleViewItemData(mJiGouList.get(goodPos), 0));
                            goodPos++;
                        } else {
                            break;
                        }
                    }
                }
                // Notifies through the wrapper so the footer and the new rows both update.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void _onError(Throwable e) {
                // Errors hide the spinner and show a toast; the list keeps what it had.
                loadingIndicator.setVisibility(View.GONE);
                ToastUtil.show(JiGouListActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                loadingIndicator.setVisibility(View.GONE);
                ToastUtil.show(JiGouListActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(JiGouListActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown; only a press with the menu closed leaves the screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Before the grant init() has not built the list, so there is nothing to reload.
        if (event != null && rcvJigou != null) {
            // Only events marked as changed trigger a full reload from page 1.
            if (event.isChange()) {
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                data();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
