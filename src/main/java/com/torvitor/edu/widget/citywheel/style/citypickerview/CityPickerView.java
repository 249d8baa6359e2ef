/*
 * Loads province, city and district data from a JSON asset and shows it as three linked wheels in
 * a bottom-aligned dialog. init must run first; before it runs, showCityPicker returns without
 * showing anything. Moving the province wheel rebuilds the city and district wheels, and moving
 * the city wheel rebuilds the district wheel. Confirm reads the three current indices, turns
 * absent levels into null, closes the dialog and reports the selection. The cancel button or a
 * dialog cancel reports onCancel. The dialog field holds the most recent dialog, which isShow and
 * hide act on.
 */
package com.torvitor.edu.widget.citywheel.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvitor.edu.R;
import com.torvitor.edu.widget.citywheel.Constant;
import com.torvitor.edu.widget.citywheel.Interface.OnCityItemClickListener;
import com.torvitor.edu.widget.citywheel.bean.CityBean;
import com.torvitor.edu.widget.citywheel.bean.DistrictBean;
import com.torvitor.edu.widget.citywheel.bean.ProvinceBean;
import com.torvitor.edu.widget.citywheel.citywheel.CityConfig;
import com.torvitor.edu.widget.citywheel.style.citypickerview.widget.CanShow;
import com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel.WheelAdapter;
import com.torvitor.edu.widget.citywheel.style.citypickerview.widget.wheel.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择器，从底部弹出。数据来自 assets 下的 Constant.CITY_DATA（JSON 省份数组）。
 * 点确定回调 onSelected(省, 市, 区)，没有下级时对应参数为 null；点取消或返回键回调 onCancel。
 */
public class CityPickerView implements CanShow {

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    /**
     * Starts empty, so showCityPicker's isEmpty guard works before init or after a failed load.
     */
    private List<ProvinceBean> provinceList = new ArrayList<>();
    /**
     * The dialog from the latest showCityPicker call; each call replaces it.
     */
    private Dialog dialog;

    /**
     * 读取城市数据
     */
    public void init(Context context) {
        this.context = context;
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        // Reads the whole asset into sb, joining lines without separators, which keeps the JSON
        // valid because newlines there are only whitespace; on IOException sb keeps whatever was
        // read so far.
        try {
            is = context.getAssets().open(Constant.CITY_DATA);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // When Gson returns null, the list from an earlier init (or the empty one) is kept.
        List<ProvinceBean> list = new Gson().fromJson(sb.toString(), new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType());
        if (list != null) {
            provinceList = list;
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // Nothing is shown before init or when no provinces were loaded.
        if (context == null || provinceList.isEmpty()) {
            return;
        }
        // Closes a picker that is still open, so at most one dialog from this object shows at a
        // time.
        hide();
        View view = LayoutInflater.from(context).inflate(R.layout.w_city_picker, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.w_city_title);
        // Without a config the title keeps the text from the layout.
        if (config != null) {
            tvTitle.setText(config.getTitle());
        }
        final WheelView provinceWheel = (WheelView) view.findViewById(R.id.w_city_province);
        final WheelView cityWheel = (WheelView) view.findViewById(R.id.w_city_city);
        final WheelView districtWheel = (WheelView) view.findViewById(R.id.w_city_district);

        // setAdapter resets the province wheel to index 0, and updateCities then fills the cities
        // of province 0 and the districts of its first city.
        provinceWheel.setAdapter(new NameAdapter(provinceList));
        updateCities(provinceWheel, cityWheel, districtWheel);
        // A province change rebuilds the cities, which in turn rebuilds the districts.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities(provinceWheel, cityWheel, districtWheel);
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts(provinceWheel, cityWheel, districtWheel);
            }
        });

        // A new dialog is built on every show, so the wheels always start at their first items.
        final Dialog pickerDialog = new Dialog(context);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(view);
        Window window = pickerDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // Full width and pinned to the bottom, so the picker appears as a bottom sheet.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Dialog cancel, from the back key or a touch outside, reaches this listener; dismiss()
        // from hide does not trigger it.
        pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.w_city_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() dismisses without cancelling, so the cancel button calls onCancel itself,
                // once.
                hide();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.w_city_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province index is always valid because that wheel's adapter wraps
                // provinceList. For example, a province with no cities gives city null, and then
                // district is null as well.
                ProvinceBean province = provinceList.get(provinceWheel.getCurrentItem());
                CityBean city = itemAt(province.getCityList(), cityWheel.getCurrentItem());
                DistrictBean district = city == null ? null : itemAt(city.getCityList(), districtWheel.getCurrentItem());
                // The dialog closes before the listener runs.
                hide();
                if (listener != null) {
                    listener.onSelected(province, city, district);
                }
            }
        });
        dialog = pickerDialog;
        dialog.show();
    }

    /**
     * Setting a new adapter resets the city wheel to 0. For example, moving to province 3 shows
     * its cities from the first one and the districts of that first city.
     */
    private void updateCities(WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        ProvinceBean province = provinceList.get(provinceWheel.getCurrentItem());
        // A null city list becomes an empty adapter, so the wheel draws nothing and the later
        // itemAt lookup returns null.
        List<CityBean> cities = province.getCityList() == null ? new ArrayList<CityBean>() : province.getCityList();
        cityWheel.setAdapter(new NameAdapter(cities));
        updateDistricts(provinceWheel, cityWheel, districtWheel);
    }

    private void updateDistricts(WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        ProvinceBean province = provinceList.get(provinceWheel.getCurrentItem());
        // city is null when the province has no cities, and the district wheel then gets an empty
        // list.
        CityBean city = itemAt(province.getCityList(), cityWheel.getCurrentItem());
        List<DistrictBean> districts = city == null || city.getCityList() == null
                ? new ArrayList<DistrictBean>() : city.getCityList();
        districtWheel.setAdapter(new NameAdapter(districts));
    }

    /**
     * Returns null rather than throwing for a null list or an index outside 0..size-1.
     */
    private static <T> T itemAt(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public boolean isShow() {
        // True only while the most recent dialog is on screen.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void hide() {
        // Does nothing if no dialog was created or it is already closed.
        if (isShow()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示省、市、区名称的滚轮适配器
     */
    private static class NameAdapter implements WheelAdapter {

        /**
         * Holds province, city or district beans; getItem picks the name by type.
         */
        private final List<?> items;

        NameAdapter(List<?> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            // Any object that is not one of the three bean types falls back to String.valueOf.
            Object item = items.get(index);
            if (item instanceof ProvinceBean) {
                return ((ProvinceBean) item).getName();
            } else if (item instanceof CityBean) {
                return ((CityBean) item).getName();
            } else if (item instanceof DistrictBean) {
                return ((DistrictBean) item).getName();
            }
            return String.valueOf(item);
        }

        @Override
        public int getMaximumLength() {
            // The longest label in characters; 0 for an empty list.
            int max = 0;
            for (int i = 0; i < items.size(); i++) {
                max = Math.max(max, getItem(i).length());
            }
            return max;
        }
    }
}
