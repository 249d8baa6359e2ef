/*
 * A group member record with a getter and setter for each field, so unlike the read-only beans
 * around it, code can build or change it after parsing. As a PinYinAbstract subclass, it can go
 * anywhere that type is accepted. Ids and userType are strings, so checks compare text.
 */
package com.torvitor.edu.ui.message.bean;

/**
 * 群成员；拼音首字母来自 PinYinAbstract
 */
public class GroupPerpleBean extends PinYinAbstract {
    private String id;
    /**
     * userName, nickName and loginName are three separate name fields, and nothing here picks one
     * for display.
     */
    private String userName;
    private String nickName;
    private String avatarImg;
    private String userType;
    private String loginName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
