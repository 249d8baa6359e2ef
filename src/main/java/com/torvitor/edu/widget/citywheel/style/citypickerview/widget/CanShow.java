/*
 * Contract for a widget that reports whether it is showing and can hide itself.
 */
package com.torvitor.edu.widget.citywheel.style.citypickerview.widget;

/**
 * Description: 获取显示状态
 */

public interface CanShow{
    boolean isShow();
    void hide();
}
