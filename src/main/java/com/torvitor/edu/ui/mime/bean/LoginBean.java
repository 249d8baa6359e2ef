/*
 * Holds the user data returned by login: the session token, several name fields, contact and
 * avatar data, the school, and the students linked to the account. Fields are set only by
 * reflective filling and have no setters, so a changed profile needs a new object.
 */
package com.torvitor.edu.ui.mime.bean;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String token;
    private String id;
    private String loginName;
    private String mobile;
    private String name;
    /**
     * nickName, userName, realName, name and loginName are separate fields, and nothing here picks
     * one for display.
     */
    private String nickName;
    private String userName;
    private String realName;
    private String sex;
    private String avatarImg;
    private String schoolName;
    private String imageService;
    /**
     * A primitive boolean, so it reads false when the response omits it, while the String fields
     * read null.
     */
    private boolean collect;
    /**
     * Linked students, each with its own school; the list may be null, so check it before
     * iterating.
     */
    private List<StudentsBean> students;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getImageService() {
        return imageService;
    }

    public boolean isCollect() {
        return collect;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public static class StudentsBean {
        private String id;
        private String schoolId;
        private String schoolName;
        private String studentName;
        private String studentImg;

        public String getId() {
            return id;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStudentImg() {
            return studentImg;
        }
    }
}
