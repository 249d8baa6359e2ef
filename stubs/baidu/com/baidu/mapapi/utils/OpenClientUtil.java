// Stand-in for the Baidu Map SDK (not served here): sends the user to the Baidu Map app's
// download page in a browser.
package com.baidu.mapapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    private static final String BAIDU_MAP_DOWNLOAD_URL = "http://map.baidu.com/zt/client/index/";

    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BAIDU_MAP_DOWNLOAD_URL));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
