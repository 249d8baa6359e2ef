/*
 * Shows each course type as one row of text, writing the bean's type string into the tv_type view
 * of the layout that the base adapter inflates for each row.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.KeChengTypeBean;

import java.util.List;

public class RecycleView_kechengTypeAdapter extends BaseRecycleViewAdapter_T<KeChengTypeBean>{

    public RecycleView_kechengTypeAdapter(Context context, int layoutID, List<KeChengTypeBean> list) {
        super(context, layoutID, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, KeChengTypeBean bean) {

        TextView tv=holder.getView(R.id.tv_type);
        tv.setText(bean.getType());
    }


}
