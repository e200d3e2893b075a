/*
 * Holds the label and example texts of the building-number and flat-number fields in both
 * languages, plus whether this block is shown. It has a getter and setter for each field and no
 * logic. It is reached through BuildingVillaAddressType.SubType, which PrefManager reads as JSON
 * under building_villa_address_type.
 */
package com.sydevan.me.data.model.address_options;


/**
 * Hints and examples of the building and flat fields, in English and Arabic.
 */
public class BuildingAddress {
    /**
     * The accessors are isVisible and setVisible. When Gson fills the object from JSON, the JSON
     * key must match the field name isVisible, and a missing key leaves it false.
     */
    private boolean isVisible;
    private String buildingNoOrName;
    /**
     * Each field ending in Ar holds the Arabic counterpart of the field just above it; nothing in
     * this class chooses between the two.
     */
    private String buildingNoOrNameAr;
    private String buildingExample;
    private String buildingExampleAr;
    private String flatNumber;
    private String flatNumberAr;
    private String flatExample;
    private String flatExampleAr;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getBuildingNoOrName() {
        return buildingNoOrName;
    }

    public void setBuildingNoOrName(String buildingNoOrName) {
        this.buildingNoOrName = buildingNoOrName;
    }

    public String getBuildingNoOrNameAr() {
        return buildingNoOrNameAr;
    }

    public void setBuildingNoOrNameAr(String buildingNoOrNameAr) {
        this.buildingNoOrNameAr = buildingNoOrNameAr;
    }

    public String getBuildingExample() {
        return buildingExample;
    }

    public void setBuildingExample(String buildingExample) {
        this.buildingExample = buildingExample;
    }

    public String getBuildingExampleAr() {
        return buildingExampleAr;
    }

    public void setBuildingExampleAr(String buildingExampleAr) {
        this.buildingExampleAr = buildingExampleAr;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public String getFlatNumberAr() {
        return flatNumberAr;
    }

    public void setFlatNumberAr(String flatNumberAr) {
        this.flatNumberAr = flatNumberAr;
    }

    public String getFlatExample() {
        return flatExample;
    }

    public void setFlatExample(String flatExample) {
        this.flatExample = flatExample;
    }

    public String getFlatExampleAr() {
        return flatExampleAr;
    }

    public void setFlatExampleAr(String flatExampleAr) {
        this.flatExampleAr = flatExampleAr;
    }
}
