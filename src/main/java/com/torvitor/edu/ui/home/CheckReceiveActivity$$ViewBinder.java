/*
 * Binds the coupon-claim screen's views into the target's fields. Both the back container and the
 * receive button get debouncing listeners, and both call target.onViewClicked, which tells them
 * apart by id. Each lookup uses findRequiredView, which fails with the given description when the
 * id is missing from the source, and then casts the view to the field's type. unbind clears the
 * twelve fields set in bind, so the target does not keep views after teardown.
 */
package com.torvitor.edu.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvitor.edu.R;

public class CheckReceiveActivity$$ViewBinder<T extends com.torvitor.edu.ui.home.CheckReceiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        // Kept in a local because the same view becomes the back field and also receives the click
        // listener.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Repeated taps within the debounce window are dropped, so back fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.ivCoupon = finder.castView(finder.findRequiredView(source, R.id.iv_coupon, "field 'ivCoupon'"), R.id.iv_coupon, "field 'ivCoupon'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvGettime = finder.castView(finder.findRequiredView(source, R.id.tv_gettime, "field 'tvGettime'"), R.id.tv_gettime, "field 'tvGettime'");
        target.tvEndtime = finder.castView(finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'"), R.id.tv_endtime, "field 'tvEndtime'");
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        // The local view is reused for the receive button, which likewise needs both a field and a
        // click listener.
        view = finder.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
        target.btnReceive = finder.castView(view, R.id.btn_receive, "field 'btnReceive'");
        // Debouncing here limits duplicate claim requests from a quick double tap, on top of
        // setClickable(false) in getCoupon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
        target.tvReceiveTime = finder.castView(finder.findRequiredView(source, R.id.tv_receive_time, "field 'tvReceiveTime'"), R.id.tv_receive_time, "field 'tvReceiveTime'");
    }

    /**
     * Clears exactly the fields assigned in bind; keep the two lists matched when adding views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.back = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivCoupon = null;
        target.tvName = null;
        target.tvGettime = null;
        target.tvEndtime = null;
        target.tvAddress = null;
        target.btnReceive = null;
        target.rootLayout = null;
        target.tvReceiveTime = null;
    }
}
