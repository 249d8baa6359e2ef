/*
 * Event object carrying one boolean flag, fixed at construction and read back through isChange.
 */
package com.torvitor.edu.ui.mime.event;

/**
 * 登录、退出、切换孩子后通知刷新
 */
public class RefreshEvent {

    private boolean change;

    public RefreshEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
