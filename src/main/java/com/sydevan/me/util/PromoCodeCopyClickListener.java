/*
 * Copies the promo code shown in a text view to the clipboard, labelled with the localised
 * promo-code string.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import android.widget.TextView;
import lib.common.shared.support.core.internal.ViewUtils;

public final class PromoCodeCopyClickListener implements View.OnClickListener {
    public final TextView promo;
    public final Context context;

    public PromoCodeCopyClickListener(Context context, TextView promo) {
        this.context = context;
        this.promo = promo;
    }

    @Override
    public final void onClick(View v) {
        String label = this.context.getString(R.string.promo_code);
        String text = this.promo.getText().toString();
        // Strips the localised copy caption from the displayed text so that only the remaining
        // text is copied; every occurrence is removed and the spaces around it stay.
        String replace = text.replace(this.context.getString(R.string.promo_code_copy), "");
        Context context = App.appContext;
        ViewUtils.copyToClipboard(context, label, replace);
    }
}
