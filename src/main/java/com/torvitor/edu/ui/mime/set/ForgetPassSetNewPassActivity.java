/*
 * Completes a forgotten-password reset. It shows the stored mobile number, takes a new password
 * typed twice and sends it with the code passed in by the launching intent. Input checks run
 * before any request, so a failed check only shows a toast. A successful reset calls DemoHelper's
 * logout, clears stored preferences, finishes the open activities and opens the login screen with
 * a notice.
 */
package com.torvitor.edu.ui.mime.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.torvitor.edu.R;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.utils.RegexUtils;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class ForgetPassSetNewPassActivity extends BaseActivity {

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
    @Bind(R.id.ms_acount)
    TextView msAcount;
    @Bind(R.id.et_newpass)
    EditText etNewpass;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.again_pass)
    EditText againPass;
    @Bind(R.id.btn_ok)
    Button btnOk;
    /**
     * mobile comes from stored preferences and mobilecode from the "mobilecode" intent extra.
     * getStringExtra returns null when that extra is absent, and the value is passed on unchanged.
     */
    private String mobile,mobilecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_set_new_pass);
        ButterKnife.bind(this);
        mobile = PreferenceUtil.getPreference_String("MOBILE","");
        mobilecode = getIntent().getStringExtra("mobilecode");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.setnewpass);
        msAcount.setText(mobile);

    }

    @OnClick({R.id.back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            case R.id.btn_ok:
                setNewsPass();
                break;
        }
    }

    private void setNewsPass() {
        String newpass = etNewpass.getText().toString().trim();
        String agpass = againPass.getText().toString().trim();

        // The format check runs first, so a mismatch is reported only once the new password itself
        // is valid.
        if (!RegexUtils.isPassWord(newpass)) {
            ToastUtil.show(ForgetPassSetNewPassActivity.this, R.string.pass_set);
        } else if (!newpass.equals(agpass)) {
            ToastUtil.show(ForgetPassSetNewPassActivity.this, getString(R.string.two_passwords_not_match
            ));
        } else {

            // The confirmation copy is sent; the check above makes it equal to newpass at this
            // point.
            HttpsService.getforgetSetNewpass(mobilecode,mobile,agpass, new HttpResultObserver<String>() {
                @Override
                public void onSuccess(String s, String message) {
                    // Calls the two-argument overload defined below, not the one-argument logout
                    // used for logged-out responses.
                    logout(ForgetPassSetNewPassActivity.this,getString(R.string.forget_pass_setnewpass));

                }

                @Override
                public void _onError(Throwable e) {
                    ToastUtil.show(ForgetPassSetNewPassActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    ToastUtil.show(ForgetPassSetNewPassActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(ForgetPassSetNewPassActivity.this);
                }
            });
        }

    }

    /**
     * Logs out and then shows a chosen message. Both DemoHelper callbacks post their UI work
     * through runOnUiThread, so it runs on the main thread whichever thread calls them.
     */
    public void logout(final Activity activity, final String message) {

        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Preferences are cleared before the login screen starts, so it opens
                        // without the values stored earlier. finishAllActivity runs before the new
                        // start.
                        PreferenceUtil.clean();
                        dismissDialog();
                        finishAllActivity();
                        ToastUtil.show(activity, message);
                        baseStartActivity(activity, LoginActivity.class);


                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

                // On failure the user stays on this screen with preferences untouched. Only the
                // loading dialog is closed and a fixed toast is shown.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(activity, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();


                    }
                });
            }
        });

    }
}
