/*
 * Connects a saved-card row's layout to its holder. The constructor finds each of the row's views
 * by id and stores it in the holder's field. unbind() sets every one of those fields back to null.
 * Between the two, the holder's constructor listeners and bind() can use its views.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SavedCardsItemViewHolder_ViewBinding implements Unbinder {
  public SavedCardsItemViewHolder target;

  public SavedCardsItemViewHolder_ViewBinding(SavedCardsItemViewHolder target, View source) {
    this.target = target;

    // The holder's constructor sets click listeners on views found here, so each lookup must
    // succeed. A missing id, or a view that is not the expected type, throws with the field's
    // name.
    target.ivDeleteCard = Utils.findRequiredViewAsType(source, R.id.iv_delete_card, "field 'ivDeleteCard'", ImageView.class);
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    // The row's layout must give switchview a SwitchCompat, because bind() sets its checked state
    // and its listener.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedCardsItemViewHolder target = this.target;
    // If unbind() runs again after the bindings are cleared, it throws IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of its holder before the view fields are cleared.
    this.target = null;

    target.ivDeleteCard = null;
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.tvStars = null;
    target.tvCardType = null;
    target.ivCard = null;
    target.switchView = null;
    target.ivDetails = null;
    target.llLightningPayOption = null;
  }
}
