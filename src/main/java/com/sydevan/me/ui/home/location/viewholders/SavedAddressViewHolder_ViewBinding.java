/*
 * Looks up the five views of a SavedAddressViewHolder from a source view by resource id and nulls
 * them on unbind. The holder's constructor depends on clAddressContainer and ivMore being set here
 * before it attaches its click handlers.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SavedAddressViewHolder_ViewBinding implements Unbinder {
    public SavedAddressViewHolder target;

    public SavedAddressViewHolder_ViewBinding(SavedAddressViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw, so the layout must hold
        // all five.
        target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
        target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
        target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        SavedAddressViewHolder target = this.target;
        // A second unbind throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTagImage = null;
        target.ivMore = null;
        target.tvTagName = null;
        target.tvCompleteAddress = null;
        // After this the holder's view fields are null, so a later bind call on it would throw.
        target.clAddressContainer = null;
    }
}
