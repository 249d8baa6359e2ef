/*
 * Shows a paged list of nearby stores with ads mixed in, under a header that holds a small Baidu
 * map centred on the device. onCreateView inflates the layout once, reads the saved lat and lng
 * strings and runs init, which builds the adapter chain, header and location client. It then runs
 * initScroll, which links toolbar alpha and search-box width to scroll distance, and finally data,
 * which fetches page one. data merges stores and ads into dataList and then calls initList.
 * initList builds the load-more wrapper, whose listener calls lodaMoreData to append later pages.
 * Pull-to-refresh and both EventBus events reset pageNo and the two merge cursors, then run init
 * and data again.
 */
package com.torvitor.edu.ui.near;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_JiGouAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseFragment;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.bean.JiGouBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.recycle.headandfoot.HeaderAndFooterWrapper;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.fake_status_bar)
    View fakeStatusBar;

    @Bind(R.id.rcv_list)
    RecyclerView nearRcv;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Inflated once and returned again on later onCreateView calls. Setup and the first load
     * therefore run only when this field is still null.
     */
    private View view;
    /**
     * Wraps the store adapter so that headview is shown as a header row, and LoadMoreWrapper in
     * turn wraps this wrapper.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Running sum of every dy reported by the scroll listener, so it tracks the list's vertical
     * offset from the top.
     */
    private int overallYScroll = 0;
    @Bind(R.id.line)
    View line;
    /**
     * True while the search box is in its wide state, so that expand and reduce each run once per
     * threshold crossing rather than on every scroll event.
     */
    boolean isExpand = false;
    /**
     * The header height minus the toolbar height is the scroll offset at which the toolbar becomes
     * fully opaque and the search box widens.
     */
    private View headview;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    private RecycleView_JiGouAdapter recycleView_jigouAdapter;
    // 下拉刷新相关
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private TransitionSet mSet;
    /**
     * Next page to request. After each response it becomes the server's pageNo plus one.
     */
    private int pageNo = 1;
    /**
     * Page size reported by the server. LodeMore compares it with the store count to decide
     * whether to attach the footer view.
     */
    private int pageSize;
    /**
     * Store total reported by the server. The load-more listener stops fetching once mJiGouList
     * reaches this size.
     */
    private int totalCount;
    private LoadMoreWrapper mLoadMoreWrapper;
    private String uid;
    @Bind(R.id.mapview)
    MapView mMapView;
    @Bind(R.id.tv_location)
    TextView tv_location;
    // 百度定位相关变量
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private MyLocationData locData;
    private float mCurrentAccracy;
    /**
     * Passed to MyLocationData as the heading; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Taken from preferences, with "" when absent, and sent with every store request; location
     * fixes don't update these strings.
     */
    private String lat;
    private String lng;

    /**
     * Stores from every loaded page, in server order; it is cleared only by a successful data
     * call.
     */
    List<JiGouBean.StoreBean.DataBean> mJiGouList = new ArrayList<>();
    /**
     * Filled only by data, so ads come from the first page's response alone.
     */
    List<JiGouBean.AdBean> adList = new ArrayList<>();
    /**
     * Slot i gets an ad when (i + 1) is divisible by this value, so slots 5, 10 and 15 (1-based)
     * are ads while unused ads remain.
     */
    private int adInList = 5;
    /**
     * adPos and goodPos are the next unused ad and store indexes. Both merge loops continue from
     * them, so callers reset them to 0 before data rebuilds dataList.
     */
    private int adPos = 0;
    private int goodPos = 0;
    /**
     * The adapter's backing list; each entry has type 1 for an ad or 0 for a store, and the click
     * handler uses the clicked position as an index into it.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view on later calls, so setup, location and the first fetch happen
        // only for the first view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_near, container, false);
            ButterKnife.bind(this, view);
            // Read only on first creation; a later change to these preferences is not seen until
            // the fragment is rebuilt.
            SharedPreferences sp = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
            lat = sp.getString("LAT", "");
            lng = sp.getString("LNG", "");
            // init must come first, because it creates headview, which the scroll listener
            // measures. data's success path also needs the adapter and header wrapper that init
            // builds.
            init();
            initScroll();
            data();
        } else {
            // onDestroyView dropped mMapView with the other bound fields; the cached view survives.
            ButterKnife.bind(this, view);
        }
        // onDestroyView also ends the EventBus registration, so it is made on every call.
        EventBus.getDefault().register(this);
        // The registration made here is ended in onDestroyView, which keeps one registration per
        // created view.
        return view;
    }

    private void initScroll() {
        // mutate gives this toolbar its own drawable state, so the alpha change doesn't reach
        // other views sharing the same background resource.
        toolbar.getBackground().mutate().setAlpha(0);
        nearRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                overallYScroll = overallYScroll + dy;
                ApLogUtil.e("overallYScroll", overallYScroll + "s");
                changeToolbarAlpha();
                // Example: a 600 px header and a 150 px toolbar widen the box once the offset
                // reaches 450. It collapses only when the list returns to offset 0 or above it.
                if (overallYScroll >= headview.getHeight() - toolbar.getHeight() && isExpand == false) {
                    expand();
                    isExpand = true;
                    line.setVisibility(View.VISIBLE);
                } else if (overallYScroll <= 0 && isExpand == true) {
                    reduce();
                    line.setVisibility(View.GONE);
                    isExpand = false;
                } else if (isExpand) {
                    toolbar.getBackground().mutate().setAlpha(255);
                }
            }
        });
    }

    private void changeToolbarAlpha() {
        if (overallYScroll <= 0) {
            toolbar.getBackground().mutate().setAlpha(0);
        } else {
            // The 1f factor forces float division. Example: offset 225 against a threshold of 450
            // gives 0.5, so the alpha is (int)(255 * 0.5) = 127. The min caps the value at 255
            // past the threshold.
            float radio = Math.min(1f, overallYScroll / (headview.getHeight() - toolbar.getHeight() * 1f));
            toolbar.getBackground().mutate().setAlpha((int) (255 * radio));
        }
    }

    private void expand() {
        tvSearch.setText(R.string.search_near_shop);
        // The cast needs llSearch's parent to be a RelativeLayout; another parent type would throw
        // ClassCastException here and in reduce.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSearch.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        llSearch.setLayoutParams(layoutParams);
        llSearch.setBackgroundResource(R.drawable.shape_bg2);
        beginDelayedTransition(llSearch);
    }

    private void reduce() {
        tvSearch.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSearch.getLayoutParams();
        // Collapses the box back to a fixed 30 dp, with no label and the narrow background.
        layoutParams.width = dip2px(30);
        llSearch.setLayoutParams(layoutParams);
        llSearch.setBackgroundResource(R.drawable.shape_bg);
        beginDelayedTransition(llSearch);
    }

    /**
     * Starts a 300 ms AutoTransition rooted at the given view, so bound and visibility changes
     * inside it are animated instead of applied at once.
     */
    void beginDelayedTransition(ViewGroup view) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(view, mSet);
    }

    /**
     * dip转为PX
     */
    private int dip2px(float dpVale) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 30 dp at density
        // 2.75 gives 82.5 + 0.5, which becomes 83 px.
        return (int) (dpVale * scale + 0.5f);
    }

    private void initList() {
        // Runs after every successful data call, so each reload replaces the wrapper and its
        // load-more listener.
        LodeMore();
        recycleView_jigouAdapter.setOnItemHaveHeadClickListner(new BaseRecycleViewAdapter_T.OnItemHaveHeadClickListner() {
            @Override
            public void OnItemHaveHeadClickListner(View v, int position, Object t) {
                RecycleViewItemData recycleViewItemData = dataList.get(position);
                int dataType = recycleViewItemData.getDataType();
                // Type 0 rows open the store page with its storeId; every other type is treated as
                // an ad and opens its adLink in the web activity under "url".
                if (dataType == 0) {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    JiGouBean.StoreBean.DataBean storeBean = (JiGouBean.StoreBean.DataBean) recycleViewItemData.getT();
                    String storeId = storeBean.getStoreId();
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    JiGouBean.AdBean adBean = (JiGouBean.AdBean) recycleViewItemData.getT();
                    String adLink = adBean.getAdLink();
                    intent.putExtra("url", adLink);
                    startActivity(intent);
                }
            }
        });
    }

    private void LodeMore() {
        mLoadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        // The footer is inflated without a parent, so it gets no layout params from inflation and
        // they are set just below.
        View loadview = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(loadParams);
        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The footer only appears when the first page is full. For example, with pageSize 20 and
        // 12 stores it is never attached.
        if (mJiGouList.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        RecycleViewUtil.setRecyclView(getActivity(), nearRcv, "linearlayout", "v", "",
                true, mLoadMoreWrapper);
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 加载更多的代码，从网络怎加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1 s delay, the spinner is swapped for the "no more" view once
                        // every store counted by the server is loaded; otherwise the next page is
                        // fetched.
                        if (mJiGouList.size() == totalCount) {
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

    /**
     * Requests page pageNo with the same filters as data and appends the stores. It then extends
     * dataList by the same merge rule, without clearing anything.
     */
    private void lodaMoreData() {
        String page = String.valueOf(pageNo);
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        HttpsService.getStoreList(uid, "", "", "", "1", lat, lng, page, "20", "",
                studentId, new HttpResultObserver<JiGouBean>() {
                    @Override
                    public void onSuccess(JiGouBean bean, String message) {
                        JiGouBean.StoreBean store = bean.getStore();
                        List<JiGouBean.StoreBean.DataBean> data = store.getData();
                        mJiGouList.addAll(data);
                        pageNo = store.getPageNo() + 1;
                        pageSize = store.getPageSize();
                        totalCount = store.getTotalCount();
                        // Starting at dataList.size() keeps slot numbering global, so ad positions
                        // stay at every fifth slot across pages. Example: after a first page of 20
                        // stores and 2 ads, the second page's 20 stores fill slots 22 to 41 as
                        // stores, because adPos is already 2.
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
                        mLoadMoreWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String message, int code) {
                        ToastUtil.show(getActivity(), message);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String message, int code) {
                        ToastUtil.show(getActivity(), message);
                    }
                });
    }

    /**
     * Also run by onRefresh and both event handlers. Each run builds a new adapter, header
     * wrapper, header view and location client, then requests a new fix.
     */
    @Override
    public void init() {
        llSearch.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recycleView_jigouAdapter = new RecycleView_JiGouAdapter(getActivity(), R.layout.rt_item_jigou, dataList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(recycleView_jigouAdapter);
        headview = LayoutInflater.from(getActivity()).inflate(R.layout.head_near_address, null);
        headview.findViewById(R.id.tv_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStartActivity(getActivity(), MapActivity.class);
            }
        });
        // The header map is a static preview: zoom controls are hidden, gestures are off, and a
        // tap opens MapActivity instead.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        headerAndFooterWrapper.addHeaderView(headview);
        mLocationClient = new LocationClient(getActivity());
        MyBDLocationListener mBDLocationListener = new MyBDLocationListener();
        // The listener is registered before getLocation starts the client, so the first fix is
        // delivered to it.
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baseStartActivity(getActivity(), MapActivity.class);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    @Override
    protected void Data() {
    }

    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置5秒更新一次
        option.setScanSpan(5000);
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * The listener stops the client after its first usable fix, so the 5 s scan span produces one
     * map update per start rather than a stream.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置,防止崩溃
            if (location == null || mMapView == null) {
                return;
            }
            if (location == null || mMapView == null) {
                return;
            } else {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mCurrentAccracy = location.getRadius();
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // District, street and number are joined with no separator.
                tv_location.setText(location.getAddress().district + location.getAddress().street + location.getAddress().streetNumber);
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // 到达中心位置
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres the map on the fix at zoom level 18.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                if (mLocationClient.isStarted()) {
                    //停止定位
                    mLocationClient.stop();
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates before mMapView is nulled. A fix that is still queued finds
        // mMapView null and is dropped by the listener's check.
        mLocationClient.stop();
        // 销毁对象
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling this field is what the listener's guard tests for after the view is gone.
        mMapView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // MapView has to receive the fragment's pause and resume to manage its rendering, so these
        // two calls forward them.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Fetches page pageNo of 20 stores, with the first page's ads, and rebuilds dataList. It
     * relies on callers having reset adPos and goodPos to 0, or the merge would start part-way
     * through the new lists.
     */
    private void data() {
        String page = String.valueOf(pageNo);
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        // uid is kept in a field so that lodaMoreData sends the same user id.
        uid = PreferenceUtil.getPreference_String("UID", "");
        HttpsService.getStoreList(uid, "", "", "", "1", lat, lng, page, "20", "",
                studentId, new HttpResultObserver<JiGouBean>() {
                    @Override
                    public void onSuccess(JiGouBean bean, String message) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The lists are cleared only on success, so a failed reload leaves the
                        // previous rows on screen.
                        dataList.clear();
                        mJiGouList.clear();
                        adList.clear();
                        dismissDialog();
                        List<JiGouBean.AdBean> ad = bean.getAd();
                        JiGouBean.StoreBean store = bean.getStore();
                        // The server's page number plus one becomes the next page, so lodaMoreData
                        // continues from the right place.
                        pageNo = store.getPageNo() + 1;
                        pageSize = store.getPageSize();
                        totalCount = store.getTotalCount();
                        List<JiGouBean.StoreBean.DataBean> data = store.getData();
                        mJiGouList.addAll(data);
                        adList.addAll(ad);
                        // Example: 12 stores and 3 ads give 15 slots, and i = 4, 9 and 14 take the
                        // ads. The result is S S S S A S S S S A S S S S A. When stores run out
                        // the loop breaks, so with fewer than four stores no ad is placed.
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
                        // An empty merge result shows the placeholder layout instead of the list.
                        if (dataList.size() == 0) {
                            llNullContent.setVisibility(View.VISIBLE);
                        } else {
                            llNullContent.setVisibility(View.GONE);
                        }
                        initList();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        dismissDialog();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String message, int code) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        dismissDialog();
                        ToastUtil.show(getActivity(), message);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String message, int code) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A logged-out response ends the session through logout instead of showing
                        // a toast, and dismissDialog is not called on this path.
                        logout(getActivity());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                baseStartActivity(getActivity(), SearchActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Waits Constant.RefreshDelay before reloading. It then resets pageNo and the merge
        // cursors, rebuilds through init, makes the toolbar transparent again and runs data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                init();
                toolbar.getBackground().mutate().setAlpha(0);
                data();
            }
        }, Constant.RefreshDelay);
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Either event with isChange set reloads from page 1 exactly as a pull-to-refresh does,
        // but without the delay.
        if (event != null && event.isChange()) {
            pageNo = 1;
            goodPos = 0;
            adPos = 0;
            init();
            toolbar.getBackground().mutate().setAlpha(0);
            data();
        }
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // The coupon event triggers the same full reload as RefreshEvent.
        if (event != null && event.isChange()) {
            pageNo = 1;
            goodPos = 0;
            adPos = 0;
            init();
            toolbar.getBackground().mutate().setAlpha(0);
            data();
        }
    }

}
