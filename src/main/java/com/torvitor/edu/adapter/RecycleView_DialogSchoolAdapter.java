/*
 * Shows each school option in the dialog with its school name and its address, one bean per row.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.bean.CoordBean;

import java.util.List;

public class RecycleView_DialogSchoolAdapter extends BaseRecycleViewAdapter_T<CoordBean> {
    public RecycleView_DialogSchoolAdapter(Context context, int layoutId, List<CoordBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, CoordBean bean) {
        holder.setText(R.id.tv_title,bean.getSchoolName());
        holder.setText(R.id.tv_address,bean.getAddress());

    }
}
