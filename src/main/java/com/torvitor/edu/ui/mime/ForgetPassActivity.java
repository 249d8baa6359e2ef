/*
 * Drives the forgot-password screen: it loads a captcha image, requests an SMS code with the phone
 * number and captcha text, then submits the phone number, SMS code and new password. getPicture
 * fetches the image over OkHttp on a background thread, passes the bitmap to the main thread
 * through mHandler and keeps the session cookie from the response in the cookie field. getCode
 * hands that cookie to MyApplication before calling HttpsService.getSnsCode, so a captcha response
 * must have arrived first for the cookie to be set. onViewClicked routes every bound click to
 * validation and then to getCode, setNewPass, updatePass or getPicture.
 */
package com.torvitor.edu.ui.mime;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.Constant;
import com.torvitor.edu.MyApplication;
import com.torvitor.edu.R;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.utils.ApLogUtil;
import com.torvitor.edu.utils.NoDoubleClickUtils;
import com.torvitor.edu.utils.RegexUtils;
import com.torvitor.edu.utils.TimeCount;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ForgetPassActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pic_code)
    EditText etPicCode;
    @Bind(R.id.pic_code)
    ImageView picCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_getcode)
    TextView btnGetcode;
    @Bind(R.id.et_newpass)
    EditText etNewpass;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.rl_see)
    RelativeLayout rlSee;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    @Bind(R.id.iv_cleanphone)
    ImageView ivCleanphone;
    @Bind(R.id.iv_cleanpass)
    ImageView ivCleanpass;
    /**
     * Starts true while etNewpass masks its text, and updatePass flips it on each tap of rlSee, so
     * true means the next tap reveals the password.
     */
    private boolean isVisiable=true;
    /**
     * Replaced with a new client on every getPicture call, including each tap on the captcha
     * image.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Holds the name=value part of the first Set-Cookie header from the latest captcha response.
     * It stays null until such a response arrives, and getCode copies it to MyApplication.
     */
    private String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        // Binding must follow setContentView because the generated binder looks each view up in
        // the activity's content, and init then relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.forget_pass);
        // Both clear buttons start hidden, and the watchers below show each one only while its
        // field has text.
        ivCleanpass.setVisibility(View.INVISIBLE);
        ivCleanphone.setVisibility(View.INVISIBLE);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole text after each change, so deleting the last character hides
                // the clear button again.
                if (s.toString().length()>0){
                    ivCleanphone.setVisibility(View.VISIBLE);
                }else {
                    ivCleanphone.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    ivCleanpass.setVisibility(View.VISIBLE);
                }else {
                    ivCleanpass.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Loads the first captcha as soon as the screen is set up, which also fills cookie for a
        // later getCode.
        getPicture();
    }

    private void getPicture() {
        mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Constant.BASE_URL + "/servlet/captcha")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so the toast on failure and the
        // bitmap on success are handed back to the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("BaseActivity", "errro");
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(ForgetPassActivity.this, getString(R.string.net_cant_use));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    InputStream is = response.body().byteStream();
                    // decodeStream returns null when the body is not a decodable image, and
                    // handleMessage ignores a null bitmap.
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    // Two messages reach mHandler. This empty one has what 0 and no object, so
                    // handleMessage skips it. The next one also has what 0 by default and carries
                    // the bitmap.
                    mHandler.sendEmptyMessage(0);
                    Message msg = new Message();
                    msg.obj = bm;
                    mHandler.sendMessage(msg);

                }
                response.close();
                // Headers are read whether or not the response succeeded, so an unsuccessful
                // captcha request can still replace cookie.
                Headers headers=response.headers();
                ApLogUtil.e("headers","header "+headers.names());
                List<String> cookie = headers.values("Set-Cookie");
                if (cookie!=null&&cookie.size()>0){
                    String session = cookie.get(0);
                    ApLogUtil.e("session","onResponse-size: "+cookie.size());
                    // keep only the name=value part of the session cookie
                    int end = session.indexOf(";");
                    // Example: "sid=abc; Path=/" has its first semicolon at index 7 and becomes
                    // "sid=abc", while a value with no semicolon is kept whole.
                    ForgetPassActivity.this.cookie = end >= 0 ? session.substring(0, end) : session;
                }

            }
        });
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may update picCode.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null)
                        picCode.setImageBitmap(bm);
                    break;
            }
        }
    };

    /**
     * One handler serves all seven bound views and dispatches by view ID. The generated binder is
     * what attaches these listeners.
     */
    @OnClick({R.id.btn_getcode, R.id.btn_sure, R.id.back, R.id.iv_cleanphone, R.id.pic_code,R.id.rl_see,R.id.iv_cleanpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                String mobile = etPhone.getText().toString().toString();

                // This local holds the trimmed captcha text and shadows the ImageView field of the
                // same name inside this method.
                String picCode  =etPicCode.getText().toString().trim();
                // The phone is checked before the captcha, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.show(ForgetPassActivity.this,getString(R.string.no_null_phone));
                }else if (TextUtils.isEmpty(picCode)){
                    ToastUtil.show(ForgetPassActivity.this,getString(R.string.no_null_pic_code));
                }else {
                    // A click that NoDoubleClickUtils judges a double click is dropped without any
                    // message.
                    if (!NoDoubleClickUtils.isDoubleClick()){
                        getCode(mobile,picCode);
                    }

                }
                break;
            case R.id.btn_sure:
                String pass = etNewpass.getText().toString().trim();
                String sns_code =etCode.getText().toString().trim();
                // The SMS code is checked for emptiness before the password is checked against
                // RegexUtils.isPassWord, and only the first failing check shows a toast.
                if (TextUtils.isEmpty(sns_code)){
                    ToastUtil.show(ForgetPassActivity.this,getString(R.string.sns_no_null));
                }else if (!RegexUtils.isPassWord(pass)){
                    ToastUtil.show(ForgetPassActivity.this, getString(R.string.pass_set));
                } else {
                   setNewPass(pass,sns_code);
                }
                break;
            case R.id.back:
                baseFinish();
                break;
            case R.id.iv_cleanphone:
                etPhone.setText("");
                break;
            case R.id.pic_code:
                getPicture();
                break;
            case R.id.rl_see:
                updatePass();
                break;
            case R.id.iv_cleanpass:
                etNewpass.setText("");
                break;
        }
    }

    private void setNewPass(String pass,String sns_code) {
        // The phone is read again from etPhone at submit time, so editing it after requesting the
        // code changes the number sent.
        String mobile = etPhone.getText().toString().toString();
        // Every outcome shows a toast, and the screen closes only on success.
        HttpsService.getforgetPwd(mobile,sns_code,pass,"11", new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String message) {
                    ToastUtil.show(ForgetPassActivity.this,message);
                baseFinish();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(ForgetPassActivity.this,e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(ForgetPassActivity.this,message);
              }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                ToastUtil.show(ForgetPassActivity.this,message);
            }
        });
    }

    private void updatePass() {

        // The length read here is used to put the cursor at the end of the text after the
        // transformation changes.
        String str_pass=etNewpass.getText().toString();
        // When true, the field switches to plain text through HideReturnsTransformationMethod and
        // the flag becomes false. When false, PasswordTransformationMethod masks it again and the
        // flag becomes true.
        if (isVisiable){
            ivSee.setImageResource(R.mipmap.password_conceal);
            etNewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etNewpass.setSelection(str_pass.length());
            isVisiable=false;
        }else {
            etNewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSee.setImageResource(R.mipmap.password_visible);
            etNewpass.setSelection(str_pass.length());
            isVisiable=true;
        }

    }

    //获取短信验证码
    private void getCode(String mobile, String captchaCode) {
        // Clears the stored TOKEN preference before the request is sent.
        PreferenceUtil.setPreference_String("TOKEN","");
        // Shares the captcha session cookie through the application object for this request. It is
        // cleared only on success, so after a failure it stays set.
        MyApplication.getInstance().cookie=cookie;
        // The button stays unclickable during the call, and this method re-enables it only in the
        // three failure callbacks.
        btnGetcode.setClickable(false);
        HttpsService.getSnsCode(mobile, captchaCode,"forgetPwd","11", new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String message) {
                // TimeCount receives 60000 and 1000 millisecond values along with the button it
                // runs on.
                new TimeCount(60000l, 1000l, btnGetcode).start();
                MyApplication.getInstance().cookie="";
                // Moves focus to the SMS code field once the code has been sent.
                etCode.requestFocus();
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(ForgetPassActivity.this,e.getMessage());
                btnGetcode.setClickable(true);
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(ForgetPassActivity.this,message);
                btnGetcode.setClickable(true);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
            btnGetcode.setClickable(true);
                ToastUtil.show(ForgetPassActivity.this,message);
            }
        });
    }
}
