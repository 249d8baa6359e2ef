package com.torvitor.edu;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.torvitor.edu.hyphenate.DemoHelper;
import com.torvitor.edu.utils.sharepreference.PreferenceUtil;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Handler of the main looper, used by runOnUIThread.
     */
    private static Handler mainHandler;

    /**
     * Session cookie of the captcha ("name=value"). ServiceFactory sends it as the Cookie header
     * while it is non-empty.
     */
    public String cookie = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        PreferenceUtil.init(this);
        // 恢复图片服务器地址（登录时保存）
        String imageService = PreferenceUtil.getPreference_String("IMAGE_SERVICE", "");
        if (!TextUtils.isEmpty(imageService)) {
            Constant.IMG_BASE_URL = imageService;
        }
        // 初始化环信
        DemoHelper.getInstance().init(this);
        // 初始化百度地图（MapView 使用前）
        SDKInitializer.initialize(this);
    }

    /**
     * 在主线程执行
     */
    public static void runOnUIThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
