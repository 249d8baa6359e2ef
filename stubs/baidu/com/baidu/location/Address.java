// Stand-in for the Baidu Location SDK (not served here): the address part of a location fix.
// No reverse-geocoding service is reachable here, so the parts stay empty strings.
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
