/*
 * Runs a two-step phone login. In the first step, pressing the login button calls checkMobile, and
 * its status decides whether the password row appears, activation opens or registration opens.
 * Once llInputPass is visible, the same button runs login. login stores the token and profile
 * fields, then picks one of three routes by the collect flag and the number of students: the
 * EMClient chat login through LoginEMC, the child selection screen, or BabyInfoActivity. LoginEMC
 * reads the fields that login filled in. Any edit to the phone number returns the screen to the
 * first step. onActivityResult can run login again or close the screen.
 */
package com.torvitor.edu.ui.mime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.torvitor.edu.Constant;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.IsStatusBean;
import com.torvitor.edu.ui.mime.bean.LoginBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.MD5Util;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.more)
    RelativeLayout more;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.rl_see)
    RelativeLayout rlSee;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.iv_cleanphone)
    ImageView ivCleanphone;
    @Bind(R.id.iv_cleanpass)
    ImageView ivCleanpass;


    @Bind(R.id.ll_input_pass)
    LinearLayout llInputPass;
    @Bind(R.id.tv_pass_message)
    TextView tvPassMessage;
    /**
     * This is true while the password is masked, even though the name suggests the opposite;
     * updatePass reads it and flips it.
     */
    private boolean isVisiable = true;
    /**
     * Set only when the password step passes validation, and written to preferences after a
     * successful login. A rerun from onActivityResult saves whatever value the last click left
     * here.
     */
    private String inputpass;
    /**
     * Set again on every login-button click, and later saved as userloginName when login succeeds.
     */
    private String inputname;
    /**
     * The ACCOUNT_INFO store keeps the last mobile that logged in successfully. init reads it to
     * prefill the phone box, and LoginEMC writes it through edit.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor edit;
    /**
     * These profile fields are copied from LoginBean in login's success callback and only written
     * to preferences in LoginEMC, so LoginEMC must only run after login has filled them.
     */
    private String mobile;
    private String id;
    private String loginName;
    private String name;
    private String realName;
    private String sex;
    private String avatarImg;
    private String imageService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before init, because init uses the bound views right away.
        ButterKnife.bind(this);
        // The preferences are opened before init because init reads the saved mobile from them.
        mSharedPreferences = getSharedPreferences("ACCOUNT_INFO", Context.MODE_PRIVATE);
        edit = mSharedPreferences.edit();
        init();

    }

    /**
     * 初始化视图
     */
    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.login_acc);
        tvMore.setText(R.string.regis);
        // The registration entry is hidden along with more, so the R.id.more case in onViewClicked
        // cannot be reached by tapping while these stay gone.
        tvMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        ivCleanpass.setVisibility(View.GONE);
        ivCleanphone.setVisibility(View.GONE);
        //监听手机输入事件
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text. For example, "a" shows it, and
                // deleting back to "" hides it again.
                if (s.toString().length() > 0) {
                    ivCleanphone.setVisibility(View.VISIBLE);
                } else {
                    ivCleanphone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        //监听密码输入事件
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the phone watcher: the password clear icon is visible only while
                // the password box has text.
                if (s.toString().length() > 0) {
                    ivCleanpass.setVisibility(View.VISIBLE);
                } else {
                    ivCleanpass.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This setText already fires the first phone watcher, so a saved number shows its clear
        // icon. The reset watcher is not yet registered, so it does not run here. With 11 saved
        // characters, the cursor is placed at index 11.
        String account_mobile = mSharedPreferences.getString("ACCOUNT_INFO_MOBILE", "");
        etPhone.setText(account_mobile);
        etPhone.setSelection(account_mobile.length());
        // Any change to the number returns the screen to the first step. The button text goes
        // back, the password row is hidden and the password is cleared, so a password is only sent
        // for a number that checkMobile has just approved. Clearing etPass also makes its own
        // watcher hide ivCleanpass.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    ivCleanphone.setVisibility(View.VISIBLE);
                } else {
                    ivCleanphone.setVisibility(View.GONE);
                }

                btnLogin.setText(R.string.resume);
                llInputPass.setVisibility(View.GONE);
                tvPassMessage.setVisibility(View.GONE);
                etPass.setText("");
                tvForget.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first-step state is set explicitly here, because prefilling the number above did not
        // pass through the reset watcher.
        btnLogin.setText(R.string.resume);
        llInputPass.setVisibility(View.GONE);
        tvPassMessage.setVisibility(View.GONE);
        tvForget.setVisibility(View.GONE);
    }


    @OnClick({R.id.back, R.id.iv_cleanphone, R.id.rl_see, R.id.iv_cleanpass, R.id.btn_login, R.id.tv_forget, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.back:
                baseFinish();
                break;
            //清除输入手机号
            case R.id.iv_cleanphone:
                etPhone.setText("");
                break;
            //密码可见与不可见
            case R.id.rl_see:
                updatePass();
                break;
            //清除输入密码
            case R.id.iv_cleanpass:
                etPass.setText("");
                break;
            //登录按钮
            case R.id.btn_login:
                // The value is trimmed, so input made only of spaces counts as empty.
                inputname = etPhone.getText().toString().trim();
                //如果无网络
                if (!EaseCommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果账号为空
                if (TextUtils.isEmpty(inputname)) {
                    Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果密码输入框处于可见状态
                if (llInputPass.getVisibility() == View.VISIBLE) {
                    //密码为空
                    inputpass = etPass.getText().toString().trim();
                    if (TextUtils.isEmpty(inputpass)) {
                        Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    login();
                } else {
                    //判断手机号是否激活
                    checkMobile(inputname);

                }
                break;
            //忘记密码
            case R.id.tv_forget:
                baseStartActivity(this, ForgetPassActivity.class);
                break;
            //注册
            case R.id.more:
                baseStartActivity(this, RegistActivity.class);
                break;
        }
    }

    /**
     * login reads both boxes again instead of using inputname and inputpass, so it can be rerun
     * from onActivityResult without a click.
     */
    private void login() {
        String inputmobile = etPhone.getText().toString().trim();
        String pass = etPass.getText().toString().trim();

        // Every route closes this dialog. The one-student chat route leaves it to LoginEMC's
        // callbacks.
        showLoadingDialog();
        //先清除token
        PreferenceUtil.setPreference_String("TOKEN", "");
        HttpsService.getloginPublic(inputmobile, pass, new HttpResultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean, String message) {
                String token = bean.getToken();
                loginName = bean.getLoginName();
                id = bean.getId();
                name = bean.getName();
                realName = bean.getRealName();
                boolean collect = bean.isCollect();
                sex = bean.getSex();
                avatarImg = bean.getAvatarImg();
                mobile = bean.getMobile();
                imageService = bean.getImageService();
                List<LoginBean.StudentsBean> students = bean.getStudents();
                // The token is stored with a "Bearer " prefix, so a token "abc" is saved as
                // "Bearer abc".
                PreferenceUtil.setPreference_String("TOKEN", "Bearer " + token);
                PreferenceUtil.setPreference_String("userloginName", inputname);
                PreferenceUtil.setPreference_String("userloginPass", inputpass);
                String service = bean.getImageService();
                // TextUtils.isEmpty is true for both null and "", and in either case the image
                // server falls back to Constant.BASE_URL. The result is both stored and assigned
                // to the shared Constant.IMG_BASE_URL.
                if (TextUtils.isEmpty(service)) {
                    service = Constant.BASE_URL;
                }
                PreferenceUtil.setPreference_String("IMAGE_SERVICE", service);
                // The login time is stored in whole seconds, so 12345 ms becomes "12".
                long time = System.currentTimeMillis() / 1000;
                PreferenceUtil.setPreference_String("LOGIN_TIME", time + "");
                Constant.IMG_BASE_URL = service;
                //没有孩子
                if (students.size() == 0) {

                    dismissDialog();


                    if (collect) {
                        // The chat password is built from loginName and a fixed suffix passed
                        // through MD5Util.encrypt, so every student of one account gets the same
                        // password.
                        DemoHelper.getInstance().setCurrentUserName(loginName);
                        //保存环信相关的资料
                        UserCacheManager.save(loginName, name, avatarImg);
                        //登陆环信
                        LoginEMC(loginName, MD5Util.encrypt(loginName + "EASE_PASSWORD_SALT"), students);


                    } else {

                        // onActivityResult handles the result from this screen, and it checks only
                        // resultCode, so request code 0 does not affect what happens.
                        Intent intent = new Intent(LoginActivity.this, BabyInfoActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 0);
                    }

                } else {
                    if (collect) {
                        if (students.size() == 1) {
                            String studentId = students.get(0).getId();
                            // With one student, the chat user name joins the two strings, so
                            // loginName "abc" and studentId "7" give "abc7". The same joined value
                            // is later stored as LOGINNAME.
                            DemoHelper.getInstance().setCurrentUserName(loginName + studentId);
                            UserCacheManager.save(loginName + studentId, name, avatarImg);
                            LoginEMC(loginName + studentId, MD5Util.encrypt(loginName + "EASE_PASSWORD_SALT"), students);
                        } else {
                            //有孩子个数大于1进入选择页面
                            dismissDialog();
                            // NAME is stored here because this route never reaches LoginEMC, which
                            // is the only other place that writes it.
                            PreferenceUtil.setPreference_String("userloginName", inputname);
                            PreferenceUtil.setPreference_String("userloginPass", inputpass);
                            PreferenceUtil.setPreference_String("NAME", name);
                            Intent intent = new Intent(LoginActivity.this, Select_ChildActivity.class);
                            intent.putExtra("isToLogin", "yes");
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        dismissDialog();
                        Intent intent = new Intent(LoginActivity.this, BabyInfoActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 0);
                    }

                }
            }

            @Override
            public void _onError(Throwable e) {
                // Each failure callback closes the dialog and shows the message. TOKEN stays
                // empty, because it was cleared before the request.
                dismissDialog();
                ToastUtil.show(LoginActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();

                ToastUtil.show(LoginActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(LoginActivity.this, message);
            }

        });
    }

    /**
     * 登录环信
     *
     * @param currentUsername
     * @param pwd
     * @param students
     */
    private void LoginEMC(String currentUsername, String pwd, final List<LoginBean.StudentsBean> students) {
        // On success, this loads the local groups and conversations, stores the profile, saves the
        // mobile for the next prefill, posts a RefreshEvent, and moves on to MainActivity.
        EMClient.getInstance().login(currentUsername, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                dismissDialog();

                // manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The else branch always uses students.get(0). login only sends a non-empty list
                // here when it has exactly one entry, because several students go to the selection
                // screen instead.
                if (students.size() == 0) {
                    //获取用户信息
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    PreferenceUtil.setPreference_String("LOGINNAME", loginName);
                    PreferenceUtil.setPreference_String("UID", id);
                    PreferenceUtil.setPreference_String("NAME", name);
                    PreferenceUtil.setPreference_String("REALNAME", realName);
                    PreferenceUtil.setPreference_String("SEX", sex);
                    PreferenceUtil.setPreference_String("avatarImg", avatarImg);
                    PreferenceUtil.setPreference_String("MOBILE", mobile);

                    if (TextUtils.isEmpty(imageService)) {
                        imageService = Constant.BASE_URL;
                    }
                    PreferenceUtil.setPreference_String("IMAGE_SERVICE", imageService);
                    long time = System.currentTimeMillis() / 1000;
                    PreferenceUtil.setPreference_String("LOGIN_TIME", time + "");
                    Constant.IMG_BASE_URL = imageService;
                    // The mobile saved here comes from the server's response, not from what was
                    // typed, and init uses it to prefill the box next time.
                    edit.putString("ACCOUNT_INFO_MOBILE", mobile);
                    edit.apply();
                    EventBus.getDefault().post(new RefreshEvent(true));

                    baseFinish();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    //获取用户信息
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    LoginBean.StudentsBean studentsBean = students.get(0);
                    String studentId = studentsBean.getId();
                    String schoolId = studentsBean.getSchoolId();
                    String studentName = studentsBean.getStudentName();
                    String studentImg = studentsBean.getStudentImg();
                    String schoolName = studentsBean.getSchoolName();
                    // The stored LOGINNAME matches the chat user name built in login, that is
                    // loginName plus studentId.
                    PreferenceUtil.setPreference_String("LOGINNAME", loginName + studentId);
                    PreferenceUtil.setPreference_String("UID", id);
                    PreferenceUtil.setPreference_String("NAME", name);
                    PreferenceUtil.setPreference_String("REALNAME", realName);
                    PreferenceUtil.setPreference_String("SEX", sex);
                    PreferenceUtil.setPreference_String("avatarImg", avatarImg);
                    PreferenceUtil.setPreference_String("MOBILE", mobile);

                    PreferenceUtil.setPreference_String("studentId", studentId);
                    PreferenceUtil.setPreference_String("SCHOOL_ID", schoolId);
                    PreferenceUtil.setPreference_String("STUDENGT_NAME", studentName);
                    PreferenceUtil.setPreference_String("STUDENTIMG", studentImg);
                    PreferenceUtil.setPreference_String("SCHOOL_NAME", schoolName);

                    if (TextUtils.isEmpty(imageService)) {
                        imageService = Constant.BASE_URL;
                    }
                    PreferenceUtil.setPreference_String("IMAGE_SERVICE", imageService);
                    long time = System.currentTimeMillis() / 1000;
                    PreferenceUtil.setPreference_String("LOGIN_TIME", time + "");
                    Constant.IMG_BASE_URL = imageService;
                    edit.putString("ACCOUNT_INFO_MOBILE", mobile);
                    edit.apply();
                    EventBus.getDefault().post(new RefreshEvent(true));

                    baseFinish();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // The dialog and Toast work is run through runOnUiThread, and the message is
                // appended to the Login_failed text.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissDialog();

                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * This toggles between showing and masking the password, and swaps the icon to match.
     */
    private void updatePass() {
        String password = etPass.getText().toString();
        if (isVisiable) {
            ivSee.setImageResource(R.mipmap.password_conceal);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The cursor is put back at the end after the transformation changes, so with 6
            // characters it sits at index 6.
            etPass.setSelection(password.length());
            isVisiable = false;
        } else {
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSee.setImageResource(R.mipmap.password_visible);
            etPass.setSelection(password.length());
            isVisiable = true;
        }
    }
    /**
     * 判断手机号是否存在
     *
     * @param inputname
     */
    private void checkMobile(final String inputname) {
        showLoadingDialog();


        HttpsService.getIsStatus(inputname, new HttpResultObserver<IsStatusBean>() {
            @Override
            public void onSuccess(IsStatusBean isStatusBean, String message) {
                dismissDialog();
                ToastUtil.show(LoginActivity.this, message);
                // islogin must not be null, because equals is called on it. Values other than "0",
                // "1" and "2" only produce the toast above.
                String islogin = isStatusBean.getIslogin();
                String userType = isStatusBean.getUserType();
                PreferenceUtil.setPreference_String("userloginType", userType);
                if (islogin.equals("1")) {
                    btnLogin.setText(R.string.login);
                    llInputPass.setVisibility(View.VISIBLE);
                    tvPassMessage.setVisibility(View.VISIBLE);
                    tvForget.setVisibility(View.VISIBLE);
                    // Focus moves to the password box so the user can type the password next.
                    etPass.requestFocus();
                } else if (islogin.equals("2")) {
                    //去激活界面
                    Intent intent = new Intent(LoginActivity.this, ActivateActivity.class);
                    intent.putExtra("mobile", inputname);
                    // Activation is opened with request code 1, but onActivityResult acts only on
                    // resultCode, so 44 and 45 work the same from this screen as from the others.
                    startActivityForResult(intent, 1);
                } else if (islogin.equals("0")) {
                    //去注册
                    Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                    intent.putExtra("mobile", inputname);
                    startActivity(intent);
                }
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(LoginActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(LoginActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();

                ToastUtil.show(LoginActivity.this, message);
            }
        });

    }

    //刷新页面：44 重新登录，45 关闭页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 44 reruns login with the current contents of both boxes, result 45 closes this
        // screen, and any other result does nothing here.
        switch (resultCode) {
            case 44:
                login();
                break;
            case 45:
                baseFinish();
                break;
        }
    }

}
