/*
 * Builds a centred alert from a layout inflated against the Activity's content view and shows it
 * by adding that layout as a child there, not in a separate window. The constructor fills the
 * title and messages, hiding empty ones, and builds the buttons with their positions: destructive
 * buttons first, then others, with cancel as CANCELPOSITION. A button click calls onItemClick and
 * then dismiss, which removes the view and notifies onDismissListener. isShowing checks both the
 * flag and that rootView is attached, so removal by other code also counts as not showing.
 */
package com.torvitor.edu.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvitor.edu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 居中的提示对话框，盖在 Activity 内容上面。标题、说明 msg、第二行说明 msg2 为空时不显示；
 * 可用 addExtView 加入自定义视图（如输入框）。
 * 点按钮后回调 OnItemClickListener.onItemClick(本对象, position) 再关闭：
 * destructive 按钮依次为 0、1…，others 接在其后，取消按钮为 -1。
 * 关闭时回调 OnDismissListener：listener（或 context）实现了 OnDismissListener 时自动注册。
 */
public class AlertView {

    public enum Style {
        Alert
    }

    /**
     * Position reported to onItemClick for the cancel button.
     */
    public static final int CANCELPOSITION = -1;

    private static final int COLOR_BUTTON = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

    private final Context context;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final LinearLayout contentContainer;
    private final FrameLayout extContainer;
    private final OnItemClickListener onItemClickListener;
    /**
     * Resolved once in the constructor and never changed.
     */
    private final OnDismissListener onDismissListener;
    private boolean isShowing;

    public AlertView(String title, String msg, String msg2, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        // If both the listener and the context implement OnDismissListener, the listener wins.
        if (onItemClickListener instanceof OnDismissListener) {
            onDismissListener = (OnDismissListener) onItemClickListener;
        } else if (context instanceof OnDismissListener) {
            onDismissListener = (OnDismissListener) context;
        } else {
            onDismissListener = null;
        }

        // The context must be an Activity; any other context fails this cast.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content view as parent for layout params but not attached; show
        // attaches it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.w_alertview, decorView, false);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.w_alert_content);
        extContainer = (FrameLayout) rootView.findViewById(R.id.w_alert_ext);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // 10dp rounded corners on the white card.
        bg.setCornerRadius(dp(10));
        contentContainer.setBackground(bg);

        setText((TextView) rootView.findViewById(R.id.w_alert_title), title);
        setText((TextView) rootView.findViewById(R.id.w_alert_msg), msg);
        setText((TextView) rootView.findViewById(R.id.w_alert_msg2), msg2);

        // Null arrays become empty lists, so initButtons can loop over them without checks.
        List<String> destructiveList = destructive == null ? new ArrayList<String>() : Arrays.asList(destructive);
        List<String> othersList = others == null ? new ArrayList<String>() : Arrays.asList(others);
        initButtons((LinearLayout) rootView.findViewById(R.id.w_alert_buttons), cancel, destructiveList, othersList);
    }

    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 两个以内的按钮横排（取消在左），多于两个时竖排（取消在最后）
     */
    private void initButtons(LinearLayout buttonBar, String cancel, List<String> destructive, List<String> others) {
        List<String> texts = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // For example, destructive ["删除"], others ["A", "B"] and cancel "取消" give 4 buttons, laid
        // out vertically as 删除 0, A 1, B 2, 取消 -1; one other plus cancel gives a row with 取消 -1 on
        // the left and the other at 0.
        int position = 0;
        for (String s : destructive) {
            texts.add(s);
            positions.add(position++);
            colors.add(COLOR_DESTRUCTIVE);
        }
        for (String s : others) {
            texts.add(s);
            positions.add(position++);
            colors.add(COLOR_BUTTON);
        }
        // Counts cancel too: two or fewer buttons in total go side by side.
        boolean horizontal = texts.size() + (cancel == null ? 0 : 1) <= 2;
        if (cancel != null) {
            // Cancel goes first in a row and last in a column; the positions and colours lists are
            // shifted the same way to stay aligned with texts.
            int index = horizontal ? 0 : texts.size();
            texts.add(index, cancel);
            positions.add(index, CANCELPOSITION);
            colors.add(index, COLOR_BUTTON);
        }
        buttonBar.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < texts.size(); i++) {
            // A divider goes between buttons only, vertical in a row and horizontal in a column.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(COLOR_DIVIDER);
                // At least 1px, so the divider never rounds down to nothing.
                int line = Math.max(1, dp(0.5f));
                buttonBar.addView(divider, horizontal
                        ? new LinearLayout.LayoutParams(line, LinearLayout.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, line));
            }
            final int itemPosition = positions.get(i);
            TextView button = new TextView(context);
            button.setText(texts.get(i));
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(colors.get(i));
            if (itemPosition == CANCELPOSITION) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs while the alert is still showing, and dismiss follows
                    // after it returns.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, itemPosition);
                    }
                    dismiss();
                }
            });
            // In a row each button has weight 1 and zero width, so they share the width equally;
            // every button is 44dp tall.
            buttonBar.addView(button, horizontal
                    ? new LinearLayout.LayoutParams(0, dp(44), 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    /**
     * 加入自定义视图，显示在说明文字和按钮之间
     */
    public AlertView addExtView(View extView) {
        // A view that already has a parent must be detached first, or addView throws
        // IllegalStateException.
        if (extView.getParent() != null) {
            ((ViewGroup) extView.getParent()).removeView(extView);
        }
        // The container is a FrameLayout, so several added views are stacked on top of each other.
        extContainer.addView(extView);
        return this;
    }

    /**
     * 对话框离底部的距离（用于软键盘弹出时抬高对话框）
     */
    public void setMarginBottom(int marginBottom) {
        // Assumes the card's layout params are FrameLayout.LayoutParams, i.e. that its parent in
        // w_alertview is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        params.setMargins(0, 0, 0, marginBottom);
        contentContainer.setLayoutParams(params);
    }

    public void show() {
        // Calling show while showing does nothing.
        if (isShowing()) {
            return;
        }
        isShowing = true;
        decorView.addView(rootView);
        // A result of -1 means there is no enter animation, and the card just appears.
        int res = AlertAnimateUtil.getAnimationResource(Gravity.CENTER, true);
        if (res != -1) {
            Animation in = AnimationUtils.loadAnimation(context, res);
            contentContainer.startAnimation(in);
        }
    }

    public boolean isShowing() {
        return isShowing && rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        isShowing = false;
        // Stops an enter animation that is still running; removal itself is not animated.
        contentContainer.clearAnimation();
        decorView.removeView(rootView);
        // The dismiss callback fires only when a showing alert is actually removed.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private int dp(float value) {
        // Rounds dp to pixels; 0.5dp at density 1.5 gives (int) 1.25 = 1px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
