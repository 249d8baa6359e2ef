/*
 * Screen that shows a Baidu map with its location layer turned on. When a saved latitude and
 * longitude can be parsed, it puts the location dot there and animates the camera to it at zoom
 * 16. onCreate binds the views and the back button, then calls init, which needs mMapView already
 * found. The activity forwards onResume, onPause and onDestroy to the MapView, as the map SDK
 * requires for its rendering to pause and release.
 */
package com.torvitor.edu.ui.near;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.torvitor.edu.R;
import com.torvitor.edu.ui.BaseActivity;
import com.torvitor.edu.widget.autolayout.AutoToolbar;

/**
 * The map: a full, movable map centred on the last location fix, which BaseActivity and the other
 * screens keep in the "location" preferences ("LAT", "LNG", bd09ll strings). Started with no extras.
 */
public class MapActivity extends BaseActivity {

    private AutoToolbar toolbar;
    private TextView tvTitle;
    private MapView mMapView;
    /**
     * Taken from mMapView in init and used again in onDestroy to turn the location layer off.
     */
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mMapView = (MapView) findViewById(R.id.mapview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseFinish();
            }
        });
        init();
    }

    @Override
    public void init() {
        setToolbar(toolbar);
        tvTitle.setText("地图");
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The coordinates are stored as strings and parsed here; an unparsable value falls to the
        // catch, and the map stays where it was.
        SharedPreferences sp = getSharedPreferences("location", MODE_PRIVATE);
        String lat = sp.getString("LAT", "");
        String lng = sp.getString("LNG", "");
        // Without a saved fix the map keeps its default centre.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            try {
                double latitude = Double.parseDouble(lat);
                double longitude = Double.parseDouble(lng);
                // Setting location data is what makes the location layer draw a marker; only the
                // position is given, with no accuracy or direction.
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(latitude)
                        .longitude(longitude)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(latitude, longitude)).zoom(16.0f);
                // The camera animates from its default position to the fix rather than jumping.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the view is destroyed, mirroring the enable in
        // init.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
