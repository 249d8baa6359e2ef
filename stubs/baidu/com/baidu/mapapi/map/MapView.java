// Stand-in for the Baidu Map SDK (not served here): the map view. A plain FrameLayout with a
// map-coloured background; its BaiduMap records state without rendering tiles. A tap on the view
// is a tap on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mBaiduMap = new BaiduMap();
    private boolean mZoomControlsShown = true;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#F2EFE9"));
        setClickable(true);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.performMapClick();
            }
        });
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
