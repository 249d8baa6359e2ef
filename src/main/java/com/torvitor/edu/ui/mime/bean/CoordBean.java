/*
 * Describes one school: its uid, name, address and type, and the province, city and area ids it
 * sits under. Every field is a string with only a getter, so region ids compare as text and stay
 * null when absent.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 学校
 */
public class CoordBean {
    private String schoolUid;
    private String schoolName;
    private String address;
    private String schoolType;
    private String provinceId;
    private String cityId;
    private String areaId;

    public String getSchoolUid() {
        return schoolUid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAddress() {
        return address;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }
}
