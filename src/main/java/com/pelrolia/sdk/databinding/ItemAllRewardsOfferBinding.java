/*
 * Binds the item_all_rewards_offer layout to typed fields. inflate creates the view tree and hands
 * it to bind, which looks up each required child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find; the root ConstraintLayout doubles as
 * the offer field.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolia.sdk.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemAllRewardsOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Same object as the root view, since bind assigns it from rootView instead of searching.
   */
  @NonNull
  public final ConstraintLayout offer;

  @NonNull
  public final AppCompatImageView offerImage;

  @NonNull
  public final ConstraintLayout offerLl;

  @NonNull
  public final AppCompatTextView tvOfferMessage;

  @NonNull
  public final AppCompatTextView tvValidDate;

  @NonNull
  public final AppCompatTextView tvViewMore;

  /**
   * Private: instances come only from bind, after every lookup has returned a view, so no field is
   * ever null.
   */
  private ItemAllRewardsOfferBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ConstraintLayout offer, @NonNull AppCompatImageView offerImage,
      @NonNull ConstraintLayout offerLl, @NonNull AppCompatTextView tvOfferMessage,
      @NonNull AppCompatTextView tvValidDate, @NonNull AppCompatTextView tvViewMore) {
    this.rootView = rootView;
    this.card = card;
    this.offer = offer;
    this.offerImage = offerImage;
    this.offerLl = offerLl;
    this.tvOfferMessage = tvOfferMessage;
    this.tvValidDate = tvValidDate;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllRewardsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllRewardsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without adding the
    // view; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_all_rewards_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllRewardsOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, never the root itself, so the root is cast
      // directly; a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout offer = (ConstraintLayout) rootView;

      id = R.id.offer_image;
      AppCompatImageView offerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.offer_ll;
      ConstraintLayout offerLl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (offerLl == null) {
        break missingId;
      }

      id = R.id.tv_offer_message;
      AppCompatTextView tvOfferMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMessage == null) {
        break missingId;
      }

      id = R.id.tv_valid_date;
      AppCompatTextView tvValidDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValidDate == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      AppCompatTextView tvViewMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      return new ItemAllRewardsOfferBinding((ConstraintLayout) rootView, card, offer, offerImage,
          offerLl, tvOfferMessage, tvValidDate, tvViewMore);
    }
    // getResourceName gives the full package:id/entry name, e.g. one ending in id/tv_valid_date
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing a view fails at bind time in whatever adapter or screen
    // called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
