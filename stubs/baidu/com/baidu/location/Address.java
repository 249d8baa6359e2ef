// Stand-in for the Baidu Location SDK (not served here): the address part of a location fix.
// The parts come from the host's reverse geocoding (LocationClient); null when no address was
// asked for.
package com.baidu.location;

public final class Address {

    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String district, String street, String streetNumber) {
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
