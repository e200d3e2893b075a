/*
 * Reacts to edits of the dine-in table number so the submit card reflects whether a number is
 * present. Only when the table entry is mandatory, non-empty text hides the hint, applies the
 * filled colors and enables the card, while empty text shows the hint, applies the empty colors
 * and disables the card.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;

/**
 * TextWatcher for the dine-in table number input. When the table entry is mandatory, toggles
 * the hint visibility, the card and text colors and the card's enabled state depending on
 * whether any text is present.
 */
public final class TableNoTextWatcher implements TextWatcher {
    public final DineInTableNo tableNo;
    public final AppCompatTextView hintView;
    public final CardView cardView;
    public final TextView statusText;

    public TableNoTextWatcher(DineInTableNo tableNo, AppCompatTextView hintView,
                              CardView cardView, TextView statusText) {
        this.tableNo = tableNo;
        this.hintView = hintView;
        this.cardView = cardView;
        this.statusText = statusText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no table data or a non-mandatory entry, nothing changes, so the card keeps whatever
        // state it was given elsewhere.
        if (tableNo != null && tableNo.getMandatory() == 1) {
            // Any character counts and the content is not checked. Example: a single space enables
            // the card.
            if (s.length() > 0) {
                hintView.setVisibility(View.GONE);
                // Colors are resolved through the localization helper's context on each text
                // change.
                int white = ContextCompat.getColor(AppResources.provider.get(App.appContext).context, R.color.white);
                statusText.setTextColor(white);
                int blue = ContextCompat.getColor(AppResources.provider.get(App.appContext).context, R.color.c_edit_cursor);
                cardView.setCardBackgroundColor(blue);
                cardView.setEnabled(true);
            } else {
                hintView.setVisibility(View.VISIBLE);
                int blue = ContextCompat.getColor(AppResources.provider.get(App.appContext).context, R.color.login_select_text_color);
                statusText.setTextColor(blue);
                int grey = ContextCompat.getColor(AppResources.provider.get(App.appContext).context, R.color.c_back_button);
                cardView.setCardBackgroundColor(grey);
                // Disabling the card together with the empty-state background keeps its look and
                // its clickable state in step.
                cardView.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
