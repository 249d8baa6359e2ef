/*
 * Wraps one option title for a selection dialog, fixed by the constructor.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 选择对话框的一项
 */
public class DialogTypeBean {
    private String title;

    public DialogTypeBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
