/*
 * A city record filled by Gson: its name plus its district list, which may be null if the JSON
 * omits it.
 */
package com.torvitor.edu.widget.citywheel.bean;

import java.util.ArrayList;

/**
 * 城市，cityList 为它的区县
 */
public class CityBean {

    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}
