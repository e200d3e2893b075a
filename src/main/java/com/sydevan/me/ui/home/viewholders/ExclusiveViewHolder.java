/*
 * A home list holder that declares no views or bind logic of its own.
 */
package com.sydevan.me.ui.home.viewholders;

import lib.common.shared.support.core.internal.BaseViewHolder;

public class ExclusiveViewHolder extends BaseViewHolder {

    protected ExclusiveViewHolder() {
        super(null);
    }

}
