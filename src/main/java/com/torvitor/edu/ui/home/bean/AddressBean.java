/*
 * Holds one area for the institution list's area filter: a numeric id, the parent's id as a string
 * and the display name, all fixed at construction and exposed through getters only.
 */
package com.torvitor.edu.ui.home.bean;

/**
 * 区域（机构列表的区域筛选）
 */
public class AddressBean {
    private int id;
    private String parentId;
    private String areaName;

    public AddressBean(int id, String parentId, String areaName) {
        this.id = id;
        this.parentId = parentId;
        this.areaName = areaName;
    }

    public int getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAreaName() {
        return areaName;
    }
}
