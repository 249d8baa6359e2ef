/*
 * Loads each image URL in the list into the photo view of its row, one photo per entry, with no
 * overlay or click handling.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.R;

import java.util.List;

public class RecycleView_StorePhoto_Adapter extends BaseRecycleViewAdapter_T<String>{
    private List<String> data;
    public RecycleView_StorePhoto_Adapter(Context context, int layoutID, List<String> list) {
        super(context, layoutID, list);
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String bean) {
        holder.setImageLoader(R.id.iv_photo,bean);


    }


}
