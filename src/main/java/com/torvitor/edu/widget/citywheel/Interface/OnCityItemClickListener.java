/*
 * Callback base class for the city picker's confirm and cancel buttons; both methods have empty
 * bodies, so a subclass overrides only the one it needs.
 */
package com.torvitor.edu.widget.citywheel.Interface;

import com.torvitor.edu.widget.citywheel.bean.CityBean;
import com.torvitor.edu.widget.citywheel.bean.DistrictBean;
import com.torvitor.edu.widget.citywheel.bean.ProvinceBean;

/**
 * Description: 城市选择"确定按钮"点击事件
 * onCancel()--点击取消按钮
 * onSelected()--点击确定按钮
 */

public abstract class OnCityItemClickListener {

    public void onSelected(final ProvinceBean province,final CityBean city, final DistrictBean district){};
    public void onCancel(){};
}
