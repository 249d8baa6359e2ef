/*
 * Lists area names and gives the selected one a different background. Selection comes from a
 * parallel list of flags that the caller owns and can change between refreshes.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.AddressBean;

import java.util.List;

public class RecycleView_LeftAdapter extends BaseRecycleViewAdapter_T<AddressBean> {


    Context context ;
    /**
     * Indexed by row position alongside the area list, so it must hold at least as many entries as
     * there are areas.
     */
    List<Boolean> isClicks ;

    public RecycleView_LeftAdapter(Context context, int layoutID, List<AddressBean> list, List<Boolean> isClicks) {
        super(context, layoutID, list);
        this.context = context ;
        this.isClicks = isClicks ;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, AddressBean bean) {

        TextView tv= holder.getView(R.id.tv_leftright);
        tv.setText(bean.getAreaName());

        // True takes R.color.bg and false takes colorPrimary; with flags [false, true] only the
        // second row gets the bg color.
        if (isClicks.get(position)){
            tv.setBackgroundColor(context.getResources().getColor(R.color.bg));
        }else {
            tv.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        }

    }

}
