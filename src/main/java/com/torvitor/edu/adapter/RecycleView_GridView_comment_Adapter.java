/*
 * Fills a grid with the photos from one review in the store overview. Each cell uses
 * item_comment_img, and the item's path name is handed to ImageLoadUtil for its image view.
 * Binding stores the position as the root view's tag. Because the adapter is the click handler for
 * all cells, onClick reads that tag to pick the list item, then calls the registered
 * OnItemOnClickListener with the view, the position and the item. Taps are ignored while no
 * listener is set.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.ClickListenerInterface.OnItemOnClickListener;
import com.torvitor.edu.ui.home.bean.ShopAllBean;
import com.torvitor.edu.utils.ImageLoadUtil;

import java.util.List;

public class RecycleView_GridView_comment_Adapter extends BaseRecycleViewAdapter_Complex implements View.OnClickListener {
    private OnItemOnClickListener onItemOnClickListener = null;
    private LayoutInflater inflater;
    private View view;
    private Context mContext;
    /**
     * Photo entries of one review. This is the same list given to the base class, and it is
     * indexed by adapter position on bind and on click.
     */
    List<ShopAllBean.ReviewListBean.ImgUrlListBean> datas;

    public RecycleView_GridView_comment_Adapter(Context mContext, List<ShopAllBean.ReviewListBean.ImgUrlListBean> datas) {
        super(mContext, datas);
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void setOnItemClicklistener(OnItemOnClickListener clicklistener) {
        onItemOnClickListener = clicklistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.item_comment_img, parent, false);
        MyViewHold viewHold = new MyViewHold(view);
        // One handler serves every cell, so the clicked cell is identified only by its tag.
        view.setOnClickListener(this);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHold viewHold = (MyViewHold) holder;
        String atachName = datas.get(position).getPathName();
        ImageLoadUtil.ImageLoad(mContext,atachName,((MyViewHold) holder).iv_image);
        // Holders are reused, so the position tag is set again on each bind. Otherwise a tap would
        // report the position the cell had before.
        viewHold.itemView.setTag(position);
    }




    @Override
    public void onClick(View v) {
        int childId = v.getId();
        if (onItemOnClickListener != null) {
            // The tag gives both the position passed on and the index of the item sent as the
            // Object argument.
            onItemOnClickListener.onItemClick(v, (Integer) v.getTag(), datas.get((Integer) v.getTag()));
        }
    }


    /**
     * Caches the single image view found in the cell's layout.
     */
    class MyViewHold extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public MyViewHold(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }

    }

}
