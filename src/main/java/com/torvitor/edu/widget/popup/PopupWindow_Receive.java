/*
 * Full-screen popup for the coupon sign-in result. It inflates the same layout as the dialogs and
 * closes when the dismiss icon is tapped. The public view field lets callers set the texts and
 * icon before showing it.
 */
package com.torvitor.edu.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torvitor.edu.R;

/**
 * Description: 签到领取优惠券
 */

public class PopupWindow_Receive extends PopupWindow {
    public View view;

    public PopupWindow_Receive(Context mContext) {
        view = LayoutInflater.from(mContext).inflate(R.layout.rt_pop_receive_coupon, null);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus off, key input stays with the window underneath instead of going to the
        // popup.
        setFocusable(false);
        // The ARGB colour fills the full-screen popup behind the inflated content, around the
        // layout.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setAnimationStyle(R.style.receive_pop_anim);
        setBackgroundDrawable(dw);
    }
}
