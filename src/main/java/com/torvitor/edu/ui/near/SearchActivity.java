/*
 * Search entry screen: typing a phrase or tapping a hot-search tag opens SearchResultActivity with
 * that phrase in the "search_str" extra. onCreate binds the views, sets up the keyboard search
 * action, attaches the tag adapter and then starts the hot-word request, whose result fills that
 * adapter. A failed request hides the loading dialog and shows a toast. A login-out answer calls
 * logout instead.
 */
package com.torvitor.edu.ui.near;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.adapter.TagAdapter;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.near.bean.HotSearchBean;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.widget.flowtag.FlowTagLayout;
import com.torvitor.edu.widget.flowtag.OnTagClickListener;

import java.util.List;

/**
 * function:搜索界面
 */
public class SearchActivity extends BaseActivity {


    @Bind(R.id.etjigou)
    EditText etjigou;
    @Bind(R.id.near_flow_layout)
    FlowTagLayout nearFlowLayout;
    @Bind(R.id.btn_back)
    Button btnBack;

    private TagAdapter mHotTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before init and initTab, because both use the bound views.
        ButterKnife.bind(this);
        init();
        initTab();
        // The tag adapter is created in initTab first, so this request's onSuccess has an adapter
        // to fill.
        iniHotData();
    }

    private void initTab() {
        //初始化热门搜索
        mHotTagAdapter = new TagAdapter<HotSearchBean.DataBean>(this);
        nearFlowLayout.setAdapter(mHotTagAdapter);
        nearFlowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The position indexes the same adapter that received the hot-word list, so the
                // item is that word's bean.
                HotSearchBean.DataBean item = (HotSearchBean.DataBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("search_str", item.getSearchWord());
                startActivity(intent);
            }
        });
    }

    @Override
    public void init() {
        etjigou.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etjigou.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        etjigou.setSingleLine(true);
        etjigou.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search. The trimmed text is sent as is,
                // so an empty field still opens the result screen with an empty string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = etjigou.getText().toString().trim();
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search_str",s);
                    startActivity(intent);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    //获取热门搜索数据
    private void iniHotData() {
        showLoadingDialog();
        HttpsService.getSeacheWord(new HttpResultObserver<HotSearchBean>() {

            @Override
            public void onSuccess(HotSearchBean hotSearchBean, String message) {
                dismissDialog();
                // The tags shown come from the response's data list.
                List<HotSearchBean.DataBean> data = hotSearchBean.getData();
                mHotTagAdapter.clearAndAddAll(data);
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(SearchActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int errCode) {
                dismissDialog();
                ToastUtil.show(SearchActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int errCode) {
                logout(SearchActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, so the switch has one case, which closes
        // the screen through baseFinish.
        switch (view.getId()) {
            case R.id.btn_back:
                baseFinish();
                break;
        }
    }
}
