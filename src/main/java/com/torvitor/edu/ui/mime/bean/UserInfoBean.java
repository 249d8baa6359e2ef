/*
 * Holds the profile name, mobile and avatar image, all read-only strings that are filled
 * reflectively or left null.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 个人信息
 */
public class UserInfoBean {
    private String name;
    private String mobile;
    private String avatarImg;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarImg() {
        return avatarImg;
    }
}
