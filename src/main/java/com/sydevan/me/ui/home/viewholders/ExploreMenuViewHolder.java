/*
 * An empty BaseViewHolder subclass whose only constructor passes a null item view to its
 * superclass.
 */
package com.sydevan.me.ui.home.viewholders;

import lib.common.shared.support.core.internal.BaseViewHolder;

public class ExploreMenuViewHolder extends BaseViewHolder {

    protected ExploreMenuViewHolder() {
        super(null);
    }
}
