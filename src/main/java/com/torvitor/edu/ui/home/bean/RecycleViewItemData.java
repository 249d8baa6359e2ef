/*
 * Pairs an untyped item with an int tag so one list can hold mixed rows; readers cast getT()
 * according to that tag, and nothing here checks the two match.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 混排列表的一项：dataType 0 为店铺/商品，1 为广告
 */
public class RecycleViewItemData {
    private Object t;
    private int dataType;

    public RecycleViewItemData(Object t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public Object getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
