/*
 * Holds one pop-up's content as eleven mutable fields: six text strings, four image-related
 * strings and a list of Action buttons. No field is derived from another, and nothing here checks
 * which fields are set. Any field may therefore be null, and the code that displays the pop-up
 * decides which parts to show.
 */
package com.torlevex.api.model.config.lightningpaypopup;

import java.util.List;

/**
 * A lightning-pay pop-up: texts, images and buttons.
 */
public class LightningPopup {
    private String title;
    private String heading;
    private String description;
    /**
     * description1 and description2 are stored separately from description; nothing here combines
     * them.
     */
    private String description1;
    private String description2;
    private String subDescription;
    private String image;
    private String headingImage;
    private String descriptionImage;
    /**
     * Stored as a plain string like the other image fields, with no format check.
     */
    private String lightningIcon;
    /**
     * Null unless set. The getter returns the stored list itself, so changes made through it show
     * up in this object.
     */
    private List<Action> action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadingImage() {
        return headingImage;
    }

    public void setHeadingImage(String headingImage) {
        this.headingImage = headingImage;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public void setDescriptionImage(String descriptionImage) {
        this.descriptionImage = descriptionImage;
    }

    public String getLightningIcon() {
        return lightningIcon;
    }

    public void setLightningIcon(String lightningIcon) {
        this.lightningIcon = lightningIcon;
    }

    public List<Action> getAction() {
        return action;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }
}
