/*
 * Binding for a saved-card row. The constructor finds twelve views in the inflated row by id and
 * assigns them to the holder's fields; unbind clears the same fields. Every lookup is required, so
 * a layout that lacks one of these ids, or has a view of a different class there, fails during
 * construction. unbind may run only once, and a second call throws.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SaveCardsAdapter.ViewHolder target;

  @UiThread
  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when a view is missing or has
    // the wrong class.
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
    target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
    target.lightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'lightningPayOption'", LinearLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchCompat.class);
    target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
    // The terms icon binds to iv_details, so this field name does not follow its id.
    target.ivCardTerms = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivCardTerms'", AppCompatImageView.class);
    target.tvBinDiscount = Utils.findRequiredViewAsType(source, R.id.tv_bin_discount, "field 'tvBinDiscount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SaveCardsAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, and the throw reports a second unbind instead of
    // ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are cleared, so the binding keeps nothing
    // after unbind.
    this.target = null;

    // Nulling each field releases the row's views from the holder.
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.ivCard = null;
    target.container = null;
    target.ivCardLogo = null;
    target.rbCard = null;
    target.lottieCardCheck = null;
    target.lightningPayOption = null;
    target.switchView = null;
    target.tvCardPayTerms = null;
    target.ivCardTerms = null;
    target.tvBinDiscount = null;
  }
}
