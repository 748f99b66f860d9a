/*
 * Holds a region as province, city and district, each stored as a value field and a separate
 * ...Name field, plus an id. Each accessor reads or writes its field directly.
 */
package com.pelrotix.reception.model;

public final class Region {
    /**
     * Each value field and its ...Name partner are set independently, so nothing here makes sure
     * that city and cityName describe the same place. Callers that fill one should fill the other.
     */
    private String city;

    private String cityName;

    private String district;

    private String districtName;

    private String id;

    private String province;

    private String provinceName;

    public final String getCity() {
        return city;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getDistrictName() {
        return districtName;
    }

    public final String getId() {
        return id;
    }

    public final String getProvince() {
        return province;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
