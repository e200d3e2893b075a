/*
 * Holds the villa field's label and example in English and Arabic, plus whether the field is
 * shown. It has plain getters and setters and is reached through
 * BuildingVillaAddressType.SubType.getVillaAddress.
 */
package com.sydevan.me.data.model.address_options;


/**
 * Hints and examples of the villa field, in English and Arabic.
 */
public class VillaAddress {
    /**
     * Defaults to false when the JSON leaves it out; Gson matches it by the field name isVisible.
     */
    private boolean isVisible;
    private String villaNoOrName;
    /**
     * The fields ending in Ar hold the Arabic counterparts of the fields above them; nothing here
     * chooses between the two.
     */
    private String villaNoOrNameAr;
    private String villaExample;
    private String villaExampleAr;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getVillaNoOrName() {
        return villaNoOrName;
    }

    public void setVillaNoOrName(String villaNoOrName) {
        this.villaNoOrName = villaNoOrName;
    }

    public String getVillaNoOrNameAr() {
        return villaNoOrNameAr;
    }

    public void setVillaNoOrNameAr(String villaNoOrNameAr) {
        this.villaNoOrNameAr = villaNoOrNameAr;
    }

    public String getVillaExample() {
        return villaExample;
    }

    public void setVillaExample(String villaExample) {
        this.villaExample = villaExample;
    }

    public String getVillaExampleAr() {
        return villaExampleAr;
    }

    public void setVillaExampleAr(String villaExampleAr) {
        this.villaExampleAr = villaExampleAr;
    }
}
