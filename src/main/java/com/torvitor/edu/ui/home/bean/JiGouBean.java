/*
 * Carries the institution list response: an ad list and a banner list of image and link pairs,
 * plus one page of institutions, each with its own nested list of goods. Data only flows outward
 * to readers, because no field here has a setter or is assigned. Any level may be null when the
 * response leaves it out, so a reader walking store, then data, then goodsOut needs a null check
 * at each step.
 */
package com.torvitor.edu.ui.home.bean;

import java.util.List;

/**
 * 机构列表：广告、轮播、机构分页
 */
public class JiGouBean {
    private List<AdBean> ad;
    private List<BannerBean> banner;
    /**
     * One page of institutions; pageNo, pageSize and totalCount are ints and read 0 when absent.
     */
    private StoreBean store;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public StoreBean getStore() {
        return store;
    }

    public static class AdBean {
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
     * Has the same fields as AdBean but is a separate type, so items cannot be moved between the
     * two lists.
     */
    public static class BannerBean {
        private String adImg;
        private String adLink;

        public String getAdImg() {
            return adImg;
        }

        public String getAdLink() {
            return adLink;
        }
    }

    public static class StoreBean {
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
            private String storeId;
            private String storeName;
            private String storeLogoImg;
            /**
             * Score and distance are text, not numbers, so sorting or arithmetic needs parsing
             * first, and parsing fails on null or non-numeric text.
             */
            private String score;
            private String distance;
            private String totalReviewer;
            /**
             * The goods for this one institution sit inside each store item rather than in a
             * shared list, and the field is null if the store entry lacks it.
             */
            private List<GoodsOutBean> goodsOut;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreLogoImg() {
                return storeLogoImg;
            }

            public String getScore() {
                return score;
            }

            public String getDistance() {
                return distance;
            }

            public String getTotalReviewer() {
                return totalReviewer;
            }

            public List<GoodsOutBean> getGoodsOut() {
                return goodsOut;
            }

            public static class GoodsOutBean {
                private String id;
                private String goodName;
                private String goodTypeStr;
                /**
                 * isTicket and isGet are String flags stored next to ticketId; compare them as
                 * text and expect null when they are missing.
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

                public String getGoodTypeStr() {
                    return goodTypeStr;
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
        }
    }
}
