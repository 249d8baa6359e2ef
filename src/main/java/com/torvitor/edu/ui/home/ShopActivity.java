/*
 * Shows one store's detail page: data() fetches the store named by the storeId extra through
 * HttpsService.getStoreInfo, fills the header views and four lists (goods, store photos, teachers,
 * reviews), and initList() then builds an adapter and click handlers for each list. The lists are
 * shared state: every load clears and refills them, and the handlers index them by adapter
 * position. Loads run from onCreate, from pull-to-refresh and from a changed RefreshCouponEvent.
 * Scrolling fades the toolbar over the header's height, and tapping the address leads through a
 * dialog, a location permission request and one location fix to Baidu Map navigation.
 */
package com.torvitor.edu.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.PermissionSetting;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_JiGouCommentSmall_Adapter;
import com.torvitor.edu.adapter.RecycleView_JiGouPhoto_Adapter;
import com.torvitor.edu.adapter.RecycleView_JiGouTeacher_Adapter;
import com.torvitor.edu.adapter.RecycleView_Shop_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.ViewPagerActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.bean.ShopAllBean;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;
import com.torvitor.edu.widget.scrollview.ScrollViewInertia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商铺详细界面
 */
public class ShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ScrollViewInertia.ScrollViewListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.jgRatingBar)
    ProperRatingBar jgRatingBar;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.iv_renzheng)
    ImageView ivRenzheng;
    @Bind(R.id.shopphoto_rcv)
    RecyclerView shopphoto_rcv;
    @Bind(R.id.ll_shop_photo)
    LinearLayout llShopPhoto;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.ll_jigou_address)
    LinearLayout llJigouAddress;
    @Bind(R.id.rcv_address)
    RecyclerView rcvAddress;
    @Bind(R.id.ll_top_view)
    LinearLayout ll_top_view;
    @Bind(R.id.shop_rcv)
    RecyclerView shopRcv;
    /**
     * Holds every goods item from the last load. The goods click handlers look items up here by
     * position, which works because mSmallList always holds the first entries of this list in the
     * same order.
     */
    private List<ShopAllBean.GoodsListBean> mList = new ArrayList<>();
    /**
     * Holds the goods shown until tv_more is tapped: the first five of mList when it has more than
     * five, otherwise all of them.
     */
    private List<ShopAllBean.GoodsListBean> mSmallList = new ArrayList<>();
    /**
     * Built by initList on each successful load and used by the tv_more branch of onViewClicked,
     * so it stays null until initList first runs.
     */
    private RecycleView_Shop_Adapter recycleView_shopAdapter;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_teacher_total)
    TextView tvTeacherTotal;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_moreteacher)
    LinearLayout llMoreteacher;
    @Bind(R.id.rcv_teacher)
    RecyclerView rcvTeacher;
    @Bind(R.id.rcv_comment)
    RecyclerView rcv_comment;
    @Bind(R.id.tv_more_comment)
    TextView tvMoreComment;
    @Bind(R.id.tv_store_info)
    TextView tv_store_info;
    @Bind(R.id.shop_scroll)
    ScrollViewInertia shopScroll;
    /**
     * Header height in pixels, measured once layout is done. onScrollChanged maps scroll offsets
     * from 0 up to this value onto the toolbar fade.
     */
    private int height;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Store image URLs, passed whole to the photo screens, so their order decides which image a
     * position opens.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Scratch list, refilled from one review's images on each image tap before it is handed to the
     * viewer.
     */
    private ArrayList<String> mCommentPhotoList = new ArrayList<>();
    private List<ShopAllBean.TeacherListBean> mTeacherList = new ArrayList<>();
    private List<ShopAllBean.ReviewListBean> mCommentList = new ArrayList<>();


    private boolean isVisiable = false;
    private String storeId;//商铺的id
    private String studentId;
    private String uid;
    private String schoolId;
    private PermissionSetting mSetting;
    private DefaultRationale mRationale;
    /**
     * Editor on the private "location" preferences, opened in onCreate, through which the location
     * listener stores the last fix.
     */
    private SharedPreferences.Editor edit;
    private SharedPreferences sp;
    private String storeName;//商户名称
    /**
     * Kept as the strings received and parsed with Double.valueOf only when navigation starts.
     */
    private String storeLat;//商户的纬度
    private String storeLng;//商户的经度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // id and throws if one is missing.
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. While the activity is registered, onEvent can
        // trigger a reload.
        EventBus.getDefault().register(this);
        // Each result callback of data() dismisses this dialog except the logout one.
        showLoadingDialog();
        storeId = getIntent().getStringExtra("storeId");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        uid = PreferenceUtil.getPreference_String("UID", "");
        // These stored values, with the storeId extra, are the request parameters for data(). A
        // preference that was never set is read as an empty string.
        schoolId = PreferenceUtil.getPreference_String("SCHOOL_ID", "");
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        ApLogUtil.e("storeId", storeId);
        //获取 定位
        sp = getSharedPreferences("location", MODE_PRIVATE);
        // The editor must exist before any location fix arrives, since the listener writes through
        // it without a check.
        edit = sp.edit();
        // init and initScroll only configure views. data() then starts the network load whose
        // callbacks fill them.
        init();
        initScroll();
        data();
    }

    private void initScroll() {
        // The fade needs the header's real height, which is 0 before layout. So the height is read
        // in a global layout callback, and the scroll listener is attached only once that height
        // is known.
        ViewTreeObserver vto = ll_top_view.getViewTreeObserver();
        //高度渐变
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = ll_top_view.getHeight();
                shopScroll.setScrollViewListener(ShopActivity.this);
            }
        });
    }

    /**
     * Each call sends a fresh request. onSuccess empties every list before refilling it, so
     * repeated loads from refresh or events replace the rows instead of duplicating them.
     */
    private void data() {
        HttpsService.getStoreInfo(storeId, studentId, uid, schoolId, new HttpResultObserver<ShopAllBean>() {


            @Override
            public void onSuccess(ShopAllBean shopAllBean, String message) {
                dismissDialog();
                mPhotoList.clear();
                mList.clear();
                mSmallList.clear();
                mTeacherList.clear();
                mCommentList.clear();
                List<ShopAllBean.StoreExListBean> storeExList = shopAllBean.getStoreExList();
                // Only the first store entry is used. An empty store list makes get(0) throw
                // IndexOutOfBoundsException inside the callback.
                ShopAllBean.StoreExListBean storeExListBean = storeExList.get(0);
                storeName = storeExListBean.getStoreName();
                storeLat = storeExListBean.getStoreLat();
                storeLng = storeExListBean.getStoreLng();
                String storeLogoImg = storeExListBean.getStoreLogoImg();//logo
                String storeStatus = storeExListBean.getStoreStatus();
                String storeScore = storeExListBean.getStoreScore();
                // A missing score is shown as zero stars. Otherwise the value must be a
                // whole-number string such as "4", because Integer.valueOf rejects "4.5" with
                // NumberFormatException.
                if (TextUtils.isEmpty(storeScore)) {
                    storeScore = "0";
                }
                List<String> storeImgs = storeExListBean.getStoreImgs();//图片列表
                String activeDay = storeExListBean.getActiveDay();//营业日期
                String startTime = storeExListBean.getStartTime();//营业开始时间
                String endTime = storeExListBean.getEndTime();//营业结束时间
                mPhotoList.addAll(storeImgs);
                // The photo section collapses when the store has no images, so it never shows an
                // empty strip.
                if (mPhotoList.size() == 0) {
                    llShopPhoto.setVisibility(View.GONE);
                } else {
                    llShopPhoto.setVisibility(View.VISIBLE);
                }
                String address = storeExListBean.getAddress();//地址信息
                storeExListBean.getNearPlace();
                jgRatingBar.setRating(Integer.valueOf(storeScore));//星星评论
                ImageLoadUtil.ImageLoad(ShopActivity.this, storeLogoImg, ivShopLogo);
                tv_time.setText(getString(R.string.Business_hours) + activeDay + "\n" + startTime + "～" + endTime);
                if (TextUtils.isEmpty(storeExListBean.getStoreInfo())) {
                    tv_store_info.setText(R.string.moment_no_content);
                } else {
                    tv_store_info.setText(storeExListBean.getStoreInfo());
                }
                tvShopName.setText(storeName);
                tvTitle.setText(storeName);
                // Only a status of exactly "2" shows the ivRenzheng image. Every other value hides
                // it.
                if (storeStatus.equals("2")) {
                    ivRenzheng.setVisibility(View.VISIBLE);
                } else {
                    ivRenzheng.setVisibility(View.GONE);
                }
                tvShopAddress.setText(address);
                //商品信息
                List<ShopAllBean.GoodsListBean> goodsList = shopAllBean.getGoodsList();
                mList.addAll(goodsList);
                //老师的信息
                List<ShopAllBean.TeacherListBean> teacherList = shopAllBean.getTeacherList();
                mTeacherList.addAll(teacherList);
                // The teacher count is taken from the list size and formatted into the
                // common_teacher string. With no teachers the grid is hidden while the count still
                // reads zero.
                tvTeacherTotal.setText(getString(R.string.common_teacher, "" + mTeacherList.size()));
                if (mTeacherList.size() == 0) {
                    rcvTeacher.setVisibility(View.GONE);
                } else {
                    rcvTeacher.setVisibility(View.VISIBLE);
                }
                //评论信息
                List<ShopAllBean.ReviewListBean> reviewList = shopAllBean.getReviewList();
                mCommentList.addAll(reviewList);
                tvCommentNum.setText(mCommentList.size() + getString(R.string.personal_evaluate));
                // The more-comments link appears only with at least three reviews: 3 shows it, 2
                // hides it.
                if (mCommentList.size() > 2) {
                    tvMoreComment.setVisibility(View.VISIBLE);
                } else {
                    tvMoreComment.setVisibility(View.GONE);
                }
                // Goods are capped at five until tv_more is tapped. With 8 items, mSmallList gets
                // indices 0 to 4 and tv_more shows; with 5 or fewer it gets all of them and
                // tv_more hides.
                if (mList.size() > 5) {
                    tvMore.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 5; i++) {
                        mSmallList.add(mList.get(i));
                    }
                } else {
                    mSmallList.addAll(mList);
                    tvMore.setVisibility(View.GONE);
                }
                // The adapters are rebuilt on every successful load, so they always wrap the lists
                // refilled above.
                initList();
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(ShopActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int what) {
                dismissDialog();
                ToastUtil.show(ShopActivity.this, msg);
            }

            // A logged-out result leaves the loading dialog up and hands over to logout.
            @Override
            public void _onLoginOut(Throwable e, String msg, int what) {
                logout(ShopActivity.this);
            }
        });


    }

    @Override
    public void init() {
        setToolbar(toolbar);
        toolbar.setBackgroundResource(R.color.colorAccent);
        shopScroll.smoothScrollTo(0, 0);
        //刷新设置
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void initList() {

        //商品
        recycleView_shopAdapter = new RecycleView_Shop_Adapter(ShopActivity.this, R.layout.rt_item_shop, mSmallList);
        RecycleViewUtil.setRecyclView(ShopActivity.this, shopRcv, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_shopAdapter);
        recycleView_shopAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                Intent intent = new Intent(ShopActivity.this, StoreWebActivity.class);
                String storeId = mList.get(position).getId();
                intent.putExtra("storeId", storeId);
                // Goods and teachers both open StoreWebActivity with their id under the "storeId"
                // key, and the "type" extra tells the two apart.
                intent.putExtra("type", "shop");
                startActivity(intent);
            }
        });
        //领取优惠券
        recycleView_shopAdapter.setOnGetcouponListenerClick(new RecycleView_Shop_Adapter.OnGetcouponListener() {
            @Override
            public void oOnGetcouponClick(View view, int position) {
                //是否领取优惠券 1领取
                if (!mList.get(position).getIsGet().equals("1")) {
                    String ticketId = mList.get(position).getTicketId();
                    Intent intent = new Intent(ShopActivity.this, CheckReceiveActivity.class);
                    intent.putExtra("ticketId", ticketId);
                    startActivity(intent);
                }

            }
        });

        //图片
        RecycleView_JiGouPhoto_Adapter recycleView_jiGouPhoto_adapter = new RecycleView_JiGouPhoto_Adapter(ShopActivity.this, R.layout.rt_item_jigou_photo, mPhotoList);
        RecycleViewUtil.setStaggeredRecycleView(ShopActivity.this, shopphoto_rcv, 1, recycleView_jiGouPhoto_adapter);
        recycleView_jiGouPhoto_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // With more than three photos, the last position opens the full photo screen
                // instead of the viewer. With 5 photos, position 4 opens ShopPhotoActivity and
                // positions 0 to 3 open ViewPagerActivity at that index; with three or fewer
                // photos, every position opens the viewer.
                if (mPhotoList.size() > 3) {
                    if (position == mPhotoList.size() - 1) {
                        Intent intent = new Intent(ShopActivity.this, ShopPhotoActivity.class);
                        intent.putStringArrayListExtra("photoList", mPhotoList);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ShopActivity.this, ViewPagerActivity.class);
                        intent.putStringArrayListExtra("imgList", mPhotoList);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ShopActivity.this, ViewPagerActivity.class);
                    intent.putStringArrayListExtra("imgList", mPhotoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        //老师
        RecycleView_JiGouTeacher_Adapter recycleView_jiGouTeacher_adapter = new RecycleView_JiGouTeacher_Adapter(ShopActivity.this, R.layout.rt_item_jigou_teacher, mTeacherList);
        RecycleViewUtil.setGridView(ShopActivity.this, rcvTeacher, 4, recycleView_jiGouTeacher_adapter);
        recycleView_jiGouTeacher_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                Intent intent = new Intent(ShopActivity.this, StoreWebActivity.class);
                String storeId = mTeacherList.get(position).getId();
                intent.putExtra("storeId", storeId);
                intent.putExtra("type", "teacher");
                startActivity(intent);
            }
        });

        //评论
        RecycleView_JiGouCommentSmall_Adapter recycleView_jiGouComment_adapter = new RecycleView_JiGouCommentSmall_Adapter(ShopActivity.this, R.layout.rt_item_shop_comemnt, mCommentList);
        RecycleViewUtil.setRecyclView(ShopActivity.this, rcv_comment, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_jiGouComment_adapter);
        recycleView_jiGouComment_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {

                // Tapping a review body opens its detail by review id. Image taps go to the
                // separate listener below.
                String Id = mCommentList.get(position).getId();
                Intent intent = new Intent(ShopActivity.this, AppraiseDetailActivity.class);
                intent.putExtra("Id", Id);
                startActivity(intent);
            }
        });
        recycleView_jiGouComment_adapter.setOnImgListener(new RecycleView_JiGouCommentSmall_Adapter.OnImgListener() {
            @Override
            public void OnImgClick(View view, int position, ShopAllBean.ReviewListBean bean) {
                // Cleared first so that images of a previously tapped review do not carry over.
                // The adapter's position is forwarded as the viewer's start index.
                mCommentPhotoList.clear();
                List<ShopAllBean.ReviewListBean.ImgUrlListBean> imgUrlList = bean.getImgUrlList();
                for (int i = 0; i < imgUrlList.size(); i++) {
                    mCommentPhotoList.add(imgUrlList.get(i).getPathName());
                }
                Intent intent = new Intent(ShopActivity.this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("imgList", mCommentPhotoList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.back, R.id.tv_comment_num, R.id.ll_jigou_address, R.id.tv_more, R.id.ll_moreteacher, R.id.tv_more_comment})
    public void onViewClicked(View view) {
        // Every bound click arrives here and is dispatched on the view id. An id without a case
        // does nothing.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            case R.id.tv_comment_num://全部评论
                //不为空评论
                if (mCommentList.size() != 0) {
                    Intent intent = new Intent(ShopActivity.this, ShopCommentActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_jigou_address:
                // Confirming the dialog starts the location chain: the permission request, then a
                // location fix, then startNavi.
                showDialog(getString(R.string.title_dialog), getString(R.string.if_start_bdmap), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(Permission.Group.LOCATION);
                    }
                });
                break;
            case R.id.tv_more:
                // Switches the goods adapter to the full list and hides the button. The five-item
                // cap comes back only when the next load rebuilds the adapter and shows tv_more
                // again.
                recycleView_shopAdapter.updaterall(mList);
                tvMore.setVisibility(View.GONE);
                break;
            case R.id.ll_moreteacher:
                Intent intent = new Intent(this, ShopTeacherListActivity.class);
                Bundle bundle = new Bundle();
                // The list is passed as a Serializable. Its runtime class is ArrayList, so the
                // cast holds.
                bundle.putSerializable("TeacherList", (Serializable) mTeacherList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_more_comment:
                Intent commentsIntent = new Intent(this, ShopCommentActivity.class);
                commentsIntent.putExtra("storeId", storeId);
                startActivity(commentsIntent);
                break;
        }
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Sets the status bar to the accent colour that onScrollChanged also uses at the top of
        // the scroll.
        StatusBarUtil.setColor(ShopActivity.this, getResources().getColor(R.color.colorAccent));
    }


    @Override
    public void onRefresh() {
        // The Handler is created on the main thread, so the delayed reload runs there. The spinner
        // is cleared right after data() sends the request, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                data();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, Constant.RefreshDelay);
    }

    @Override
    public void onScrollChanged(Context context, int x, int y, int oldx, int oldy) {
        // Splits the offset y into three ranges: at or above the top, within the header, and past
        // it.
        if (y <= 0) {
            toolbar.setBackgroundColor(Color.argb(255, 255, 234, 85));
            tvTitle.setTextColor(Color.argb(0, 0, 0, 0));
            line.setVisibility(View.GONE);
            StatusBarUtil.setColor(ShopActivity.this, getResources().getColor(R.color.colorAccent));
        } else if (y > 0 && y <= height) {
            // Fade ratio across the header: with height 400 and y 100, scale is 0.25 and alpha is
            // 63.75, cast to 63, so the title and the toolbar are both about a quarter opaque.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            // 标题与背景随滑动距离渐变
            tvTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            line.setVisibility(View.GONE);
            StatusBarUtil.setColor(ShopActivity.this, getResources().getColor(R.color.colorPrimary));
        } else {
            // Past the header, the toolbar is solid white, the title is opaque black and the
            // divider line shows.
            toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
            StatusBarUtil.setColor(ShopActivity.this, getResources().getColor(R.color.colorPrimary));
            line.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Reloads the whole page only when the event reports a change. A null event or one without
        // a change is ignored.
        if (event != null) {
            if (event.isChange()) {
                data();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void startNavi(String district, double Double_lat, double Double_lng) {
        // Requires a loaded store: storeLat and storeLng are set by data(), and stay null while
        // the store has not loaded, when there is nowhere to lead to.
        // The start point is the device fix passed in by the listener.
        if (storeLat == null || storeLng == null) {
            return;
        }
        // Double.valueOf throws NumberFormatException if either stored coordinate is not numeric
        // text.
        Double Double_lat_Store = Double.valueOf(storeLat);
        Double Double_lng_Store = Double.valueOf(storeLng);

        // 以当前位置为起点、商户位置为终点启动百度地图导航
        LatLng pt1 = new LatLng(Double_lat, Double_lng);
        LatLng pt2 = new LatLng(Double_lat_Store, Double_lng_Store);

        // The start point is labelled with the device's district and the end point with the store
        // name.
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2)
                .startName(district).endName(storeName);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showDialog();
        }
    }

    /**
     * This overload takes no arguments and differs from the three-argument showDialog used in
     * onViewClicked. Confirming hands off to OpenClientUtil to get the latest Baidu Map app, while
     * cancelling only closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.no_install_bdmap);
        builder.setTitle(R.string.title_dialog);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(ShopActivity.this);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.create().show();
    }

    /**
     * 需要什么权限调用这个方法。
     */
    private void requestPermission(String[]... permissions) {
        // Each grant creates a new LocationClient and registers the listener before starting it,
        // so the listener is in place before the first fix. A denial shows the settings prompt
        // only when the permission is permanently denied; otherwise nothing happens and the user
        // can tap the address again.
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mLocationClient = new LocationClient(ShopActivity.this);
                        ShopActivity.MyBDLocationListener mBDLocationListener = new ShopActivity.MyBDLocationListener();
                        mLocationClient.registerLocationListener(mBDLocationListener);


                        getLocation2();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {

                        if (AndPermission.hasAlwaysDeniedPermission(ShopActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 设置定位参数并开始定位
     */
    private void getLocation2() {
        // Requires mLocationClient to be set, which the grant callback does just before calling
        // this method.
        LocationClientOption option = new LocationClientOption();
        /**可选，设置定位模式，默认高精度，LocationMode.Hight_Accuracy：高精度；*/
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         * 可选，设置返回经纬度坐标类型，默认gcj02
         * gcj02：国测局坐标；
         * bd09ll：百度经纬度坐标；
         * bd09：百度墨卡托坐标；
         */
        option.setCoorType("bd09ll");

        /**
         * 可选，设置发起定位请求的间隔，int类型，单位ms
         * 如果设置为0，则代表单次定位，即仅定位一次，默认为0
         */
        option.setScanSpan(5000);

        /**
         * 可选，设置是否需要地址信息
         */
        option.setIsNeedAddress(true);

        /***
         * 可选，是否需要设备方向结果
         */
        option.setNeedDeviceDirect(true);

        // The options must be set before start so that the first request already asks for bd09ll
        // coordinates and for the address the listener reads. With the 5000 ms span, the client
        // keeps requesting fixes until the listener stops it.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    /**
     * Handles fixes from the client started in getLocation2. A non-null fix starts navigation,
     * saves its coordinates to the "location" preferences and stops the client, so the five-second
     * polling leads to one navigation launch per request.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                //设置位置

                String district = location.getAddress().district;
                String lat = Double.toString(location.getLatitude());
                String lng = Double.toString(location.getLongitude());
                // Navigation starts before the fix is saved. The coordinates go to startNavi as
                // doubles and to the preferences as strings.
                startNavi(district, location.getLatitude(), location.getLongitude());

                if (!TextUtils.isEmpty(lat)) {
                    edit.putString("LAT", lat);
                    edit.putString("LNG", lng);
                    edit.apply();
                }

                // Stopping here ends the periodic requests. Without it, every later fix would
                // launch navigation again.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }

            }
        }
    }
}
