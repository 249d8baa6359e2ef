/*
 * Search results screen for stores matching a phrase, which arrives in the "search_str" extra and
 * is shown in an editable field. A first-page request returns stores, ads and a total count.
 * Stores and ads are merged into dataList, with an ad taking every fifth slot while ads remain,
 * and the adapter and its load-more footer are rebuilt from that list. Scrolling to the footer
 * fetches further pages of stores into the same list. A new search, a pull to refresh, or a
 * RefreshCouponEvent with isChange set resets paging and the merge cursors, then reloads the first
 * page.
 */
package com.torvitor.edu.ui.near;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.torvitor.edu.adapter.RecycleView_JiGouAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.bean.JiGouBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.keyboardUtils;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * function:搜索结果界面显示 +全部机构  +共0条结果
 */
public class SearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ethuodong)
    EditText ethuodong;
    @Bind(R.id.tv_search_count)
    TextView tvSearchCount;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<JiGouBean> jigouList = new ArrayList<>();
    private RecycleView_JiGouAdapter recycleView_jigouAdapter;
    private int pageNo = 1;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Merged rows for the adapter. Each RecycleViewItemData holds either a store with type 0 or an
     * ad with type 1.
     */
    private List<RecycleViewItemData> dataList = new ArrayList<>();
    /**
     * All stores received so far across pages. Its size is compared with totalCount to decide
     * whether more pages exist.
     */
    List<JiGouBean.StoreBean.DataBean> mJiGouList = new ArrayList<>();
    /**
     * Ads come only from the first-page response; later pages add stores alone.
     */
    List<JiGouBean.AdBean> adList = new ArrayList<>();
    private String search_str;//搜索的机构名称
    /**
     * Page size and total count as reported by the server in the latest response.
     */
    private int pageSize;
    private int totalCount;
    private String uid;
    /**
     * With 5, the zero-based positions 4, 9, 14 and so on are ad slots, since (i + 1) % 5 == 0
     * there.
     */
    private int adInList = 5;//每隔5个
    /**
     * Next unused index into adList and mJiGouList during merging. Both persist between calls, so
     * later pages continue where the last merge stopped, and both must be reset to 0 together with
     * pageNo before each first-page reload.
     */
    private int adPos = 0;
    private int goodPos = 0;
    private String lat;
    private String lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RefreshCouponEvent posts reach onEvent
        // while the screen exists.
        EventBus.getDefault().register(this);
        search_str = getIntent().getStringExtra("search_str");
        //数据部分
        uid = PreferenceUtil.getPreference_String("UID", "");
        // Coordinates are read as strings from the "location" preferences and passed to each store
        // request. Missing values become empty strings.
        SharedPreferences sp =getSharedPreferences("location",Context.MODE_PRIVATE);
        lat = sp.getString("LAT", "");
        lng = sp.getString("LNG", "");
        ethuodong.setText(search_str);
        // Places the cursor after the prefilled phrase.
        ethuodong.setSelection(search_str.length());
        init();
        showLoadingDialog();
        // The first load relies on the field defaults: pageNo is 1 and both merge cursors are 0.
        Data();
    }

    //list列表部分
    private void initList() {
        //设置数据
        recycleView_jigouAdapter = new RecycleView_JiGouAdapter(this, R.layout.rt_item_jigou, dataList);
        // LodeMore wraps the new adapter. It runs after each first-page load, so its footer check
        // uses that response's pageSize.
        LodeMore();
        recycleView_jigouAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // The clicked position indexes dataList, the list the adapter was built from.
                RecycleViewItemData recycleViewItemData = dataList.get(position);
                int dataType = recycleViewItemData.getDataType();
                // Type 0 rows are stores and open ShopActivity with their storeId. Any other type
                // is an ad, and its link opens in BannerWebActivity.
                if (dataType == 0) {
                    Intent intent = new Intent(SearchResultActivity.this, ShopActivity.class);
                    JiGouBean.StoreBean.DataBean storeBean = (JiGouBean.StoreBean.DataBean) recycleViewItemData.getT();
                    String storeId = storeBean.getStoreId();
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchResultActivity.this, BannerWebActivity.class);
                    JiGouBean.AdBean adBean = (JiGouBean.AdBean) recycleViewItemData.getT();
                    String adLink = adBean.getAdLink();
                    intent.putExtra("url", adLink);
                    startActivity(intent);
                }
            }
        });
    }

    //加载更多
    private void LodeMore() {
        //设置适配器
        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_jigouAdapter);
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(params);
        final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // The footer is attached only when the first page came back full, for example 20 stores
        // with pageSize 20. A shorter page means there are no more results, so no footer is added.
        if (mJiGouList.size() >= pageSize) {
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }
        RecycleViewUtil.setRecyclView(this, rcvList, "linearlayout", "v", "", true, mLoadMoreWrapper);
        mLoadMoreWrapper.notifyDataSetChanged();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs after a one-second delay through a Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When every store the server counted is loaded, for example 43 of 43, the
                        // footer switches to its no-more view. Otherwise the spinner shows and the
                        // next page is requested.
                        if (mJiGouList.size() == totalCount) {
                            ll_nomore.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                        } else {
                            loadingIndicator.setVisibility(View.VISIBLE);
                            lodaMoreData(loadingIndicator);
                        }
                    }
                }, 1000);
            }
        });
    }

    private void lodaMoreData(final AVLoadingIndicatorView loadingIndicator) {
        //数据部分
        String page = String.valueOf(pageNo);
        String studentId = PreferenceUtil.getPreference_String("studentId","");
        // This is the same request as in Data, except that the fifth argument is "1" and the page
        // comes from pageNo, which the previous response advanced.
        HttpsService.getStoreList(uid, "", "", "", "1", lat, lng, page, "20", search_str,studentId,new HttpResultObserver<JiGouBean>() {
            @Override
            public void onSuccess(JiGouBean jiGouBean, String message) {

                JiGouBean.StoreBean store = jiGouBean.getStore();
                List<JiGouBean.StoreBean.DataBean> data = store.getData();
                mJiGouList.addAll(data);
                // The next page is the server's page plus one; for example, an answer for page 2
                // sets pageNo to 3.
                pageNo = store.getPageNo() + 1;
                pageSize = store.getPageSize();
                totalCount = store.getTotalCount();
                // The merge continues from the current row count, so the ad-slot pattern and both
                // cursors carry on across pages. Since adList holds only first-page ads, slots
                // past the remaining ads take stores.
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
                // The wrapper is notified because it is the adapter that was set on the
                // RecyclerView.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void _onError(Throwable e) {
                // On failure only the spinner is hidden. pageNo is unchanged, so the next
                // load-more retries the same page.
                loadingIndicator.setVisibility(View.GONE);
                ToastUtil.show(SearchResultActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int errCode) {
                loadingIndicator.setVisibility(View.GONE);
                ToastUtil.show(SearchResultActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int errCode) {
                logout(SearchResultActivity.this);
            }
        });

    }

    //机构数据
    public void Data() {
        String page = String.valueOf(pageNo);
        ApLogUtil.e("uid", uid);
        ApLogUtil.e("lat", lat);
        ApLogUtil.e("lng", lng);
        ApLogUtil.e("search_str", search_str);
        String studentId = PreferenceUtil.getPreference_String("studentId","");
        HttpsService.getStoreList(uid, "", "", "", "", lat, lng, page, "20", search_str,studentId,new HttpResultObserver<JiGouBean>() {
            @Override
            public void onSuccess(JiGouBean bean, String message) {
                // Ends the pull-to-refresh spinner when this load came from onRefresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                dismissDialog();
                // The three lists are cleared here but adPos and goodPos are not, so callers reset
                // them before calling Data.
                dataList.clear();
                mJiGouList.clear();
                adList.clear();
                dismissDialog();
                List<JiGouBean.AdBean> ad = bean.getAd();
                JiGouBean.StoreBean store = bean.getStore();

                // Paging state comes from the server: pageNo becomes the next page, and pageSize
                // and totalCount feed the footer checks in LodeMore.
                pageNo = store.getPageNo() + 1;
                pageSize = store.getPageSize();
                totalCount = store.getTotalCount();
                tvSearchCount.setText(getString(R.string.total_search_result) + totalCount + getString(R.string.tiao_jieguo));
                List<JiGouBean.StoreBean.DataBean> data = store.getData();
                mJiGouList.addAll(data);
                adList.addAll(ad);
                // Example with 12 stores and 2 ads: rows 0 to 3 are stores 0 to 3, row 4 is ad 0,
                // rows 5 to 8 are stores 4 to 7, row 9 is ad 1, and rows 10 to 13 are stores 8 to
                // 11. The loop stops as soon as stores run out, so with 3 stores and 2 ads only
                // the three stores are shown.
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

                //判断有无数据当长度为空时显示没有机构哟！
                if (dataList.size() == 0) {
                    llNullContent.setVisibility(View.VISIBLE);
                } else {
                    llNullContent.setVisibility(View.GONE);
                }

                // A new adapter and footer are built on each successful first-page load, replacing
                // the previous ones.
                initList();

            }

            @Override
            public void _onError(Throwable e) {
                // Errors stop the refresh spinner and the loading dialog and leave the current
                // list as it was.
                swipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                ToastUtil.show(SearchResultActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int errCode) {
                swipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                ToastUtil.show(SearchResultActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int errCode) {
                swipeRefreshLayout.setRefreshing(false);
                logout(SearchResultActivity.this);
            }
        });

    }

    @Override
    public void init() {
        setToolbar(toolbar);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ethuodong.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ethuodong.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        ethuodong.setSingleLine(true);
        ethuodong.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search replaces the phrase and resets paging and both merge cursors
                    // before reloading, so the merge starts again at row 0.
                    search_str = ethuodong.getText().toString().trim();
                    pageNo=1;
                    goodPos=0;
                    adPos=0;
                    showLoadingDialog();
                    Data();
                    keyboardUtils.closeSoftKeyboard(SearchResultActivity.this);
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // The reload waits Constant.RefreshDelay so the pull-to-refresh spinner is shown first.
        // Data() stops the spinner when it answers.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same reset as a new search, keeping the current phrase.
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                Data();
            }
        }, Constant.RefreshDelay);
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Only an event with isChange set reloads the first page with the current phrase.
        if (event != null) {
            if (event.isChange()) {
                pageNo = 1;
                goodPos = 0;
                adPos = 0;
                Data();
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
