/*
 * A district record filled by Gson; only its name is read.
 */
package com.torvitor.edu.widget.citywheel.bean;

/**
 * 区县
 */
public class DistrictBean {

    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
