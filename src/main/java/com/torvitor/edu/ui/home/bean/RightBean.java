/*
 * Wraps one distance filter label, which the constructor sets and nothing changes afterwards.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 距离筛选项
 */
public class RightBean {
    private String adress;

    public RightBean(String adress) {
        this.adress = adress;
    }

    public String getAdress() {
        return adress;
    }
}
