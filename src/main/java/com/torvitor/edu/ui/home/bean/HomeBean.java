/*
 * Holds the whole home screen response in one object: two lists of image and link entries, a list
 * of ads that also carry a name and a store name, and one page of goods. No code in these classes
 * assigns the private fields, and none has a setter, so values arrive only through reflective
 * filling such as a JSON parser; otherwise lists stay null and page counters stay 0. Getters
 * return the stored list itself, so editing it through a getter changes the bean.
 */
package com.torvitor.edu.ui.home.bean;

import java.util.List;

/**
 * 首页：轮播、广告、商品分页
 */
public class HomeBean {
    private List<BannerListBean> bannerList;
    private List<AdMidListBean> adMidList;
    private List<AdListBean> adList;
    /**
     * A paging wrapper rather than a bare list: GoodListBean keeps pageNo, pageSize and totalCount
     * next to the current page's items.
     */
    private GoodListBean goodList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<AdMidListBean> getAdMidList() {
        return adMidList;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public GoodListBean getGoodList() {
        return goodList;
    }

    public static class BannerListBean {
        private String adImg;
        private String adLink;

        public String getAdImg() {
            return adImg;
        }

        public String getAdLink() {
            return adLink;
        }
    }

    /**
     * Has the same two fields as BannerListBean but is a distinct type, so a list of one cannot be
     * passed where the other is expected without copying each item.
     */
    public static class AdMidListBean {
        private String adImg;
        private String adLink;

        public String getAdImg() {
            return adImg;
        }

        public String getAdLink() {
            return adLink;
        }
    }

    public static class AdListBean {
        private String adImg;
        private String adLink;
        private String adName;
        private String storeName;

        public String getAdImg() {
            return adImg;
        }

        public String getAdLink() {
            return adLink;
        }

        public String getAdName() {
            return adName;
        }

        public String getStoreName() {
            return storeName;
        }
    }

    public static class GoodListBean {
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
            private String storeName;
            private String goodImg;
            /**
             * Kept as a String, so checks must compare text and allow for null when the field is
             * absent.
             */
            private String isTop;

            public String getId() {
                return id;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getGoodImg() {
                return goodImg;
            }

            public String getIsTop() {
                return isTop;
            }
        }
    }
}
