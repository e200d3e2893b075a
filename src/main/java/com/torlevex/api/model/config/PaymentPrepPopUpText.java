package com.torlevex.api.model.config;

/**
 * The pay-online pop-up texts, one journey per order mode (pickup also serves STORE).
 */
public class PaymentPrepPopUpText {
    private PopUpJourneyData pickupJourney;
    private PopUpJourneyData driveThruJourney;
    private PopUpJourneyData carhopJourney;
    private PopUpJourneyData dineInJourney;

    public PopUpJourneyData getPickupJourney() {
        return pickupJourney;
    }

    public PopUpJourneyData getDriveThruJourney() {
        return driveThruJourney;
    }

    public PopUpJourneyData getCarhopJourney() {
        return carhopJourney;
    }

    public PopUpJourneyData getDineInJourney() {
        return dineInJourney;
    }
}
