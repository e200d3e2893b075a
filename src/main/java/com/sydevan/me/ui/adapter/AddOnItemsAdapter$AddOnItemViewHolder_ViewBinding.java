/*
 * Connects the views of one add-on row to an AddOnItemsAdapter.AddOnItemViewHolder, and later
 * disconnects them. The constructor finds each view by id inside the row and writes it into the
 * holder's field. unbind nulls those fields and drops the holder, so a second unbind call fails.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.kfc.qatar.R;

/**
 * The type Add on item view holder view binding.
 */
public class AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
     */
    public AddOnItemsAdapter.AddOnItemViewHolder target;

    /**
     * Instantiates a new Add on item view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding(AddOnItemsAdapter.AddOnItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view has another type. The
        // quoted text names the field in that error.
        target.ivAddonItem = Utils.findRequiredViewAsType(source, R.id.iv_addon_item, "field 'ivAddonItem'", AppCompatImageView.class);
        target.tvAddonName = Utils.findRequiredViewAsType(source, R.id.tv_addon_name, "field 'tvAddonName'", AppCompatTextView.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", AppCompatTextView.class);
        target.stepperView = Utils.findRequiredViewAsType(source,R.id.stepper_view, "field 'stepperView'",AddOnsStepperView.class);
    }

    @Override
    public final void unbind() {
        AddOnItemsAdapter.AddOnItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddonItem = null;
        target.tvAddonName = null;
        target.tvFinalPrice = null;
        target.stepperView = null;
    }
}
