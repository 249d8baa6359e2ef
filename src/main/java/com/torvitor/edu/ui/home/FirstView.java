/*
 * Builds a two-list picker view: the left list shows areas fetched from the server for the stored
 * location, and the right list shows fixed distance choices. firstView() inflates the layout and
 * finds both RecyclerViews, then calls data(). data() starts the area request and fills mRightList
 * with four distance rows. When the request succeeds, it fills mData with a "nearby" row at index
 * 0 and calls initList(), which builds the adapters and click handling. isClicks runs parallel to
 * mData and marks the single highlighted left row. Taps are passed to the two listeners, if they
 * have been set.
 */
package com.torvitor.edu.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_LeftAdapter;
import com.torvitor.edu.adapter.RecycleView_RightAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.home.bean.AddressBean;
import com.torvitor.edu.ui.home.bean.RightBean;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.DownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：首页selector
 */
public  class FirstView {

    private RecyclerView leftRcv;
    private RecyclerView rightRcv;
    private Context context;
    private DropDownMenu dropDownMenu;
    private RecycleView_LeftAdapter recycleView_leftAdapter;

    FirstView(Context context, DropDownMenu dropDownMenu) {
        this.context = context;
        this.dropDownMenu = dropDownMenu;
    }

    /**
     * Distance rows shared by every right-hand adapter and handed whole to OnKilometreListener;
     * filled once in data() with four entries.
     */
    private List<RightBean> mRightList = new ArrayList<>();
    /**
     * One flag per mData row at the same index; at most one is true after a click, and it drives
     * the highlight in the left adapter.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    List<AddressBean> mData= new ArrayList<>();

    /**
     * Must run before the request returns, since initList() uses leftRcv and rightRcv, which are
     * assigned only here.
     */
    View firstView() {
        View view= LayoutInflater.from(context).inflate(R.layout.rt_kecheng_type,null);
        leftRcv = (RecyclerView) view.findViewById(R.id.left_rcv);
        rightRcv = (RecyclerView) view.findViewById(R.id.right_rcv);
        data();
        return view;
    }


    /**
     * Runs from onSuccess once mData holds the rows. Example: with three rows, isClicks becomes
     * [true, false, false], so the "nearby" row starts selected.
     */
    private  void initList(){
        for (int i = 0; i < mData.size(); i++) {
            if (i==0) {
                isClicks.add(true);
            }else{
                isClicks.add(false);
            }
        }
        recycleView_leftAdapter = new RecycleView_LeftAdapter(context, R.layout.rt_item_left_right, mData, isClicks);
        RecycleViewUtil.setRecyclView(context, leftRcv, "linearlayout","v", new DefaultItemAnimator(), true, recycleView_leftAdapter);
        recycleView_leftAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int pos, Object t) {
                // Clears every flag and then sets only the tapped one, so the left list keeps a
                // single selection.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i,false);
                }
                isClicks.set(pos, true);
                recycleView_leftAdapter.notifyDataSetChanged();
                // Index 0 is the "nearby" row inserted in onSuccess. Choosing it shows a fresh
                // distance list whose taps reach OnKilometreListener.
                if (pos==0) {
                    rightRcv.setVisibility(View.VISIBLE);
                    RecycleView_RightAdapter  recycleView_RightAdapter=new RecycleView_RightAdapter(context,R.layout.rt_item_right,  mRightList);
                    RecycleViewUtil.setRecyclView(context, rightRcv, "linearlayout","v", new DefaultItemAnimator(), true, recycleView_RightAdapter);
                    recycleView_RightAdapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
                        @Override
                        public void onItemClickListner(View v, int position, Object t) {
                            if(OnKilometreListener!=null){
                                OnKilometreListener.OnKilometreClick(v, position, mRightList);
                            }
                        }
                    });
                }else{
                    // INVISIBLE keeps the right list's space in the layout, so the left list does
                    // not shift. Other rows go to OnAreaListener with the full mData, so pos
                    // indexes straight into it.
                    rightRcv.setVisibility(View.INVISIBLE);
                    if(OnAreaListener!=null){
                        OnAreaListener.OnAreaClick(v, pos, mData);
                    }
                }
            }
        });

        // Matches the initial selection of row 0. This adapter gets no click listener, so distance
        // taps are reported only after row 0 has been tapped on the left.
        rightRcv.setVisibility(View.VISIBLE);
        RecycleView_RightAdapter  recycleView_RightAdapter=new RecycleView_RightAdapter(context,R.layout.rt_item_right,  mRightList);
        RecycleViewUtil.setRecyclView(context, rightRcv, "linearlayout","v", new DefaultItemAnimator(), true, recycleView_RightAdapter);
    }
    /**
     * Stays null until its setter is called; every use checks for null first, so taps with no
     * listener are ignored.
     */
    private OnKilometreListener OnKilometreListener=null;
    public  interface OnKilometreListener{
        void OnKilometreClick(View v, int pos, List<RightBean> mRightList);
    }
    private OnAreaListener OnAreaListener=null;
    public  interface OnAreaListener{
        void OnAreaClick(View v, int pos, List<AddressBean> mLeftList);
    }

    private void data(){

        // Reads the coordinates from the private "location" preferences. If a key is absent, an
        // empty string is passed to the request unchanged.
        SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String lat = sp.getString("LAT", "");
        String lng = sp.getString("LNG", "");
        ApLogUtil.e("firstlng", lng);
        ApLogUtil.e("firstlat", lat);
        HttpsService.getAddress(lng, lat, "2", new HttpResultObserver<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> addressBeen, String message) {
                mData.clear();
                // Puts a placeholder row with the "nearby" label at index 0 of the server list, so
                // server areas start at index 1.
                addressBeen.add(0,new AddressBean(0,"",context.getString(R.string.nearby)));
                mData.addAll(addressBeen);
                initList();
            }

            // Failures do nothing: mData stays empty and initList() never runs, so the left list
            // gets no adapter.
            @Override
            public void _onError(Throwable e) {

            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int code) {

            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int code) {

            }
        });

        // Filled right after the request is started, not inside its callback, so the rows exist
        // whether or not the request succeeds.
        mRightList.add(new RightBean(context.getString(R.string.all_city)));
        mRightList.add(new RightBean("1km"));
        mRightList.add(new RightBean("3km"));
        mRightList.add(new RightBean("5km"));
    }

    public void setOnKilometreListener(FirstView.OnKilometreListener onKilometreListener) {
        OnKilometreListener = onKilometreListener;
    }

    public void setOnAreaListener(FirstView.OnAreaListener onAreaListener) {
        OnAreaListener = onAreaListener;
    }
}
