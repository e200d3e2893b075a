/*
 * Keeps a reference to the checkout fragment for use as a DialogUtils item action listener and
 * adds no behaviour of its own.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.util.DialogUtils;

    public final class CheckOutDefaultCallback implements DialogUtils.ItemActionListener {
        public final CheckOutFragment fragment;

        public CheckOutDefaultCallback(CheckOutFragment checkOutFragment) {
            this.fragment = checkOutFragment;
        }
    }
