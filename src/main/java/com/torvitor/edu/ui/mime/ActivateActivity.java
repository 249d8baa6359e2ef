/*
 * Runs the account activation screen for a phone number passed in the intent, then signs the user
 * in. On start it downloads a captcha image with OkHttp and keeps the session cookie from that
 * response; the get-code button sends the phone and captcha text through HttpsService.jihuosms
 * with that cookie placed on MyApplication. The register button validates the passwords and
 * agreement, calls HttpsService.jihuo, and on success login(), which stores the token and routes
 * by the returned children and the collect flag to the IM login in LoginEMC, a child picker or
 * BabyInfoActivity. Fields set by earlier steps (phone, inputname, inputpass, the profile values)
 * are read by later ones and by onActivityResult, so the steps must run in that order.
 */
package com.torvitor.edu.ui.mime;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.torvitor.edu.Constant;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.MyApplication;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.mime.bean.LoginBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.MD5Util;
import com.torvitor.edu.utils.NetWorkUtils;
import com.torvitor.edu.utils.NoDoubleClickUtils;
import com.torvitor.edu.utils.RegexUtils;
import com.torvitor.edu.utils.TimeCount;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.textview.CSSTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ActivateActivity extends BaseActivity {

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
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_parent)
    TextView tvParent;
    @Bind(R.id.phoneSet)
    TextView phoneSet;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_picverify)
    EditText etPicverify;
    @Bind(R.id.pic_code)
    ImageView picCode;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.btn_getcode)
    TextView btnGetcode;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.rl_see)
    RelativeLayout rlSee;
    @Bind(R.id.iv_cleanpass)
    ImageView ivCleanpass;
    @Bind(R.id.et_pass_again)
    EditText etPassAgain;
    @Bind(R.id.iv_see_again)
    ImageView ivSeeAgain;
    @Bind(R.id.rl_see_again)
    RelativeLayout rlSeeAgain;
    @Bind(R.id.iv_cleanpass_again)
    ImageView ivCleanpassAgain;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.css_textview)
    CSSTextView cssTextview;
    @Bind(R.id.tv_regist_protocol)
    TextView tvRegistProtocol;
    @Bind(R.id.tv_use_protocol)
    TextView tvUseProtocol;
    /**
     * A new client is created on each captcha fetch and kept only in this field.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Comes from the "mobile" intent extra and is shown in tvPhone, which sendsms and jihuo read
     * back as the phone number.
     */
    private String registerMobile;
    private SharedPreferences mSharedPreferences;
    /**
     * Editor used by LoginEMC to record the mobile number under ACCOUNT_INFO_MOBILE.
     */
    private SharedPreferences.Editor edit;
    /**
     * These profile values are filled from the login response in login and read again in LoginEMC
     * after the IM login succeeds.
     */
    private String loginName;
    private String name;
    /**
     * Set only in sendsms from tvPhone; jihuo and onActivityResult reuse it.
     */
    private String phone;
    /**
     * inputname and inputpass are captured in jihuo and later saved as the stored login name and
     * password.
     */
    private String inputname;
    private String inputpass;
    private String id;
    private String realName;
    private String sex;
    private String avatarImg;
    private String mobile;
    private String imageService;
    private String cardNo;
    /**
     * The part of the captcha response's first Set-Cookie before the first semicolon; it pairs the
     * SMS request with the captcha that was shown.
     */
    private String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_activity_activate);
        // Binding must come before data and init, because both touch the bound views.
        ButterKnife.bind(this);
        registerMobile = getIntent().getStringExtra("mobile");
        mSharedPreferences = getSharedPreferences("ACCOUNT_INFO", MODE_PRIVATE);
        edit = mSharedPreferences.edit();
        // data only starts an asynchronous download, so init runs before the captcha image
        // arrives.
        data();
        init();
    }


    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.activate_login);
        // The clear and reveal controls start hidden and are shown by the watchers below only
        // while the matching field has text.
        ivCleanpass.setVisibility(View.INVISIBLE);
        ivCleanpassAgain.setVisibility(View.INVISIBLE);
        rlSee.setVisibility(View.INVISIBLE);
        rlSeeAgain.setVisibility(View.INVISIBLE);
        tvPhone.setText(registerMobile);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing one character (length 1) shows both controls; deleting the last one
                // (length 0) hides them again.
                if (s.toString().length() > 0) {
                    ivCleanpass.setVisibility(View.VISIBLE);
                    rlSee.setVisibility(View.VISIBLE);
                } else {
                    ivCleanpass.setVisibility(View.INVISIBLE);
                    rlSee.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same visibility rule for the confirmation field and its own pair of controls.
        etPassAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    ivCleanpassAgain.setVisibility(View.VISIBLE);
                    rlSeeAgain.setVisibility(View.VISIBLE);
                } else {
                    ivCleanpassAgain.setVisibility(View.INVISIBLE);
                    rlSeeAgain.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //		设置用户协议
        cssTextview.setText(R.string.regist_xieyi); //设置内容
        cssTextview.setTextSize(16);
        cssTextview.setTextColor(getResources().getColor(R.color.dark_gray));

        // Each call styles the given substring of the agreement text in #3498FF at size 16 and
        // makes it clickable; a tap opens BannerWebActivity with the page address in the "url"
        // extra.
        cssTextview.setTextArrColorSizeStyle(getString(R.string.ms_register_protocol), Color.parseColor("#3498FF"), 16, 0, new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(ActivateActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/auto/void/Lagalagreement.html");
                startActivity(intent);
            }
        });

        cssTextview.setTextArrColorSizeStyle(getString(R.string.ms_use_protocol), Color.parseColor("#3498FF"), 16, 0, new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(ActivateActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/auto/void/Ruleagreement.html");
                startActivity(intent);
            }
        });

    }


    private void data() {
        // Without a network only a toast is shown and picCode stays empty until the user taps it
        // again.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            getPicture();
        } else {
            ToastUtil.show(this, getString(R.string.net_cant_use));
        }
    }

    private void getPicture() {
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Constant.BASE_URL + "/servlet/captcha")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the request off the main thread, so the failure toast is posted with
        // runOnUiThread and the bitmap is handed over through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(ActivateActivity.this, getString(R.string.net_cant_use));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is decoded straight into a Bitmap; only a successful status reaches
                    // this point.
                    InputStream is = response.body().byteStream();
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    mHandler.sendEmptyMessage(0);
                    // A new Message has what 0, so handleMessage's case 0 sets it as the captcha
                    // image.
                    Message msg = new Message();
                    msg.obj = bm;
                    mHandler.sendMessage(msg);
                }
                response.close();

                // keep the captcha session cookie for the SMS request
                Headers headers = response.headers();
                ApLogUtil.e("headers", "header " + headers.names());
                List<String> cookies = headers.values("Set-Cookie");
                // When the response sets no cookie, the cookie field keeps whatever value it held
                // before.
                if (cookies.isEmpty()) {
                    return;
                }
                String session = cookies.get(0);
                ApLogUtil.e("session", "onResponse-size: " + cookies.size());
                // Keeps only the name=value pair: "SID=x; Path=/" becomes "SID=x". Only the first
                // Set-Cookie header is used.
                cookie = session.split(";")[0];
                ApLogUtil.e("ssss", "session length  :" + cookie.length());

            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * handleMessage can update picCode; messages with any other what are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bm = (Bitmap) msg.obj;
                    picCode.setImageBitmap(bm);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True means the next tap on the toggle shows the password as plain text; each tap flips it.
     */
    private boolean isVisiable = true;
    private boolean isVisiableAgain = true;

    @OnClick({R.id.btn_getcode, R.id.back, R.id.pic_code, R.id.rl_see, R.id.iv_cleanpass, R.id.iv_cleanpass_again, R.id.btn_register, R.id.rl_see_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // A tap caught by the double-click check does nothing, so the SMS request is not
                // sent twice.
                if (NoDoubleClickUtils.isDoubleClick()) {

                } else {
                    sendsms();
                }
                break;

            case R.id.back:
                baseFinish();
                break;
            case R.id.pic_code:
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    // Reloading the image also replaces the stored cookie, so the SMS request
                    // pairs with the latest captcha.
                    getPicture();
                } else {
                    ToastUtil.show(this, getString(R.string.net_cant_use));
                }
                break;
            case R.id.rl_see:
                updatePass();
                break;
            case R.id.iv_cleanpass:
                etPass.setText("");
                break;
            case R.id.iv_cleanpass_again:
                etPassAgain.setText("");
                break;
            case R.id.btn_register:
                jihuo();
                break;
            case R.id.rl_see_again:
                updatePassAgain();
                break;
        }
    }

    private void jihuo() {
        // The loading dialog is shown before validation, so every failing branch below must
        // dismiss it.
        showLoadingDialog();
        // The user type saved in preferences under userloginType is sent with the activation,
        // defaulting to an empty string.
        String userType = PreferenceUtil.getPreference_String("userloginType", "");
        String code = etVerify.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        inputname = tvPhone.getText().toString().trim();
        inputpass = etPass.getText().toString().trim();
        String passAgain = etPassAgain.getText().toString().trim();
        // Checks run in this order and stop at the first failure: password rule, phone format,
        // matching confirmation, agreement checkbox.
        if (!RegexUtils.isPassWord(pass)) {
            ToastUtil.show(this, R.string.pass_set);
            dismissDialog();
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show(this, getString(R.string.please_input_correct_phone));
            dismissDialog();
        } else if (!passAgain.equals(pass)) {
            ToastUtil.show(this, getString(R.string.two_passwords_not_match));
            dismissDialog();
        } else if (!checkBox.isChecked()) {
            ToastUtil.show(this, getString(R.string.please_user_protocol));
            dismissDialog();
        } else {
            // On success the dialog is left open and login runs with the same phone and password;
            // login dismisses it on each of its own outcomes.
            HttpsService.jihuo(phone, code, pass, userType, new HttpResultObserver<String>() {
                @Override
                public void onSuccess(String s, String message) {
                    login(phone, pass);
                }

                @Override
                public void _onError(Throwable e) {
                    dismissDialog();
                    ToastUtil.show(ActivateActivity.this, e + "");
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    dismissDialog();
                    ToastUtil.show(ActivateActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    logout(ActivateActivity.this);
                }
            });
        }
    }


    private void sendsms() {
        String userType = PreferenceUtil.getPreference_String("userloginType", "");
        // The number comes from tvPhone, which init filled from the intent extra; storing it here
        // makes it available to jihuo.
        phone = tvPhone.getText().toString().trim();
        String imgcode = etPicverify.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show(this, getString(R.string.please_input_correct_phone));
        }
        else if (imgcode.equals("")) {
            ToastUtil.show(this, getString(R.string.please_input_piccode));
        }
        else {
            // The captcha cookie is placed on MyApplication just before the request and reset to
            // an empty string after a success.
            MyApplication.getInstance().cookie = cookie;

            showLoadingDialog();
            // The button stays unclickable while the request is out; each error path below turns
            // it back on.
            btnGetcode.setClickable(false);
            HttpsService.jihuosms(phone, imgcode, "activeUser", userType, new HttpResultObserver<String>() {
                @Override
                public void onSuccess(String s, String message) {
                    dismissDialog();
                    // The countdown gets 60000 ms, a 1000 ms step and the button; the button is
                    // left unclickable after a success.
                    TimeCount timeCount = new TimeCount(60000, 1000, btnGetcode);
                    timeCount.start();
                    try {
                        ToastUtil.show(ActivateActivity.this, message);
                        MyApplication.getInstance().cookie = "";
                        // Focus moves to the SMS code field so the user can type the received
                        // code.
                        etVerify.requestFocus();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _onError(Throwable e) {
                    dismissDialog();
                    btnGetcode.setClickable(true);
                    ToastUtil.show(ActivateActivity.this, e.getMessage());
                }

                @Override
                public void _onErrorLocal(Throwable e, String message, int code) {
                    dismissDialog();
                    btnGetcode.setClickable(true);
                    ToastUtil.show(ActivateActivity.this, message);
                }

                @Override
                public void _onLoginOut(Throwable e, String message, int code) {
                    btnGetcode.setClickable(true);
                    dismissDialog();
                    logout(ActivateActivity.this);
                }
            });
        }
    }

    private void updatePass() {
        // Read before the change so the cursor can be placed after the last character.
        String str_pass = etPass.getText().toString();
        if (isVisiable) {
            ivSee.setImageResource(R.mipmap.password_conceal);
            // HideReturnsTransformationMethod shows the text as typed;
            // PasswordTransformationMethod masks it.
            etPass.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the
            // end.
            etPass.setSelection(str_pass.length());
            isVisiable = false;
        } else {
            etPass.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSee.setImageResource(R.mipmap.password_visiblems);
            etPass.setSelection(str_pass.length());
            isVisiable = true;
        }
    }

    /**
     * Same toggle as updatePass, with its own flag, for the confirmation field.
     */
    private void updatePassAgain() {
        String str_pass = etPassAgain.getText().toString();
        if (isVisiableAgain) {
            ivSeeAgain.setImageResource(R.mipmap.password_conceal);
            etPassAgain.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            etPassAgain.setSelection(str_pass.length());
            isVisiableAgain = false;
        } else {
            etPassAgain.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeeAgain.setImageResource(R.mipmap.password_visiblems);
            etPassAgain.setSelection(str_pass.length());
            isVisiableAgain = true;
        }
    }

    private void login(String phone, final String pass) {
        // The stored token is cleared before the request, so no earlier token is left in place
        // during this login.
        PreferenceUtil.setPreference_String("TOKEN", "");
        showLoadingDialog();
        PreferenceUtil.setPreference_String("TOKEN", "");
        HttpsService.getloginPublic(phone, pass, new HttpResultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean, String message) {
//                保存登录帐号和uid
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

                final List<LoginBean.StudentsBean> students = bean.getStudents();
                // The token is stored with a "Bearer " prefix: a token "abc" is saved as "Bearer
                // abc".
                PreferenceUtil.setPreference_String("TOKEN", "Bearer " + token);
                PreferenceUtil.setPreference_String("userloginName", inputname);
                PreferenceUtil.setPreference_String("userloginPass", inputpass);

                // This local shadows the field; an empty value falls back to Constant.BASE_URL
                // before it is saved and set as Constant.IMG_BASE_URL.
                String imageService = bean.getImageService();
                if (TextUtils.isEmpty(imageService)) {
                    imageService = Constant.BASE_URL;
                }

                PreferenceUtil.setPreference_String("IMAGE_SERVICE", imageService);
                // Login time is saved in whole seconds since the epoch.
                long time = System.currentTimeMillis() / 1000;
                PreferenceUtil.setPreference_String("LOGIN_TIME", time + "");

                Constant.IMG_BASE_URL = imageService;
                // With no children and collect true, the IM login uses loginName; with no children
                // and collect false, BabyInfoActivity opens for the account id.
                if (students.size() == 0) {
                    dismissDialog();
                    if (collect) {
                        DemoHelper.getInstance().setCurrentUserName(loginName);
                        UserCacheManager.save(loginName, name, avatarImg);
                        // The IM password is the MD5 of loginName joined to a fixed suffix; the
                        // student list is passed on so LoginEMC can choose what to store.
                        LoginEMC(loginName, MD5Util.encrypt(loginName + "edu-portal.example"), students);
                    }
                    else {
                        Intent intent = new Intent(ActivateActivity.this, BabyInfoActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 0);
                    }
                }
                else {
                    if (collect) {
                        // With exactly one child the IM user name is loginName followed by the
                        // child's id: loginName "u1" and id "7" give "u17".
                        if (students.size() == 1) {
                            String studentId = students.get(0).getId();
                            DemoHelper.getInstance().setCurrentUserName(loginName +studentId);
                            UserCacheManager.save(loginName+studentId, name, avatarImg);
                            LoginEMC(loginName +studentId, MD5Util.encrypt(loginName + "edu-portal.example"), students);
                        }
                        else {
                            dismissDialog();
                            // With several children the login name, password and display name are
                            // saved before the child picker opens; its result comes back through
                            // onActivityResult.
                            PreferenceUtil.setPreference_String("userloginName", inputname);
                            PreferenceUtil.setPreference_String("userloginPass", inputpass);
                            PreferenceUtil.setPreference_String("NAME", name);
                            Intent intent = new Intent(ActivateActivity.this, Select_ChildActivity.class);
                            intent.putExtra("isToLogin", "yes");
                            startActivityForResult(intent, 0);
                        }
                    }
                    else {
                        // When collect is false, BabyInfoActivity opens whatever the number of
                        // children.
                        dismissDialog();
                        Intent intent = new Intent(ActivateActivity.this, BabyInfoActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 0);
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(ActivateActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(ActivateActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(ActivateActivity.this, message);
            }
        });
    }


    private void LoginEMC(String currentUsername, String pass, final List<LoginBean.StudentsBean> students) {
        // login calls this only with an empty student list or a list of exactly one, which decides
        // which branch of onSuccess runs.
        EMClient.getInstance().login(currentUsername, pass, new EMCallBack() {
            //回调
            @Override
            public void onSuccess() {
                dismissDialog();
                // Groups and conversations are loaded as soon as the IM login succeeds, before any
                // profile values are saved.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // With no children the profile is saved under loginName and MainActivity opens;
                // otherwise the first child's details are saved too.
                if (students.size() == 0) {
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    PreferenceUtil.setPreference_String("LOGINNAME", loginName);
                    PreferenceUtil.setPreference_String("UID", id);
                    PreferenceUtil.setPreference_String("NAME", name);
                    PreferenceUtil.setPreference_String("REALNAME", realName);
                    PreferenceUtil.setPreference_String("SEX", sex);
                    PreferenceUtil.setPreference_String("avatarImg", avatarImg);
                    PreferenceUtil.setPreference_String("MOBILE", mobile);
                    // imageService is the field that login filled; an empty value again falls back
                    // to Constant.BASE_URL.
                    if (TextUtils.isEmpty(imageService)) {
                        imageService = Constant.BASE_URL;
                    }
                    PreferenceUtil.setPreference_String("IMAGE_SERVICE", imageService);

                    long time = System.currentTimeMillis() / 1000;
                    PreferenceUtil.setPreference_String("LOGIN_TIME", time + "");

                    Constant.IMG_BASE_URL = imageService;

                    // Besides the shared preference store, the mobile number is kept in the
                    // ACCOUNT_INFO preferences.
                    edit.putString("ACCOUNT_INFO_MOBILE", mobile);
                    edit.apply();

                    // The RefreshEvent(true) is posted before this screen finishes so that any
                    // subscriber can refresh.
                    EventBus.getDefault().post(new RefreshEvent(true));
                    ActivateActivity.this.baseFinish();
                    Intent intent = new Intent(ActivateActivity.this, MainActivity.class);
                    startActivity(intent);

                } else {
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    LoginBean.StudentsBean studentsBean = students.get(0);
                    String studentId = studentsBean.getId();
                    String schoolId = studentsBean.getSchoolId();
                    String studentName = studentsBean.getStudentName();
                    String studentImg = studentsBean.getStudentImg();
                    String schoolName = studentsBean.getSchoolName();

                    // The stored login name carries the child's id appended, matching the IM user
                    // name built in login.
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
                    // Result code 45 is what onActivityResult passes on when a screen started from
                    // here returns it.
                    setResult(45);
                    ActivateActivity.this.baseFinish();

                }

            }

            //错误抛出，可以根据错误码提赛斯用户
            @Override
            public void onError(final int code, final String message) {
                // The failure toast is posted with runOnUiThread, and the dialog from login is
                // dismissed there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code: 44 reruns login with the saved
        // phone and password, 45 is passed back to this screen's caller before it finishes, and
        // any other code is ignored.
        switch (resultCode) {
            case 44:
                login(phone, inputpass);
                break;

            case 45:

                setResult(45);
                baseFinish();

                break;
        }
    }

}
