/*
 * Shows one image per URL string. A "more" overlay appears only on the last image, and only when
 * the list holds more than three; with 5 images only position 4 shows it, and with 3 none do.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.view.View;

import com.torvitor.edu.R;

import java.util.List;

public class RecycleView_JiGouPhoto_Adapter extends BaseRecycleViewAdapter_T<String>{
    private List<String> data;
    public RecycleView_JiGouPhoto_Adapter(Context context, int layoutID, List<String> list) {
        super(context, layoutID, list);
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String bean) {
        holder.setImageLoader(R.id.iv_photo,bean);

        // Every other branch sets GONE explicitly because row views are recycled and could still
        // carry a visible overlay from an earlier bind.
        if(position ==data.size()-1){
            if (data.size()>3){
                holder.setViewVisibility(R.id.tv_more,View.VISIBLE);

            }else {
                holder.setViewVisibility(R.id.tv_more,View.GONE);
            }
        }else {
            holder.setViewVisibility(R.id.tv_more,View.GONE);

        }
    }


}
