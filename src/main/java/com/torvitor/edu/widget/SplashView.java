/*
 * Shows a full-screen splash overlay with an image and a "跳过 N" countdown label on top of an
 * Activity's content view. showSplashView builds the view, reads the saved image and action URLs
 * from the "splash" SharedPreferences, loads the image or the default resource, attaches the view
 * and starts a one-second tick on the main looper. Each tick lowers duration and reposts itself
 * until it reaches zero. dismissSplashView then removes the view and notifies the listener. The
 * skip label also calls dismissSplashView, and the dismissed flag makes removal and the callback
 * happen once. updateSplashData writes the URLs that the next showSplashView call reads.
 */
package com.torvitor.edu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 开屏页：盖在 Activity 内容上面显示一张图片和 "跳过 N" 倒计时，倒计时结束或点跳过时移除并回调。
 * 图片为 updateSplashData 保存的广告图，没有时显示默认图。
 */
public class SplashView extends FrameLayout {

    /**
     * The preference file and the two keys below must match between the writer, updateSplashData,
     * and the reader, showSplashView.
     */
    private static final String SP_NAME = "splash";
    private static final String KEY_IMG_URL = "splash_img_url";
    private static final String KEY_ACT_URL = "splash_act_url";

    /**
     * Bound to the main looper, so every countdown tick and label update runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView splashImageView;
    private TextView skipButton;
    /**
     * Seconds still to show; it starts at durationSeconds and drops by one per tick.
     */
    private int duration;
    private String actionUrl;
    private OnSplashViewActionListener listener;
    /**
     * Set only in dismissSplashView; it stops a second removal and a second dismiss callback, and
     * makes a late tick do nothing.
     */
    private boolean dismissed = false;

    /**
     * Countdown tick. For example, with duration 3 the label shows "跳过 3", then "跳过 2" after 1 s
     * and "跳过 1" after 2 s, and after 3 s duration reaches 0 and the splash closes with false.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (dismissed) {
                return;
            }
            duration--;
            if (duration <= 0) {
                dismissSplashView(false);
            } else {
                setDuration(duration);
                // Reposts itself, so the chain lasts until duration hits zero or removeCallbacks
                // in dismissSplashView stops it.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // A clickable view consumes touches, so taps on the overlay do not reach the activity
        // content underneath.
        setClickable(true);
        splashImageView = new ImageView(context);
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(splashImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        splashImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image tap is reported only when a non-empty action URL was saved; tapping
                // does not close the splash.
                if (listener != null && !TextUtils.isEmpty(actionUrl)) {
                    listener.onSplashImageClick(actionUrl);
                }
            }
        });

        // Converts dp sizes to pixels; at density 2 the 12dp horizontal padding becomes 24px.
        float density = getResources().getDisplayMetrics().density;
        skipButton = new TextView(context);
        skipButton.setTextColor(Color.WHITE);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipButton.setGravity(Gravity.CENTER);
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        skipButton.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(16 * density);
        skipButton.setBackground(bg);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the skip label to the top-right corner, 32dp from the top and 16dp from the right.
        skipParams.gravity = Gravity.TOP | Gravity.RIGHT;
        int margin = (int) (16 * density);
        skipParams.setMargins(margin, (int) (32 * density), margin, margin);
        addView(skipButton, skipParams);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on skip reports true to onSplashViewDismiss, while the timer reports
                // false.
                dismissSplashView(true);
            }
        });
    }

    private void setDuration(int seconds) {
        skipButton.setText("跳过 " + seconds);
    }

    /**
     * 显示开屏页
     *
     * @param activity        所在 Activity
     * @param durationSeconds 显示秒数
     * @param defaultBitmapRes 没有广告图时显示的图片
     * @param listener        点击图片、关闭开屏页的回调
     */
    public static void showSplashView(Activity activity, int durationSeconds, int defaultBitmapRes,
                                      OnSplashViewActionListener listener) {
        // If the content view is missing, the method returns without showing anything and without
        // calling the listener.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // An empty value, which is the default, means no ad image was saved.
        String imgUrl = sp.getString(KEY_IMG_URL, "");

        SplashView splashView = new SplashView(activity);
        splashView.listener = listener;
        splashView.duration = durationSeconds;
        splashView.actionUrl = sp.getString(KEY_ACT_URL, "");
        // With no saved URL the default resource is set directly; otherwise Glide shows the
        // default as placeholder and on error, so the splash always has an image.
        if (TextUtils.isEmpty(imgUrl)) {
            splashView.splashImageView.setImageResource(defaultBitmapRes);
        } else {
            // Glide.with on the application context ties the request to the application lifecycle
            // rather than the Activity's.
            Glide.with(activity.getApplicationContext()).load(imgUrl)
                    .apply(new RequestOptions().placeholder(defaultBitmapRes).error(defaultBitmapRes).dontAnimate())
                    .into(splashView.splashImageView);
        }
        // Sets the first label before any tick, so the full count is visible during the first
        // second.
        splashView.setDuration(durationSeconds);
        // Added as the last child of the content view, so it draws above the existing content.
        contentView.addView(splashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first decrement happens one second after showing.
        splashView.handler.postDelayed(splashView.timerRunnable, 1000);
    }

    /**
     * 保存开屏广告图片地址和点击跳转地址，传 "" 表示没有广告
     */
    public static void updateSplashData(Activity activity, String imgUrl, String actionUrl) {
        // apply() writes asynchronously; the new values only affect a later showSplashView call.
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_IMG_URL, imgUrl)
                .putString(KEY_ACT_URL, actionUrl)
                .apply();
    }

    private void dismissSplashView(boolean initiativeDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Cancels any queued tick so the countdown stops at once.
        handler.removeCallbacks(timerRunnable);
        // The view is removed only if it is still attached to a ViewGroup parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is notified after the view is gone from the layout.
        if (listener != null) {
            listener.onSplashViewDismiss(initiativeDismiss);
        }
    }

    public interface OnSplashViewActionListener {
        /**
         * 点击了广告图
         */
        void onSplashImageClick(String actionUrl);

        /**
         * 开屏页关闭
         *
         * @param initiativeDismiss true 为用户点了跳过，false 为倒计时结束
         */
        void onSplashViewDismiss(boolean initiativeDismiss);
    }
}
