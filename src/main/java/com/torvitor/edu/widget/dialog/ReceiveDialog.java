/*
 * Fragment-hosted dialog that shows the result of a coupon claim. The constructor stores a success
 * flag and a message, and onCreateView chooses the texts and icon from them. On success it shows a
 * fixed headline, a hint about where to view the voucher and the success icon. On failure it hides
 * the headline, shows the given message and uses the other icon. onStart then applies the window
 * animation style once the dialog window exists.
 */
package com.torvitor.edu.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvitor.edu.R;

@SuppressLint("ValidFragment")
public class ReceiveDialog extends DialogFragment {
    private boolean isSuccess;
    private String message;

    public ReceiveDialog(boolean issuccess, String message) {
        isSuccess = issuccess;
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, so the dialog and its window already exist when the
        // animation style is written into the window attributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.ReceiveDialog;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own shape show through. The title
        // feature is removed here because a window feature has to be requested before content is
        // set on the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the content do not close the dialog, so the close icon is the only dismiss
        // control set up here.
        getDialog().setCanceledOnTouchOutside(false);
        View contentView = inflater.inflate(R.layout.rt_pop_receive_coupon, container, false);
        contentView.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_is_success = (TextView) contentView.findViewById(R.id.tv_is_success);
        TextView tv_second = (TextView) contentView.findViewById(R.id.tv_second);
        ImageView iv_is_success = (ImageView) contentView.findViewById(R.id.iv_is_success);
        // Success uses fixed Chinese texts and ignores message. Failure hides the headline with
        // GONE, so it takes no space, and shows message as the only text.
        if (isSuccess) {
            tv_is_success.setText("领取成功");
            tv_is_success.setVisibility(View.VISIBLE);
            tv_second.setText("到我的订单中查看体验券");
            iv_is_success.setImageResource(R.mipmap.sign_succeed_icon);
        } else {
            tv_is_success.setVisibility(View.GONE);
            tv_second.setText(message);
            iv_is_success.setImageResource(R.mipmap.sign_popup_icon);
        }

        return contentView;
    }
}
