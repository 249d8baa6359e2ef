/*
 * Binds each shop goods entry to a row with its image and name. When the entry carries a coupon,
 * the row also shows a coupon tag and a claim button styled by whether the coupon was already
 * claimed. Taps on the claim button are not acted on here: they go with the row position to the
 * OnGetcouponListener registered by the screen, which decides what a tap does.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.ShopAllBean;

import java.util.List;

public class RecycleView_Shop_Adapter extends BaseRecycleViewAdapter_T<ShopAllBean.GoodsListBean>{
    private Context context ;
    /**
     * Null until setOnGetcouponListenerClick is called and read at tap time, so a listener set
     * after binding still receives taps.
     */
    private RecycleView_Shop_Adapter.OnGetcouponListener OnGetcouponListener =null ;



    public RecycleView_Shop_Adapter(Context context, int layoutID, List<ShopAllBean.GoodsListBean> list) {
        super(context, layoutID, list);
        this.context = context ;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopAllBean.GoodsListBean bean) {
        String isTicket = bean.getIsTicket();
        String isGet = bean.getIsGet();
        TextView tv_receive = holder.getView(R.id.tv_receive);

        // Only "1" shows the coupon views. Other values make them INVISIBLE, which keeps their
        // space in the row so the title and image stay in place.
        if (isTicket.equals("1")){
            //有优惠劵
            holder.setViewVisibility(R.id.tv_juan,View.VISIBLE);
            holder.setViewVisibility(R.id.tv_receive,View.VISIBLE);
            if (isGet.equals("1")){
                //已领取
                holder.setText(R.id.tv_receive,context.getString( R.string.already_get));
                tv_receive.setBackgroundResource(R.drawable.button_radius_hui);
                tv_receive.setTextColor(Color.parseColor("#808080"));
            }else {
                holder.setText(R.id.tv_receive,context.getString( R.string.get_coupon));
                tv_receive.setBackgroundResource(R.drawable.button_radius_accent);
                tv_receive.setTextColor(Color.parseColor("#333333"));

            }
        }else {
            holder.setViewVisibility(R.id.tv_juan,View.INVISIBLE);
            holder.setViewVisibility(R.id.tv_receive,View.INVISIBLE);

        }

        // The adapter does not check the claimed state here, so taps on an already-claimed button
        // reach the listener too.
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (OnGetcouponListener != null){
                    OnGetcouponListener.oOnGetcouponClick(v,position);
                }
            }
        });

        holder.setImageLoader(R.id.iv_icon,bean.getTitleImg());
        holder.setText(R.id.tv_title,bean.getGoodName());



    }
    /* 获取优惠券 */
    public void setOnGetcouponListenerClick(RecycleView_Shop_Adapter.OnGetcouponListener onGetcouponListenerClick){
        this.OnGetcouponListener = onGetcouponListenerClick ;
    }
    public interface OnGetcouponListener{
        void oOnGetcouponClick(View v, int position);

    }
}
