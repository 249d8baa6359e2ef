/*
 * Binds one browsing-history record per row, showing its title image, goods name and store name.
 * The give button and count views in the row layout are hidden on every bind and are never filled
 * here.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.bean.BrowseBean;

import java.util.List;

public class RecycleView_BrowseList_Adapter extends BaseRecycleViewAdapter_T<BrowseBean.DataBean> {


    public RecycleView_BrowseList_Adapter(Context context, int layoutId, List<BrowseBean.DataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, BrowseBean.DataBean bean) {

        holder.setViewVisibility(R.id.tv_give,View.GONE);
        holder.setViewVisibility(R.id.tv_num,View.GONE);


        holder.setImageLoader(R.id.iv_coupon, bean.getTitleImg());
        holder.setText(R.id.tv_title, bean.getGoodName());
        holder.setText(R.id.tv_shop_name, bean.getStoreName());
    }
}
