/*
 * Fills each teacher row with the name, job title and description text, and loads the avatar from
 * the teacher's image URL into the circular head view. Inflating and recycling the rows is left to
 * the base adapter, which calls convert once per bound row.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.ShopAllBean;

import java.util.List;

public class RecycleView_JiGouTeacherList_Adapter extends BaseRecycleViewAdapter_T<ShopAllBean.TeacherListBean>{

    public RecycleView_JiGouTeacherList_Adapter(Context context, int layoutID, List<ShopAllBean.TeacherListBean> list) {
        super(context, layoutID, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopAllBean.TeacherListBean bean) {
        holder.setText(R.id.tv_name,bean.getTeacherName());
        holder.setText(R.id.tv_course,bean.getTeacherJob());
        holder.setText(R.id.teacher_info,bean.getTeacherInfo());
        holder.setImageLoader(R.id.cir_head,bean.getTeacherAvatarImg());

    }
}
