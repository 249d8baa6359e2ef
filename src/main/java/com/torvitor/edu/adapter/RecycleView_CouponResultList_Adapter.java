/*
 * Binds coupon search results: the title, store, image, remaining count and a receive button
 * styled by give status. Status "1" shows the received look, and a click on it does nothing. Any
 * other status shows the get look, and a click opens CheckReceiveActivity with the ticket id as
 * the "ticketId" extra.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.bean.CouponSearchBean;

import java.util.List;

//优惠券搜索card
public class RecycleView_CouponResultList_Adapter extends BaseRecycleViewAdapter_T<CouponSearchBean.ExperienceTicketBean.DataBean> {
    /**
     * Needed for string lookups and for starting the receive activity from a click.
     */
    private Context context;

    public RecycleView_CouponResultList_Adapter(Context context, int layoutId, List<CouponSearchBean.ExperienceTicketBean.DataBean> data) {
        super(context, layoutId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final CouponSearchBean.ExperienceTicketBean.DataBean bean) {
        holder.setText(R.id.tv_title, bean.getGoodName());
        holder.setText(R.id.tv_shop_name, bean.getStoreName());
        holder.setImageLoader(R.id.iv_coupon,bean.getGoodImg());
        // The remaining label is followed directly by the send count. Example: a count of 5 gives
        // the label and then "5".
        holder.setText(R.id.tv_num, context.getString(R.string.remaining)+bean.getSendCount());
        String giveStatus=bean.getGiveStatus();
        TextView tv_give=holder.getView(R.id.tv_give);
        if(giveStatus.equals("1")){
            tv_give.setText(R.string.had_get);
            tv_give.setBackgroundResource(R.drawable.button_radius_hui);
            tv_give.setTextColor(Color.parseColor("#808080"));
        }else {
            tv_give.setText(R.string.get_coupon);
            tv_give.setBackgroundResource(R.drawable.button_radius_accent);
            tv_give.setTextColor(Color.parseColor("#333333"));
        }
        tv_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status checked here is the one read at this bind, so the row keeps acting on
                // that value until it is bound again.
                if(!giveStatus.equals("1")){
                    String  ticketId= bean.getExpTicketId();
                    Intent intent=new Intent(context, CheckReceiveActivity.class);
                    intent.putExtra("ticketId",ticketId);
                    context.startActivity(intent);
                }

            }
        });

    }
}
