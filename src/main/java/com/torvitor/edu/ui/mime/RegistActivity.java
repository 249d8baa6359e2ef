/*
 * Runs the sign-up screen: the phone number arrives as the "mobile" intent extra, a captcha image
 * is fetched over OkHttp, and the session cookie from that captcha response is kept. Tapping
 * get-code sends the phone and captcha text with that cookie to request an SMS code, then starts a
 * countdown on the button. Tapping register checks the SMS code, the password rule, the agreement
 * box and the repeated password before submitting. getCode sends whatever cookie the latest
 * captcha response set, so the typed captcha must match the most recently loaded image.
 */
package com.torvitor.edu.ui.mime;

import android.content.Intent;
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
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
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
import com.torvitor.edu.ui.h5.BannerWebActivity;
import com.torvitor.edu.ui.mime.bean.RegisterBean;
import com.torvitor.edu.utils.ApLogUtil;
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

public class RegistActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.et_imgcode)
    EditText etImgcode;
    @Bind(R.id.pic_code)
    ImageView picCode;
    @Bind(R.id.btn_getcode)
    TextView btnGetcode;
    @Bind(R.id.et_pass)
    EditText etPass;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.ll_see)
    RelativeLayout llSee;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_cleanphone)
    ImageView ivCleanphone;
    @Bind(R.id.iv_cleanpass)
    ImageView ivCleanpass;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.et_pass_again)
    EditText etPassAgain;
    @Bind(R.id.iv_see_again)
    ImageView ivSeeAgain;
    @Bind(R.id.ll_see_again)
    RelativeLayout llSeeAgain;
    @Bind(R.id.iv_cleanpass_again)
    ImageView ivCleanpassAgain;
    @Bind(R.id.css_textview)
    CSSTextView cssTextview;
    /**
     * Taken from the launching intent. It only prefills etPhone; requests read the field's current
     * text instead.
     */
    private String mobile;
    /**
     * True while the password is masked, meaning the next tap on llSee reveals it. isVisiableAgain
     * does the same for the repeated password.
     */
    private boolean isVisiable = true;
    private boolean isVisiableAgain = true;
    /**
     * Replaced by a fresh client on every getPicture call.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Holds the first Set-Cookie name=value pair from the latest captcha response. It is written
     * on the OkHttp callback thread and read on the main thread by getCode. It stays null until a
     * response carries that header.
     */
    private String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);
        // Read before init, which copies it into etPhone. A missing extra leaves the field empty.
        mobile = getIntent().getStringExtra("mobile");
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.new_regist);
        // The clear and show/hide controls start hidden and the watchers below show them only
        // while their field has text. INVISIBLE keeps their layout space, so the row does not
        // shift.
        ivCleanpass.setVisibility(View.INVISIBLE);
        ivCleanpassAgain.setVisibility(View.INVISIBLE);
        llSeeAgain.setVisibility(View.INVISIBLE);
        llSee.setVisibility(View.INVISIBLE);

        etPhone.setText(mobile);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit, including setText("") from the clear icon. Typing "a"
                // shows the controls, and deleting back to "" hides them.
                if (s.toString().length() > 0) {
                    ivCleanpass.setVisibility(View.VISIBLE);
                    llSee.setVisibility(View.VISIBLE);
                } else {
                    ivCleanpass.setVisibility(View.INVISIBLE);
                    llSee.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    ivCleanpassAgain.setVisibility(View.VISIBLE);
                    llSeeAgain.setVisibility(View.VISIBLE);
                } else {
                    ivCleanpassAgain.setVisibility(View.INVISIBLE);
                    llSeeAgain.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loads the first captcha once the screen is set up, because the cookie getCode needs
        // comes from this response.
        getPicture();
        cssTextview.setText(R.string.regist_xieyi);
        cssTextview.setTextSize(16);
        cssTextview.setTextColor(getResources().getColor(R.color.dark_gray));
        // Colours and makes clickable the text matching each protocol string inside the agreement
        // text. Each span opens BannerWebActivity with its agreement page passed as the "url"
        // extra.
        cssTextview.setTextArrColorSizeStyle(getString(R.string.ms_register_protocol), Color.parseColor("#3498FF"), 16, 0, new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(RegistActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/auto/void/Lagalagreement.html");
                startActivity(intent);
            }
        });
        cssTextview.setTextArrColorSizeStyle(getString(R.string.ms_use_protocol), Color.parseColor("#3498FF"), 16, 0, new CSSTextView.OnClickSpan() {
            @Override
            public void onClick(String text) {
                Intent intent = new Intent(RegistActivity.this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/auto/void/Ruleagreement.html");
                startActivity(intent);
            }
        });
    }

    /**
     * One handler for all ten clickable ids, matched on view.getId(). It is reached through the
     * binder's debounced listeners.
     */
    @OnClick({R.id.back, R.id.iv_cleanphone, R.id.pic_code, R.id.btn_getcode, R.id.iv_cleanpass, R.id.ll_see, R.id.tv_xieyi, R.id.btn_register, R.id.ll_see_again, R.id.iv_cleanpass_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                baseFinish();
                break;
            case R.id.iv_cleanphone:
                etPhone.setText("");
                break;
            case R.id.pic_code:
                getPicture();
                break;
            case R.id.btn_getcode:
                // The phone is checked only for emptiness, without trimming. The captcha text is
                // trimmed, so " 12 " is sent as "12".
                String mobile = etPhone.getText().toString().toString();
                String picCode = etImgcode.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(this, getString(R.string.no_null_phone));
                    return;
                }

                if (TextUtils.isEmpty(picCode)) {
                    ToastUtil.show(this, getString(R.string.no_null_pic_code));
                    return;
                }

                // getCode runs only when NoDoubleClickUtils.isDoubleClick() returns false, so a
                // tap reported as a double click sends nothing.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    getCode(mobile, picCode);
                }
                break;
            case R.id.iv_cleanpass:
                etPass.setText("");
                break;
            case R.id.iv_cleanpass_again:
                etPassAgain.setText("");
                break;
            case R.id.ll_see:
                updatePass();
                break;
            case R.id.ll_see_again:
                updatePassAgain();
                break;
            case R.id.btn_register:
                // The checks stop at the first failure, in this order: empty SMS code,
                // RegexUtils.isPassWord on the first password, the agreement box, then equality.
                // For example, "abc123" against "abc124" reports the mismatch only if "abc123"
                // already passes the rule. Both fields are trimmed first, so " abc123" equals
                // "abc123".
                String pass = etPass.getText().toString().trim();
                String passagain = etPassAgain.getText().toString().trim();
                String sns_code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(sns_code)) {
                    ToastUtil.show(this, getString(R.string.sns_no_null));
                    return;
                }
                if (!RegexUtils.isPassWord(pass)) {
                    ToastUtil.show(this, getString(R.string.pass_set));
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this, getString(R.string.please_check_xieyi));
                    return;
                }
                if (!pass.equals(passagain)) {
                    ToastUtil.show(this, getString(R.string.two_passwords_not_match));
                    return;
                }
                regist(pass, sns_code);
                break;
            // Opens the same agreement page as the first span in cssTextview.
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.edu-portal.example/auto/void/Lagalagreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the phone from the field at send time rather than from the mobile extra. Each of the
     * four callbacks here dismisses the loading dialog shown first, and only success finishes the
     * activity, after showing the server's message.
     */
    private void regist(String pass, String sns_code) {
        final String mobile = etPhone.getText().toString().toString();

        showLoadingDialog();
        HttpsService.getuserRegister(mobile, sns_code, pass,
                "11", new HttpResultObserver<RegisterBean>() {
                    @Override
                    public void onSuccess(RegisterBean s, String msg) {
                        dismissDialog();
                        ToastUtil.show(RegistActivity.this, msg);
                        RegistActivity.this.baseFinish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        dismissDialog();
                        ToastUtil.show(RegistActivity.this, e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String localMsg, int code) {
                        dismissDialog();
                        ToastUtil.show(RegistActivity.this, localMsg);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String localMsg, int code) {
                        dismissDialog();
                        ToastUtil.show(RegistActivity.this, localMsg);
                    }
                });
    }

    /**
     * Switches between plain and masked display on each call. Because isVisiable starts true, the
     * first tap reveals the text and swaps the icon to password_conceal. The cursor is put back at
     * the current text length, which is 6 for "abc123".
     */
    private void updatePass() {
        String str_pass = etPass.getText().toString();
        if (isVisiable) {
            ivSee.setImageResource(R.mipmap.password_conceal);
            etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPass.setSelection(str_pass.length());
            isVisiable = false;
        } else {
            ivSee.setImageResource(R.mipmap.password_visible);
            etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPass.setSelection(str_pass.length());
            isVisiable = true;
        }
    }

    /**
     * Same toggle as updatePass but for the repeated password, with its own flag so the two fields
     * reveal independently.
     */
    private void updatePassAgain() {
        String str_pass = etPassAgain.getText().toString();
        if (isVisiableAgain) {
            ivSeeAgain.setImageResource(R.mipmap.password_conceal);
            etPassAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassAgain.setSelection(str_pass.length());
            isVisiableAgain = false;
        } else {
            ivSeeAgain.setImageResource(R.mipmap.password_visible);
            etPassAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassAgain.setSelection(str_pass.length());
            isVisiableAgain = true;
        }
    }

    //在主线程显示获取到的验证码图片
    Handler mHandler = new Handler() {
        // The handler is created with the activity on the main thread, so handleMessage runs
        // there. A message with what 0 carries the decoded captcha bitmap in obj, and any other
        // what is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap bm = (Bitmap) msg.obj;
                    picCode.setImageBitmap(bm);
                    break;
            }
        }
    };

    /**
     * Each call fetches the captcha from BASE_URL plus /servlet/captcha asynchronously. The
     * callbacks run off the main thread, so the failure toast goes through runOnUiThread and the
     * bitmap goes through mHandler.
     */
    private void getPicture() {
        mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(Constant.BASE_URL + "/servlet/captcha")
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("BaseActivity", "errro");
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(RegistActivity.this, getString(R.string.net_cant_use));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful status is decoded, and decodeStream returns null when the
                // bytes are not an image. A Message built with new has what 0, which matches the
                // handler's case.
                if (response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    mHandler.sendEmptyMessage(0);
                    Message msg = new Message();
                    msg.obj = bm;
                    mHandler.sendMessage(msg);
                }
                response.close();
                // Headers are read whatever the status, so an unsuccessful response can still
                // supply the cookie.
                Headers headers = response.headers();
                ApLogUtil.e("headers", "header " + headers.size());
                List<String> cookies = headers.values("Set-Cookie");
                if (cookies.isEmpty()) {
                    return;
                }
                // Only the first Set-Cookie value is used. When there is none, cookie keeps
                // whatever an earlier response set.
                String session = cookies.get(0);
                ApLogUtil.e("session", "onResponse-size: " + cookies.size());
                // Keeps only the name=value part before the first ';'. For example
                // "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc", and a value without ';' is
                // kept whole.
                cookie = session.split(";")[0];
                ApLogUtil.e("ssss", "session is  :" + (cookie.length() > 0 ? "set" : "empty"));
            }
        });
    }

    /**
     * Empties the stored TOKEN preference and hands the captcha cookie to the application
     * instance, then requests the SMS code with the fixed purpose "registerUser". The button stays
     * unclickable while the request is in flight, and each error callback makes it clickable again
     * and shows the message.
     */
    private void getCode(String mobile, String pic_code) {
        PreferenceUtil.setPreference_String("TOKEN", "");
        MyApplication.getInstance().cookie = cookie;
        btnGetcode.setClickable(false);
        HttpsService.getSnsCode(mobile, pic_code, "registerUser",
                "11", new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        // Counts down 60000 ms in 1000 ms ticks, which is 60 ticks, on btnGetcode.
                        // It then clears the application cookie and moves focus to the SMS-code
                        // field.
                        TimeCount time = new TimeCount(60000, 1000, btnGetcode);
                        time.start();
                        MyApplication.getInstance().cookie = "";
                        etCode.requestFocus();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        btnGetcode.setClickable(true);
                        ToastUtil.show(RegistActivity.this, e.getMessage());
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String localMsg, int code) {
                        btnGetcode.setClickable(true);
                        ToastUtil.show(RegistActivity.this, localMsg);
                    }

                    @Override
                    public void _onLoginOut(Throwable e, String localMsg, int code) {
                        btnGetcode.setClickable(true);
                        ToastUtil.show(RegistActivity.this, localMsg);
                    }
                });
    }
}
