/*
 * Dialog callback for the deals fragment: cancelling calls goBack on the fragment's host, and
 * confirming does nothing.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import com.sydevan.me.util.DialogUtils;

public final class OfferDialogListener implements DialogUtils.DialogActionListener {
    /**
     * The fragment is kept only so that cancel can reach its host.
     */
    public final DealsAndOffersFragment fragment;

    public OfferDialogListener(DealsAndOffersFragment dealsAndOffersFragment) {
        this.fragment = dealsAndOffersFragment;
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onCancel() {
        this.fragment.host.goBack();
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onConfirm() {
    }
}
