/*
 * PrefManager.getBuildingVillaAddressType parses this from JSON into a list of SubType entries.
 * Each entry holds the building, villa and compound field settings.
 */
package com.sydevan.me.data.model.address_options;

import java.util.List;

/**
 * Which address fields the delivery address form shows, per address sub type.
 */
public class BuildingVillaAddressType {
    private List<SubType> addressSubType;

    public List<SubType> getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(List<SubType> addressSubType) {
        this.addressSubType = addressSubType;
    }

    /**
     * Has getters only: Gson fills its three parts from the JSON, and any part the JSON leaves out
     * stays null.
     */
    public static class SubType {
       private BuildingAddress buildingAddress;
       private VillaAddress villaAddress;
       private CompoundAddress compoundAddress;

       public BuildingAddress getBuildingAddress() {
           return buildingAddress;
       }

       public VillaAddress getVillaAddress() {
           return villaAddress;
       }

       public CompoundAddress getCompoundAddress() {
           return compoundAddress;
       }
    }
}
