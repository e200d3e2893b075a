/*
 * Groups one Labels pair for each of five order modes: store, carhop, driveThru, delivery and
 * dineIn. A caller picks the mode's field, then enData or arData, then the immediate or future
 * text. Any step can yield null when that part was never filled.
 */
package com.torlevex.api.model.config;


/**
 * Order-now / order-later labels per order mode, in both languages.
 */
public class AdvanceOrderLabelResponse {
    private Labels store;
    private Labels carhop;
    private Labels driveThru;
    private Labels delivery;
    private Labels dineIn;

    public Labels getStore() {
        return store;
    }

    public void setStore(Labels store) {
        this.store = store;
    }

    public Labels getCarhop() {
        return carhop;
    }

    public void setCarhop(Labels carhop) {
        this.carhop = carhop;
    }

    public Labels getDriveThru() {
        return driveThru;
    }

    public void setDriveThru(Labels driveThru) {
        this.driveThru = driveThru;
    }

    public Labels getDelivery() {
        return delivery;
    }

    public void setDelivery(Labels delivery) {
        this.delivery = delivery;
    }

    public Labels getDineIn() {
        return dineIn;
    }

    public void setDineIn(Labels dineIn) {
        this.dineIn = dineIn;
    }

    /**
     * Labels has getters only, so enData and arData can be filled only by reflection; on an
     * instance made with new, both stay null.
     */
    public static class Labels {
       private AdvanceOrderLabelData enData;
       private AdvanceOrderLabelData arData;

       public AdvanceOrderLabelData getEnData() {
           return enData;
       }

       public AdvanceOrderLabelData getArData() {
           return arData;
       }
    }
}
