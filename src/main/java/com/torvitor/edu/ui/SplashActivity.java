/*
 * Launch screen that first asks for the location permission group through AndPermission, with
 * DefaultRationale explaining the request. If the permissions are granted it runs init and shows
 * SplashView with a three-second countdown over the welcome image. When the splash is dismissed it
 * finishes and opens MainActivity. If they are denied it finishes and shows a toast.
 */
package com.torvitor.edu.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.torvitor.edu.Constant;
import com.torvitor.edu.MainActivity;
import com.torvitor.edu.R;
import com.torvitor.edu.utils.DefaultRationale;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.torvitor.edu.widget.SplashView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * desc： 开屏页,
 */
public class SplashActivity extends BaseActivity {
    private boolean isTouch = false;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private DefaultRationale mRationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sp = getSharedPreferences("isfirst", MODE_PRIVATE);
        edit = sp.edit();
        mRationale = new DefaultRationale();
        // The location group is passed as one array to this class's own String[]... overload, not
        // to BaseActivity's requestPermission(int, String...).
        requestPermission(Permission.Group.LOCATION);

    }

    private void requestPermission(String[]... permissions) {
        AndPermission.with(this).permission(permissions)
                // Rationale dialog.
                .rationale(mRationale).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // 定位权限已允许
                init();
                // The splash is shown only on this grant path.
                data();
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // The toast uses this activity as its context even though finish has already been
                // called.
                baseFinish();
                ToastUtil.show(SplashActivity.this, getString(R.string.forbid_location_permissions));
            }
        }).start();
    }

    private void data() {
        PreferenceUtil.getPreference_String("TOKEN","");
        // Passes empty strings, so initSplash takes the branch without an image.
        initSplash("","");
    }

    private void initSplash(String pic,String url) {
        // An empty pic clears the splash data; otherwise the path is prefixed with
        // Constant.IMG_BASE_URL.
        if(pic.equals("")){
            SplashView.updateSplashData(this,"", "");
        }else{
            SplashView.updateSplashData(this,Constant.IMG_BASE_URL + pic, url);
        }


        // 自定义倒计时和图片区域点击
        SplashView.showSplashView(this, 3, R.mipmap.welcome2, new SplashView.OnSplashViewActionListener() {
            @Override
            public void onSplashImageClick(String actionUrl) {
            }

            @Override
            public void onSplashViewDismiss(boolean initiativeDismiss) {
                // Runs whether the countdown ends or the user closes the splash early: this screen
                // closes and MainActivity opens.
                baseFinish();
                baseStartActivity(SplashActivity.this, MainActivity.class);
            }
        });
    }

    @Override
    public void init() {

    }
}
