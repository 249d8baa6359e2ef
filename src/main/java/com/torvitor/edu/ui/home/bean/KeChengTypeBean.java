/*
 * Wraps one course-type label, which is fixed at construction because there is no setter.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 课程类型筛选项
 */
public class KeChengTypeBean {
    private String type;

    public KeChengTypeBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
