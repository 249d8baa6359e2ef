/*
 * Home screen fragment that waits for a location fix, then requests banners, ads and goods for
 * that position and shows them in a pull-to-refresh list with a header. Granting permission starts
 * the location client; the first non-null fix stores the coordinates, runs init() to build the
 * adapter and header, initScroll() for the fading top bar and data() for page one, then stops the
 * client. data() rebuilds dataList by interleaving ads among goods, while lodaMoreData() appends
 * later pages through the same cursors adPos and goodPos. Because of this, every reload zeroes
 * pageNo, adPos and goodPos first.
 */
package com.torvitor.edu.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torvitor.edu.utils.PermissionSetting;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_HuoDong_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseFragment;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.bean.HomeBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.GlideImageLoader;
import com.torvitor.edu.utils.ImageLoadUtil;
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

public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    @Bind(R.id.rcv_huodong)
    RecyclerView rcvHuodong;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ethuodong)
    TextView ethuodong;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    /**
     * Mid-page ad image in the list header, found in init(); initList() shows or hides it
     * depending on whether mAdMidList is empty.
     */
    private ImageView huodong_iv;

    private View headview;
    private Banner banner;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Root view kept across onCreateView calls, so inflation, binding, EventBus registration and
     * the permission request happen once per fragment instance.
     */
    private View view;

    /**
     * Banner image URLs in mBannerList order, so a banner click position indexes both lists alike.
     */
    List<String> list = new ArrayList<>();

    /**
     * Scroll distance in pixels over which the top bar fades from transparent to opaque.
     */
    private int height = 355;
    private int overallYScroll = 0;  // 滑动总距离
    private RecycleView_HuoDong_Adapter recycleView_huodongAdapter;
    /**
     * Copies of the latest response's lists; data() clears and refills all of them, lodaMoreData()
     * only appends to mGoodsdata.
     */
    List<HomeBean.BannerListBean> mBannerList = new ArrayList<>();
    List<HomeBean.AdMidListBean> mAdMidList = new ArrayList<>();
    List<HomeBean.AdListBean> mAdList = new ArrayList<>();
    List<HomeBean.GoodListBean.DataBean> mGoodsdata = new ArrayList<>();
    /**
     * Next page to request: the server's page number plus one after each success, and back to 1
     * before any full reload.
     */
    private int pageNo = 1;
    private int pageSize;
    private int totalCount;
    /**
     * Adapter rows mixing goods (type 0) and ads (type 1); handed to the adapter in init(), then
     * mutated in place and followed by a notify on the wrapper.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();
    /**
     * Cursors counting how many ads and goods are already placed in dataList; they persist across
     * pages so lodaMoreData() continues where the last fill stopped.
     */
    private int adPos = 0;
    private int goodPos = 0;
    /**
     * Each row whose 1-based index is a multiple of this is an ad while ads remain: with 5, rows
     * 5, 10, 15 and so on.
     */
    private int adInList = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);
            //5.0以上透明化状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setTranslucentForImageView(getActivity(), 30, null);
            }
            // Pairs with the unregister in onDestroy(); onEvent() receives RefreshEvent posts.
            EventBus.getDefault().register(this);
            // 定位
            mRationale = new DefaultRationale();
            mSetting = new PermissionSetting(getActivity());
            // The grant callback leads to the location listener, which calls init() and data();
            // nothing loads before a fix arrives.
            requestPermission(Permission.Group.LOCATION);
        }
        return view;
    }

    /**
     * Requests page pageNo with 20 items for the stored user, school and student ids (empty when
     * absent) and the last fix, then rebuilds every list from scratch.
     */
    private void data() {
        String page = String.valueOf(pageNo);
        String uid = PreferenceUtil.getPreference_String("UID", "");
        String schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        String studentId = PreferenceUtil.getPreference_String("studentId", "");
        ApLogUtil.e("lng", lng);
        ApLogUtil.e("lat", lat);
        ApLogUtil.e("uid", uid);
        ApLogUtil.e("schoolId", schoolId);
        ApLogUtil.e("studentId", studentId);
        HttpsService.getHomeBanner(page, "20", lng, lat, uid, schoolId, studentId, new HttpResultObserver<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean, String msg) {
                dismissDialog();
                // The loop below reads from adPos and goodPos, so callers must have zeroed them
                // before this rebuild.
                dataList.clear();
                mBannerList.clear();
                mAdMidList.clear();
                mAdList.clear();
                mGoodsdata.clear();

                List<HomeBean.BannerListBean> bannerList = homeBean.getBannerList();
                mBannerList.addAll(bannerList);

                List<HomeBean.AdMidListBean> adMidList = homeBean.getAdMidList();
                mAdMidList.addAll(adMidList);

                List<HomeBean.AdListBean> adList = homeBean.getAdList();
                mAdList.addAll(adList);

                HomeBean.GoodListBean goodList = homeBean.getGoodList();
                List<HomeBean.GoodListBean.DataBean> data = goodList.getData();
                mGoodsdata.addAll(data);

                // pageSize later gates the load-more footer and totalCount ends loading.
                pageNo = goodList.getPageNo() + 1;
                pageSize = goodList.getPageSize();
                totalCount = goodList.getTotalCount();

                // Puts an ad where (i + 1) is a multiple of adInList and a good elsewhere, falling
                // back to a good when ads run out and stopping when goods run out. With 2 ads and
                // 8 goods: rows 0-3 goods, 4 ad, 5-8 goods, 9 ad, ten rows. With 3 ads and 4 goods
                // the loop stops at i=5 after one ad, leaving two ads unplaced.
                for (int i = 0; i < mAdList.size() + mGoodsdata.size(); i++) {
                    if ((i + 1) % adInList == 0) {
                        if (mAdList.size() > adPos) {
                            dataList.add(new RecycleViewItemData(mAdList.get(adPos), 1));
                            adPos++;
                        } else {
                            if (mGoodsdata.size() > goodPos) {
                                dataList.add(new RecycleViewItemData(mGoodsdata.get(goodPos), 0));
                                goodPos++;
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mGoodsdata.size() > goodPos) {
                            dataList.add(new RecycleViewItemData(mGoodsdata.get(goodPos), 0));
                            goodPos++;
                        } else {
                            break;
                        }
                    }
                }
                // initList() needs the filled lists and the header and adapter from init();
                // initialize() then refreshes the banner.
                initList();
                initialize();
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();

                ToastUtil.show(getActivity(), e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int code) {
                dismissDialog();

                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int code) {
                // Session end goes to logout() instead of a toast.
                logout(getActivity());
            }
        });
    }

    /**
     * Collects banner image URLs; an empty result goes to banner.update(list), any other starts
     * the banner with Glide loading and this fragment as click listener.
     */
    private void initialize() {
        list.clear();
        for (int i = 0; i < mBannerList.size(); i++) {
            String picUrl = mBannerList.get(i).getAdImg();
            list.add(picUrl);
        }
        if (list.size()==0){
            banner.update(list);
        }else {
            banner.setImages(list).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
        }
    }

    /**
     * Starts the top bar fully transparent and fades it in as the list scrolls; mutate() keeps
     * each alpha change on this background drawable instead of on others sharing its state.
     */
    private void initScroll() {
        // 初始化为透明
        topLayout.getBackground().mutate().setAlpha(0);
        rcvHuodong.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This accumulates vertical dy, the total scroll offset of the list.
                overallYScroll = overallYScroll + dy;
                if (overallYScroll <= 0) {   //设置标题的背景颜色
                    topLayout.getBackground().mutate().setAlpha(0);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    //滑动小于headImage高度时渐变
                    float scale = (float) overallYScroll / height;
                    // With height 355, an offset of 71 gives scale 0.2 and alpha 51; from 356 on
                    // the bar stays at 255.
                    float alpha = (255 * scale);
                    topLayout.getBackground().mutate().setAlpha((int) alpha);
                } else {    //滑动到banner下面设置普通颜色
                    topLayout.getBackground().mutate().setAlpha(255);
                }
            }
        });
    }

    /**
     * Runs after each successful data(): shows the first mid ad image or hides the slot when there
     * is none, rebuilds load-more and sets the item click handler.
     */
    private void initList() {
        if (mAdMidList.size() == 0) {
            huodong_iv.setVisibility(View.GONE);
        } else {
            huodong_iv.setVisibility(View.VISIBLE);
            String adImg = mAdMidList.get(0).getAdImg();
            ImageLoadUtil.ImageLoad(getActivity(), adImg, huodong_iv);
        }
        // 加载更多
        LodeMore();

        // 条目点击
        recycleView_huodongAdapter.setOnItemHaveHeadClickListner(new BaseRecycleViewAdapter_T.OnItemHaveHeadClickListner() {
            @Override
            public void OnItemHaveHeadClickListner(View v, int position, Object t) {
                // position indexes dataList directly, so it must match the row order built by the
                // interleaving loops; type 0 rows carry a goods DataBean and others an AdListBean,
                // which the casts below depend on.
                RecycleViewItemData recycleViewItemData = dataList.get(position);

                int dataType = recycleViewItemData.getDataType();
                if (dataType == 0) {// 店铺
                    Intent intent = new Intent(getActivity(), StoreWebActivity.class);
                    HomeBean.GoodListBean.DataBean goodsBean = (HomeBean.GoodListBean.DataBean) recycleViewItemData.getT();
                    String storeId = goodsBean.getId();
                    intent.putExtra("storeId", storeId);
                    intent.putExtra("type", "shop");
                    startActivity(intent);
                } else {//广告
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    HomeBean.AdListBean adBean = (HomeBean.AdListBean) recycleViewItemData.getT();
                    String adLink = adBean.getAdLink();
                    intent.putExtra("url", adLink);
                    // Ad rows with no link ignore the click.
                    if (!TextUtils.isEmpty(adLink)) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Each call wraps headerAndFooterWrapper in a new LoadMoreWrapper and installs it on
     * rcvHuodong.
     */
    private void LodeMore() {
        mLoadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        View loadview = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(p);
        AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The footer is set only when the first page came back full, at least pageSize goods; a
        // shorter page gets no footer.
        if (mGoodsdata.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        // RecycleViewUtil.setGridView gets the argument 2 and the new wrapper for rcvHuodong.
        RecycleViewUtil.setGridView(getActivity(), rcvHuodong, 2, mLoadMoreWrapper);
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {    //请求更多
                // After one second, if loaded goods equal totalCount the footer switches to its
                // no-more row, otherwise the next page is fetched. With totalCount 45 and pages of
                // 20, pages give 20, 40, then 45 goods, and the request after that shows no-more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mGoodsdata.size() == totalCount) {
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
     * Fetches page pageNo and appends without clearing, so adPos and goodPos carry on from the
     * previous fill.
     */
    private void lodaMoreData() {
        String page = String.valueOf(pageNo);
        String uid = PreferenceUtil.getPreference_String("UID", "");
        String schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        String studentId = PreferenceUtil.getPreference_String("studentId", "");

        HttpsService.getHomeBanner(page, "20", lng, lat, uid, schoolId, studentId, new HttpResultObserver<HomeBean>() {
            @Override
            public void onSuccess(HomeBean homeBean, String msg) {
                HomeBean.GoodListBean goodList = homeBean.getGoodList();
                List<HomeBean.GoodListBean.DataBean> data = goodList.getData();
                mGoodsdata.addAll(data);

                pageNo = goodList.getPageNo() + 1;
                pageSize = goodList.getPageSize();
                totalCount = goodList.getTotalCount();

                // Starting at dataList.size() keeps ad slots on the same global row numbers. With
                // 10 rows (2 ads, 8 goods) and 8 new goods, i runs 10-17; slot i=14 finds no ads
                // left and takes a good, giving 18 rows.
                for (int i = dataList.size(); i < mAdList.size() + mGoodsdata.size(); i++) {
                    if ((i + 1) % adInList == 0) {
                        if (mAdList.size() > adPos) {
                            dataList.add(new RecycleViewItemData(mAdList.get(adPos), 1));
                            adPos++;
                        } else {
                            if (mGoodsdata.size() > goodPos) {
                                dataList.add(new RecycleViewItemData(mGoodsdata.get(goodPos), 0));
                                goodPos++;
                            } else {
                                break;
                            }
                        }
                    } else {
                        if (mGoodsdata.size() > goodPos) {
                            dataList.add(new RecycleViewItemData(mGoodsdata.get(goodPos), 0));
                            goodPos++;
                        } else {
                            break;
                        }
                    }
                }
                // Notifies through the outermost wrapper, the one installed on the list.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();

                ToastUtil.show(getActivity(), e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int code) {
                dismissDialog();

                ToastUtil.show(getActivity(), msg);
            }

            // A logout response here only dismisses the dialog and shows the message.
            @Override
            public void _onLoginOut(Throwable e, String msg, int code) {
                dismissDialog();

                ToastUtil.show(getActivity(), msg);

            }
        });
    }

    /**
     * Builds the adapter over dataList and wraps it with a header from rt_huodong_head; the header
     * holds the banner, seven category tiles, the mid ad image and a coupon image, which report to
     * onClick() along with the search field. Must run before data() succeeds, since initList() and
     * initialize() use huodong_iv, banner, headerAndFooterWrapper and the adapter created here.
     */
    @Override
    public void init() {
        //设置监听
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recycleView_huodongAdapter = new RecycleView_HuoDong_Adapter(getActivity(), R.layout.rt_huodong_item, dataList);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(recycleView_huodongAdapter);
        headview = LayoutInflater.from(getActivity()).inflate(R.layout.rt_huodong_head, null);
        headerAndFooterWrapper.addHeaderView(headview);
        banner = (Banner) headview.findViewById(R.id.huodong_banenr);

        LinearLayout ll_wudao = (LinearLayout) headview.findViewById(R.id.ll_wudao);
        LinearLayout ll_yuyan = (LinearLayout) headview.findViewById(R.id.ll_yuyan);
        LinearLayout ll_meishu = (LinearLayout) headview.findViewById(R.id.ll_meishu);
        LinearLayout ll_tiyu = (LinearLayout) headview.findViewById(R.id.ll_tiyu);
        LinearLayout ll_music = (LinearLayout) headview.findViewById(R.id.ll_music);
        LinearLayout ll_interest = (LinearLayout) headview.findViewById(R.id.ll_interest);
        LinearLayout ll_qita = (LinearLayout) headview.findViewById(R.id.ll_qita);
        huodong_iv = (ImageView) headview.findViewById(R.id.huodong_iv);
        ImageView iv_coupon = (ImageView) headview.findViewById(R.id.iv_coupon);

        ll_wudao.setOnClickListener(this);
        ll_yuyan.setOnClickListener(this);
        ll_meishu.setOnClickListener(this);
        ll_tiyu.setOnClickListener(this);
        ll_music.setOnClickListener(this);
        ll_interest.setOnClickListener(this);
        ll_qita.setOnClickListener(this);
        huodong_iv.setOnClickListener(this);
        iv_coupon.setOnClickListener(this);
        ethuodong.setOnClickListener(this);
    }

    /**
     * Left empty: loading is triggered by the location fix, swipe refresh and RefreshEvent
     * instead.
     */
    @Override
    protected void Data() {

    }

    /**
     * After Constant.RefreshDelay, resets paging and reloads page one; the spinner is cleared as
     * soon as the request is sent, not when it returns.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                data();
                swipeRefreshLayout.setRefreshing(false);

            }
        }, Constant.RefreshDelay);
    }

    /**
     * Category tiles open JiGouListActivity with goodType "1" to "7" in tile order; the search
     * field opens it with form_search true instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_coupon:
                baseStartActivity(getActivity(), CourseReceiveActivity.class);
                break;
            case R.id.ethuodong:
                Intent searchIntent = new Intent(getActivity(), JiGouListActivity.class);
                searchIntent.putExtra("form_search", true);
                startActivity(searchIntent);
                break;
            case R.id.ll_wudao:
                Intent danceIntent = new Intent(getActivity(), JiGouListActivity.class);
                danceIntent.putExtra("goodType", "1");
                startActivity(danceIntent);
                break;
            case R.id.ll_yuyan:
                Intent languageIntent = new Intent(getActivity(), JiGouListActivity.class);
                languageIntent.putExtra("goodType", "2");
                startActivity(languageIntent);
                break;
            case R.id.ll_meishu:
                Intent artIntent = new Intent(getActivity(), JiGouListActivity.class);
                artIntent.putExtra("goodType", "3");
                startActivity(artIntent);
                break;
            case R.id.ll_tiyu:
                Intent sportIntent = new Intent(getActivity(), JiGouListActivity.class);
                sportIntent.putExtra("goodType", "4");
                startActivity(sportIntent);
                break;
            case R.id.ll_music:
                Intent musicIntent = new Intent(getActivity(), JiGouListActivity.class);
                musicIntent.putExtra("goodType", "5");
                startActivity(musicIntent);
                break;
            case R.id.ll_interest:
                Intent interestIntent = new Intent(getActivity(), JiGouListActivity.class);
                interestIntent.putExtra("goodType", "6");
                startActivity(interestIntent);
                break;
            case R.id.ll_qita:
                Intent otherIntent = new Intent(getActivity(), JiGouListActivity.class);
                otherIntent.putExtra("goodType", "7");
                startActivity(otherIntent);
                break;
            case R.id.huodong_iv:
                // Uses the first mid ad, the same one initList() loaded into this image.
                String adLink = mAdMidList.get(0).getAdLink();
                if (!TextUtils.isEmpty(adLink)) {
                    Intent adIntent = new Intent(getActivity(), BannerWebActivity.class);
                    adIntent.putExtra("url", adLink);
                    startActivity(adIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * position indexes mBannerList, matching the URL order initialize() gave the banner; banners
     * without a link ignore clicks.
     */
    @Override
    public void OnBannerClick(int position) {
        String adLink = mBannerList.get(position).getAdLink();
        if (!TextUtils.isEmpty(adLink)) {
            Intent intent = new Intent(getActivity(), BannerWebActivity.class);
            intent.putExtra("url", adLink);
            startActivity(intent);
        }
    }

    /**
     * banner stays null until init() runs after the first fix, hence the null checks here and in
     * onStop(); autoplay runs only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            //停止轮播
            banner.stopAutoPlay();
        }
    }

    /**
     * Last fix as decimal strings, set by the location listener before it first calls data().
     */
    private String lat;
    private String lng;
    private DefaultRationale mRationale; // 自定义提示的对话框。
    private PermissionSetting mSetting; // 自定义的提示。
    /**
     * Created only in the grant callback; null when permission is denied, which onDestroy()
     * checks.
     */
    private LocationClient mLocationClient;

    /**
     * On denial, mSetting shows its settings prompt only when the user chose never to be asked
     * again; an ordinary denial does nothing.
     */
    private void requestPermission(String[]... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The dialog stays up until a data() response dismisses it.
                        showLoadingDialog();
                        mLocationClient = new LocationClient(getActivity());
                        MyBDLocationListener mBDLocationListener = new MyBDLocationListener();
                        mLocationClient.registerLocationListener(mBDLocationListener);
                        getLocation();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Needs mLocationClient from the grant callback. High-accuracy mode, bd09ll coordinates,
     * address and device direction, with a 5000 ms scan span asking for repeated fixes until the
     * listener stops the client.
     */
    public void getLocation() {
        // 定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5 * 1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A fix still awaited would otherwise reach this fragment after it has gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Until the first fix init() has not run (never, with location denied); that fix loads
        // the page itself.
        if (event != null && event.isChange() && recycleView_huodongAdapter != null) {
            showLoadingDialog();
            pageNo = 1;
            goodPos = 0;
            adPos = 0;
            data();
        }
    }

    /**
     * Null fixes are ignored and leave the client running; a non-null fix triggers the full first
     * load.
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                lat = Double.toString(bdLocation.getLatitude());
                lng = Double.toString(bdLocation.getLongitude());
                // The coordinates are saved as decimal strings under LAT and LNG.
                SharedPreferences sp = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("LAT", lat);
                edit.putString("LNG", lng);
                edit.apply();

                ApLogUtil.e("home_lat", lat);
                ApLogUtil.e("home_lng", lng);

                // Reset before data() so the rebuild starts at page one and at the first ad and
                // good; init() must come before data() for the views it sets up.
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                init();
                initScroll();
                data();
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }
}
