/*
 * Shows one fixed web page in a WebView under a toolbar with a back control. onCreate binds the
 * views, then init sets the toolbar and back icon, then data loads the address into the WebView.
 * The back control closes the screen through baseFinish.
 */
package com.torvitor.edu.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class WebDetailActivity extends BaseActivity {
    @Bind(R.id.web)
    WebView web;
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
    private int height = 350;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        ButterKnife.bind(this);

        init();
        data();

    }

    @SuppressLint("NewApi")
    private void data() {
        // The teacher id and the coordinates are written into the query string, so this screen
        // always loads the same record.
        String url = "http://test.retailer.example:8087/api/storeInfo/getTeacherInfo?id=12&myLng=11&myLat=44";
        web.loadUrl(url);
    }


    @Override
    public void init() {
        setToolbar(toolbar);
        // Replaces the layout's back icon with the detail-page icon.
        ivBack.setImageResource(R.mipmap.rt_detail_back);

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only R.id.back is bound by @OnClick, so this is the only case.
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
