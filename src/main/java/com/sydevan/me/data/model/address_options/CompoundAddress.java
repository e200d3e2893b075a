/*
 * Holds the compound field's label and example in English and Arabic, plus whether the field is
 * shown. It has plain getters and setters and is reached through
 * BuildingVillaAddressType.SubType.getCompoundAddress.
 */
package com.sydevan.me.data.model.address_options;


/**
 * Hints and examples of the compound field, in English and Arabic.
 */
public class CompoundAddress {
    /**
     * Defaults to false when the JSON leaves it out; Gson matches it by the field name isVisible.
     */
    private boolean isVisible;
    private String compoundName;
    /**
     * The fields ending in Ar hold the Arabic counterparts of the fields above them; this class
     * never chooses between the two.
     */
    private String compoundNameAr;
    private String compoundExample;
    private String compoundExampleAr;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getCompoundNameAr() {
        return compoundNameAr;
    }

    public void setCompoundNameAr(String compoundNameAr) {
        this.compoundNameAr = compoundNameAr;
    }

    public String getCompoundExample() {
        return compoundExample;
    }

    public void setCompoundExample(String compoundExample) {
        this.compoundExample = compoundExample;
    }

    public String getCompoundExampleAr() {
        return compoundExampleAr;
    }

    public void setCompoundExampleAr(String compoundExampleAr) {
        this.compoundExampleAr = compoundExampleAr;
    }
}
