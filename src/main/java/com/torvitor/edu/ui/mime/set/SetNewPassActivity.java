/*
 * Lets the signed-in user change the password, or request a verification SMS when the old password
 * is forgotten. onCreate reads the stored mobile number and login name from preferences before
 * init, which displays the number. The confirm button checks the three inputs locally, then posts
 * the change and, on success, saves the new password and closes the screen. The forgot row opens a
 * dialog showing the number, and confirming it sends a modifyPwd SMS and opens the code-entry
 * screen. Server errors appear as toasts, and a logged-out result calls logout.
 */
package com.torvitor.edu.ui.mime.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.RegexUtils;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.dialog.AlertView;
import com.torvitor.edu.widget.dialog.OnItemClickListener;

//修改密码页面
public class SetNewPassActivity extends BaseActivity {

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

    //接收输入原始密码数据
    @Bind(R.id.et_before_pass)
    EditText etBeforePass;

    @Bind(R.id.et_newpass)
    EditText etNewpass;

    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.again_pass)
    EditText againPass;
    @Bind(R.id.tv_forgetpass)
    TextView tvForgetpass;
    @Bind(R.id.rl_forget)
    RelativeLayout rlForget;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Read once in onCreate, defaulting to an empty string when no MOBILE preference is stored.
     */
    private String mobile;
    //登录名
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pass);
        ButterKnife.bind(this);
        // Both preferences are read before init because init displays mobile.
        mobile = PreferenceUtil.getPreference_String("MOBILE", "");
        loginName = PreferenceUtil.getPreference_String("LOGINNAME", "");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.setnewpass);
        msAcount.setText(mobile);
    }

    /**
     * Dispatches by view id, and each case returns or ends the switch, so only one action runs per
     * click.
     */
    @OnClick({R.id.back, R.id.rl_forget, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                return;
            //点击忘记密码跳转短信修改密码界面
            case R.id.rl_forget:
                showDialog(mobile);
                return;

            case R.id.btn_ok:
                //确认修改密码
                setNewPass();
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: an empty old
     * password, then new and confirmation differing, then the RegexUtils format rule applied to
     * the confirmation. Inputs are trimmed first, so an old password of only spaces counts as
     * empty, and "abc1 " matches "abc1". For example, old "x", new "a1" and confirm "a2" stop at
     * the mismatch toast and send no request.
     */
    private void setNewPass() {
        //原始密码框中数据
        String oldPass = etBeforePass.getText().toString().trim();
        //新密码框中数据
        String newPass = etNewpass.getText().toString().trim();
        //确认密码框中数据
        final String againPassa = againPass.getText().toString().trim();

        //原始密码不能为空
        if (oldPass.equals("")) {
            ToastUtil.show(this, getString(R.string.original_password_not_null));
        } else {
            //新密码时候等于确认密码
            if (!newPass.equals(againPassa)) {
                ToastUtil.show(this, getString(R.string.input_two_ok));
            } else {
                //校验密码格式
                if (!RegexUtils.isPassWord(againPassa)) {
                    ToastUtil.show(this, R.string.pass_set);
                } else {
                    //提交数据至后台修改密码
                    HttpsService.setNewPassword(loginName, oldPass, againPassa, new HttpResultObserver<String>() {
                        // On success, the confirmation value (equal to newPass at this point) is
                        // stored under userloginPass. The server message is then shown and the
                        // screen closes.
                        @Override
                        public void onSuccess(String o, String message) {
                            //修改密码成功保存新密码
                            PreferenceUtil.setPreference_String("userloginPass", againPassa);
                            ToastUtil.show(SetNewPassActivity.this, message);
                            baseFinish();
                        }

                        @Override
                        public void _onError(Throwable e) {
                            ToastUtil.show(SetNewPassActivity.this, e.getMessage());
                        }

                        @Override
                        public void _onErrorLocal(Throwable e, String message, int code) {
                            ToastUtil.show(SetNewPassActivity.this, message);
                        }

                        @Override
                        public void _onLoginOut(Throwable e, String message, int code) {
                            // A logged-out result signs the user out instead of showing a message.
                            logout(SetNewPassActivity.this);
                        }
                    });
                }
            }

        }
    }

    /**
     * Kept as a field so the item listener can tell that a callback came from this dialog.
     */
    private AlertView mAlertViewExt;//拓展窗口
    /**
     * The dialog has a cancel button and a single ok button. The phone view is added before show,
     * so it appears inside the dialog.
     */
    private void showDialog(String phone) {
        mAlertViewExt = new AlertView("normal", getString(R.string.current_binding_phone_explain), getString(R.string.will_send_code), getString(R.string.cancel), null, new String[]{getString(R.string.ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            //item 的点击监听
            @Override
            public void onItemClick(Object o, int position) {
                //判断是否是拓展窗口
                if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
                    // Reached only for a non-cancel position, that is the ok button; cancel sends
                    // nothing.
                    sendSms();
                }
            }
        });
        //对话框中添加显示手机号的视图
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_alert_phone, null);
        // The view was inflated with no parent, so addExtView is what places it in the dialog.
        TextView tv_Phone = (TextView) extView.findViewById(R.id.tv_phone);
        tv_Phone.setText(phone);
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    //忘记密码，发送短信
    private void sendSms() {
        // Sends to the stored mobile rather than the phone passed to showDialog; the only call
        // site passes mobile, so the two are the same.
        HttpsService.sendsms(mobile, "modifyPwd", new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String o, String message) {
                // Opens the code-entry screen with no extras, and this screen stays open beneath
                // it.
                Intent intent = new Intent(SetNewPassActivity.this,Write_CodeActivity.class);
                startActivity(intent);
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(SetNewPassActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(SetNewPassActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(SetNewPassActivity.this);
            }
        });
    }
}
