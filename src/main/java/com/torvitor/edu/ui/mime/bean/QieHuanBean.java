/*
 * Holds the login data returned after switching to another child: the token, names, mobile,
 * school, avatar and image service. Its fields resemble LoginBean's but it has no students or
 * collect, and as a separate class it cannot be passed where a LoginBean is expected.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 切换孩子后的登录信息
 */
public class QieHuanBean {
    private String id;
    private String token;
    private String loginName;
    private String userName;
    private String nickName;
    private String mobile;
    private String schoolName;
    private String avatarImg;
    private String imageService;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getImageService() {
        return imageService;
    }
}
