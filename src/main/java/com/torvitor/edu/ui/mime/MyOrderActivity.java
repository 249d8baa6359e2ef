/*
 * Shows the user's orders as three swipeable tabs, each a separate Order_AllFragment built with
 * index 0, 1 or 2, in a ViewPager linked to a tab strip. onCreate sets the layout and binds the
 * views with ButterKnife before init and initTab run; those two methods use the bound fields, so
 * they would fail if called before the bind. init sets up the toolbar and title, and initTab
 * builds the pages. The back control finishes the activity.
 */
package com.torvitor.edu.ui.mime;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.TabLayouFragmentPageAdapter;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.autolayout.AutoTabLayout;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.myorder_tab)
    AutoTabLayout myorderTab;
    @Bind(R.id.myorder_viewpager)
    ViewPager myorderViewpager;
    /**
     * Titles are matched to pages by position, so this array must stay in the same order, and have
     * the same length, as the fragment list built in initTab.
     */
    String[] tabTitles = new String[]{"全部", "待使用", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        init();
        initTab();
    }

    private void initTab(){
        List<Fragment> list_fragment=new ArrayList<>();
        // The constructor argument equals the tab's position: 0 for the first tab, 1 for the
        // second and 2 for the third.
        Order_AllFragment allFragment=new Order_AllFragment(0);
        Order_AllFragment toBeUseFragment=new Order_AllFragment(1);
        Order_AllFragment finishFragment=new Order_AllFragment(2);
        list_fragment.add(allFragment);
        list_fragment.add(toBeUseFragment);
        list_fragment.add(finishFragment);
        TabLayouFragmentPageAdapter adapter=new TabLayouFragmentPageAdapter(getSupportFragmentManager(),this,list_fragment,tabTitles);
        myorderViewpager.setAdapter(adapter);
        // Called after setAdapter so the tab strip is built from the adapter's pages and stays in
        // step with swiping.
        myorderTab.setupWithViewPager(myorderViewpager);
        // Fixed mode shows all three tabs at once in equal widths instead of letting the strip
        // scroll.
        myorderTab.setTabMode(TabLayout.MODE_FIXED);
    }



    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.myorder);
    }

    /**
     * Only the back control is bound here, so the switch has a single case.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
