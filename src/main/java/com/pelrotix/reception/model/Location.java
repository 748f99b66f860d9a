/*
 * Holds a point as an address string plus latitude and longitude doubles; User keeps one as its
 * loc field.
 */
package com.pelrotix.reception.model;

public final class Location {
    private String address;

    /**
     * lat and lng read 0.0 when never set, so an unset Location looks like coordinates 0,0 rather
     * than absent.
     */
    private double lat;

    private double lng;

    public final String getAddress() {
        return address;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLng() {
        return lng;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }
}
