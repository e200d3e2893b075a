/*
 * Shows or hides the fragment's manual submit view after each edit of the store code field, based
 * only on whether the field holds any characters. The other two callbacks do nothing.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

/** Shows the submit action only while the store code field has text. */
public final class ManualStoreTextWatcher implements TextWatcher {
    public final DineInFragment fragment;

    public ManualStoreTextWatcher(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any character counts, so a single space shows the submit view.
        if (editable.length() > 0) {
            // The localized submit label is applied again on each edit while the text is
            // non-empty, before the view is shown.
            PositionFormatter.setLocalizedText(AppResources.localization, App.instance, R.string.submit, fragment.tvManualSubmit);
            fragment.tvManualSubmit.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            fragment.tvManualSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
