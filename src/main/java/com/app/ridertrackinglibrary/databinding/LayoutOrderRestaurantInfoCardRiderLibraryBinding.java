/*
 * Wraps layout_order_restaurant_info_card_rider_library, a CardView root with two image views and
 * two text views. inflate creates the views and passes the root to bind. bind finds each child by
 * ID in the order ivCallStore, ivStoreIcon, tvRestaurantAddress, tvRestaurantName and builds the
 * instance only when all four exist.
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

public final class LayoutOrderRestaurantInfoCardRiderLibraryBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is exactly the view bind received, cast to CardView.
   */
  private final CardView rootView;

  public final AppCompatImageView ivCallStore;

  public final AppCompatImageView ivStoreIcon;

  public final TextView tvRestaurantAddress;

  public final TextView tvRestaurantName;

  public static LayoutOrderRestaurantInfoCardRiderLibraryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderRestaurantInfoCardRiderLibraryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's layout parameters are built from it; attaching
    // happens below through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_order_restaurant_info_card_rider_library, parent, false);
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
   * Private, so instances come only from bind; every field is therefore non-null and fixed for the
   * life of the binding.
   */
  private LayoutOrderRestaurantInfoCardRiderLibraryBinding(CardView rootView,
      AppCompatImageView ivCallStore, AppCompatImageView ivStoreIcon,
      TextView tvRestaurantAddress, TextView tvRestaurantName) {
    this.rootView = rootView;
    this.ivCallStore = ivCallStore;
    this.ivStoreIcon = ivStoreIcon;
    this.tvRestaurantAddress = tvRestaurantAddress;
    this.tvRestaurantName = tvRestaurantName;
  }

  /**
   * A missing child throws NullPointerException, and a rootView that is not a CardView throws
   * ClassCastException; a child whose class does not match fails on its own cast.
   */
  public static LayoutOrderRestaurantInfoCardRiderLibraryBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCallStore;
      AppCompatImageView ivCallStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCallStore == null) {
        break missingId;
      }

      id = R.id.ivStoreIcon;
      AppCompatImageView ivStoreIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStoreIcon == null) {
        break missingId;
      }

      id = R.id.tvRestaurantAddress;
      TextView tvRestaurantAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantAddress == null) {
        break missingId;
      }

      id = R.id.tvRestaurantName;
      TextView tvRestaurantName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      return new LayoutOrderRestaurantInfoCardRiderLibraryBinding((CardView) rootView, ivCallStore,
          ivStoreIcon, tvRestaurantAddress, tvRestaurantName);
    }
    // If both text views are absent, id last held tvRestaurantAddress when the block broke, so
    // only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
