/*
 * Shows a store's photo URLs, passed in the "photoList" extra, as a four-column grid and opens a
 * full-screen pager at the tapped photo. onCreate binds the views, reads the list and calls init,
 * which sets up the toolbar, refresh colours, adapter and tap handler. The same list object goes
 * to both the adapter and the pager intent. Nothing is fetched over the network, so
 * pull-to-refresh only stops its spinner after a delay.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.torvitor.edu.adapter.RecycleView_StorePhoto_Adapter;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.ViewPagerActivity;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;

public class ShopPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv_list)
    RecyclerView rcvList;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;
    @Bind(R.id.swipe_RefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read once from the intent in onCreate and not replaced afterwards.
     */
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_photo);
        ButterKnife.bind(this);
        imgList = getIntent().getStringArrayListExtra("photoList");

        init();

    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.store_photo);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        final RecycleView_StorePhoto_Adapter recycleView_storePhoto_adapter = new RecycleView_StorePhoto_Adapter(this, R.layout.item_store_photo, imgList);
        // The grid has 4 columns, so 10 photos fill three rows, with two photos in the last row.
        RecycleViewUtil.setGridView(this, rcvList, 4, recycleView_storePhoto_adapter);
        recycleView_storePhoto_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {

                Intent intent = new Intent(ShopPhotoActivity.this, ViewPagerActivity.class);
                // The pager receives the whole list and the tapped position, so it can open on
                // that photo and page through the rest.
                intent.putStringArrayListExtra("imgList", imgList);
                intent.putExtra("position", position);
                ShopPhotoActivity.this.startActivity(intent);

            }
        });
    }

    /**
     * Only R.id.back is wired, so the switch has one case. baseFinish is inherited from
     * BaseActivity.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No data is reloaded, and the spinner stops after Constant.RefreshDelay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(false);

            }
        }, Constant.RefreshDelay);
    }
}
