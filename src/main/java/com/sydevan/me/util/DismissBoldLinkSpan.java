/*
 * Bold link span for a bottom sheet: a tap calls the callback's skip action and then dismisses the
 * sheet.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

/**
 * Clickable span that invokes the callback's skip action and dismisses the dialog.
 *
 * <p>Text color is set to {@code R.color.c_3a3a3a} and bolded.
 */
public final class DismissBoldLinkSpan extends ClickableSpan {
    public final DialogUtils.TermsListener callback;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Context context;

    public DismissBoldLinkSpan(DialogUtils.TermsListener callback,
                               com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                               androidx.fragment.app.FragmentActivity context) {
        super();
        this.callback = callback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Skip is called with no null check before the dismiss, so the callback must be supplied
        // at construction.
        callback.onSkip();
        dialog.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super applies link color and underline; the color is then replaced by the resource color
        // and the typeface is always bold, with no preference check.
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.c_3a3a3a));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
