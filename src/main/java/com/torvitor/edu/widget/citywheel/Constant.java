/*
 * Holds the file name of the default city list data as a shared constant.
 */
package com.torvitor.edu.widget.citywheel;

/**
 * Description: 常量
 */

public class Constant {
    public static final String CITY_DATA="china_city_data.json";//默认的城市列表
}
