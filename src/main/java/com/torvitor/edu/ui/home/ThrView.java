/*
 * Builds a dropdown panel with a vertical list of four sort options and reports a tap to a
 * registered OnSmartListener. The constructor only stores the context and the menu. Calling
 * ThrView() inflates the layout, fills mTypeList, wires the adapter and returns the view for the
 * caller to place. The listener receives the tapped position together with the whole option list.
 */
package com.torvitor.edu.ui.home;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_SortTypeAdapter;
import com.torvitor.edu.ui.home.bean.SortBean;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class ThrView {
    private Context context;
    private DropDownMenu dropDownMenu;
    /**
     * Each ThrView() call appends to this list, so calling it twice on one instance would list the
     * four options twice.
     */
    private List<SortBean> mTypeList = new ArrayList<>();
    private RecyclerView type_rcv;
    private RecycleView_SortTypeAdapter recycleView_SortAdapter;


    ThrView(Context context, DropDownMenu mDropDownMenuu) {
        this.context = context;

        dropDownMenu = mDropDownMenuu;
    }

    View ThrView() {
        View thrContainerr =
                LayoutInflater.from(context).inflate(R.layout.rt_quyu, null);
        type_rcv = (RecyclerView) thrContainerr.findViewById(R.id.type_rcv);

        // Data must run before initList so that the adapter is created over the filled list.
        Data();
        initList();

        return thrContainerr;
    }

    private void initList() {
        recycleView_SortAdapter = new RecycleView_SortTypeAdapter(context, R.layout.rt_item_type, mTypeList);

        RecycleViewUtil.setRecyclView(context, type_rcv, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_SortAdapter);

        recycleView_SortAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {
                // Taps made before setOnSmartListener is called are ignored.
                if (OnSmartListener != null) {
                    // Passes the whole list rather than the tapped item. For example, position 1
                    // lets the listener read the second option, my_closest.
                    OnSmartListener.OnOnSmartClick(v, position, mTypeList);
                }
            }
        });
    }

    private void Data() {
        mTypeList.add(new SortBean(context.getString(R.string.intelligent_sorting)));
        mTypeList.add(new SortBean(context.getString(R.string.my_closest)));
        mTypeList.add(new SortBean(context.getString(R.string.praise_is_preferred)));
        mTypeList.add(new SortBean(context.getString(R.string.most_popular)));
    }


    /**
     * 智能排序 回调
     */
    private OnSmartListener OnSmartListener = null;

    public void setOnSmartListener(OnSmartListener Listener) {
        this.OnSmartListener = Listener;
    }

    public interface OnSmartListener {
        void OnOnSmartClick(View v, int position, List<SortBean> RecycleMSortlist);
    }

}
