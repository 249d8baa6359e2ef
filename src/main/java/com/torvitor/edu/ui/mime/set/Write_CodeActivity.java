/*
 * Screen for entering an SMS verification code sent to the stored mobile number. onCreate reads
 * the stored mobile and login name, init shows the number, and onViewClicked routes the three
 * clickable views. The finish button checks the typed code with HttpsService.getyzCode; on success
 * it opens ForgetPassSetNewPassActivity carrying the code and closes this screen. The "no code"
 * row opens a bottom sheet whose option requests a new SMS for the modifyPwd action. Both requests
 * show server messages and errors as toasts, and call logout when the observer reports a
 * logged-out session.
 */
package com.torvitor.edu.ui.mime.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

public class Write_CodeActivity extends BaseActivity {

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
    @Bind(R.id.tv_phone_new)
    TextView tvPhoneNew;
    @Bind(R.id.textView6)
    TextView textView6;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_nogetcode)
    TextView tvNogetcode;
    @Bind(R.id.rl_nogetcode)
    RelativeLayout rlNogetcode;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.layout_weitecode)
    LinearLayout layoutWeitecode;
    /**
     * A new dialog replaces this field on each showDialog call; its two listeners dismiss through
     * the field, so they act on the most recent dialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    private String mobile;
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write__code);
        ButterKnife.bind(this);
        // Read once before init displays it; both network requests later reuse this same value.
        mobile = PreferenceUtil.getPreference_String("MOBILE", "");
        loginName = PreferenceUtil.getPreference_String("LOGINNAME", "");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.getcode);
        tvPhoneNew.setText(mobile);
    }


    @OnClick({R.id.back, R.id.rl_nogetcode, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;

            case R.id.rl_nogetcode:
                showDialog();
                break;
            case R.id.btn_finish:
                YanZhengCode();  //输入验证码点完成验证验证码
                break;
        }
    }

    private void YanZhengCode() {
        // trim makes whitespace-only input count as empty, so "  " becomes "" and shows the toast
        // without sending a request.
        final String code = etCode.getText().toString().trim();
        if (code.equals("")) {
            ToastUtil.show(this, getString(R.string.code_not_null));
        } else {
            // code is final so onSuccess can pass on exactly the value that was checked.
            HttpsService.getyzCode(code, mobile, new HttpResultObserver<String>() {
                @Override
                public void onSuccess(String o, String msg) {
                    ToastUtil.show(Write_CodeActivity.this, msg);
                    Intent intent = new Intent(Write_CodeActivity.this, ForgetPassSetNewPassActivity.class);
                    // The verified code goes to the next screen under the key "mobilecode".
                    intent.putExtra("mobilecode", code);
                    startActivity(intent);
                    // This screen closes after starting the next one, so going back from there
                    // does not return here.
                    baseFinish();
                }

                @Override
                public void _onError(Throwable e) {
                    // Here the toast shows the exception's own message, while _onErrorLocal shows
                    // the msg the observer supplies.
                    ToastUtil.show(Write_CodeActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String msg, int errCode) {
                    ToastUtil.show(Write_CodeActivity.this, msg);
                }

                @Override
                public void _onLoginOut(Throwable e, String msg, int errCode) {
                    // A logged-out response ends the session instead of showing a message.
                    logout(Write_CodeActivity.this);
                }
            });
        }

    }

    public void showDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        // Inflated with no parent because setContentView below attaches it to the dialog.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_get_code, null);
        TextView tvGetCode = (TextView) inflate.findViewById(R.id.tv_newgetcode);
        TextView quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新发送验证码
                sendSms("modifyPwd");
                // The sheet closes right after the request starts; the result appears later as a
                // toast from sendSms.
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();

    }

    private void sendSms(String action) {
        // The action string selects the purpose of the SMS; showDialog passes "modifyPwd".
        HttpsService.sendsms(mobile, action, new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String o, String msg) {
                ToastUtil.show(Write_CodeActivity.this, msg);
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(Write_CodeActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int errCode) {
                ToastUtil.show(Write_CodeActivity.this, msg);
            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int errCode) {
                logout(Write_CodeActivity.this);
            }
        });
    }
}
