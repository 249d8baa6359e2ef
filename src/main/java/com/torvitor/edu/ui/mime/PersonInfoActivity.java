/*
 * Shows the signed-in user's avatar, mobile number and display name, and lets the user change that
 * name through a dialog. onCreate binds the views, reads the stored login name, builds the dialog
 * in init and then fetches the profile with data. A successful name change calls data again, and
 * so does a RESULT_OK return from the avatar screen, so the views follow the server. The name
 * field, the input method manager and avatarImg are shared by the click handlers, the dialog
 * callbacks and the network callbacks.
 */
package com.torvitor.edu.ui.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.ui.mime.bean.UserInfoBean;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.CircleImageView;
import com.torvitor.edu.widget.autolayout.AutoToolbar;
import com.torvitor.edu.widget.dialog.AlertView;
import com.torvitor.edu.widget.dialog.OnDismissListener;
import com.torvitor.edu.widget.dialog.OnItemClickListener;

public class PersonInfoActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    AutoToolbar toolbar;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.ll_nick)
    LinearLayout llNick;
    private InputMethodManager imm;
    private AlertView mAlertViewExt;//修改昵称弹窗
    private EditText etName;//拓展View内容
    /**
     * Starts empty, so tapping the head before the profile has loaded passes an empty string to
     * the big picture screen.
     */
    private String avatarImg = "";
    /**
     * Read once in onCreate; changeNick uses it as the key when caching the new name together with
     * the current avatar.
     */
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        loginName = PreferenceUtil.getPreference_String("LOGINNAME", "");
        init();
        data();
    }

    //我的信息
    private void data() {
        // The success path fills the three views from the response. Either error path only shows a
        // toast and leaves the views as they were. A logged-out result hands off to logout.
        HttpsService.getmassUserCenter(new HttpResultObserver<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean, String message) {
                avatarImg = userInfoBean.getAvatarImg();
                String mobile = userInfoBean.getMobile();
                String name = userInfoBean.getName();
                ImageLoadUtil.ImageLoad(PersonInfoActivity.this, avatarImg, civHead);
                tvNick.setText(name);
                tvAccount.setText(mobile);
            }

            @Override
            public void _onError(Throwable e) {
                ToastUtil.show(PersonInfoActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                ToastUtil.show(PersonInfoActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(PersonInfoActivity.this);
            }
        });
    }


    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText(R.string.person_info);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Built once here and reused for every nickname tap; the activity itself is passed in,
        // which is how onItemClick and onDismiss receive this dialog's events.
        mAlertViewExt = new AlertView("", getString(R.string.change_nick), null, getString(R.string.cancel), null, new String[]{getString(R.string.tijiao)}, this, AlertView.Style.Alert, this);
        // This form layout supplies etName, the only source of the submitted name.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.rt_alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(R.string.change_nick);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 软键盘弹出时抬高弹窗
                boolean isOpen = imm.isActive();
                // Raises the dialog by 120 only while an input method is active and the field has
                // focus; losing focus puts the margin back to 0.
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);

            }
        });
        mAlertViewExt.addExtView(extView);

    }

    @OnClick({R.id.civ_head, R.id.back, R.id.ll_nick})
    public void onViewClicked(View view) {
        // These are the three ids wired by the binder; any other id matches no case and nothing
        // happens.
        switch (view.getId()) {
            case R.id.civ_head:
                Intent intent = new Intent(this, HeadBigPicActivity.class);
                intent.putExtra("avatarImg", avatarImg);
                // Request code 0 is never checked on return; onActivityResult reloads on RESULT_OK
                // whatever request produced it.
                startActivityForResult(intent, 0);
                break;
            case R.id.back:
                baseFinish();
                break;
            case R.id.ll_nick:
                mAlertViewExt.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled return, leaves the current profile on
        // screen.
        switch (resultCode) {
            case RESULT_OK:
                data();
                break;
        }

    }

    @Override
    public void onDismiss(Object o) {
        // Every dismissal of the dialog hides the keyboard the name field may have opened.
        closeKeyboard();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only clicks on this dialog other than cancel submit. The text goes out as
        // typed, even when it is empty.
        if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
            final String name = etName.getText().toString();
            showLoadingDialog();
            changeNick(name);
        }
    }

    /**
     * On success, the name is written to the NAME preference and to the user cache before data
     * refetches, so both stores hold the new name first. The error paths close the loading dialog
     * and show a toast; the logged-out path goes straight to logout.
     */
    private void changeNick(final String name) {
        HttpsService.getChangeName(name, new HttpResultObserver<String>() {
            @Override
            public void onSuccess(String s, String message) {
                dismissDialog();
                ToastUtil.show(PersonInfoActivity.this, message);
                PreferenceUtil.setPreference_String("NAME", name);
                closeKeyboard();
                UserCacheManager.save(loginName, name, avatarImg);
                data();
            }

            @Override
            public void _onError(Throwable e) {
                dismissDialog();
                ToastUtil.show(PersonInfoActivity.this, e.getMessage());
            }

            @Override
            public void _onErrorLocal(Throwable e, String message, int code) {
                dismissDialog();
                ToastUtil.show(PersonInfoActivity.this, message);
            }

            @Override
            public void _onLoginOut(Throwable e, String message, int code) {
                logout(PersonInfoActivity.this);
            }
        });
    }

    /**
     * Uses the name field's window token, so this hides the keyboard opened for the dialog's
     * field.
     */
    private void closeKeyboard() {
        //关闭软键盘
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is intercepted; repeats while the key is held
        // go to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mAlertViewExt != null && mAlertViewExt.isShowing()) {
                mAlertViewExt.dismiss();
                closeKeyboard();
                // The base handler is not called for this press, so it closes the dialog instead
                // of being handled as a normal back press.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
