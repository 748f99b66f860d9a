/*
 * Holds one app version record as a mutable bean. It has no base class, so it lacks BaseModel's
 * shared fields and keeps its own remark. Each getter returns the field as last set.
 */
package com.pelrotix.reception.model;

public final class AppVersion {
    private String id;

    private String product;

    private String remark;

    private String url;

    /**
     * versionCode is an int that reads 0 when never set, and versionName is a separate string.
     * Nothing here keeps the two consistent.
     */
    private int versionCode;

    private String versionName;

    public final String getId() {
        return id;
    }

    public final String getProduct() {
        return product;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getUrl() {
        return url;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProduct(String product) {
        this.product = product;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
