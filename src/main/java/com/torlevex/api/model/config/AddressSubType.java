package com.torlevex.api.model.config;

import com.torlevex.preference.CountryPrefManager;
import java.io.Serializable;

/**
 * An order mode under an address type (STORE, CARHOP, DINEIN, DELIVERY ...), with its tab name
 * and image.
 */
public class AddressSubType implements Comparable<AddressSubType>, Serializable {
    private String type;
    private String name;
    private String nameAr;
    private String image;
    private String imageAlt;
    private boolean isVisible;
    private int sequence;
    private boolean isEnable;
    private boolean isDefault;
    private boolean isInitialized;
    /** Announced in the config but not offered yet. */
    private boolean isComingSoon;
    /** The mode picked in the order-mode sheet; screen state, not part of the config. */
    private transient boolean isSelected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    /** The plain icon; getImageAlt is the selected one. */
    public String getImage() {
        return image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public boolean isComingSoon() {
        return isComingSoon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
    * Order modes sort by sequence, which gives the tab order.
    */
    @Override
    public int compareTo(AddressSubType o) {
       return Integer.compare(sequence, o.sequence);
    }

    public String getLocalizedName() {
       return CountryPrefManager.Companion.getInstance().isArabic() ? nameAr : name;
    }
}
