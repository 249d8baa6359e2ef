/*
 * Read-only holder for an experience coupon's detail fields. It has no setters or constructor, so
 * nothing shown sets these fields; a reflective JSON mapper such as Gson can fill them.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 体验券详情
 */
public class CouponInfoBean {
    private String titleImg;
    private String goodName;
    private String expirationDay;
    private String address;

    public String getTitleImg() {
        return titleImg;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getExpirationDay() {
        return expirationDay;
    }

    public String getAddress() {
        return address;
    }
}
