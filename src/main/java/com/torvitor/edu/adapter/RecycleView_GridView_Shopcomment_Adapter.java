/*
 * Shows the photos attached to one store review as a grid of image cells. Each cell inflates
 * item_comment_img and loads the item's path name through ImageLoadUtil. When a cell is bound, its
 * root view is tagged with its position. The adapter handles clicks for all cells itself: it turns
 * that tag back into an index and passes the view, the index and the list item to the
 * OnItemOnClickListener set through setOnItemClicklistener. A null listener makes taps do nothing.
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
import com.torvitor.edu.ui.home.bean.ShopComment;
import com.torvitor.edu.utils.ImageLoadUtil;

import java.util.List;

public class RecycleView_GridView_Shopcomment_Adapter extends BaseRecycleViewAdapter_Complex implements View.OnClickListener {
    private OnItemOnClickListener onItemOnClickListener = null;
    private LayoutInflater inflater;
    private View view;
    private Context mContext;
    /**
     * Image entries shown by this grid. The same list goes to the base class, and both
     * onBindViewHolder and onClick index into it.
     */
    List<ShopComment.DataBean.ImgUrlListBean> datas;

    public RecycleView_GridView_Shopcomment_Adapter(Context mContext, List<ShopComment.DataBean.ImgUrlListBean> datas) {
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
        // The adapter itself is the listener for every cell. This works only because the position
        // travels on the view's tag rather than being captured per cell.
        view.setOnClickListener(this);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHold viewHold = (MyViewHold) holder;
        String atachName = datas.get(position).getPathName();
        ImageLoadUtil.ImageLoad(mContext, atachName,((MyViewHold) holder).iv_image);
        // The tag is rewritten each time the holder is rebound. Without this, a recycled cell
        // would report the position it had before it scrolled.
        viewHold.itemView.setTag(position);
    }




    @Override
    public void onClick(View v) {
        int childId = v.getId();
        if (onItemOnClickListener != null) {
            // The cast tag gives the position, and the same value picks the item from datas that
            // goes to the listener.
            onItemOnClickListener.onItemClick(v, (Integer) v.getTag(), datas.get((Integer) v.getTag()));
        }
    }


    /**
     * Holds the cell's image view so each bind can reach it without another findViewById.
     */
    class MyViewHold extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public MyViewHold(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }

    }

}
