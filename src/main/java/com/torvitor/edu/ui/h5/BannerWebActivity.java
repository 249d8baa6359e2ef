/*
 * Shows one web page whose address arrives as the "url" intent extra, with a toolbar title taken
 * from the page and a progress bar that tracks loading. onCreate binds the views, reads the
 * address, then calls init to install the toolbar and data to configure and load the WebView. The
 * chrome client that data attaches drives both the progress bar and the title. A click on the back
 * view ends the activity through baseFinish.
 */
package com.torvitor.edu.ui.h5;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class BannerWebActivity extends BaseActivity {


    @Bind(R.id.web)
    WebView detailWeb;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        // Must run before any use of detailWeb, toolbar or the other bound fields, which stay null
        // until then.
        ButterKnife.bind(this);



        // setMixedContentMode exists only from API 21. It is set here, before data() starts
        // loading: a secure page never loads plain-HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //定义在5.0或以上的设置代码
            detailWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        url = getIntent().getStringExtra("url");

        ApLogUtil.e("url",url);


        init();
        data();

    }

    private void data(){
        WebSettings settings = detailWeb.getSettings();
        // Replaces the whole user agent with this fixed value, unlike StoreWebActivity, which
        // appends to the default one.
        settings.setUserAgentString("TORVITOR");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        detailWeb.setWebChromeClient(new WebChromeClient());
        detailWeb.setWebViewClient(new WebViewClient());
        detailWeb.getSettings().setJavaScriptEnabled(true);
        detailWeb.loadUrl(url);

        // This client replaces the plain one set above, so it is the one that receives the load's
        // progress and title callbacks.
        detailWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is GONE. It is shown again when the next load starts.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Visibility is only changed when needed. For example, progress 40 shows the
                    // bar at 40, and a later 100 hides it.
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page that reports no title falls back to the R.string.detail text.
                if (title!=null){
                tvTitle.setText(title);
                }else {
                    tvTitle.setText(R.string.detail);
                }
            }
        });


    }
    @Override
    public void init() {
        // Hands the bound toolbar to BaseActivity's setToolbar, so it needs ButterKnife.bind to
        // have run first.
        setToolbar(toolbar);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // Only the back view is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back:

                baseFinish();

                break;

        }
    }
}
