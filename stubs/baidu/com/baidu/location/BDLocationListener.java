// Stand-in for the Baidu Location SDK (not served here): receives the fixes of a LocationClient
// on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
