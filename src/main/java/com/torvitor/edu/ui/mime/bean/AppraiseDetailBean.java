/*
 * Holds one review's details: the reviewer's name and avatar, the text, the reply, the score, the
 * time and the images. Every value is a string or a list set only by reflective filling, so score
 * and time need parsing before any numeric or date use, and any of them may be null.
 */
package com.torvitor.edu.ui.mime.bean;

import java.util.List;

/**
 * 评价详情
 */
public class AppraiseDetailBean {
    private String reviewName;
    private String reviewAvatarImg;
    private String reviewContent;
    private String replyContent;
    private String score;
    private String createTime;
    private List<ImgUrlListBean> imgUrlList;

    public String getReviewName() {
        return reviewName;
    }

    public String getReviewAvatarImg() {
        return reviewAvatarImg;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ImgUrlListBean> getImgUrlList() {
        return imgUrlList;
    }

    public static class ImgUrlListBean {
        private String pathName;

        public String getPathName() {
            return pathName;
        }
    }
}
