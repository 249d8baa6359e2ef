package com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel;

/**
 * Wheel clicked listener interface.
 * This listener class is invoked when item in the wheel view clicked
 * 此类被调用时，单击项目需在循环视图。
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when wheel item clicked
     * 当单击滚轮项调用回调方法
     * @param wheel the wheel view 滚轮视图
     * @param itemIndex the index of clicked item 索引的点击项目
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
