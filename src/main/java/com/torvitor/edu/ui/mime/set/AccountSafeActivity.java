/*
 * Shows the account safety screen with the stored phone number and opens the change-phone or
 * new-password screen. mobile is read once from the "MOBILE" preference in onCreate, before init
 * copies it into two labels. A later change to that preference is not shown until the activity is
 * created again.
 */
package com.torvitor.edu.ui.mime.set;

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
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class AccountSafeActivity extends BaseActivity {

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
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.tv_changephone)
    TextView tvChangephone;
    @Bind(R.id.ll_changephone)
    LinearLayout llChangephone;
    @Bind(R.id.tv_ifsetting)
    TextView tvIfsetting;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        // Must be read before init, which writes it into both tvAccount and tvChangephone; an
        // empty preference leaves both labels empty.
        mobile = PreferenceUtil.getPreference_String("MOBILE", "");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.account_safe);
        tvAccount.setText(mobile);
        tvChangephone.setText(mobile);
    }

    @OnClick({R.id.back, R.id.ll_changephone, R.id.ll_password})
    public void onViewClicked(View view) {
        // llAccount is not in the @OnClick list, so only back and the two rows reach this switch.
        switch (view.getId()) {
            case R.id.ll_changephone:
                baseStartActivity(AccountSafeActivity.this,ChangePhoneActivity.class);
                break;
            case R.id.ll_password:
                baseStartActivity(AccountSafeActivity.this,SetNewPassActivity.class);
                break;
            case R.id.back:
                baseFinish();
                break;
        }
    }
}
