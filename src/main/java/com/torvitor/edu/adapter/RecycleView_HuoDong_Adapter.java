/*
 * Binds the home screen's activity list. This list mixes goods entries and ads, and each entry's
 * data type picks which one it is. Both kinds fill the same title, store name and image views.
 * They differ only in whether the ad label and the top badge are shown.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.HomeBean;
import com.torvitor.edu.ui.home.bean.RecycleViewItemData;

import java.util.List;

/**
 * 首页 活动分页
 */
public class RecycleView_HuoDong_Adapter extends BaseRecycleViewAdapter_T<RecycleViewItemData> {

    public RecycleView_HuoDong_Adapter(Context context, int layoutId, List<RecycleViewItemData> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, RecycleViewItemData bean) {
        int type = bean.getDataType();
        // Type 0 is cast to a goods entry. Any other type is treated as an ad.
        if (type == 0) {
            HomeBean.GoodListBean.DataBean goodListBean = (HomeBean.GoodListBean.DataBean) bean.getT();
            // Each branch sets the visibility of both tv_ad and tv_top, so a reused row never
            // keeps a label from an entry of the other kind.
            holder.setViewVisibility(R.id.tv_ad, View.GONE);
            holder.setText(R.id.tv_huodong, goodListBean.getGoodName());
            holder.setText(R.id.tv_name, goodListBean.getStoreName());
            holder.setImageLoader(R.id.huodong_iv, goodListBean.getGoodImg());
            // Only an isTop value of exactly "1" shows the top badge. Any other value hides it.
            if (goodListBean.getIsTop().equals("1")) {
                holder.setViewVisibility(R.id.tv_top, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.tv_top, View.GONE);
            }
        } else {
            HomeBean.AdListBean adListBean = (HomeBean.AdListBean) bean.getT();
            holder.setViewVisibility(R.id.tv_ad, View.VISIBLE);
            // Ads never show the top badge.
            holder.setViewVisibility(R.id.tv_top, View.GONE);
            holder.setText(R.id.tv_huodong, adListBean.getAdName());
            holder.setText(R.id.tv_name, adListBean.getStoreName());
            holder.setImageLoader(R.id.huodong_iv, adListBean.getAdImg());
        }
    }
}
