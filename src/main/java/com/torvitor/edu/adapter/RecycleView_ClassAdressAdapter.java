/*
 * Adapter for class address items whose convert binds no item data, so each row shows only its
 * layout's own content.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.ui.home.bean.ClassAddressBean;

import java.util.List;

public class RecycleView_ClassAdressAdapter extends  BaseRecycleViewAdapter_T<ClassAddressBean> {


    public RecycleView_ClassAdressAdapter(Context context, int layoutId, List<ClassAddressBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, ClassAddressBean itemBean) {

    }
}
