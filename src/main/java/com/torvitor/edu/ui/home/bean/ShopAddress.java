/*
 * Holds one address string that this class never assigns, so it is null unless filled
 * reflectively.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 机构地址
 */
public class ShopAddress {
    private String address;

    public String getAddress() {
        return address;
    }
}
