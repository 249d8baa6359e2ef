package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base of the adapters that build their own view holders (the review image grids). It only
 * keeps the list and counts its items.
 */
public abstract class BaseRecycleViewAdapter_Complex extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> mDatas;

    public BaseRecycleViewAdapter_Complex(Context context, List<?> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
