/*
 * Wraps layout_order_rider_info_affiliated_partner, a CardView with three image views, two text
 * views and an included rating layout. bind resolves the six children in declaration order and
 * turns the included layout into a LayoutRiderRatingBinding before moving on. It fails on the
 * first absent ID. The inflate overloads only produce the root and then call bind, so both routes
 * yield objects of the same shape.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderRiderInfoAffiliatedPartnerBinding implements ViewBinding {
  private final CardView rootView;

  public final AppCompatImageView ivCallStore;

  public final AppCompatImageView ivChat;

  public final AppCompatImageView ivLocationIcon;

  /**
   * A nested binding for the included layout; that layout's children are reached through this
   * object, not through fields of this class.
   */
  public final LayoutRiderRatingBinding riderRating;

  public final TextView tvRiderName;

  public final TextView tvRiderStatus;

  public static LayoutOrderRiderInfoAffiliatedPartnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderRiderInfoAffiliatedPartnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card itself, which bind needs; with true it
    // would return parent instead.
    View root = inflater.inflate(R.layout.layout_order_rider_info_affiliated_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Constructor parameters line up with the fields by position; three share the AppCompatImageView
   * type and two the TextView type, so a reordered call would still compile.
   */
  private LayoutOrderRiderInfoAffiliatedPartnerBinding(CardView rootView,
      AppCompatImageView ivCallStore, AppCompatImageView ivChat, AppCompatImageView ivLocationIcon,
      LayoutRiderRatingBinding riderRating, TextView tvRiderName, TextView tvRiderStatus) {
    this.rootView = rootView;
    this.ivCallStore = ivCallStore;
    this.ivChat = ivChat;
    this.ivLocationIcon = ivLocationIcon;
    this.riderRating = riderRating;
    this.tvRiderName = tvRiderName;
    this.tvRiderStatus = tvRiderStatus;
  }

  /**
   * Lookups run in the order ivCallStore, ivChat, ivLocationIcon, riderRating, tvRiderName,
   * tvRiderStatus, so a missing ID is reported only if every ID before it was found.
   */
  public static LayoutOrderRiderInfoAffiliatedPartnerBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCallStore;
      AppCompatImageView ivCallStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCallStore == null) {
        break missingId;
      }

      id = R.id.ivChat;
      AppCompatImageView ivChat = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.riderRating;
      // No cast here: the include root goes as a plain View to LayoutRiderRatingBinding.bind,
      // which runs before tvRiderName is looked up.
      View riderRating = ViewBindings.findChildViewById(rootView, id);
      if (riderRating == null) {
        break missingId;
      }
      LayoutRiderRatingBinding binding_riderRating = LayoutRiderRatingBinding.bind(riderRating);

      id = R.id.tvRiderName;
      TextView tvRiderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.tvRiderStatus;
      TextView tvRiderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRiderStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView; otherwise ClassCastException is thrown even
      // though every child was found.
      return new LayoutOrderRiderInfoAffiliatedPartnerBinding((CardView) rootView, ivCallStore,
          ivChat, ivLocationIcon, binding_riderRating, tvRiderName, tvRiderStatus);
    }
    // Example: if riderRating and tvRiderStatus are both absent, the block breaks at riderRating,
    // so the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
