// Stand-in for the Baidu Map SDK (not served here): hands navigation over to the Baidu Map app
// through its URI intent (ACTION_VIEW on baidumap://map/direction, bd09ll coordinates). When no
// installed app resolves that intent it throws BaiduMapAppNotSupportNaviException, as on a phone
// without the app.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    public static boolean openBaiduMapNavi(NaviParaOption para, Context context) {
        Uri uri = new Uri.Builder()
                .scheme("baidumap")
                .authority("map")
                .path("direction")
                .appendQueryParameter("origin", place(para.startName, para.startPoint))
                .appendQueryParameter("destination", place(para.endName, para.endPoint))
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", "driving")
                .appendQueryParameter("src", context.getPackageName())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new BaiduMapAppNotSupportNaviException();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static String place(String name, LatLng point) {
        String latlng = "latlng:" + point.latitude + "," + point.longitude;
        if (name == null || name.length() == 0) {
            return latlng;
        }
        return "name:" + name + "|" + latlng;
    }
}
