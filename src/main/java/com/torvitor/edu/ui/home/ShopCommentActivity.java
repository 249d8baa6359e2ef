/*
 * Shows a store's reviews, fetched page by page from HttpsService.getReviewList using the store id
 * passed in the "storeId" extra, with a filter between all reviews and reviews with photos. data()
 * loads the first page for a filter and, on success, replaces mList and rebuilds the adapter and
 * LoadMoreWrapper through initList and loadMore. Scrolling to the end calls loadMoreData, which
 * appends the next page, while pageNo, totalCount and type from earlier responses decide what to
 * request. Tapping a review opens its detail screen and tapping an image opens a pager over that
 * review's images. Pull-to-refresh and the filter labels both rerun data().
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_JiGouComment_Adapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.ViewPagerActivity;
import com.torvitor.edu.ui.home.bean.ShopComment;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.recycle.headandfoot.LoadMoreWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_shai)
    TextView tvShai;
    @Bind(R.id.rcv_comment)
    RecyclerView rcvComment;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecycleView_JiGouComment_Adapter recycleView_jiGouComment_adapter;
    /**
     * This one list backs every adapter that initList builds. data clears and refills it, and
     * loadMoreData appends to it.
     */
    private List<ShopComment.DataBean> mList = new ArrayList<>();

    private String storeId;
    /**
     * Next page to request. Each response sets it to the returned page number plus one, so a reply
     * for page 1 makes the next load-more ask for page 2.
     */
    private int pageNo = 1;
    /**
     * Both values come only from first-page responses. totalCount ends paging once mList holds
     * that many items, and pageSize decides whether the load-more footer is attached.
     */
    private int totalCount,pageSize;

    /**
     * Filter of the list currently shown, "0" or "1" as described for data(). It changes only when
     * a first page for the new filter arrives.
     */
    private String type="0";
    /**
     * Reused for each image tap: it is cleared and refilled with the tapped review's image paths
     * before being handed to the pager.
     */
    private ArrayList<String> mCommentPhotoList = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        ButterKnife.bind(this);
        storeId = getIntent().getStringExtra("storeId");

        init();
        // data dismisses this dialog in every callback, on success and on error.
        showLoadingDialog();
        data(type);
    }


    /**
     * Runs after each successful first-page load and creates a new adapter and wrapper each time.
     * Replacing mLoadMoreWrapper is what lets loadMoreData recognise replies that were meant for
     * an older list.
     */
    private void initList() {

        recycleView_jiGouComment_adapter = new RecycleView_JiGouComment_Adapter(this, R.layout.rt_item_shop_comemnt, mList);
        loadMore();

        recycleView_jiGouComment_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {

                // position is used directly as an index into mList.
                String id =mList.get(position).getId();
                Intent intent = new Intent(ShopCommentActivity.this, AppraiseDetailActivity.class);
                intent.putExtra("Id", id);
                ShopCommentActivity.this.startActivity(intent);

            }
        });

        recycleView_jiGouComment_adapter.setOnImgListener(new RecycleView_JiGouComment_Adapter.OnImgListener() {
            @Override
            public void OnImgClick(View view, int position, ShopComment.DataBean bean) {

                mCommentPhotoList.clear();
                List<ShopComment.DataBean.ImgUrlListBean> imgUrlList = bean.getImgUrlList();
                // Paths keep the order of getImgUrlList, and the position extra sent with them is
                // an index into that order.
                for (int i = 0; i <imgUrlList.size() ; i++) {
                    mCommentPhotoList.add(imgUrlList.get(i).getPathName());
                }

                Intent intent = new Intent(ShopCommentActivity.this, ViewPagerActivity.class);
                intent.putStringArrayListExtra("imgList", mCommentPhotoList);
                intent.putExtra("position", position);
                ShopCommentActivity.this.startActivity(intent);
            }
        });

    }

    private void loadMore() {

        mLoadMoreWrapper = new LoadMoreWrapper<>(recycleView_jiGouComment_adapter);
        View loadview = LayoutInflater.from(this).inflate(R.layout.list_footview, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadview.setLayoutParams(params);
        final AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) loadview.findViewById(R.id.anim_loding);
        final LinearLayout ll_nomore = (LinearLayout) loadview.findViewById(R.id.ll_nomore);
        // With a pageSize of 20, a first page of 20 items gets the footer, while a first page of 7
        // gets none.
        if (mList.size()>=pageSize){
            mLoadMoreWrapper.setLoadMoreView(loadview);
        }

        RecycleViewUtil.setRecyclView(this, rcvComment, "linearlayout", "v", new DefaultItemAnimator(), true, mLoadMoreWrapper);

        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging stops once every review the server counted has loaded. With totalCount 45
                // and pages of 20, three pages bring mList to 45, so the next request shows the
                // no-more row and hides the spinner instead of fetching.
                if (mList.size()==totalCount){
                    ll_nomore.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }else {

                    loadMoreData(type);
                }

            }
        });

    }
    private void loadMoreData(String type){

        // The page number and the page size "20" are both sent as strings.
        String page=String.valueOf(pageNo);
        final LoadMoreWrapper wrapper = mLoadMoreWrapper;
        HttpsService.getReviewList(page,"20",storeId,type, new HttpResultObserver<ShopComment>() {
            @Override
            public void onSuccess(ShopComment shopComment, String message) {
                // A tab switch or refresh that has rebuilt the list since makes this page stale.
                if (wrapper != mLoadMoreWrapper) {
                    return;
                }
                // This path advances pageNo and appends items but leaves totalCount and pageSize
                // as the first page set them.
                pageNo=shopComment.getPageNo()+1;
                List<ShopComment.DataBean> data=shopComment.getData();
                mList.addAll(data);
                mLoadMoreWrapper.notifyDataSetChanged();

            }

            @Override
            public void _onError(Throwable e) {
                // A failed load leaves mList, pageNo and the footer unchanged.
                dismissDialog();
                Log.e("_onError",e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                Log.e("_onErrorLocal",message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();
                Log.e("_onLoginOut",message);
            }
        });

    }

    /**
     * type:0 查询全部    1：晒图评价
     *
     */
    private void data(String isImg) {
        // Always the first page. type and pageNo change only when it arrives, so after a failed
        // reload the earlier reviews keep paging on as before.
        String page="1";
        HttpsService.getReviewList(page, "20", storeId,isImg, new HttpResultObserver<ShopComment>() {
            @Override
            public void onSuccess(ShopComment shopComment, String message) {
                dismissDialog();
                // The list is cleared only here, after the new first page has arrived.
                mList.clear();
                type=isImg;
                pageNo=shopComment.getPageNo()+1;
                List<ShopComment.DataBean> data=shopComment.getData();
                totalCount = shopComment.getTotalCount();
                pageSize=shopComment.getPageSize();
                mList.addAll(data);
                // An empty result shows the no-content view, but initList below still rebuilds the
                // list.
                if (mList.size()==0){
                    llNullContent.setVisibility(View.VISIBLE);
                }else {
                    llNullContent.setVisibility(View.GONE);
                }
                // Rebuilding attaches the new wrapper to rcvComment and decides about the footer
                // again against the new pageSize.
                initList();

            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                Log.e("_onError",e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                Log.e("_onErrorLocal",message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();
                Log.e("_onLoginOut",message);
            }
        });
    }

    @Override
    public void init() {
        // "All" starts highlighted to match the initial type "0".
        tvAll.setTextColor(getResources().getColor(R.color.renzheng));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


    }


    @OnClick({R.id.back, R.id.tv_all, R.id.tv_shai})
    public void onViewClicked(View view) {
        // The label colours change at once, but type changes only when data() succeeds.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.renzheng));
                tvShai.setTextColor(getResources().getColor(R.color.dark_gray));
                data("0");

                break;
            case R.id.tv_shai:
                tvAll.setTextColor(getResources().getColor(R.color.dark_gray));
                tvShai.setTextColor(getResources().getColor(R.color.renzheng));
                data("1");

                break;
        }
    }

    @Override
    public void onRefresh() {

        // After Constant.RefreshDelay the current filter reloads from page 1. The spinner stops as
        // soon as the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                data(type);
                swipeRefreshLayout.setRefreshing(false);

            }
        }, Constant.RefreshDelay);
    }
}
