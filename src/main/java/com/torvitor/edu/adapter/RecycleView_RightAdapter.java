/*
 * Shows each RightBean as a single line of text, putting the bean's address string into the
 * tv_right view of the row layout that the base adapter inflates.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.RightBean;

import java.util.List;

public class RecycleView_RightAdapter extends BaseRecycleViewAdapter_T<RightBean> {


    public RecycleView_RightAdapter(Context context, int layoutID, List<RightBean> list) {
        super(context, layoutID, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, RightBean bean) {
        TextView textView = holder.getView(R.id.tv_right);
        textView.setText(bean.getAdress());
    }
}
