/*
 * Binds the store list, where each entry is either a store (data type 0) or an ad. A store row
 * shows a read-only star rating, logo, distance, name and review count. It also shows a nested
 * list of the store's goods, cut to three with a "see more" view that expands it in place. Taps on
 * goods open StoreWebActivity. Coupon taps open CheckReceiveActivity unless the coupon is marked
 * as taken. An ad row only loads its image and swaps which of the two layout blocks is visible.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.ClickListenerInterface.OnItemOnClickListener_delete;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.bean.JiGouBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;
import com.torvitor.edu.widget.ratingbar.ProperRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecycleView_JiGouAdapter extends BaseRecycleViewAdapter_T<RecycleViewItemData> {
    private Context context;
    private List<RecycleViewItemData> data;
    private OnItemOnClickListener_delete onItemOnClickListener = null;

    public RecycleView_JiGouAdapter(Context context, int layoutId, List<RecycleViewItemData> data) {
        super(context, layoutId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder holder, int position, RecycleViewItemData bean) {
        int type = bean.getDataType();
        // The goods block and the ad block share one row layout. Each branch shows one block and
        // hides the other, which keeps recycled rows consistent.
        if (type == 0) {
            holder.setViewVisibility(R.id.ll_goods, View.VISIBLE);
            holder.setViewVisibility(R.id.ll_ad, View.GONE);
            ProperRatingBar properRatingBar = (ProperRatingBar) holder.getView(R.id.lowerRatingBar);
            JiGouBean.StoreBean.DataBean shopbean = (JiGouBean.StoreBean.DataBean) bean.getT();
            String score = shopbean.getScore();
            // The score string is parsed as a whole number and used directly as the star count.
            Integer rating = Integer.valueOf(score);
            properRatingBar.setRating(rating);
            // Makes the rating bar display-only in this list.
            properRatingBar.setClickable(false);
            holder.setImageLoader(R.id.iv_logo, shopbean.getStoreLogoImg());
            String distance = shopbean.getDistance();
            Float kilometre = Float.valueOf(distance);
            // Distance arrives in kilometres. For example, "2.345" gives 2345 m, which is over
            // 1000 and shows as "2.3km" through the "#.0" pattern; "0.070" shows as "70m".
            Float meter = kilometre * 1000;
            // Only values strictly above 1000 switch to km. "1.000" gives 1000 m and shows as
            // "1000m". Meters are rounded to a whole number, so "0.0704" shows as "70m".
            if (meter > 1000) {
                String format = new DecimalFormat("#.0").format(meter / 1000);
                holder.setText(R.id.tv_kilometre, format + "km");
            } else {
                holder.setText(R.id.tv_kilometre, Math.round(meter) + "m");
            }

            holder.setText(R.id.tv_name, shopbean.getStoreName());
            // 评价数量
            holder.setText(R.id.tv_comment_num, shopbean.getTotalReviewer() + context.getString(R.string.total_comment));
            final List<JiGouBean.StoreBean.DataBean.GoodsOutBean> goodsOut = shopbean.getGoodsOut();
            // A fresh list on each bind, so every row owns its own preview list. The "see more"
            // handler and the click handlers below all capture this list.
            final List<JiGouBean.StoreBean.DataBean.GoodsOutBean> mSmalldata = new ArrayList<>();
            mSmalldata.clear();
            final LinearLayout moreView = (LinearLayout) holder.getView(R.id.chakanmore);
            // More than three goods shows only the first three plus "see more". With five goods,
            // three show until "see more" is tapped, and then all five show. Three or fewer show
            // in full with "see more" hidden.
            if (goodsOut.size() > 3) {
                mSmalldata.add(goodsOut.get(0));
                mSmalldata.add(goodsOut.get(1));
                mSmalldata.add(goodsOut.get(2));
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
                mSmalldata.addAll(goodsOut);
            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_rcv);
            // A new inner adapter and layout manager are attached on every bind, so the nested
            // list always starts collapsed for the row's current store.
            final RecycleView_JigouItem_Adapter adapter = new RecycleView_JigouItem_Adapter(context, mSmalldata);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refills the shared preview list with every item and passes it to the inner
                    // adapter. After that, click positions index the full list.
                    mSmalldata.clear();
                    mSmalldata.addAll(goodsOut);
                    // The "see more" view is hidden once the list is expanded, so it cannot be
                    // tapped again.
                    adapter.updaterall(mSmalldata);
                    moreView.setVisibility(View.GONE);
                }
            });
            adapter.setOnRecyclerViewListener(new RecycleView_JigouItem_Adapter.OnRecyclerViewListener() {
                @Override
                public boolean onItemLongClick(int position) {
                    return false;
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(context, StoreWebActivity.class);
                    // The position comes from the inner list and indexes mSmalldata, which always
                    // matches what that list shows. The goods entry's id is sent under the
                    // "storeId" key, with type "shop".
                    String id = mSmalldata.get(position).getId();
                    intent.putExtra("storeId", id);
                    intent.putExtra("type", "shop");
                    context.startActivity(intent);
                }
            });
            // 点击领取优惠券
            adapter.setOnGetcouponListenerClick(new RecycleView_JigouItem_Adapter.OnGetcouponListener() {
                @Override
                public void oOnGetcouponClick(View v, int position) {
                    String ticketId = mSmalldata.get(position).getTicketId();
                    // When isGet is "1", the tap does nothing. Any other value opens
                    // CheckReceiveActivity with the entry's ticketId.
                    if (!mSmalldata.get(position).getIsGet().equals("1")) {
                        Intent intent = new Intent(context, CheckReceiveActivity.class);
                        intent.putExtra("ticketId", ticketId);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Non-zero types are cast to an ad entry, and only its image is loaded.
            holder.setImageLoader(R.id.iv_ad, ((JiGouBean.AdBean) bean.getT()).getAdImg());
            holder.setViewVisibility(R.id.ll_goods, View.GONE);
            holder.setViewVisibility(R.id.ll_ad, View.VISIBLE);
        }
    }

}
