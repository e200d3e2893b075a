package com.torlevex.api.model.reorder;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.CartValidationResModel;

/**
 * Answer of the reorder call: the validated cart of the earlier order and where it goes.
 */
public class ReorderResponse extends CartValidationResModel {
    private Address address;
    private Store store;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
