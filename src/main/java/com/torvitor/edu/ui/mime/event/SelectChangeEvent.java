/*
 * Event object carrying one boolean flag fixed at construction; the class offers no getter for it.
 */
package com.torvitor.edu.ui.mime.event;

/**
 * 切换孩子（所在班级圈变化）后通知
 */
public class SelectChangeEvent {

    private boolean change;

    public SelectChangeEvent(boolean change) {
        this.change = change;
    }
}
