/*
 * Model of one medium inside a home widget that Gson fills. It carries the medium's urls, ribbon,
 * display window, tap action and loyalty link. It implements Comparable by sequence alone, so
 * Collections.sort orders a widget's media by that number. Because that sort is stable, equal
 * sequences keep their list order.
 */
package com.torlevex.api.model.homeresponse;


/**
 * A banner, video or tile of a home widget; media sort by sequence.
 */
public class Medium implements Comparable<Medium> {
    private String title;
    private String mediaType;
    private String mediaUrl;
    private String thumb;
    private String videoUrl;
    private String addMediaUrl;
    private String addRibbonUrl;
    private String ribbonUrl;
    private String ribbonText;
    private int sequence;
    /**
     * A boxed Integer, unlike sequence, so a missing key stays null and can be told apart from 0.
     * Unboxing it without a null check throws.
     */
    private Integer loyaltyBanner;
    /**
     * Read as a long, and an absent value reads as 0.
     */
    private long autoScrollTime;
    /**
     * from and to are raw strings that are not parsed here, so their format is left to whoever
     * reads them.
     */
    private String from;
    private String to;
    /**
     * Null when the key is absent. That is not the same as a present DisplayDay whose isEmpty
     * returns true.
     */
    private DisplayDay displayDay;
    private CtaAction action;
    private LoyaltyExtraRewardData loyaltyExtraReward;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAddMediaUrl() {
        return addMediaUrl;
    }

    public void setAddMediaUrl(String addMediaUrl) {
        this.addMediaUrl = addMediaUrl;
    }

    public String getAddRibbonUrl() {
        return addRibbonUrl;
    }

    public void setAddRibbonUrl(String addRibbonUrl) {
        this.addRibbonUrl = addRibbonUrl;
    }

    public String getRibbonUrl() {
        return ribbonUrl;
    }

    public void setRibbonUrl(String ribbonUrl) {
        this.ribbonUrl = ribbonUrl;
    }

    public String getRibbonText() {
        return ribbonText;
    }

    public void setRibbonText(String ribbonText) {
        this.ribbonText = ribbonText;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Integer getLoyaltyBanner() {
        return loyaltyBanner;
    }

    public void setLoyaltyBanner(Integer loyaltyBanner) {
        this.loyaltyBanner = loyaltyBanner;
    }

    public long getAutoScrollTime() {
        return autoScrollTime;
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public CtaAction getAction() {
        return action;
    }

    public void setAction(CtaAction action) {
        this.action = action;
    }

    public LoyaltyExtraRewardData getLoyaltyExtraReward() {
        return loyaltyExtraReward;
    }

    public void setLoyaltyExtraReward(LoyaltyExtraRewardData loyaltyExtraReward) {
        this.loyaltyExtraReward = loyaltyExtraReward;
    }

    @Override
    public int compareTo(Medium o) {
       // Integer.compare avoids the overflow that sequence minus o.sequence would hit with
       // far-apart values. For example, 2 against 5 gives a negative result, so 2 sorts first.
       // Equal sequences compare as 0 even for different media, and a null o throws.
       return Integer.compare(sequence, o.sequence);
    }
}
