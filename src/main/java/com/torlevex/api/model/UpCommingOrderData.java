package com.torlevex.api.model;

import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;

/**
 * An order scheduled for later.
 */
public class UpCommingOrderData {
    /**
    * A time slot an order can be moved to.
    */
    public static class DeliverySlot extends SlotResponse {
    }
}
