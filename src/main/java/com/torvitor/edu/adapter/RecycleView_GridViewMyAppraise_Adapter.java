/*
 * Shows the photos of one appraisal as a grid. Each cell inflates item_comment_img and hands the
 * item's path name to ImageLoadUtil, which loads it into the cell's image view. On every bind the
 * cell's root view gets its current position as a tag. The adapter is itself the click handler for
 * all cells: it reads that tag back and passes the view, the position and the matching list item
 * to the registered OnItemOnClickListener. Until a listener is set, taps do nothing.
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
import com.torvitor.edu.ui.mime.bean.AppraiseDetailBean;
import com.torvitor.edu.utils.ImageLoadUtil;

import java.util.List;

public class RecycleView_GridViewMyAppraise_Adapter extends BaseRecycleViewAdapter_Complex implements View.OnClickListener {
    private OnItemOnClickListener onItemOnClickListener = null;
    private LayoutInflater inflater;
    private View view;
    private Context mContext;
    /**
     * The same list is passed to the base class. Both binding and clicks index into it by adapter
     * position.
     */
    List<AppraiseDetailBean.ImgUrlListBean> datas;

    public RecycleView_GridViewMyAppraise_Adapter(Context mContext, List<AppraiseDetailBean.ImgUrlListBean> datas) {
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
        // Every cell shares this one handler. onClick finds out which cell was tapped only through
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHold viewHold = (MyViewHold) holder;
        String atachName = datas.get(position).getPathName();

        ImageLoadUtil.ImageLoad(mContext, atachName, ((MyViewHold) holder).iv_image);
        // The tag must be refreshed on every bind because holders are reused. A cell first bound
        // at position 0 and later rebound at position 4 must report 4 when tapped.
        viewHold.itemView.setTag(position);
    }





    @Override
    public void onClick(View v) {
        int childId = v.getId();
        if (onItemOnClickListener != null) {
            // The tag is unboxed and used both as the reported position and as the index of the
            // item handed to the listener as an Object.
            onItemOnClickListener.onItemClick(v, (Integer) v.getTag(), datas.get((Integer) v.getTag()));
        }
    }


    /**
     * Looks up the image view once when the holder is created, so binding does not search the
     * cell's views again.
     */
    class MyViewHold extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public MyViewHold(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }

    }

}
