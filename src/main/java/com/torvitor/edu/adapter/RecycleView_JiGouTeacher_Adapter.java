/*
 * Shows teacher avatars with name and job title, capping the list at four rows by overriding the
 * row count rather than trimming the data.
 */
package com.torvitor.edu.adapter;

import android.content.Context;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.home.bean.ShopAllBean;

import java.util.List;

public class RecycleView_JiGouTeacher_Adapter extends BaseRecycleViewAdapter_T<ShopAllBean.TeacherListBean> {

    /**
     * The same list handed to the base adapter, kept here so getItemCount can read its size.
     */
    private List<ShopAllBean.TeacherListBean> data;
    public RecycleView_JiGouTeacher_Adapter(Context context, int layoutID, List<ShopAllBean.TeacherListBean> list) {
        super(context, layoutID, list);
        this.data = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ShopAllBean.TeacherListBean bean) {
        holder.setImageLoader(R.id.cir_teacher,bean.getTeacherAvatarImg());
        holder.setText(R.id.tv_teacher,bean.getTeacherName());
        holder.setText(R.id.tv_course,bean.getTeacherJob());
    }

    @Override
    public int getItemCount() {
        // Six teachers give 4 rows and two give 2; entries after index 3 stay in the list but are
        // never bound.
        return data.size() <4 ? data.size() : 4;
    }
}
