package com.torlevex.api.model.address.requestmodel;


/**
 * Body of the address update call.
 */
public class EditAddressRequest {
}
