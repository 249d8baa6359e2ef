/*
 * Base class for the app's screens. On creation it registers with AppManager, tints the status bar
 * and closes a duplicate launcher instance that is not the task root; otherwise it starts location
 * updates and saves the first fix to the "location" preferences. On every start it compares the
 * saved login time, in seconds, with now and logs in again with the stored credentials once more
 * than a day has passed. setTheme applies the id saved by ThemeManager, and regaining focus
 * recreates the activity when the saved id no longer matches. The rest are shared helpers for
 * navigation with extras, loading indicators, view visibility, dialogs, permission callbacks and
 * logout, and subclasses supply init.
 */
package com.torvitor.edu.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMCallBack;
import com.torvitor.edu.R;
import com.torvitor.edu.cache.UserCacheManager;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.service.HttpResultObserver;
import com.torvitor.edu.service.serviceutil.HttpsService;
import com.torvitor.edu.ui.mime.LoginActivity;
import com.torvitor.edu.ui.mime.bean.LoginBean;
import com.torvitor.edu.ui.mime.event.RefreshEvent;
import com.torvitor.edu.utils.AnimationUtil;
import com.torvitor.edu.utils.AppManager;
import com.torvitor.edu.utils.DialogUtil;
import com.torvitor.edu.utils.LoadingDialog;
import com.torvitor.edu.utils.StatusBarUtil;
import com.torvitor.edu.utils.ToastUtil;
import com.torvitor.edu.utils.UmengUtils;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AutoLayoutActivity {

    public final String TAG = "BaseActivity";
    /**
     * Set to this in onCreate and passed to the analytics calls in onResume and onPause.
     */
    public Context instance;
    public static final int INT = 0x38;
    /**
     * Created in onCreate and stays null when onCreate returns early for a duplicate launcher
     * instance. The listener stops it after the first fix, and onDestroy stops it again.
     */
    public LocationClient mLocationClient;
    /**
     * Used twice by the Serializable helpers: once as the extra name of the wrapping Bundle and
     * once as the key inside that Bundle.
     */
    private static final String KEY = "OBJ";
    /**
     * Not called anywhere in this class; each subclass decides when its own setup runs.
     */
    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity(this) in onDestroy, so AppManager's list only holds live
        // screens.
        AppManager.getAppManager().addActivity(this);
        instance = this;
        // Runs from super.onCreate, so a subclass override of setStatusBar takes effect before the
        // subclass sets its own content.
        setStatusBar();
        // isTaskRoot:获取是否是根Activity;
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Tapping the launcher icon while the task already exists can put a second
            // MAIN/LAUNCHER instance on top of it. Closing that instance brings the existing task
            // back into view.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here skips the location setup, so nothing is registered for an
                // activity that is about to close.
                return;
            }

        }
        //定位
        mLocationClient = new LocationClient(this);
        MyBDLocationListener mBDLocationListener= new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        // The listener must be registered before getLocation starts the client, or the first
        // results would have no receiver.
        getLocation();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // 的登录时间与现在的时间判断 超过一天即重新获取 token
        String loginTimeStr = PreferenceUtil.getPreference_String("LOGIN_TIME", "");
        if ( !TextUtils.isEmpty(loginTimeStr) ) {
            //当前时间（秒）
            long now = System.currentTimeMillis() / 1000;
            // Example: a stored value of 1000000 gives a limit of 1086400, so a start at second
            // 1086401 triggers a refresh.
            long logintime_after_after_a_day = Long.valueOf(loginTimeStr) + 60*60*24 ;
            if ( now > logintime_after_after_a_day ) {
                // The refresh is asynchronous. Until it succeeds and writes a new LOGIN_TIME,
                // every start of any subclass sends the request again.
                getNewToken();
            }
        }
    }


    /*
    * 获取定位数据
    * */
    public void getLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(5000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要设备方向
        mLocationClient.setLocOption(option);
        // The scan span asks for a fix every 5000 ms, but the listener stops the client after the
        // first non-null result.
        mLocationClient.start();
    }
    /**
     * 定位结果回调，取得经纬度后保存并停止定位
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is skipped without stopping, so the client keeps trying at the next
            // interval.
            if (location != null) {
                String lat = Double.toString(location.getLatitude());
                String lon = Double.toString(location.getLongitude());
                if(!TextUtils.isEmpty(lat)){
                    // The coordinates are kept as decimal strings under LAT and LNG. apply()
                    // writes to disk in the background.
                    SharedPreferences sp=getSharedPreferences("location",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putString("LAT",lat);
                    editor.putString("LNG",lon);
                    editor.apply();
                }
                // Stopping after the first fix means each activity saves one position; the
                // isStarted check avoids stopping a client that has already stopped.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * 设置当前的Theme。已保存有效主题且与参数不同时，使用已保存的主题
     *
     * @param resid
     */
    @Override
    public void setTheme(@StyleRes int resid) {
        // getTheme returns -1 when nothing is saved, so the passed id is kept. Example: called
        // with A while B (> 0) is saved, the activity applies B.
        int savedTheme = ThemeManager.getTheme(this);
        if (savedTheme > 0 && savedTheme != resid) {
            resid = savedTheme;
        }
        // Remembers the id actually applied, for the comparison in onWindowFocusChanged.
        mCurrentThemeId = resid;
        super.setTheme(resid);
    }
    /**
     * 已存的、当前的主题id，不相同时，则重建
     */
    private int mCurrentThemeId;
    private int mCurTheme;

    /**
     * 界面的重建放在onWindowFocusChanged
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // If another screen saved a new theme while this one was in the background, this one
            // recreates itself as soon as it gets focus back.
            ThemeManager.recreateIfThemeChanged(this, mCurrentThemeId);
        }
    }

    /*
  * 下面为主题切换管理，保存主题时同步提交
  * */
    public static class ThemeManager {

        // 返回保存“主题”，所使用的SharedPreferences
        public static SharedPreferences getThemeSp(Activity context) {
            // The "themes" file holds two keys, savedTheme and size.
            return context.getSharedPreferences("themes", Context.MODE_PRIVATE);
        }

        public static int getTheme(Activity context) {
            // -1 is the "nothing saved" value, which the > 0 checks reject.
            return getThemeSp(context).getInt("savedTheme", -1);
        }

        public static int getThemeSize(Activity context) {
            // Returns the pos value stored by setTheme, or 0 when none is stored.
            return getThemeSp(context).getInt("size", 0);
        }

        /**
         * 将新的主题id保存。是否立即重建Activity
         */
        public static void setTheme(Activity context, @StyleRes int themeResid, boolean isRecreate, int pos) {
            // 校验themeResid是否有效
            if (themeResid >= 0) {
                // 同步提交
                SharedPreferences.Editor edit = getThemeSp(context).edit();
                // A negative id is rejected by the check above: nothing is saved and nothing is
                // recreated.
                edit.putInt("savedTheme", themeResid);
                edit.putInt("size", pos);
                // commit() blocks until the write finishes, so the recreate() below finds the new
                // id when setTheme reads it back.
                edit.commit();
                if (isRecreate) {
                    context.recreate();
                }
            }
        }


        /**
         * 如果主题被改变过，重建Activity
         *
         * @param context
         * @param currentId 表示当前的“自定义主题”
         */
        public static void recreateIfThemeChanged(Activity context, int currentId) {
            // Recreates only when the saved id is positive and differs from currentId; the default
            // -1 never triggers it.
            int changedTheme = getTheme(context);
            // 保存的新主题id，必须是：1、有效的；2、不与<当前”的>相同
            if (changedTheme > 0 && changedTheme != currentId) {
                context.recreate();
            }
        }

    }


    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Returns false at the first permission not granted; with no arguments the loop is skipped and
     * the result is true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }
        return true;
    }

    public void requestPermission(int code, String... permissions) {
        // The answer arrives in onRequestPermissionsResult with the same code.
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    //申请权限时主要调用这里
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 only runs the SD-card hook. Code 2 runs it and falls through into the check for
        // code 3. Any other code is ignored, and only the first grant result is examined.
        switch (requestCode) {
            case 1:
                doSDCardPermission();
                break;
            case 2:
                doSDCardPermission();
                // 继续执行 case 3
            case 3:
                // 请求被取消或打断时结果为空，按未授权处理
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "您禁止了该权限", Toast.LENGTH_SHORT).show();
                } else {
                    //坚持同意权限
                    showVoice();
                }
                break;
        }
    }

    /**
     * Empty hooks that subclasses override; doCallPhone is not invoked from this class.
     */
    public void doSDCardPermission() {
    }

    public void doCallPhone() {
    }

    public void showVoice() {
    }


    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Clears the default title so the toolbar shows only its own layout.
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面关闭时停止定位（onCreate 提前结束时没有创建定位客户端）
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Removes this screen from AppManager's list, matching addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
    /**
     * Back navigation goes through onKeyDown, which calls baseFinish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause call in onPause for the analytics helper, using the context saved
        // in instance.
        UmengUtils.onResumeToActivity(instance);

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPauseToActivity(instance);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes through baseFinish, which a subclass can override. false is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            baseFinish();
        }
        return false;
    }

    public void baseFinish() {
        finish();
    }
    /**
     * Currently the same as baseFinish: a plain finish().
     */
    public void baseFinishOutButtom() {
        finish();
    }

    public void baseFinishofActivity(Class<?> cls) {
        // Hands the class to AppManager to finish the matching activities.
        AppManager.getAppManager().finishActivity(cls);
    }

    public void finishAllActivity() {
        AppManager.getAppManager().finishAllActivity();

    }

    public void baseStartActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }
    public void baseStartActivityFromButtom(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    public void baseStartActivityForResult(Context context, Class cls, int code) {
        Intent intent = new Intent(context, cls);
        startActivityForResult(intent, code);
    }

    public void baseStartActivity(Context context, Class cls, String[] mkey, String[] mvalue) {
        Intent intent = new Intent(context, cls);
        // Keys and values are paired by index, so mvalue must be at least as long as mkey.
        for (int i = 0; i < mkey.length; i++) {
            intent.putExtra(mkey[i], mvalue[i]);
        }
        startActivity(intent);
    }

    public void baseStartActivity(Context context, Class cls, Serializable obj) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        // The object is wrapped in a Bundle under KEY, and that Bundle is stored under KEY;
        // baseGetIntent() unwraps both layers.
        bundle.putSerializable(KEY, obj);
        intent.putExtra(KEY, bundle);
        startActivity(intent);
    }

    public String baseGetIntent(String mkey) {
        Intent intent = getIntent();
        // Returns null when the extra is absent.
        return intent.getStringExtra(mkey);

    }

    public Serializable baseGetIntent() {
        Intent intent = getIntent();
        // Returns null when no wrapping Bundle was sent; otherwise returns the object stored by
        // the Serializable overload of baseStartActivity.
        return intent.getBundleExtra(KEY) == null ? null : intent.getBundleExtra(KEY).getSerializable(KEY);
    }

    private LoadingDialog waittingDialog;

    /**
     * 显示默认进度条
     */
    public void showLoadingDialog() {
        // Each call replaces the reference, so dismissDialog only closes the most recently shown
        // dialog.
        waittingDialog = new LoadingDialog(this);
        waittingDialog.show();
    }

    /**
     * 显示默认进度条
     */
    public void showLoadingDialog(String mes) {
        waittingDialog = new LoadingDialog(this);
        waittingDialog.set_progress(mes);
        waittingDialog.show();
    }

    private AVLoadingIndicatorView animLoding;

    /**
     * 初始化AVLoadingIndicatorView 并显示
     */
    public void showLoadinganim() {
        // Needs a view with id anim_loding in the current layout.
        animLoding = (AVLoadingIndicatorView) findViewById(R.id.anim_loding);
        animLoding.show();
    }

    /**
     * 取消进度条
     */
    public void dismissDialog() {
        if (waittingDialog != null) {
            waittingDialog.dismiss();
        }
    }

    /**
     * 取消进度条动画
     */
    public void dismissLoadinganim() {
        if (animLoding != null) {
            animLoding.hide();
        }
    }
    /**
     * 设置进度条文字
     */
    public void set_progress(String mes) {
        if (waittingDialog != null) {
            waittingDialog.set_progress(mes);
        }
    }

    //============常用工具=================

    /**
     * 隐藏
     *
     * @param view
     */
    public void setVisibility_GONE(View view) {
        // Changes only a VISIBLE view; an INVISIBLE one stays as it is.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏，动画效果，移向底部
     *
     * @param view
     */
    public void setVisibility_GONE_anim(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            // The animation from AnimationUtil.moveToViewBottom is attached after the visibility
            // change.
            view.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * 隐藏动画效果，移向底部
     *
     * @param view
     */
    public void setVisibility_INVISIBLE_anim(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            view.setAnimation(AnimationUtil.moveToViewBottom());
        }
    }

    /**
     * 显示
     *
     * @param view
     */
    public void setVisibility_VISIBLE(View view) {
        // Changes only a view that is GONE or INVISIBLE, so an already visible view gets no
        // change.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示，动画效果从底部向上面显示
     *
     * @param view
     */
    public void setVisibility_VISIBLE_anim(View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setAnimation(AnimationUtil.moveToViewLocation());

        }
    }

    /**
     * 隐藏
     *
     * @param view
     */
    public void setVisibility_INVISIBLE(View view) {
        // Unlike the other helpers, this one applies the change without checking the current
        // state.
        view.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示，进入动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_VISIBLE_anim_Left(View view, Context mContext) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            // With fromLeft false, the Android in-animation slides the view in from the right
            // edge.
            view.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
        }
    }

    /**
     * 显示，进入动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_VISIBLE_anim_Right(View view, Context mContext) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            // With fromLeft true, the view slides in from the left edge.
            view.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
        }
    }


    /**
     * 隐藏，退出动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_INVISIBLE_anim_Left(View view, Context mContext) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            // With toRight false, the out-animation slides the view off to the left.
            view.setAnimation(AnimationUtils.makeOutAnimation(mContext, false));
        }
    }

    /**
     * 隐藏，退出动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_GONE_anim_Left(View view, Context mContext) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setAnimation(AnimationUtils.makeOutAnimation(mContext, false));
        }
    }


    /**
     * 隐藏，退出动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_INVISIBLE_anim_Right(View view, Context mContext) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            // With toRight true, the view slides off to the right.
            view.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    /**
     * 隐藏，退出动画效果
     *
     * @param view
     * @param mContext
     */
    public void setVisibility_GONE_anim_Right(View view, Context mContext) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        }
    }

    private Dialog mDialog = null;

    public void showConfirmDialog(Context context, String message,
                                  String confirmButtonText, String cancelButtonText,
                                  DialogInterface.OnClickListener confirmButtonListener,
                                  DialogInterface.OnClickListener cancelButtonListener) {
        // mDialog keeps only the latest dialog created through DialogUtil.
        mDialog = DialogUtil.createConfirmDialog(context, message,
                confirmButtonText, cancelButtonText, confirmButtonListener, cancelButtonListener);
        mDialog.show();
    }

    public void showConfirmDialog(String mesaage, DialogInterface.OnClickListener confirmButtonListener) {
        // Fills in the 确认/取消 labels and a cancel listener that does nothing.
        showConfirmDialog(this, mesaage, "确认", "取消", confirmButtonListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /****
     * 重启当前页面
     */
    public void reStartActivity() {
        // The intent is taken before finish(), and the same intent starts a fresh instance of this
        // screen.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
        // 淡入淡出切换动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(BaseActivity.this);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定", listener);
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button only closes the dialog; the caller's listener runs for the
                // positive button alone.
                dialog.dismiss();
            }
        });
        // 显示
        normalDialog.show();
    }

    public void showNoNegativeDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(BaseActivity.this);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        // The dialog cannot be dismissed with back or an outside tap, so the positive button is
        // the only way out.
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("确定", listener);
        normalDialog.show();
    }

    /**
     * desc: 注销
     */
    public void logout(final Activity activity) {
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                 // The callback code is posted with runOnUiThread so that dialogs, toasts and
                 // navigation run on the main thread.
                 runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtil.clean();
                        dismissDialog();
                        // Tells EventBus subscribers to refresh after the logout.
                        EventBus.getDefault().post(new RefreshEvent(true));
                        ToastUtil.show(activity, R.string.loginout);
                        // Starts LoginActivity from the given activity; no screen is finished
                        // here.
                        baseStartActivity(activity, LoginActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                 runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(activity, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * desc: 注销-reason
     */
    public void logout_message(final Activity activity, final String msg) {
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceUtil.clean();
                        dismissDialog();
                        ToastUtil.show(activity, msg);
                        baseStartActivity(activity, LoginActivity.class);
                        // Unlike logout, this shows the caller's message, closes every activity
                        // except LoginActivity and posts no RefreshEvent.
                        AppManager.getAppManager().finishOtherActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                 runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(activity, "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /***
     * desc: token 过期获取新的 token
     */

    public void getNewToken() {
        // The stored credentials are read and sent; missing values are sent as empty strings.
        final String LogiSname = PreferenceUtil.getPreference_String("userloginName", "");
        final String LogiPassword = PreferenceUtil.getPreference_String("userloginPass", "");
        HttpsService.getloginPublic(LogiSname, LogiPassword, new HttpResultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean userInfoBeen, String msg) {

                String token = userInfoBeen.getToken();

                //缓存token，用户名，用户id，登录日期
                String uid = String.valueOf(userInfoBeen.getId());
                String username = userInfoBeen.getUserName();
                String niceName = userInfoBeen.getNickName();
                String lsName = userInfoBeen.getLoginName();
                String mobile = userInfoBeen.getMobile();
                String officeName = userInfoBeen.getSchoolName();
                String userimg = userInfoBeen.getAvatarImg();
                // Caches the login name, nickname and avatar through UserCacheManager.
                UserCacheManager.save(lsName, niceName, userimg);
                //存储信息
                PreferenceUtil.setPreference_String("UID", uid);
                PreferenceUtil.setPreference_String("USERNAME", username);
                PreferenceUtil.setPreference_String("NICKNAME", niceName);
                PreferenceUtil.setPreference_String("LOGINNAME", lsName);
                PreferenceUtil.setPreference_String("MOBILE", mobile);
                PreferenceUtil.setPreference_String("SCHOOL_NAME", officeName);
                PreferenceUtil.setPreference_String("userloginName", LogiSname);
                PreferenceUtil.setPreference_String("userloginPass", LogiPassword);
                // The token is stored with the "Bearer " prefix already attached.
                PreferenceUtil.setPreference_String("TOKEN", "Bearer " + token);
                long logintime = System.currentTimeMillis() / 1000;
                // A new timestamp in seconds restarts the one-day window that onStart checks.
                PreferenceUtil.setPreference_String("LOGIN_TIME", logintime+"" );

            }

            @Override
            public void _onLoginOut(Throwable e, String msg, int code) {
                // Only _onLoginOut logs the user out. The other error callbacks do nothing, so
                // LOGIN_TIME stays old and the refresh runs again at the next start.
                logout(BaseActivity.this);
            }
            @Override
            public void _onError(Throwable e) {

            }

            @Override
            public void _onErrorLocal(Throwable e, String msg, int code) {

            }

        });
    }
}
