/*
 * Builds the content view for one drop-down menu panel: a vertical list of course-type entries
 * whose taps are forwarded to an optional OnGoodTypeListener. The owner creates it with a context
 * and calls secView() to inflate the layout, fill the entries and attach the adapter. The listener
 * can be registered before or after that, since it is looked up on each click. One list field
 * holds the entries and is shared by the adapter and the listener callback.
 */
package com.torvitor.edu.ui.home;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_kechengTypeAdapter;
import com.torvitor.edu.ui.home.bean.KeChengTypeBean;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class SecView {

    private Context context;
    private DropDownMenu dropDownMenu;

    /**
     * The adapter and the listener callback both receive this list by reference, so a receiver
     * reads the tapped entry as mTypeList.get(position).
     */
    private List<KeChengTypeBean> mTypeList = new ArrayList<>();
    private RecyclerView type_rcv;
    private RecycleView_kechengTypeAdapter recycleView_typeAdapter;

    private OnGoodTypeListener OnGoodTypeListener=null;


    SecView(Context context,DropDownMenu dropDownMenu) {

        this.context = context;
        this.dropDownMenu=dropDownMenu;

    }

    /**
     * The order matters. The RecyclerView must be found before initList attaches the adapter, and
     * Data must fill the list first so the adapter starts with every entry. The layout is inflated
     * with no parent.
     */
    View secView() {
        View view = LayoutInflater.from(context).inflate(R.layout.rt_quyu, null);

        type_rcv = (RecyclerView) view.findViewById(R.id.type_rcv);
        Data();
        initList();

        return view;
    }

    private void initList() {
        recycleView_typeAdapter = new RecycleView_kechengTypeAdapter(context, R.layout.rt_item_type, mTypeList);
        RecycleViewUtil.setRecyclView(context, type_rcv, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_typeAdapter);

        recycleView_typeAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // A tap made before any listener is set does nothing.
                if (OnGoodTypeListener!=null){
                    SecView.this.OnGoodTypeListener.OnGoodTypeClick(v,position,mTypeList);
                }

            }
        });

    }

    /**
     * Appends eight entries, read from string resources, without clearing the list first. Position
     * 0 holds the R.string.unlimited entry and positions 1 to 7 hold the categories.
     */
    private void Data() {
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.unlimited)));

        mTypeList.add(new KeChengTypeBean(context.getString(R.string.wudao)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.yuyan)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.meishu)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.tiyu)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.music)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.interest)));
        mTypeList.add(new KeChengTypeBean(context.getString(R.string.other)));

    }


    public void setOnGoodTypeListener(SecView.OnGoodTypeListener OnGoodTypeListener) {
        this.OnGoodTypeListener = OnGoodTypeListener;
    }

    /**
     * The callback gets the tapped view, its position and the full list. The position indexes that
     * list, so 3 selects the R.string.meishu entry.
     */
    public interface OnGoodTypeListener {
        void OnGoodTypeClick(View v, int position, List<KeChengTypeBean> mTypeList);

    }

}
