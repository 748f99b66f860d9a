/*
 * Holds one entry of an Advert's image list: an id, an int index and a url, each read and written
 * directly.
 */
package com.pelrotix.reception.model;

public final class Image {
    private String id;

    /**
     * index has no range check and reads 0 when never set.
     */
    private int index;

    private String url;

    public final String getId() {
        return id;
    }

    public final int getIndex() {
        return index;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
