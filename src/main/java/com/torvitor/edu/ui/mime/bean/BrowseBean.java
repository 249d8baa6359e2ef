/*
 * Holds one page of recently browsed goods, with paging counters next to the items. The counters
 * are ints that read 0 when absent, and the item list may be null.
 */
package com.torvitor.edu.ui.mime.bean;

import java.util.List;

/**
 * 最近浏览分页
 */
public class BrowseBean {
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
        /**
         * goodId identifies each item; the image field is named titleImg, not the goodImg used by
         * other beans.
         */
        private String goodId;
        private String goodName;
        private String storeName;
        private String titleImg;

        public String getGoodId() {
            return goodId;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTitleImg() {
            return titleImg;
        }
    }
}
