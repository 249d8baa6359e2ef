/*
 * Lets a signed-in user move the account to a new mobile number in two steps: ask for an SMS code
 * to the typed number, then submit that code. The current number is read from stored preferences
 * and shown for reference. A get-code tap validates the typed number, keeps it in newphone and
 * shows a confirm dialog whose OK button sends the SMS. A confirm tap then sends newphone and the
 * typed code to the change request. On success the user is logged out through the base class.
 */
package com.torvitor.edu.ui.mime.set;

import android.content.DialogInterface;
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
import com.torvitor.edu.utils.NoDoubleClickUtils;
import com.torvitor.edu.utils.RegexUtils;
import com.torvitor.edu.utils.TimeCount;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.dialog.AlertView;
import com.torvitor.edu.widget.dialog.OnItemClickListener;

public class ChangePhoneActivity extends BaseActivity {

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
    @Bind(R.id.tv_now_phone)
    TextView tvNowPhone;
    @Bind(R.id.et_newphone)
    EditText etNewphone;
    @Bind(R.id.et_verify)
    EditText etVerify;
    @Bind(R.id.btn_getcode)
    TextView btnGetcode;
    @Bind(R.id.textView6)
    TextView textView6;
    @Bind(R.id.et_before_pass)
    EditText etBeforePass;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * Set only when a get-code tap passes the format check, and read later by both sendSms and
     * changePhone. It keeps the last accepted number even if the field is edited afterwards.
     */
    private  String newphone;
    String mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        ButterKnife.bind(this);
        // Falls back to an empty string when no number is stored, so the label then shows only its
        // prefix text.
        mobile = PreferenceUtil.getPreference_String("MOBILE","");

        init();

    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.chengephone);
        tvNowPhone.setText(getString(R.string.current_phone_number)+mobile);
    }

    @OnClick({R.id.btn_getcode, R.id.btn_sure,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
             // Trimmed so spaces typed around the number do not fail the format check.
             newphone = etNewphone.getText().toString().trim();
                if (RegexUtils.isMobileSimple(newphone)) {
                    showDialog(newphone);
                } else {
                    ToastUtil.show(ChangePhoneActivity.this, getString(R.string.please_input_correct_phone));
                }
                break;
            case R.id.btn_sure:
                String code = etVerify.getText().toString().trim();
                // Only an empty code is rejected here; its length and digits are not checked
                // before sending.
                if(code.equals("")){
                    ToastUtil.show(ChangePhoneActivity.this, getString(R.string.code_not_null));
                }
                else{
                    changePhone(code);
                }

                break;
            case R.id.back:
                baseFinish();
                break;
        }
    }
    /**
     * Holds the most recent confirm dialog, so its listener can recognise callbacks that come from
     * this instance.
     */
    private AlertView mAlertViewExt;
    private void showDialog(String phone)
    {
        // The dialog has one cancel button and a single OK button. The candidate number is shown
        // in an extra view below the message, so the user sees it before an SMS is requested.
        mAlertViewExt = new AlertView("",getString(R.string.confirm_phone_number),
                getString(R.string.code_send_to_phone_number), getString(R.string.cancel),
                null,new String[]{getString(R.string.ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The identity check ignores callbacks from any other dialog. The cancel position is
                // skipped; any other position sends.
                if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
                    // Stops a rapid second OK tap from calling sendSms a second time.
                    if(NoDoubleClickUtils.isDoubleClick())

                    {
                        return;
                    }
                    sendSms();

                }

            }
        });

        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_alert_phone, null);
        TextView tv_Phone = (TextView) extView.findViewById(R.id.tv_phone);
        tv_Phone.setText(phone);
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();


    }
    private void sendSms() {

        // Sends newphone, the number stored by the last valid get-code tap, together with the
        // literal "modifyMobile".
        HttpsService.sendsms(newphone, "modifyMobile", new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String message) {
                // The TimeCount is started on btnGetcode with a total of 60 * 1000 ms and a step
                // of 1000 ms. Focus then moves to the code field so the user can type the code.
                new TimeCount(60 * 1000, 1000,btnGetcode).start();
                ToastUtil.show(ChangePhoneActivity.this, message);
                etVerify.requestFocus();

            }

            @Override
            public void _onError(Throwable e) {
                // Failures reported through _onError show the exception's message, while
                // _onErrorLocal shows the message string it is given.
                ToastUtil.show(ChangePhoneActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(ChangePhoneActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                // A logged-out response goes through the base logout instead of showing an error.
                logout(ChangePhoneActivity.this);
            }
        });
    }

    private void changePhone(final String code) {

        // Asks for a final confirmation first, because success ends the session. The change
        // request is made only inside this dialog's click callback.
        showDialog(getString(R.string.change_phone_number),getString(R.string.changed_go_login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog is dismissed on both error paths. On success, logout_message
                // takes over from here.
                showLoadingDialog();
                // The number sent is the one a code was last asked for, not the field's text at
                // submit time.
                HttpsService.changePhone(newphone,code,new HttpResultObserver<String>() {
                    @Override
                    public void onSuccess(String s, String message) {
                        // Hands the server's message to the base class's logout_message, which
                        // ends the session.
                        logout_message(ChangePhoneActivity.this,message);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(ChangePhoneActivity.this, e.getMessage());
                        dismissDialog();
                    }

                    @Override
                    public void _onErrorLocal(Throwable e, String message, int code) {
                        dismissDialog();
                        ToastUtil.show(ChangePhoneActivity.this, message);

                    }

                    @Override
                    public void _onLoginOut(Throwable e, String message, int code) {
                        logout(ChangePhoneActivity.this);
                    }
                });

            }
        });
    }
}
