/*
 * Gson data holder for the map-based store selection settings: feature switches, a store-count
 * threshold, a reload distance, a list of steps and nested store and text settings. Every value is
 * a boxed type, so a key missing from the JSON leaves its field null, and callers must null-check
 * before unboxing a Boolean or Integer getter. The getters and setters only read and assign
 * fields, with no validation or defaults.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapBasedStoreSelection {

    /**
     * The Expose annotations only take effect when Gson is built to exclude fields without them;
     * otherwise each field here is mapped by its SerializedName key alone.
     */
    @SerializedName("enableCitySelection")
    @Expose
    private Boolean enableCitySelection;
    @SerializedName("enableManualSearch")
    @Expose
    private Boolean enableManualSearch;
    @SerializedName("enableOrderModeGuidelines")
    @Expose
    private Boolean enableOrderModeGuidelines;
    @SerializedName("enableQRScan")
    @Expose
    private Boolean enableQRScan;
    @SerializedName("enableSearchDestination")
    @Expose
    private Boolean enableSearchDestination;
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    /**
     * Null when the key is absent; unboxing the getter's result into an int then throws
     * NullPointerException.
     */
    @SerializedName("minNumberOfStores")
    @Expose
    private Integer minNumberOfStores;
    /**
     * Kept exactly as received; no unit conversion or range check is done here.
     */
    @SerializedName("reloadDeltaInMeter")
    @Expose
    private Integer reloadDeltaInMeter;
    @SerializedName("showBackgroundMap")
    @Expose
    private Boolean showBackgroundMap;
    /**
     * Stays null, not an empty list, when the JSON has no steps key; getSteps and setSteps hand
     * the same list reference in and out, so changes made through it affect this object.
     */
    @SerializedName("steps")
    @Expose
    private List<Integer> steps = null;
    /**
     * Nested objects are filled by Gson only when their keys are present; otherwise they stay
     * null.
     */
    @SerializedName("stores")
    @Expose
    private Stores stores;
    @SerializedName("storesNearYouText")
    @Expose
    private StoresNearYouText storesNearYouText;

    public Boolean getEnableCitySelection() {
        return enableCitySelection;
    }

    public Boolean getEnableManualSearch() {
        return enableManualSearch;
    }

    public Boolean getEnableOrderModeGuidelines() {
        return enableOrderModeGuidelines;
    }

    public Boolean getEnableQRScan() {
        return enableQRScan;
    }

    public Boolean getEnableSearchDestination() {
        return enableSearchDestination;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getMinNumberOfStores() {
        return minNumberOfStores;
    }

    public Integer getReloadDeltaInMeter() {
        return reloadDeltaInMeter;
    }

    public Boolean getShowBackgroundMap() {
        return showBackgroundMap;
    }

    public List<Integer> getSteps() {
        return steps;
    }

    public Stores getStores() {
        return stores;
    }

    public StoresNearYouText getStoresNearYouText() {
        return storesNearYouText;
    }

    public void setEnableCitySelection(Boolean enableCitySelection) {
        this.enableCitySelection = enableCitySelection;
    }

    public void setEnableManualSearch(Boolean enableManualSearch) {
        this.enableManualSearch = enableManualSearch;
    }

    public void setEnableOrderModeGuidelines(Boolean enableOrderModeGuidelines) {
        this.enableOrderModeGuidelines = enableOrderModeGuidelines;
    }

    public void setEnableQRScan(Boolean enableQRScan) {
        this.enableQRScan = enableQRScan;
    }

    public void setEnableSearchDestination(Boolean enableSearchDestination) {
        this.enableSearchDestination = enableSearchDestination;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinNumberOfStores(Integer minNumberOfStores) {
        this.minNumberOfStores = minNumberOfStores;
    }

    public void setReloadDeltaInMeter(Integer reloadDeltaInMeter) {
        this.reloadDeltaInMeter = reloadDeltaInMeter;
    }

    public void setShowBackgroundMap(Boolean showBackgroundMap) {
        this.showBackgroundMap = showBackgroundMap;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public void setStores(Stores stores) {
        this.stores = stores;
    }

    public void setStoresNearYouText(StoresNearYouText storesNearYouText) {
        this.storesNearYouText = storesNearYouText;
    }
}
