package com.torvitor.edu;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's reverse geocoding in the tests (a shadow of Android's Geocoder): the device knows one
 * address, for one position, as a phone's geocoder knows the street it stands in.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    private static double latitude;
    private static double longitude;
    private static Address address;

    /** Gives the device an address for the position. */
    public static void place(double lat, double lng, String district, String street, String number) {
        latitude = lat;
        longitude = lng;
        address = new Address(Locale.CHINA);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        address.setSubThoroughfare(number);
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (address != null && Math.abs(lat - latitude) < 1e-4 && Math.abs(lng - longitude) < 1e-4) {
            found.add(address);
        }
        return found;
    }
}
