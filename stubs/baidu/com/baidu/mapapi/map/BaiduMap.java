// Stand-in for the Baidu Map SDK (not served here): the map controller of a MapView. Nothing is
// rendered here: it records the view state, the "my location" layer and the listeners, and a tap
// on its MapView reaches OnMapClickListener.onMapClick with the map centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mMapStatus = new MapStatus(null, 12.0f);
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private OnMapClickListener mOnMapClickListener;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    /**
     * 没有地图绘制，状态直接生效
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mMapStatus = update.status;
        }
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    void performMapClick() {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mMapStatus.target);
        }
    }
}
