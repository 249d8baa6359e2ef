/*
 * Binds each child to a row with a name, a school and a head picture, and shows the bean's checked
 * state. A checked child gets an accent border with the mask hidden, and an unchecked one gets a
 * white border with the mask shown. Tapping the picture reports the bound position and the whole
 * list to an optional listener.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.mime.bean.ParentChildBean;
import com.torvitor.edu.widget.CircleImageView;

import java.util.List;

public class RecycleView_ChildAdapter extends BaseRecycleViewAdapter_T<ParentChildBean> {
    private Context context;
    /**
     * The constructor's list, which is passed whole to the picture listener.
     */
    private List<ParentChildBean> data;
    private OnPicClickListener OnPicClickListener = null;

    public RecycleView_ChildAdapter(Context context, int layoutId, List<ParentChildBean> data) {
        super(context, layoutId, data);
        this.context=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final ParentChildBean bean) {
        CircleImageView headPic=holder.getView(R.id.civ_head);
        CircleImageView view_mask=holder.getView(R.id.view_mask);
        boolean ischecked=bean.isChecked();
        if(ischecked){//头像边框
            headPic.setBorderColor(context.getResources().getColor(R.color.colorAccent));
            view_mask.setVisibility(View.GONE);//mask隐藏
        }else {
            headPic.setBorderColor(context.getResources().getColor(R.color.white));
            view_mask.setVisibility(View.VISIBLE);//mask显示
        }
        holder.setText(R.id.tv_name, bean.getStudentName());
        holder.setText(R.id.tv_school, bean.getSchoolName());
        // An empty or null image URL shows the default family icon instead of loading an image.
        if(TextUtils.isEmpty(bean.getStudentImg())){
            holder.setImageResource(R.id.civ_head,R.mipmap.family_icon);
        }else {
            holder.setHeadImageLoader(R.id.civ_head, bean.getStudentImg());//头像
        }

        // The click captures the position from this bind and does nothing if no listener is set.
        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnPicClickListener != null) {
                    OnPicClickListener.onPicClick(position, data);
                }
            }
        });
    }

    public interface OnPicClickListener {
        void onPicClick(int position, List<ParentChildBean> list);
    }


    public void setOnPicClickListener(OnPicClickListener OnPicClickListener) {
        this.OnPicClickListener = OnPicClickListener;
    }
}
