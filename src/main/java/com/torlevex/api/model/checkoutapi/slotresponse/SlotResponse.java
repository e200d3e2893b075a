package com.torlevex.api.model.checkoutapi.slotresponse;


/**
 * One future-order time slot offered by the server.
 */
public class SlotResponse {
}
