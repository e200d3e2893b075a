/*
 * Styles a tappable link inside text. A tap tells the terms listener the user agreed and then
 * closes the bottom sheet; drawing paints the link a fixed colour, bold when both large-text and
 * bold-text preferences are on.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.HomeLoginCallback;

public final class ClickableLinkSpan extends ClickableSpan {
    public final Context context;
    public final BottomSheetDialog dialog;
    public final DialogUtils.TermsListener callback;

    public ClickableLinkSpan(HomeLoginCallback callback, BottomSheetDialog dialog, Context context) {
        this.callback = callback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // With a null callback the tap still closes the sheet.
        if (this.callback != null) {
            this.callback.onAgree();
        }

        this.dialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Calling super first keeps the default link styling, such as the underline, before the
        // colour is replaced.
        super.updateDrawState(paint);
        int color = this.context.getColor(R.color.c_3a3a3a);
        paint.setColor(color);

        // Bold needs both settings; large text alone keeps the default typeface.
        if (PrefManager.getInstance().isLargeText() && PrefManager.getInstance().isBoldText()) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
