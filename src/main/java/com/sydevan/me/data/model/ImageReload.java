package com.sydevan.me.data.model;


/**
 * Payload telling a list row that the image at imageUrl was downloaded again.
 */
public class ImageReload {
    private String imageUrl;

    public ImageReload(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
