// Stand-in for the Baidu Map SDK (not served here): SDK initialisation. Nothing needs loading
// here (no native libraries, no key check), so initialize() does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
