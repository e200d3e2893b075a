/*
 * Assigns ContactLessItemViewHolder's image and caption fields from the source view using
 * ButterKnife's required-view lookups, which fail if either id is absent or of another type;
 * unbind nulls them.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ContactLessItemViewHolder_ViewBinding implements Unbinder {
  public ContactLessItemViewHolder target;

  public ContactLessItemViewHolder_ViewBinding(ContactLessItemViewHolder target, View source) {
    this.target = target;

    target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
    target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
  }

  @Override
  public final void unbind() {
    ContactLessItemViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactlessItemImage = null;
    target.tvContactLessText = null;
  }
}
