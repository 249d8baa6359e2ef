/*
 * A province record filled by Gson from the city data, exposing its name and its list of cities.
 */
package com.torvitor.edu.widget.citywheel.bean;

import java.util.ArrayList;

/**
 * 省份，cityList 为它的城市
 */
public class ProvinceBean {

    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}
