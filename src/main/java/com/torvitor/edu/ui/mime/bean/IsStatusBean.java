/*
 * Both status values are strings, so checks compare text and must allow for null.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 用户状态：islogin 0/1/2
 */
public class IsStatusBean {
    private String islogin;
    private String userType;

    public String getIslogin() {
        return islogin;
    }

    public String getUserType() {
        return userType;
    }
}
