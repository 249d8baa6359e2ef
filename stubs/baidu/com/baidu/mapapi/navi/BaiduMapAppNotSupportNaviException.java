// Stand-in for the Baidu Map SDK (not served here): thrown when no installed app can take the
// Baidu Map navigation intent (the phone has no Baidu Map app, or one too old to navigate).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException() {
        super("BaiduMap app is not installed or does not support navigation");
    }
}
