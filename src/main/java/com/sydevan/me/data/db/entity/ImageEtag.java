package com.sydevan.me.data.db.entity;

/**
 * The last known version (HTTP ETag) of a remote image, keyed by its URL (t_image_etag). Image loads
 * are signed with the etag, so a changed image on the server replaces the cached copy.
 */
public class ImageEtag {
    private String imageName;
    private String etag;
    private String lastModified;
    private long imageRefreshTime;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public long getImageRefreshTime() {
        return imageRefreshTime;
    }

    public void setImageRefreshTime(long imageRefreshTime) {
        this.imageRefreshTime = imageRefreshTime;
    }
}
