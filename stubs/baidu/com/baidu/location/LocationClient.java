// Stand-in for the Baidu Location SDK (not served here): the location client. It reports the
// position that Android's LocationManager holds (the newer of the last known GPS and network
// locations), as is, without converting coordinate systems: whatever the device holds is taken
// to be in the requested coordinate type. Fixes are delivered on the main thread, first right
// after start() and then every scanSpan milliseconds (when scanSpan >= 1000) until stop().
// While the device holds no location, nothing is delivered and the client tries again at the
// next interval. When an address is asked for, it comes from Android's own Geocoder for the fix's
// position (empty parts when the host has none).
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = readLocation();
            if (location != null) {
                for (BDLocationListener listener : mListeners) {
                    listener.onReceiveLocation(location);
                    if (!mStarted) {
                        break;
                    }
                }
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocateTask);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocateTask);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private BDLocation readLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或设备没有该定位方式
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        // 不需要地址时各项为 null；需要时由系统的逆地理编码给出，没有结果的各项为空串
        Address address = mOption.isNeedAddress ? geocode(best) : new Address(null, null, null);
        return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(), address);
    }

    private Address geocode(Location location) {
        android.location.Address found = null;
        try {
            List<android.location.Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            found = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            // 没有逆地理编码服务
        }
        return found == null ? new Address("", "", "") : new Address(orEmpty(found.getSubLocality()),
                orEmpty(found.getThoroughfare()), orEmpty(found.getSubThoroughfare()));
    }

    private static String orEmpty(String part) {
        return part == null ? "" : part;
    }
}
