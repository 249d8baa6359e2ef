/*
 * Models a paged experience-coupon search result. The outer object wraps ExperienceTicketBean,
 * which carries the page number, page size, total count and that page's DataBean list. Each
 * DataBean describes one ticket: its ids, goods, store, image, send count and give status, all as
 * strings. All three classes expose private fields through getters only, with no setters or
 * constructors.
 */
package com.torvitor.edu.ui.home.bean;

import java.util.List;

/**
 * 体验券搜索结果
 */
public class CouponSearchBean {
    private ExperienceTicketBean experienceTicket;

    public ExperienceTicketBean getExperienceTicket() {
        return experienceTicket;
    }

    public static class ExperienceTicketBean {
        private int pageNo;
        private int pageSize;
        private int totalCount;
        /**
         * Nothing here initialises this list, so getData returns null until a mapper fills it;
         * callers check for null before iterating.
         */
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
            private String expTicketId;
            private String goodId;
            private String goodName;
            private String storeName;
            private String goodImg;
            /**
             * sendCount and giveStatus are kept as strings, so they need parsing before any
             * numeric comparison or arithmetic.
             */
            private String sendCount;
            private String giveStatus;

            public String getExpTicketId() {
                return expTicketId;
            }

            public String getGoodId() {
                return goodId;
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

            public String getSendCount() {
                return sendCount;
            }

            public String getGiveStatus() {
                return giveStatus;
            }
        }
    }
}
