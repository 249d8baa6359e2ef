/*
 * Binds one order per row: the goods image, the goods name, a status label, the used count, and a
 * validity period built from the creation and expiration times. The status label's text and color
 * follow the use status. Every bind works only from the row's bean and the context kept by the
 * constructor.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.bean.OrderAllBean;
import com.torvitor.edu.utils.TimeData;

import java.util.List;

public class RecycleView_AllOrderAdapter extends BaseRecycleViewAdapter_T<OrderAllBean.DataBean> {
    private OnItemOnClickListener_delete onDeleteOnClickListener;
    private OnItemOnClickListener_pingjia onpingjiaOnClickListener;
    /**
     * Kept for string lookups during binding, because convert receives no context of its own.
     */
    private Context context;

    public RecycleView_AllOrderAdapter(Context context, int layoutId, List<OrderAllBean.DataBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final OrderAllBean.DataBean bean) {
        // The mask is hidden on every bind, so no order row shows it, whatever state its reused
        // view was left in.
        holder.getView(R.id.view_mask).setVisibility(View.GONE);
        holder.setImageLoader(R.id.iv_logo, bean.getGoodImg());
        holder.setText(R.id.tv_name, bean.getGoodName());
        TextView type=holder.getView(R.id.tv_type);
        String useStatus=bean.getUseStatus();
        // Status "3" and status "0" each get their own color, while "1", "2" and the last branch
        // share one grey. Any value that is not "0" to "3", including "4", falls to the last
        // branch and shows the commented label.
        if(useStatus.equals("0")){
            holder.setText(R.id.tv_type,context.getString(R.string.can_use));//0未使用 1已使用 2已过期 3待点评 4已点评
            type.setTextColor(Color.parseColor("#FF7800"));
        }else if(useStatus.equals("1")){
            holder.setText(R.id.tv_type,context.getString(R.string.had_used));
            type.setTextColor(Color.parseColor("#B3B3B3"));
        }else if(useStatus.equals("2")){
            holder.setText(R.id.tv_type,context.getString(R.string.had_expired));
            type.setTextColor(Color.parseColor("#B3B3B3"));
        }else if(useStatus.equals("3")) {
            holder.setText(R.id.tv_type, context.getString(R.string.wait_comment));
            type.setTextColor(Color.parseColor("#F70044"));
        }else{
            holder.setText(R.id.tv_type, context.getString(R.string.had_comment));
            type.setTextColor(Color.parseColor("#B3B3B3"));

        }

        // Example: a use number of 2 gives the number label, a space, "2", and then the coupon
        // unit string with no space before it.
        holder.setText(R.id.tv_num,context.getString(R.string.number)+" "+bean.getUseNumber()+ context.getString(R.string.fen_coupon));

        // Both times go through the same formatter. The period then reads as the validity label,
        // the begin time, " ~ " and the end time, with no space after the label.
        String begin= TimeData.timetdian(bean.getCreateTime());
        String end=TimeData.timetdian(bean.getExpirationDay());
        holder.setText(R.id.tv_time,context.getString(R.string.period_of_validity)+begin+" ~ "+end);
    }


    public void setOnPingJiaOnClickListener(OnItemOnClickListener_pingjia onpingjiaOnClickListener) {
        this.onpingjiaOnClickListener = onpingjiaOnClickListener;
    }
    public void setOnDeleteClickListener(OnItemOnClickListener_delete OnItemOnClickListener_delete) {
        this.onDeleteOnClickListener = OnItemOnClickListener_delete;
    }

    public interface OnItemOnClickListener_pingjia {
        void onPingJiaClick(View view, int position, Object o);
    }
    public interface OnItemOnClickListener_delete {
        void onDeleteClick(View view, int position, Object o);
    }
}
