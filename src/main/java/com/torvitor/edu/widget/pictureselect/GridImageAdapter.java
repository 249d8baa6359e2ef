/*
 * Backs a picture-picker grid from a LocalMedia list: positions below list.size() show pictures
 * and position list.size() is the add cell, present only while fewer than selectMax pictures are
 * chosen. Both cell types share one layout and switch its views during binding, and the delete
 * button edits the list directly, then picks the notify call that keeps the item count consistent.
 */
package com.torvitor.edu.widget.pictureselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.torvitor.edu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图网格：已选图片（可删除）+ 末尾的 "+" 添加格，选满 selectMax 张后不再显示添加格。
 * 使用传入的 list 对象本身，删除图片时直接从该 list 中移除。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * Starts empty so getItemCount works before setList; setList only stores the caller's list,
     * does not refresh the grid, and deletions later remove from that same list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加格
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击图片，position 为图片在 list 中的位置
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView tvAdd;
        TextView ivDel;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.w_fiv);
            tvAdd = (TextView) view.findViewById(R.id.w_tv_add);
            ivDel = (TextView) view.findViewById(R.id.w_iv_del);
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four items with the add cell at position 3; nine
        // pictures give nine items and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isShowAddItem(int position) {
        // Once the list reaches selectMax, no position equals list.size(), so no add cell is
        // shown.
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout, so a recycled holder can change type and
        // binding must reset every visibility and listener.
        View view = mInflater.inflate(R.layout.w_gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the image's space in the cell, where GONE would drop it.
            viewHolder.mImg.setVisibility(View.INVISIBLE);
            viewHolder.ivDel.setVisibility(View.GONE);
            // Replaces the item listener left from an earlier picture binding of this holder.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            viewHolder.tvAdd.setVisibility(View.GONE);
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, since earlier deletions shift positions after this
                    // holder was bound.
                    int index = viewHolder.getAdapterPosition();
                    // 连续快速点击时可能已被移除
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        boolean wasFull = list.size() >= selectMax;
                        list.remove(index);
                        if (wasFull) {
                            // 删除后重新出现添加格，条目总数不变
                            notifyDataSetChanged();
                        } else {
                            // Here the count drops by one: deleting index 1 from three pictures
                            // takes four items to three, and the range update rebinds positions 1
                            // and 2 so later cells read their new list positions.
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, getItemCount() - index);
                        }
                    }
                }
            });
            LocalMedia media = list.get(position);
            // The application context keeps the request from being tied to the hosting activity;
            // centerCrop fills the cell and dontAnimate skips the transition.
            Glide.with(context.getApplicationContext())
                    .load(media.getPath())
                    .apply(new RequestOptions().centerCrop().dontAnimate())
                    .into(viewHolder.mImg);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // A cell being removed reports NO_POSITION and has no valid index into the
                    // list, so it is skipped.
                    if (mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                }
            });
        }
    }
}
