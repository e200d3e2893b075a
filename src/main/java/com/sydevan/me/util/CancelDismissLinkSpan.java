/*
 * Clickable span for link text in a bottom sheet: a tap calls the callback's skip action, then
 * dismisses the sheet, and drawing applies a fixed color resource plus bold only when two
 * preference checks both hold.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.HomeLoginCallback;

/**
 * Clickable span that invokes the terms callback's skip action and dismisses the dialog.
 *
 * <p>Text color is {@code R.color.c_3a3a3a}; bold when both preference checks hold.
 */
public final class CancelDismissLinkSpan extends ClickableSpan {
    public final DialogUtils.TermsListener clickCallback;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Context context;

    public CancelDismissLinkSpan(HomeLoginCallback clickCallback,
                                 com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                 Context context) {
        super();
        this.clickCallback = clickCallback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // The callback is invoked first and the sheet is dismissed afterwards, whatever the
        // callback does.
        clickCallback.onSkip();
        dialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super sets the link color and underline first; the lines below override its color.
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.c_3a3a3a));
        // Both preferences must hold; otherwise the typeface already on the paint is left as it
        // is.
        if (PrefManager.getInstance().isBoldTextPreferred() && PrefManager.getInstance().isBoldTextAllowed()) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
