/*
 * Shows a store or teacher web page built from the intent's storeId and type plus a saved
 * location, but only after location permission is granted. onCreate binds the views, registers for
 * EventBus events and asks for the permission. Only the granted path builds storeUrl and runs
 * init, initWeb and initTop, so a refusal leaves the WebView empty. The page drives a bottom
 * coupon bar through the "client" JavaScript object, whose call method stores TicketId for the
 * btn_free click. Scrolling switches the top bar between a transparent and a solid look, and a
 * RefreshCouponEvent reloads the page.
 */
package com.torvitor.edu.ui.h5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.LikeButton;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.home.CheckReceiveActivity;
import com.torvitor.edu.ui.home.ShopActivity;
import com.torvitor.edu.ui.home.event.RefreshCouponEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.H5urlUtil;
import com.torvitor.edu.utils.PermissionSetting;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.StringUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.ObservableWebView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreWebActivity extends BaseActivity {
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.web)
    ObservableWebView detailWeb;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.color_back)
    ImageView colorBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.rl_topview)
    RelativeLayout rlTopview;
    @Bind(R.id.iv_coll)
    ImageView ivColl;
    @Bind(R.id.vector_android_button)
    LikeButton vectorAndroidButton;
    @Bind(R.id.tv_coll_num)
    TextView tvCollNum;
    @Bind(R.id.ll_coll)
    LinearLayout llColl;

    @Bind(R.id.tv_shengyu_num)
    TextView tvShengyuNum;
    @Bind(R.id.btn_free)
    TextView btnFree;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    private String storeUrl;
    /**
     * Scroll offset past which the top bar turns solid; offsets from 0 up to 200 keep the
     * transparent look.
     */
    private int height = 200;

    private DefaultRationale mRationale;
    private PermissionSetting mSetting;
    /**
     * Set by the page through JsOperation.call and null until the page calls it; the btn_free
     * click passes it on to CheckReceiveActivity.
     */
    private String TicketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_web);
        ButterKnife.bind(this);
        // On API 21 and up, hands rlTopview and the value 30 to
        // StatusBarUtil.setTranslucentForImageView; the scroll handler repeats this call whenever
        // it returns to the transparent look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTranslucentForImageView(this, 30, rlTopview);
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // mRationale must exist before requestPermission, which passes it to the builder at once;
        // mSetting is read only when a denial arrives.
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        requestPermission(Permission.Group.LOCATION);


    }

    @Override
    public void init() {
    }

    /**
     * Puts the top bar in the same state as a scroll offset of 0 or below, except for the status
     * bar call, and installs the scroll callback that keeps the bar in step afterwards.
     */
    private void initTop() {
        rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
        tvTitle.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        initScroll();
        colorBack.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    private void initScroll() {
        detailWeb.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {

                // Example with height 200: t = 150 takes the second branch and t = 250 the last
                // one. The first two branches give the same transparent look, with ivBack shown
                // and the title hidden.
                if (t <= 0) {
                    tvTitle.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    colorBack.setVisibility(View.GONE);
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
                    ivBack.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setTranslucentForImageView(StoreWebActivity.this, 30, rlTopview);
                    }
                } else if (t > 0 && t <= height) {
                    float scale = (float) t / height;
                    float alpha = (255 * scale);
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic2);
                    tvTitle.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    colorBack.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setTranslucentForImageView(StoreWebActivity.this, 30, rlTopview);
                    }

                } else {
                    // Past height the bar turns solid: the title and line appear, colorBack
                    // replaces ivBack, and the status bar takes colorPrimary.
                    rlTopview.setBackgroundResource(R.mipmap.rt_whitepic);
                    tvTitle.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    colorBack.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setColor(StoreWebActivity.this, getResources().getColor(R.color.colorPrimary));
                    }

                }


            }
        });
    }

    private void initWeb() {
        //user-agent字符串中加一些自定义的字符串内容
        WebSettings settings = detailWeb.getSettings();
        String ua = settings.getUserAgentString();
        // Keeps the platform default agent and appends ";TORVITOR" to it.
        settings.setUserAgentString(ua + ";TORVITOR");
        detailWeb.setWebChromeClient(new WebChromeClient());
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsOperation to page scripts as the global object client, so the page can call
        // client.call with four string arguments.
        detailWeb.addJavascriptInterface(new JsOperation(this), "client");
        // This client replaces the plain one set above and is the one that receives the progress
        // callbacks.
        detailWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below that it shows the value, so 60 sets the progress
                // to 60.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == progress_bar.getVisibility()) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


        });
        detailWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean handled = true;
                ApLogUtil.e("url", url);
                String storeId = StringUtil.Cut_String_char_hou(url, "storeId=");
                ApLogUtil.e("id", storeId);
                if (url.contains("http://www.baidu.com/?storeId=")) {
                    Intent intent = new Intent(StoreWebActivity.this, ShopActivity.class);
                    intent.putExtra("storeId", storeId);
                    startActivity(intent);
                } else {
                    handled = false;
                }


                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }
        });
        // storeUrl is assigned in the granted callback just before initWeb runs, so it is already
        // built when it is read here.
        detailWeb.loadUrl(storeUrl);


    }

    /**
     * Asks AndPermission for the given permission groups and continues through one of two
     * callbacks; the page only loads in the granted one.
     */
    private void requestPermission(String[]... permissions) {
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SharedPreferences sharedPreferences = getSharedPreferences("location", MODE_PRIVATE);

                        // Both values fall back to empty strings when no location was ever saved
                        // under the "location" preferences.
                        String lat = sharedPreferences.getString("LAT", "");
                        String lng = sharedPreferences.getString("LNG", "");
                        Intent intent = getIntent();

                        String uid = PreferenceUtil.getPreference_String("UID", "");
                        String studentId = PreferenceUtil.getPreference_String("studentId", "");

                        String storeId = intent.getStringExtra("storeId");
                        String type = intent.getStringExtra("type");
                        ApLogUtil.e("storeId", storeId);
                        // Type "shop" builds the store URL with uid and studentId and keeps the
                        // bottom bar. Any other type builds the teacher URL from storeId and the
                        // coordinates only, and hides the bottom bar.
                        if (type.equals("shop")) {
                            storeUrl = H5urlUtil.getStoreUrl(storeId, lng, lat, uid, studentId);
                            ApLogUtil.e("storeUrl", storeUrl);
                        } else {
                            storeUrl = H5urlUtil.getTeacherUrl(storeId, lng, lat);
                            llBottom.setVisibility(View.GONE);
                        }

                        // Order matters: storeUrl is already set when initWeb loads it, and
                        // initTop then installs the scroll callback on the configured WebView.
                        init();
                        initWeb();
                        initTop();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Sends the user to settings only when a permission is permanently denied;
                        // a plain denial does nothing, and the page stays unloaded.
                        if (AndPermission.hasAlwaysDeniedPermission(StoreWebActivity.this, permissions))
                            mSetting.showSetting(permissions);
                    }
                })
                .start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history, and returning true consumes
        // the key so the activity stays open. With no history left, the key falls to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && detailWeb.canGoBack()) {
            detailWeb.goBack(); // goBack()表示返回WebView的上一页面

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_back, R.id.btn_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Same rule as the back key: page history first, then baseFinish once no history
                // is left.
                if (detailWeb.canGoBack()) {

                    detailWeb.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    baseFinish();
                }
                break;
            case R.id.btn_free:
                // TicketId holds the value the page last passed to call, or null if the page never
                // called it.
                ApLogUtil.e("TicketId", TicketId);
                Intent intent = new Intent(this, CheckReceiveActivity.class);
                intent.putExtra("ticketId", TicketId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Bridge object the page reaches as client. It is an inner class, so call can reach the
     * activity's views and its TicketId field.
     */
    public class JsOperation {
        Context mContxt;

        public JsOperation(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void call(final String isTicket, final String isGet, final String sendCount, final String ticketId) {
            ApLogUtil.e("isTicket", isTicket + "s");
            ApLogUtil.e("isGet", isGet + "s");
            ApLogUtil.e("sendCount", sendCount + "s");
            ApLogUtil.e("ticketId", ticketId + "s");
            TicketId = ticketId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isTicket "0" hides the bottom bar. Otherwise the bar shows sendCount as the
                    // remaining number. isGet "0" then makes btnFree a clickable, accent-coloured
                    // claim button, and any other value shows it as already taken, line-coloured
                    // and unclickable.
                    if (isTicket.equals("0")) {
                        llBottom.setVisibility(View.GONE);

                    } else {
                        llBottom.setVisibility(View.VISIBLE);
                        tvShengyuNum.setText(sendCount);
                        if (isGet.equals("0")) {
                            btnFree.setText(R.string.Receiving_experience_volume);
                            btnFree.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            btnFree.setClickable(true);
                        } else {
                            btnFree.setText(R.string.already_get);
                            btnFree.setBackgroundColor(getResources().getColor(R.color.line));
                            // While unclickable, btnFree's forwarded click never reaches
                            // onViewClicked, so no CheckReceiveActivity starts.
                            btnFree.setClickable(false);
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(RefreshCouponEvent event) {
        // Reloads the page only when the event reports a change; a null event, or one whose
        // isChange is false, is ignored.
        if (event != null) {
            if (event.isChange()) {

                detailWeb.reload();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of RefreshCouponEvent to this finishing activity; without it EventBus
        // would keep a reference to the activity.
        EventBus.getDefault().unregister(this);
    }
}
