/*
 * Looks up the two text views of a MoreSavedItemsViewHolder by resource id and sets them back to
 * null on unbind.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class MoreSavedItemsViewHolder_ViewBinding implements Unbinder {
    public MoreSavedItemsViewHolder target;

    public MoreSavedItemsViewHolder_ViewBinding(MoreSavedItemsViewHolder target, View source) {
        this.target = target;

        target.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
        // Both lookups throw if the id is absent from source or its view is not an
        // AppCompatTextView, so the layout must contain both ids.
        target.tvChangeCountry = Utils.findRequiredViewAsType(source, R.id.tv_change_country, "field 'tvChangeCountry'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        MoreSavedItemsViewHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoreItem = null;
        target.tvChangeCountry = null;
    }
}
