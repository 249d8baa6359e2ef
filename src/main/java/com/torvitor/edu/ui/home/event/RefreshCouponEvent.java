/*
 * An immutable event object carrying one boolean, set at construction and read through isChange().
 */
package com.torvitor.edu.ui.home.event;

/**
 * 领取优惠券后通知刷新
 */
public class RefreshCouponEvent {

    private boolean change;

    public RefreshCouponEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
