/*
 * Holds one order's details, linking the order number to its goods, store, coupon and any review.
 * All fields are strings with getters only, and reviewId and score may be null, so check them
 * before use.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private String orderSn;
    private String goodId;
    private String goodName;
    private String goodImg;
    /**
     * storeId, goodId and expTicketId are three separate ids, and none can stand in for another.
     */
    private String storeId;
    private String expTicketId;
    private String useStatus;
    private String useNumber;
    private String createTime;
    /**
     * createTime and expirationDay are raw strings, and no date format is fixed here.
     */
    private String expirationDay;
    private String address;
    private String score;
    private String reviewId;

    public String getOrderSn() {
        return orderSn;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getExpTicketId() {
        return expTicketId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getUseNumber() {
        return useNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpirationDay() {
        return expirationDay;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getReviewId() {
        return reviewId;
    }
}
