/*
 * Adapter over a shop comment's reply entries, handing the list and the row layout id to the base
 * adapter, which inflates one row per entry.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.ui.home.bean.ShopComment;

import java.util.List;

public class RecycleView_ReplyAdapter extends BaseRecycleViewAdapter_T<ShopComment.DataBean.ReplyReviewList>{

    Context context ;
    List<Boolean> isClicks ;

    public RecycleView_ReplyAdapter(Context context, int layoutID, List<ShopComment.DataBean.ReplyReviewList> list) {
        super(context, layoutID, list);
        this.context = context ;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopComment.DataBean.ReplyReviewList bean) {

    }

}
