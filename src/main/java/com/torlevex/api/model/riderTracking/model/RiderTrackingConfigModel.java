package com.torlevex.api.model.riderTracking.model;


/**
 * Rider tracking settings: how often to refresh, the status media and the messages.
 */
public class RiderTrackingConfigModel {
    private boolean enable;
    private Integer nextPingTime;
    private Media media;
    private RiderTrackingMessagesModel riderTrackingMessagesModel;
    private Integer debounceTime;
    private String webViewUrl;

    /** Seconds to wait between two accepted refresh taps; null keeps the screens' default. */
    public Integer getDebounceTime() {
        return debounceTime;
    }

    /** Address of the rider tracking web page; the tracking id is appended to it. */
    public String getWebViewUrl() {
        return webViewUrl;
    }

    /** Whether rider tracking is on for the country. */
    public boolean getEnable() {
        return enable;
    }

    public Integer getNextPingTime() {
        return nextPingTime;
    }

    public void setNextPingTime(Integer nextPingTime) {
        this.nextPingTime = nextPingTime;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public RiderTrackingMessagesModel getRiderTrackingMessagesModel() {
        return riderTrackingMessagesModel;
    }

    public void setRiderTrackingMessagesModel(RiderTrackingMessagesModel riderTrackingMessagesModel) {
        this.riderTrackingMessagesModel = riderTrackingMessagesModel;
    }

    /**
    * The media shown per order status.
    */
    public static class Media {
       private RiderTrackingMediaDetail beingPrepared;
       private RiderTrackingMediaDetail onTheWay;
       private RiderTrackingMediaDetail delivered;

       public RiderTrackingMediaDetail getBeingPrepared() {
           return beingPrepared;
       }

       public RiderTrackingMediaDetail getOnTheWay() {
           return onTheWay;
       }

       public RiderTrackingMediaDetail getDelivered() {
           return delivered;
       }
    }
}
