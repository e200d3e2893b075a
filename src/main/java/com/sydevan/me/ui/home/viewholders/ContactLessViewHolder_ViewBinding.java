/*
 * Assigns ContactLessViewHolder's title, end-label and list fields from the source view by id
 * through ButterKnife's required lookups, failing on a missing or mistyped view, and nulls them on
 * unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ContactLessViewHolder_ViewBinding implements Unbinder {
  public ContactLessViewHolder target;

  public ContactLessViewHolder_ViewBinding(ContactLessViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    ContactLessViewHolder target = this.target;
    // target is nulled before the fields, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
  }
}
