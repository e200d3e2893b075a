/*
 * Looks up the title text and the inner RecyclerView in a source view and assigns them to the
 * holder; unbind clears both and throws IllegalStateException on a second call.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class LoyaltyRewardOfferViewHolder_ViewBinding implements Unbinder {
  public LoyaltyRewardOfferViewHolder target;

  public LoyaltyRewardOfferViewHolder_ViewBinding(LoyaltyRewardOfferViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with an error naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoyaltyRewardOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
  }
}
