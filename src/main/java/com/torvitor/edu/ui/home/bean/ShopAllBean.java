/*
 * Gathers everything the institution detail view reads from one response: store facts, goods,
 * teachers and reviews, each as its own list. The store part is also a list, so a reader picks an
 * element by index and must check for null or empty first. Fields have getters only and no
 * assignments here, so every value comes from reflective filling. TeacherListBean is the only
 * Serializable type, so a teacher item can be put whole into an Intent or Bundle extra, while the
 * other item types cannot.
 */
package com.torvitor.edu.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机构详情：机构信息、商品、老师、评价
 */
public class ShopAllBean {
    private List<StoreExListBean> storeExList;
    private List<GoodsListBean> goodsList;
    private List<TeacherListBean> teacherList;
    private List<ReviewListBean> reviewList;

    public List<StoreExListBean> getStoreExList() {
        return storeExList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public List<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class StoreExListBean {
        private String storeName;
        /**
         * Latitude and longitude arrive as text, so map or distance code must parse them, and
         * parsing throws on null or malformed values.
         */
        private String storeLat;
        private String storeLng;
        private String storeLogoImg;
        private String storeStatus;
        private String storeScore;
        /**
         * Images are plain path strings here, unlike reviews, which wrap each path in an
         * ImgUrlListBean.
         */
        private List<String> storeImgs;
        private String activeDay;
        /**
         * Opening days and hours are raw strings with no format enforced by this class.
         */
        private String startTime;
        private String endTime;
        private String address;
        private String nearPlace;
        private String storeInfo;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreLat() {
            return storeLat;
        }

        public String getStoreLng() {
            return storeLng;
        }

        public String getStoreLogoImg() {
            return storeLogoImg;
        }

        public String getStoreStatus() {
            return storeStatus;
        }

        public String getStoreScore() {
            return storeScore;
        }

        public List<String> getStoreImgs() {
            return storeImgs;
        }

        public String getActiveDay() {
            return activeDay;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAddress() {
            return address;
        }

        public String getNearPlace() {
            return nearPlace;
        }

        public String getStoreInfo() {
            return storeInfo;
        }
    }

    public static class GoodsListBean {
        private String id;
        private String goodName;
        private String titleImg;
        /**
         * isTicket, isGet and ticketId match the fields of the goods items in JiGouBean but live
         * in a separate type.
         */
        private String isTicket;
        private String isGet;
        private String ticketId;

        public String getId() {
            return id;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getIsTicket() {
            return isTicket;
        }

        public String getIsGet() {
            return isGet;
        }

        public String getTicketId() {
            return ticketId;
        }
    }

    public static class TeacherListBean implements Serializable {
        /**
         * A fixed version id means objects serialized earlier still deserialize after fields are
         * added or removed, with new fields left at their defaults; changing this number breaks
         * that.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String teacherName;
        private String teacherJob;
        private String teacherInfo;
        private String teacherAvatarImg;

        public String getId() {
            return id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherJob() {
            return teacherJob;
        }

        public String getTeacherInfo() {
            return teacherInfo;
        }

        public String getTeacherAvatarImg() {
            return teacherAvatarImg;
        }
    }

    /**
     * Has the same fields as ShopComment.DataBean yet is a different class, so code that handles
     * both must copy data between them.
     */
    public static class ReviewListBean {
        private String id;
        private String reviewName;
        private String reviewContent;
        private String reviewAvatarImg;
        private String createTime;
        private String score;
        private String replyContent;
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

        /**
         * Each image is wrapped in an object that holds pathName rather than being given as a bare
         * string.
         */
        public static class ImgUrlListBean {
            private String pathName;

            public String getPathName() {
                return pathName;
            }
        }
    }
}
