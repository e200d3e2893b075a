/*
 * Binds the three child views of one inflated reward-offer item to typed final fields, so callers
 * reach them without repeated lookups. inflate builds the view tree from the layout, attaches it
 * by hand when asked, and passes the root to bind. bind looks each child up by id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. The constructor
 * is private, so a binding can only be obtained through inflate or bind, and its fields never
 * change afterwards.
 */
package com.kfc.qatar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kfc.qatar.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * One offer of the home rewards row (item_home_reward_offer): its image, its ribbon and its message.
 */
public final class ItemHomeRewardOfferBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivOffer;

  public final AppCompatImageView ivBadge;

  public final AppCompatTextView tvOfferMessage;

  private ItemHomeRewardOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivOffer, @NonNull AppCompatImageView ivBadge,
      @NonNull AppCompatTextView tvOfferMessage) {
    this.rootView = rootView;
    this.ivOffer = ivOffer;
    this.ivBadge = ivBadge;
    this.tvOfferMessage = tvOfferMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRewardOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the call returns the item's own root
    // and not the parent. When attachToParent is true, parent must not be null, because addView is
    // then called on it directly.
    View root = inflater.inflate(R.layout.item_home_reward_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRewardOfferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The ids are checked in the order ivOffer, ivBadge, tvOfferMessage. If two views are missing,
    // the error names the first of them.
    missingId: {
      id = R.id.iv_offer;
      AppCompatImageView ivOffer = ViewBindings.findChildViewById(rootView, id);
      if (ivOffer == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.tv_offer_message;
      AppCompatTextView tvOfferMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException rather than with the missing-view error.
      return new ItemHomeRewardOfferBinding((ConstraintLayout) rootView, ivOffer, ivBadge,
          tvOfferMessage);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message names
    // the view in readable form instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
