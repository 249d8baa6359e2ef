/*
 * Coupon sign-in dialog built on the dialog library's BaseDialog. onCreateView sets the width
 * scale and the entry animation, inflates the layout, binds the view fields and gives the content
 * a rounded white background. setUiBeforShow then wires the close icon. It relies on onCreateView
 * having already bound ivDismiss, so the two steps must run in that order.
 */
package com.torvitor.edu.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.animation.ZoomEnter.ZoomInTopEnter;
import com.flyco.animation.ZoomExit.ZoomOutTopExit;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.torvitor.edu.R;

/**
 * Description: 签到领取优惠券
 */

public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    @Bind(R.id.iv_dismiss)
    ImageView ivDismiss;
    @Bind(R.id.iv_is_success)
    ImageView ivIsSuccess;
    @Bind(R.id.tv_is_success)
    TextView tvIsSuccess;
    @Bind(R.id.tv_second)
    TextView tvSecond;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Dialog width is set as a scale of 0.7 before the content view is built.
        widthScale(0.7f);
        showAnim(new ZoomInTopEnter());
        View inflate = View.inflate(mContext, R.layout.rt_pop_receive_coupon, null);
        // Binding must happen here, because setUiBeforShow reads ivDismiss and would fail on an
        // unbound field.
        ButterKnife.bind(this, inflate);
        // The corner radius of 5 dp is converted to pixels, and it rounds a white fill drawn
        // behind the inflated content.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Tapping the close icon is the dialog's dismiss path shown here.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnim(new ZoomOutTopExit());
                dismiss();
            }
        });
    }

}
