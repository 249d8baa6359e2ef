/*
 * Shows short messages either through one shared Toast, reused so that a new message replaces the
 * current one instead of queuing behind it, or through Toasty's styled toasts, which are created
 * fresh on each call. showShortToast and show(Context, String) share mToast; the delayed runnable
 * cancels it and clears the field, so the next call builds a new one.
 */
package com.torvitor.edu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {

    private static Toast mToast;
    public static String success = "success";
    public static String info = "info";
    public static String error = "error";
    public static String warning = "warning";
    public static String normal = "normal";

    private static Handler mHandler = new Handler();
    private static Runnable cancelToastRunnable = new Runnable() {
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    public static void showShortToast(Context context, String msg) {
        TextView tv = new TextView(context);
        tv.setId(android.R.id.message);//与 makeText 的提示相同，show() 可以换上新的文字
        tv.setText(msg);
        tv.setBackgroundColor(Color.BLACK);
        tv.setPadding(10, 10, 10, 10);
        if (mToast != null) {
            mToast.setView(tv);//当前的提示立刻换成新的内容
            mHandler.removeCallbacks(cancelToastRunnable);//上一条的 1s 取消不作用于新的提示
        } else {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
            mToast.setView(tv);
        }
        // Each call posts the cancel again, so the toast goes away 1 s after the latest message; a
        // message shown 600 ms after another still stays a full second from then.
        mHandler.postDelayed(cancelToastRunnable, 1000);//1s之后取消消息提示。
        mToast.show();
    }

    public static void show(Context context, String info) {
        if (mToast == null) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        // If mToast was built by showShortToast, setText still works because that toast's custom
        // TextView carries the id android.R.id.message.
        mToast.setText(info == null ? "" : info);
        mToast.show();
    }

    public static void show(Context context, int info) {
        // Here the int is a string resource id; this toast lasts LENGTH_LONG and is separate from
        // mToast, so it can overlap the shared one.
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void show(Context context, String info, String type) {
        // type must not be null because equals is called on it; a value that matches none of the
        // five names shows nothing.
        if (type.equals("error")) {
            Toasty.error(context, info, Toast.LENGTH_SHORT, true).show();
        }
        if (type.equals("success")) {
            Toasty.success(context, info, Toast.LENGTH_SHORT, true).show();
        }
        if (type.equals("info")) {
            Toasty.info(context, info, Toast.LENGTH_SHORT, true).show();
        }
        if (type.equals("warning")) {
            Toasty.warning(context, info, Toast.LENGTH_SHORT, true).show();
        }
        if (type.equals("normal")) {
            Toasty.normal(context, info).show();
        }
    }

    public static void show(Context context, String info, Drawable yourIconDrawable) {
        Toasty.normal(context, info, yourIconDrawable).show();
    }

    public static void show(Context context, String info, Drawable yourIconDrawable, int textColor, int toastColor, boolean withIcon) {
        Toasty.custom(context, info, yourIconDrawable, textColor, toastColor, 1000, withIcon, true).show();
    }
}
