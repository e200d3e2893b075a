package com.torlevex.api.model.location;

import com.torlevex.api.model.address.Store;

/**
 * Answer of the location check: the store that serves the point, null when none does.
 */
public class LocationValidator {
    private Store store;

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
