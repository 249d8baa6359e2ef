/*
 * Shows the settings screen. It has rows that open the account, message, general, feedback and
 * about screens, a cache size with a clear action, and one button that either starts login or logs
 * out. Login state comes from the "MOBILE" preference, which is reread whenever a decision depends
 * on it, and an empty value routes the user to LoginActivity. onCreate binds the views and calls
 * init, onStart refreshes the button label, and onViewClicked handles every bound click. Logout is
 * asynchronous; on success it clears preferences, posts a RefreshEvent and closes the screen.
 */
package com.torvitor.edu.ui.mime;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.torvitor.edu.Constant;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.ui.mime.set.AccountSafeActivity;
import com.torvitor.edu.ui.mime.set.FeedbackActivity;
import com.torvitor.edu.ui.mime.set.MessageSetActivity;
import com.torvitor.edu.ui.mime.set.TongYongActivity;
import com.torvitor.edu.utils.FileUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.ll_safe)
    LinearLayout llSafe;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.ll_tongyong)
    LinearLayout llTongyong;
    @Bind(R.id.tv_memorysize)
    TextView tvMemorysize;
    @Bind(R.id.ll_memory)
    LinearLayout llMemory;
    @Bind(R.id.ll_feed)
    LinearLayout llFeed;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    @Bind(R.id.close)
    Button close;
    /**
     * Holds the last value read from the "MOBILE" preference; each use reads it again, because
     * login or logout in another screen can change it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so after LoginActivity finishes the button switches
        // to the logout text without the activity being recreated.
        mobile = PreferenceUtil.getPreference_String("MOBILE", "");
        if (TextUtils.isEmpty(mobile)){
            close.setText(R.string.login);
        }else {
            close.setText(R.string.logout);
        }
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.setting);
        // The cache size is computed once here; if getTotalCacheSize throws, the trace is printed
        // and the label keeps the text from the layout.
        try {
            tvMemorysize.setText(FileUtil.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.close, R.id.back, R.id.ll_safe, R.id.ll_message, R.id.ll_tongyong, R.id.ll_memory, R.id.ll_feed, R.id.ll_about})
    public void onViewClicked(View view) {
        // The cases match the ids listed in @OnClick; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.close:
                mobile = PreferenceUtil.getPreference_String("MOBILE", "");
                // When logged out the button opens login directly; when logged in, logout only
                // starts from the confirmation dialog's click listener.
                if (TextUtils.isEmpty(mobile)){
                    baseStartActivity(SettingActivity.this,LoginActivity.class);
                }else {
                    showDialog(getString(R.string.exit_account), getString(R.string.exit_account_explain), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout(SettingActivity.this);
                        }
                    });
                }
                break;
            case R.id.back:
                baseFinish();
                break;
            case R.id.ll_safe:
                // Account safety and feedback both need a stored phone number, so an empty one
                // sends the user to LoginActivity instead.
                mobile = PreferenceUtil.getPreference_String("MOBILE", "");
                if (!TextUtils.isEmpty(mobile)){
                    baseStartActivity(SettingActivity.this,AccountSafeActivity.class);
                }else {
                    baseStartActivity(SettingActivity.this,LoginActivity.class);
                }
                break;
            case R.id.ll_message:
                baseStartActivity(SettingActivity.this,MessageSetActivity.class);
                break;
            case R.id.ll_tongyong:
                baseStartActivity(SettingActivity.this,TongYongActivity.class);
                break;
            case R.id.ll_memory:
                showDialog(getString(R.string.clear_cache), getString(R.string.sure_clear_cache), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            FileUtil.clearAllCache(SettingActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The label is set to "0KB" and the toast is shown even if clearAllCache
                        // threw, because the catch only prints the trace.
                        tvMemorysize.setText("0KB");
                        Toast.makeText(SettingActivity.this, R.string.cache_hadclean,Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.ll_feed:
                mobile = PreferenceUtil.getPreference_String("MOBILE", "");
                if (!TextUtils.isEmpty(mobile)){
                    baseStartActivity(SettingActivity.this,FeedbackActivity.class);
                }else {
                    baseStartActivity(SettingActivity.this,LoginActivity.class);
                }
                break;
            case R.id.ll_about:
                Intent intent = new Intent(this, BannerWebActivity.class);
                // If the version lookup throws, curVersion keeps its initial value and the
                // appVersion parameter is sent with no value.
                String curVersion = "";
                try {
                    curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The installed versionName is appended as the appVersion query parameter, and
                // BannerWebActivity receives the full address through the "url" extra.
                intent.putExtra("url", Constant.BASE_STORE_URL + "api/about/info?appVersion=" + curVersion);
                startActivity(intent);
                break;
        }
    }

    /**
     * 退出登录
     * @param activity
     */
    @Override
    public void logout(final Activity activity) {
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog();
        // Both callbacks switch to the main thread with runOnUiThread before they touch dialogs,
        // toasts or the activity.
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing preferences empties MOBILE, which the checks in this screen
                        // read as logged out; the RefreshEvent(true) reaches EventBus subscribers
                        // before this screen finishes.
                        PreferenceUtil.clean();
                        dismissDialog();
                        EventBus.getDefault().post(new RefreshEvent(true));
                        baseFinish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the preferences are kept, so the user stays logged in locally
                        // and the button keeps its logout text.
                        dismissDialog();
                        Toast.makeText(activity, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
