/*
 * Shows the carhop manual submit label while its field holds text, setting the localized submit
 * string each time, and hides the label when the field is emptied.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class SubmitTextWatcher implements TextWatcher {
    public final CarhopFragment fragment;

    public SubmitTextWatcher(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, so any non-empty text, even a single space, shows the label.
        if (s.length() > 0) {
            PositionFormatter.setLocalizedText(AppResources.Companion, App.instance, R.string.submit, fragment.tvManualSubmit);
            fragment.tvManualSubmit.setVisibility(View.VISIBLE);
        } else {
            fragment.tvManualSubmit.setVisibility(View.GONE);
        }
    }
}
