/*
 * Fills each dialog row with its bean's title and nothing else; the position is not used.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.bean.DialogTypeBean;

import java.util.List;

public class RecycleView_DialogRcvAdapter extends BaseRecycleViewAdapter_T<DialogTypeBean> {


    public RecycleView_DialogRcvAdapter(Context context, int layoutId, List<DialogTypeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, DialogTypeBean bean) {

        holder.setText(R.id.tv_title,bean.getTitle());

    }
}
