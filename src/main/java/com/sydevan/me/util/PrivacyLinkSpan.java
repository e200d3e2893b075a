/*
 * Link span that calls the terms callback's skip action on a tap and colors the link from a
 * resource; it closes no dialog.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

/**
 * Clickable span that invokes the terms callback's skip action.
 *
 * <p>Text color is set to {@code R.color.c_3a3a3a}.
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final DialogUtils.TermsListener callback;
    public final Context context;

    public PrivacyLinkSpan(DialogUtils.TermsListener callback, androidx.fragment.app.FragmentActivity context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Called without a null check, so a callback must be supplied.
        callback.onSkip();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super keeps the underline; only the color is replaced and the typeface is left
        // unchanged.
        super.updateDrawState(ds);
        ds.setColor(context.getColor(R.color.c_3a3a3a));
    }
}
