// Stand-in for the Baidu Location SDK (not served here): one location fix, built from an
// android.location.Location that the device's LocationManager holds.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 定位精度（米），取自 Location.getAccuracy()
     */
    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }
}
