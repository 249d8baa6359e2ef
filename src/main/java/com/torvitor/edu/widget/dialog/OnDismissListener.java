package com.torvitor.edu.widget.dialog;

/**
 * Description: 监听
 */

public interface OnDismissListener {

    /**
     * Called when a dialog is dismissed.
     *
     * @param widget The dialog that was just dismissed.
     */
    void onDismiss(Object widget);
}
