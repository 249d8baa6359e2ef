/*
 * Modal progress dialog whose layout is built in code: a rounded, semi-transparent black box
 * holding a spinner above an optional white caption. The caption starts hidden, and set_progress
 * shows it only for non-empty text. The dp helper converts density-independent sizes to pixels for
 * all padding and sizes.
 */
package com.torvitor.edu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈 + 文字，文字为空时只显示转圈
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80 percent opaque black.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setPadding(0, dp(context, 10), 0, 0);
        tvMessage.setVisibility(View.GONE);
        root.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Touches outside do not close the dialog, but the back key still cancels it because the
        // dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Clears the default window background so only the rounded box shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 设置进度文字
     */
    public void set_progress(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.625 is
        // 52.5, giving 53 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
