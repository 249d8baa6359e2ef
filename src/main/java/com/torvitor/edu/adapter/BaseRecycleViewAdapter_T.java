package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the single-layout row adapters. The data list is kept by reference, so callers may
 * change it and notify the adapter (or its wrapper). Subclasses bind each row in convert().
 * The positions handed to the listeners index that data list, also when the adapter sits in a
 * HeaderAndFooterWrapper or LoadMoreWrapper (the wrappers pass the inner position to bind).
 */
public abstract class BaseRecycleViewAdapter_T<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<T> mDatas;
    private LayoutInflater mInflater;

    private OnItemClickListner onItemClickListner;
    private OnItemLongClickListner onItemLongClickListner;
    private OnItemHaveHeadClickListner onItemHaveHeadClickListner;

    public BaseRecycleViewAdapter_T(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        return new BaseViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final T bean = mDatas.get(position);
        convert(holder, position, bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(v, position, bean);
                }
                if (onItemHaveHeadClickListner != null) {
                    onItemHaveHeadClickListner.OnItemHaveHeadClickListner(v, position, bean);
                }
            }
        });
        if (onItemLongClickListner != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListner != null) {
                        onItemLongClickListner.onItemLongClickListner(v, position);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(BaseViewHolder holder, int position, T bean);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 删除一条
     */
    public void remove(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 用新数据替换全部数据并刷新（保留同一个列表对象）
     */
    public void updaterall(List<T> list) {
        if (list != mDatas) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }

    public void setOnItemHaveHeadClickListner(OnItemHaveHeadClickListner onItemHaveHeadClickListner) {
        this.onItemHaveHeadClickListner = onItemHaveHeadClickListner;
    }

    public interface OnItemClickListner {
        void onItemClickListner(View v, int position, Object t);
    }

    public interface OnItemLongClickListner {
        void onItemLongClickListner(View v, int position);
    }

    /**
     * Click of a row when the adapter is shown under a header; position is the data index, not
     * counting the header.
     */
    public interface OnItemHaveHeadClickListner {
        void OnItemHaveHeadClickListner(View v, int position, Object t);
    }
}
