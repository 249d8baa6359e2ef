package com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    /**
     * item总数
     */
    int getItemsCount();

    /**
     * 某某项
     */
    String getItem(int index);

    /**
     * 返回项的最大长度
     */
    int getMaximumLength();
}
