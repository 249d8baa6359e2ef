/*
 * Shows a store's courses as rows holding a name, prefixed with its type in brackets when one
 * exists, plus a coupon button for courses that carry a ticket. Unlike the other adapters it
 * manages its own view holders: onCreateViewHolder inflates the row, and onBindViewHolder fills
 * it. Two callback interfaces report row taps, long presses and coupon taps back to the screen.
 * The data list can be swapped wholesale with updaterall, which triggers a full redraw.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.JiGouBean;

import java.util.List;

public class RecycleView_JigouItem_Adapter extends RecyclerView.Adapter<RecycleView_JigouItem_Adapter.ViewHolder>{
    private Context mContext ;
    private List<JiGouBean.StoreBean.DataBean.GoodsOutBean> mDataList ;

    /**
     * Null until setOnRecyclerViewListener is called; row taps and long presses are dropped while
     * it is unset.
     */
    private OnRecyclerViewListener onRecyclerViewListener ;
    /**
     * Null until setOnGetcouponListenerClick is called and read at tap time, so coupon taps are
     * dropped only while it is unset.
     */
    private OnGetcouponListener OnGetcouponListener =null ;
    public RecycleView_JigouItem_Adapter(Context mContext, List<JiGouBean.StoreBean.DataBean.GoodsOutBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The root is cast to LinearLayout, so the row layout's top element must be one to match
        // the ViewHolder constructor.
        LinearLayout v = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rt_item_jigou_seconditem, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //记录位置信息
        viewHolder.vhPosition = viewHolder.getAdapterPosition();
        String goodTypeStr = mDataList.get(position).getGoodTypeStr();
        // For example, type "Art" and name "Piano" give "[Art]  Piano" with two spaces; an empty
        // or null type shows just the name.
        if (TextUtils.isEmpty(goodTypeStr)){
            viewHolder.tv_kecheng.setText(mDataList.get(position).getGoodName());
        }else {
            viewHolder.tv_kecheng.setText("[" + goodTypeStr+ "]"+ "  " + mDataList.get(position).getGoodName());

        }

        // Only "0" hides the coupon button; any other value shows it and goes on to the claimed
        // check.
        if (mDataList.get(position).getIsTicket().equals("0")){
            viewHolder.tv_free.setVisibility(View.GONE);
        }else {
            viewHolder.tv_free.setVisibility(View.VISIBLE);
            // Set before the clickable state below, since setting a listener makes the view
            // clickable again.
            viewHolder.tv_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (OnGetcouponListener != null){
                        // Passes the bind-time position, which indexes mDataList as it was when the
                        // row was bound.
                        OnGetcouponListener.oOnGetcouponClick(v,position);
                    }

                }
            });
            // A claimed coupon gets the grey style and is made non-clickable, so its listener does
            // not fire. An unclaimed one is made clickable again because the recycled holder may
            // have been disabled by an earlier row.
            if(mDataList.get(position).getIsGet().equals("1")){
                // 已经领取
                viewHolder.tv_free.setBackgroundResource(R.drawable.button_radius_hui);
                viewHolder.tv_free.setText(R.string.already_get);
                viewHolder.tv_free.setClickable(false);

            }else {
                viewHolder.tv_free.setText(R.string.receive);
                viewHolder.tv_free.setBackgroundResource(R.drawable.button_radius_accent);
                viewHolder.tv_free.setClickable(true);

            }

        }

    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        // Reads the current list, so after updaterall the count follows the new list.
        return mDataList.size();
    }

    /* 获取优惠券 */
    public void setOnGetcouponListenerClick(OnGetcouponListener OnGetcouponListener){
        this.OnGetcouponListener = OnGetcouponListener ;
    }
    /* 自定义的ViewHolder，持有每个Item的的所有界面元素 */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        /**
         * Copied from getAdapterPosition at each bind and read by both row handlers; it only
         * changes when the holder is bound again.
         */
        public int vhPosition ;
         private final TextView tv_kecheng;
        private final TextView tv_free;

        /**
         * Looks up the two text views once per holder, so later binds reuse them without searching
         * the layout.
         */
        public ViewHolder(LinearLayout view){
            super(view);
            tv_kecheng = view.findViewById(R.id.kecheng);
            tv_free = view.findViewById(R.id.free);
            // Taps and long presses on the whole row go to onRecyclerViewListener with vhPosition.
            view.setOnClickListener(this);//为ItemView设置监听器
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onRecyclerViewListener != null){
                onRecyclerViewListener.onItemClick(vhPosition);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null){
                onRecyclerViewListener.onItemLongClick(vhPosition);
            }
            // Returns false whatever the listener returns, so the long press is reported as not
            // consumed.
            return false;
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener ;

    }
    //定义接口
    public interface OnRecyclerViewListener{
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }

    public interface OnGetcouponListener{
        void oOnGetcouponClick(View v, int position);

    }

//    刷新所有数据
    public void updaterall(List<JiGouBean.StoreBean.DataBean.GoodsOutBean> mDataList) {
        // Keeps the passed list itself, so later changes to that list show up on the next bind.
        this.mDataList = mDataList;
        notifyDataSetChanged();// 刷新改变的集合
    }
}
