/*
 * Wraps layout_order_rating, a CardView with a feedback icon, a text view and an included layout.
 * bind resolves these by ID in a fixed order and wraps the included layout's root in its own
 * LayoutOrderExperienceCustomRatingBarBinding. An instance exists only when all three children are
 * present.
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

public final class LayoutOrderRatingBinding implements ViewBinding {
  private final CardView rootView;

  public final AppCompatImageView ivIconFeedback;

  /**
   * Holds a nested binding object, not a view; the included layout's views are reached through it.
   */
  public final LayoutOrderExperienceCustomRatingBarBinding tvRatingBar;

  public final TextView tvYourExperience;

  public static LayoutOrderRatingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand only on request, so bind always receives the
    // layout root; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_order_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  private LayoutOrderRatingBinding(CardView rootView, AppCompatImageView ivIconFeedback,
      LayoutOrderExperienceCustomRatingBarBinding tvRatingBar, TextView tvYourExperience) {
    this.rootView = rootView;
    this.ivIconFeedback = ivIconFeedback;
    this.tvRatingBar = tvRatingBar;
    this.tvYourExperience = tvYourExperience;
  }

  public static LayoutOrderRatingBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivIconFeedback;
      AppCompatImageView ivIconFeedback = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconFeedback == null) {
        break missingId;
      }

      id = R.id.tvRatingBar;
      // The include root is found as a plain View and its nested binding is built at once, before
      // tvYourExperience is looked up.
      View tvRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBar == null) {
        break missingId;
      }
      LayoutOrderExperienceCustomRatingBarBinding binding_tvRatingBar = LayoutOrderExperienceCustomRatingBarBinding.bind(tvRatingBar);

      id = R.id.tvYourExperience;
      TextView tvYourExperience = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYourExperience == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException.
      return new LayoutOrderRatingBinding((CardView) rootView, ivIconFeedback, binding_tvRatingBar,
          tvYourExperience);
    }
    // Only the first missing ID in lookup order is named, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
