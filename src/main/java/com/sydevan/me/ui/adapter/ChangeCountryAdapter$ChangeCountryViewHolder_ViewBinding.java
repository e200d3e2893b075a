/*
 * Binding for a country row holder. The constructor requires an rl_main view of type
 * ConstraintLayout in the row and stores nothing, and unbind throws IllegalStateException on every
 * call.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryAdapter$ChangeCountryViewHolder holder, View view) {
         ConstraintLayout constraintLayout = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
         throw null;
    }


    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
