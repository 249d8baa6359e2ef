/*
 * Binds each experience-ticket entry to a coupon row and turns its claim button into either a grey
 * claimed label or an active button that opens the claim screen. The base adapter calls convert
 * for each bound row. The click handler captures that row's status and bean, so each tap acts on
 * the ticket the row was bound with.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.bean.ShopCouponBean;

import java.util.List;

public class RecycleView_JiGouCouponList_Adapter extends BaseRecycleViewAdapter_T<ShopCouponBean.ExperienceTicketBean.DataBean>{
    /**
     * Kept so the click handler can start an activity; it is the same context handed to the base
     * adapter.
     */
    private Context context ;

    public RecycleView_JiGouCouponList_Adapter(Context context, int layoutID, List<ShopCouponBean.ExperienceTicketBean.DataBean> list) {
        super(context, layoutID, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopCouponBean.ExperienceTicketBean.DataBean bean) {
        holder.setText(R.id.tv_title,bean.getGoodName());
        holder.setText(R.id.tv_shop_name,bean.getStoreName());
        holder.setImageLoader(R.id.iv_coupon,bean.getGoodImg());
        // The remaining count is shown after a fixed prefix, so a send count of 12 reads as that
        // prefix followed by 12.
        holder.setText(R.id.tv_num,"剩余"+bean.getSendCount());

        String giveStatus = bean.getGiveStatus();
        TextView tv_give = holder.getView(R.id.tv_give);

        // Only the exact string "1" means claimed; any other value falls through to the claimable
        // style.
        if (giveStatus.equals("1")){
            // 已领取
            tv_give.setText("已领取");
            tv_give.setBackgroundResource(R.drawable.button_radius_hui);
            tv_give.setTextColor(Color.parseColor("#808080"));

        }else {
            tv_give.setText("领取");
            tv_give.setBackgroundResource(R.drawable.button_radius_accent);
            tv_give.setTextColor(Color.parseColor("#333333"));

                    }

        holder.setImageLoader(R.id.iv_coupon,bean.getGoodImg());
        holder.setText(R.id.tv_title,bean.getGoodName());

        // The listener is replaced on every bind, so a recycled view always acts on the status and
        // ticket of its current row.
        tv_give.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the captured status, so a claimed row keeps a listener that does
                // nothing when tapped.
                if(!giveStatus.equals("1")){
                    // 只有未领取 才会 跳转到 领取页面
                    String ticketId = bean.getExpTicketId();
                    Intent intent = new Intent(context, CheckReceiveActivity.class);
                    // The ticket id travels under the key "ticketId", which the claim activity
                    // must read by the same name.
                    intent.putExtra("ticketId",ticketId);
                    context.startActivity(intent);

                }

            }
        });

    }
}
