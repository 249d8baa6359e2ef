/*
 * Shows the notice screen: a toolbar titled with the notice string and a back button that closes
 * the activity. The layout's empty-content view is bound, but its visibility is not changed here.
 */
package com.torvitor.edu.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class NoticeRemindActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.ll_null_content)
    LinearLayout llNullContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_remind);
        // Binding must come before init, which reads toolbar and tvTitle.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.notice);

    }




    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back button is handled, and it is the one view that the generated binder routes
        // here.
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
