/*
 * Holds one page of coupon orders: paging counters plus the order items on that page. Each item
 * keeps its status, use count, creation time and expiry as strings, so any date or number handling
 * must parse them and cope with null.
 */
package com.torvitor.edu.ui.mime.bean;

import java.util.List;

/**
 * 订单（体验券）分页
 */
public class OrderAllBean {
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

    public static class DataBean {
        private String id;
        private String goodName;
        private String goodImg;
        /**
         * useStatus is text, so branching on it means comparing strings, and an absent value is
         * null and matches no case.
         */
        private String useStatus;
        private String useNumber;
        private String createTime;
        private String expirationDay;

        public String getId() {
            return id;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getGoodImg() {
            return goodImg;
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
    }
}
