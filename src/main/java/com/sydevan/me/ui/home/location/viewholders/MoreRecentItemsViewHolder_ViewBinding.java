/*
 * Fills and clears the one view field of a MoreRecentItemsViewHolder by resource id, as
 * ButterKnife's binding class for that holder.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class MoreRecentItemsViewHolder_ViewBinding implements Unbinder {
    public MoreRecentItemsViewHolder target;

    public MoreRecentItemsViewHolder_ViewBinding(MoreRecentItemsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or its view is not an
        // AppCompatTextView.
        target.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        MoreRecentItemsViewHolder target = this.target;
        // The unbinder can be used once: target is nulled on the first call, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoreItem = null;
    }
}
