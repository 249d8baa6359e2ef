/*
 * Holds a list of hot search words; getData returns the list as stored, which is null if it was
 * never set.
 */
package com.torvitor.edu.ui.near.bean;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String searchWord;

        public String getSearchWord() {
            return searchWord;
        }
    }
}
