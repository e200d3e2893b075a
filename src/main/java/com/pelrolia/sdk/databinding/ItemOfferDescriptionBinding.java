/*
 * Binds the item_offer_description layout, whose root is a LinearLayout, to five typed child
 * fields. inflate builds the tree and passes it to bind, which finds each child by id in
 * declaration order and throws NullPointerException for the first one absent.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrolia.sdk.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemOfferDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so bind stores the lookup result without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView expandIcon;

  @NonNull
  public final LinearLayout llOfferDetails;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView tvLoyaltyTerms;

  /**
   * Reached only from bind once all five children are found.
   */
  private ItemOfferDescriptionBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView expandIcon, @NonNull LinearLayout llOfferDetails,
      @NonNull AppCompatTextView titleTextView, @NonNull AppCompatTextView tvLoyaltyTerms) {
    this.rootView = rootView;
    this.divider = divider;
    this.expandIcon = expandIcon;
    this.llOfferDetails = llOfferDetails;
    this.titleTextView = titleTextView;
    this.tvLoyaltyTerms = tvLoyaltyTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfferDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfferDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; adding happens below, and throws if attachToParent
    // is true with a null parent.
    View root = inflater.inflate(R.layout.item_offer_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfferDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.divider;
      // Searches descendants of rootView; if both divider and expandIcon are missing, the
      // exception names divider because it is checked first.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      AppCompatImageView expandIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.ll_offer_details;
      LinearLayout llOfferDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOfferDetails == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tv_loyalty_terms;
      AppCompatTextView tvLoyaltyTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoyaltyTerms == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemOfferDescriptionBinding((LinearLayout) rootView, divider, expandIcon,
          llOfferDetails, titleTextView, tvLoyaltyTerms);
    }
    // Resolves the integer id back to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
