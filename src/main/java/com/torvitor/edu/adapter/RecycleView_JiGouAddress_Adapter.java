/*
 * Shows one store-detail address per row by writing each ShopAddress's address text into
 * tv_shop_address.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.ShopAddress;

import java.util.List;

/**
 * 机构详情中的 地址分页
 */
public class  RecycleView_JiGouAddress_Adapter extends BaseRecycleViewAdapter_T<ShopAddress> {
    public RecycleView_JiGouAddress_Adapter(Context context, int layoutId, List<ShopAddress> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopAddress bean) {
        String address = bean.getAddress();
        // The text is set through the TextView directly rather than through the holder's setText
        // helper.
        TextView view = (TextView) holder.getView(R.id.tv_shop_address);
        view.setText(address);
    }
}
