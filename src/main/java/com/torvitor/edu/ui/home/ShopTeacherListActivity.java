/*
 * Shows a vertical list of teachers handed over by the launching Intent and opens a web detail
 * screen for the tapped one. onCreate reads the serialized list under the "TeacherList" extra
 * before init builds the list, so the adapter and the click handler share the one teacherList
 * field. The back control closes the screen through baseFinish.
 */
package com.torvitor.edu.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.BaseRecycleViewAdapter_T;
import com.torvitor.edu.adapter.RecycleView_JiGouTeacherList_Adapter;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.StoreWebActivity;
import com.torvitor.edu.ui.home.bean.ShopAllBean;
import com.torvitor.edu.utils.RecycleViewUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构老师列表
 */
public class ShopTeacherListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.rcv_teacher)
    RecyclerView rcvTeacher;

    /**
     * Set only from the Intent extra; getSerializableExtra gives null when the extra is absent,
     * and that null is passed to the adapter as is.
     */
    private List<ShopAllBean.TeacherListBean> teacherList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_teacher_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The cast requires the sender to put an ArrayList under this key; this must run before
        // init(), because initList hands the list to the adapter.
        teacherList = (ArrayList<ShopAllBean.TeacherListBean>) intent.getSerializableExtra("TeacherList");

        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);

        tvTitle.setText(R.string.teacher_elegant);

        initList();


    }

    /**
     * 列表
     */
    private void initList() {
        // The adapter is built over the same list object that the click handler indexes, so a
        // click position is looked up in teacherList directly.
        RecycleView_JiGouTeacherList_Adapter recycleView_jiGouTeacher_adapter = new RecycleView_JiGouTeacherList_Adapter(this, R.layout.item_shop_teacher, teacherList);

        RecycleViewUtil.setRecyclView(this, rcvTeacher, "linearlayout", "v", new DefaultItemAnimator(), true, recycleView_jiGouTeacher_adapter);

        recycleView_jiGouTeacher_adapter.setOnItemClickListner(new BaseRecycleViewAdapter_T.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position, Object t) {

                Intent intent = new Intent(ShopTeacherListActivity.this, StoreWebActivity.class);
                // Reads the id from teacherList by position and ignores the item argument t; for
                // example, position 2 sends the id of the third teacher as storeId.
                String id = teacherList.get(position).getId();
                intent.putExtra("storeId", id);
                intent.putExtra("type", "teacher");
                startActivity(intent);
            }
        });


    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only R.id.back is bound by @OnClick, so this switch has a single case.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
