/*
 * Holds one page of institution reviews, with paging counters next to the review items on that
 * page. The counters are ints that read 0 when absent. The list reference is returned as is, so
 * edits made through the getter change the bean.
 */
package com.torvitor.edu.ui.home.bean;

import java.util.List;

/**
 * 机构评价分页
 */
public class ShopComment {
    private int pageNo;
    private int pageSize;
    private int totalCount;
    private List<DataBean> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same shape as ShopAllBean.ReviewListBean but a separate class, so the two are not
     * interchangeable.
     */
    public static class DataBean {
        private String id;
        private String reviewName;
        private String reviewContent;
        private String reviewAvatarImg;
        private String createTime;
        private String score;
        private String replyContent;
        /**
         * Review images, each wrapped in an ImgUrlListBean; the list may be null, so check it
         * before iterating.
         */
        private List<ImgUrlListBean> imgUrlList;

        public String getId() {
            return id;
        }

        public String getReviewName() {
            return reviewName;
        }

        public String getReviewContent() {
            return reviewContent;
        }

        public String getReviewAvatarImg() {
            return reviewAvatarImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getScore() {
            return score;
        }

        public String getReplyContent() {
            return replyContent;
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

        public static class ReplyReviewList {
        }
    }
}
