package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

/**
 * Clickable span that, if a callback is set, invokes its agree action and dismisses the dialog.
 *
 * <p>Text color is set to {@code R.color.c_3a3a3a} and bolded.
 */
public final class ClosingBoldLinkSpan extends ClickableSpan {
    public final DialogUtils.TermsListener callback;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Context context;

    public ClosingBoldLinkSpan(DialogUtils.TermsListener callback,
                               com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                               androidx.fragment.app.FragmentActivity context) {
        super();
        this.callback = callback;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // With no callback the dialog stays open on click.
        if (callback != null) {
            callback.onAgree();
            dialog.dismiss();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Colour and bold are applied after the superclass call so they replace its default link
        // style.
        ds.setColor(context.getColor(R.color.c_3a3a3a));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
