/*
 * Assigns the holder's four view fields from a given root view and clears them again on unbind;
 * this must happen before the holder's bind, which reads all four fields.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class LocationBannerItemViewHolder_ViewBinding implements Unbinder {
  public LocationBannerItemViewHolder target;

  public LocationBannerItemViewHolder_ViewBinding(LocationBannerItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from source or the
    // view found has another type.
    target.ivRibbon = Utils.findRequiredViewAsType(source, R.id.iv_ribbon, "field 'ivRibbon'", ImageView.class);
    target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
    target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
    target.consLocationItem = Utils.findRequiredViewAsType(source, R.id.cons_location_item, "field 'consLocationItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws IllegalStateException because the first call sets target to null;
    // nulling the fields drops the holder's references to the views.
    LocationBannerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRibbon = null;
    target.ivContactlessItemImage = null;
    target.tvContactLessText = null;
    target.consLocationItem = null;
  }
}
