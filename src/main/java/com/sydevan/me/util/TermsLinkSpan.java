package com.sydevan.me.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

/**
 * Clickable span that invokes the terms callback's agree action, if a callback is set.
 *
 * <p>Text color is set to {@code R.color.c_3a3a3a}.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final DialogUtils.TermsListener callback;
    public final Context context;

    public TermsLinkSpan(DialogUtils.TermsListener callback, androidx.fragment.app.FragmentActivity context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // With no callback the span is still drawn and clickable, but a click does nothing.
        if (callback != null) {
            callback.onAgree();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Overrides the link colour the superclass applies.
        ds.setColor(context.getColor(R.color.c_3a3a3a));
    }
}
