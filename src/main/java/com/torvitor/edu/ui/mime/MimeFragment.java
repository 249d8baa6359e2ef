/*
 * The "mine" tab shows either a logged-out prompt or the signed-in user's name and avatar. From
 * its rows it opens login, profile, the order lists, recent browsing and settings. onCreateView
 * inflates and caches the root once and rebinds on every call. onStart refreshes the login state
 * from preferences each time the tab starts. onViewClicked uses the values read there to decide
 * whether a row opens its screen or the login screen.
 */
package com.torvitor.edu.ui.mime;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseFragment;
import com.torvitor.edu.utils.ImageLoadUtil;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */

public class MimeFragment extends BaseFragment {
    @Bind(R.id.mime_scroll)
    ScrollView mimeScroll;
    @Bind(R.id.mime_civ)
    CircleImageView mimeCiv;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.ll_can_use)
    LinearLayout llCanUse;
    @Bind(R.id.ll_wait_comment)
    LinearLayout llWaitComment;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.ll_Recent_browse)
    LinearLayout llRecentBrowse;
    @Bind(R.id.ll_My_collection)
    LinearLayout llMyCollection;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_cooperation)
    LinearLayout llCooperation;
    @Bind(R.id.ll_agreement)
    LinearLayout llAgreement;
    @Bind(R.id.ll_mime_login)
    LinearLayout llMimeLogin;
    /**
     * Root view kept across view destruction, so the layout is inflated only once and then reused.
     */
    private View view;
    /**
     * These hold preference values read in onStart. The click handler relies on them, so they
     * reflect the state when the tab last started, not changes made since.
     */
    private String studentId;
    private String loginName;
    private String mAvatar;
    private String name;
    private String token;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and status bar setup happen only on the first call. The bind inside this block
        // is needed because the status bar helper and init use the bound fields.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_mime, container, false);
            ButterKnife.bind(this, view);
            // The translucent status bar is applied only on Lollipop and above, with a black
            // alpha of 30 (out of 255).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setTranslucentForImageView(getActivity(), 30, mimeScroll);
            }
            init();
        }
        // On later calls this bind re-attaches the fields to the kept view. onDestroyView unbinds
        // them, which leaves them null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {
        super.onStart();
        loginName = PreferenceUtil.getPreference_String("LOGINNAME", "");
        name = PreferenceUtil.getPreference_String("NAME", "");
        mAvatar = PreferenceUtil.getPreference_String("avatarImg", "");
        studentId = PreferenceUtil.getPreference_String("studentId", "");
        token = PreferenceUtil.getPreference_String("TOKEN", "");
        // An empty login name, including a missing preference (default ""), selects the logged-out
        // state. The login label becomes tappable, the info label does not, and the avatar falls
        // back to a bundled icon.
        if (TextUtils.isEmpty(loginName)) {
            tvLogin.setText(R.string.click_login);
            tv_info.setText(R.string.login_youhui);
            tv_info.setClickable(false);
            tvLogin.setClickable(true);
            mimeCiv.setImageResource(R.mipmap.family_icon);
        } else {
            // In the logged-in state the name label is no longer tappable and the info label opens
            // the profile. The avatar loads from the stored URL, which HeadBigPicActivity rewrites
            // after a change.
            tvLogin.setClickable(false);
            tvLogin.setText(name);
            tv_info.setText(R.string.person_info_);
            tv_info.setClickable(true);
            ImageLoadUtil.ImageLoad(getActivity(),mAvatar,mimeCiv);
        }
    }

    @Override
    protected void Data() {
    }
    /**
     * 解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.mime_civ, R.id.ll_mime_login,R.id.tv_login, R.id.tv_info, R.id.ll_can_use, R.id.ll_wait_comment, R.id.ll_coupon, R.id.ll_Recent_browse, R.id.ll_My_collection, R.id.ll_setting, R.id.ll_cooperation, R.id.ll_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mime_login:
                // This row checks the login name, while the order and browsing rows below check
                // the token instead.
                if(TextUtils.isEmpty(loginName)){
                    baseStartActivity(getActivity(),LoginActivity.class);
                }
                break;
            case R.id.tv_login:
                // Opens login unconditionally. tvLogin is tappable only in the logged-out state
                // set in onStart.
                baseStartActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.tv_info:
                baseStartActivity(getActivity(), PersonInfoActivity.class);
                break;
            case R.id.ll_can_use:
                // The three order rows share CanUseActivity and differ only in the "type" extra.
                // That extra carries the row's string resource text, for example the can_use text
                // for this row.
                if (TextUtils.isEmpty(token)){
                    baseStartActivity(getActivity(), LoginActivity.class);
                }else {
                    Intent intent = new Intent(getActivity(), CanUseActivity.class);
                    intent.putExtra("type",getString(R.string.can_use));
                    startActivity(intent);
                }
                break;
            case R.id.ll_wait_comment:
                if (TextUtils.isEmpty(token)){
                    baseStartActivity(getActivity(), LoginActivity.class);
                }else {
                    Intent intent = new Intent(getActivity(), CanUseActivity.class);
                    intent.putExtra("type",getString(R.string.wait_comment));
                    startActivity(intent);
                }
                break;
            case R.id.ll_coupon:
                if (TextUtils.isEmpty(token)){
                    baseStartActivity(getActivity(), LoginActivity.class);
                }else {
                    Intent intent = new Intent(getActivity(), CanUseActivity.class);
                    intent.putExtra("type",getString(R.string.myorder));
                    startActivity(intent);
                }
                break;
            case R.id.ll_Recent_browse:
                // 最近浏览
                if (TextUtils.isEmpty(token)){
                    baseStartActivity(getActivity(), LoginActivity.class);
                }else {
                    baseStartActivity(getActivity(), RecentBrowseActivity.class);
                }

                break;
            case R.id.ll_My_collection:
                break;
            case R.id.ll_setting:
                // Settings opens whatever the login state.
                baseStartActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_cooperation:
                break;
            case R.id.ll_agreement:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
