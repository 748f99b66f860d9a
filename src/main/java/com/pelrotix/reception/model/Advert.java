/*
 * Holds one advert record as a mutable bean on top of BaseModel's shared fields: an id, a name, a
 * cover image, a list of Image entries, an int status and a url. Each accessor reads or writes its
 * field directly, with no checks.
 */
package com.pelrotix.reception.model;

import java.util.List;

public final class Advert extends BaseModel {
    private String id;

    private String name;

    private String coverImg;

    /**
     * The list reference is stored and returned as given, so changes made through the caller's
     * list show up here. Unset, it reads null.
     */
    private List<Image> images;

    /**
     * status is a plain int with no range check, and it reads 0 when never set.
     */
    private int status;

    private String url;

    public final String getCoverImg() {
        return coverImg;
    }

    public final String getId() {
        return id;
    }

    public final List<Image> getImages() {
        return images;
    }

    public final String getName() {
        return name;
    }

    public final int getStatus() {
        return status;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImages(List<Image> images) {
        this.images = images;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
