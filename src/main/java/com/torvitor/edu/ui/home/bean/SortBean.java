/*
 * Wraps one sort option title, which the constructor sets and nothing changes afterwards.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 排序筛选项
 */
public class SortBean {
    private String title;

    public SortBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
