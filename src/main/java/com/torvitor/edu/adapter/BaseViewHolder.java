/*
 * Wraps one row view for the row adapters. getView looks each id up once and caches it, and the
 * setters build on it and return the holder so calls chain. The image setters turn a relative path
 * into a full URL with fullUrl, which reads Constant.IMG_BASE_URL at load time. They then load it
 * through Glide, showing a stub or default avatar while loading or on error.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;

/**
 * View holder of BaseRecycleViewAdapter_T: caches the views of a row by id and offers the
 * setters the row adapters use.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Columns of a nested image grid set up by setRecycleView.
     */
    private static final int GRID_SPAN = 3;

    /**
     * Per-holder cache from view id to view. Holders are reused across rows, so each id is looked
     * up once per holder.
     */
    private final SparseArray<View> mViews;
    private final Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mViews = new SparseArray<>();
    }

    /**
     * 通过 id 获取控件（缓存）
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where it assigns the result.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 加载网络图片；不含 "http" 的路径加上 Constant.IMG_BASE_URL
     */
    public BaseViewHolder setImageLoader(int viewId, String url) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_stub)
                .error(R.mipmap.icon_stub)
                .dontAnimate();
        // Glide gets the application context, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(fullUrl(url)).apply(options).into(imageView);
        return this;
    }

    /**
     * 加载头像（CircleImageView），默认头像 family_icon
     */
    public BaseViewHolder setHeadImageLoader(int viewId, String url) {
        ImageView imageView = getView(viewId);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.family_icon)
                .error(R.mipmap.family_icon)
                .dontAnimate();
        Glide.with(mContext.getApplicationContext()).load(fullUrl(url)).apply(options).into(imageView);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 设置控件可见性，返回该控件
     */
    public View setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return view;
    }

    /**
     * 返回控件，由调用者转换类型
     */
    public View setViewBind(int viewId) {
        return getView(viewId);
    }

    /**
     * 给条目内的 RecyclerView 设置适配器（图片网格，每行三张）
     */
    public BaseViewHolder setRecycleView(int viewId, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = getView(viewId);
        // A recycled holder keeps its layout manager, so it is set only the first time. The
        // adapter is replaced on every bind.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_SPAN));
        }
        // With nested scrolling off, the outer list does the scrolling over the grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return this;
    }

    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("http")) {
            return url;
        }
        return Constant.IMG_BASE_URL + url;
    }
}
