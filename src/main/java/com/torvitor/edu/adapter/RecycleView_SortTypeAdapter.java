/*
 * Shows each sort option as one text row, setting the option's title into the tv_type view; the
 * base adapter handles inflation and calls convert for every bound row.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.SortBean;

import java.util.List;

public class RecycleView_SortTypeAdapter extends BaseRecycleViewAdapter_T<SortBean>{

    public RecycleView_SortTypeAdapter(Context context, int layoutID, List<SortBean> list) {
        super(context, layoutID, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, SortBean bean) {
        TextView tv=holder.getView(R.id.tv_type);
        tv.setText(bean.getTitle());
    }


}
