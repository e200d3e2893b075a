/*
 * Text watcher that shows the manual submit label while its field holds any text and hides it when
 * the field is empty. The label's text is set again from the localized resources each time it is
 * shown.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class ManualSubmitWatcher implements TextWatcher {
    public final DriveThruFragment fragment;

    public ManualSubmitWatcher(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any character counts, so input made only of spaces also shows the label.
        if (editable.length() > 0) {
            AppCompatTextView submitView = this.fragment.tvManualSubmit;
            PositionFormatter.setLocalizedText(AppResources.localization, App.instance, R.string.submit, submitView);
            this.fragment.tvManualSubmit.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden label also gives up its space in the
            // layout.
            this.fragment.tvManualSubmit.setVisibility(View.GONE);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
