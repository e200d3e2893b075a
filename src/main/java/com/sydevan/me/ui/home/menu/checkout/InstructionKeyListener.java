/*
 * Handles Delete presses in the instruction field in two steps while chipContainer has more than
 * one child. The first press sets discountApplied and gives the second-to-last child a semi-bold
 * font; a later press clears the flag and removes the last instruction through the presenter, but
 * only if the field is empty, otherwise nothing changes.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.res.ResourcesCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class InstructionKeyListener implements View.OnKeyListener {
    public final CheckOutFragment fragment;

    public InstructionKeyListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                int count = fragment.chipContainer.getChildCount();
                // Index count - 2 must exist, so with one child or none the key is ignored; with
                // two children it is index 0, the first child.
                if (count > 1) {
                    if (!fragment.discountApplied) {
                        fragment.discountApplied = true;
                        // The flag is set even when this child is not a TextView, in which case no
                        // font changes.
                        View child = fragment.chipContainer.getChildAt(count - 2);
                        if (child instanceof TextView) {
                            Typeface typeface = ResourcesCompat.getFont(AppResources.Companion.getInstance(App.instance).context, R.font.rubik_semi_bold);
                            ((TextView) child).setTypeface(typeface);
                        }
                    } else if (TextFormatUtils.isEmpty(fragment.etInstruction.getText())) {
                        fragment.discountApplied = false;
                        fragment.presenter.removeLastInstruction();
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles Delete itself
        // and removes characters as usual.
        return false;
    }
}
