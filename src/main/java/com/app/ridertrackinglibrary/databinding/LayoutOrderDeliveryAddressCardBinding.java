/*
 * Binds the delivery-address card layout, whose root is a CardView, to four typed child
 * references. inflate creates the view tree unattached, optionally adds it to a parent, and always
 * finishes in bind. bind resolves the icon and the three text views in a fixed order and throws on
 * the first one it cannot find. The resulting holder is immutable and exposes the card through
 * getRoot.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderDeliveryAddressCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivLocationIcon;

  @NonNull
  public final TextView tvDeliveringTo;

  @NonNull
  public final TextView tvDeliveringToValue;

  @NonNull
  public final TextView tvDeliveryAddress;

  /**
   * Reachable only from bind, so every field is guaranteed non-null once the object exists.
   */
  private LayoutOrderDeliveryAddressCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivLocationIcon, @NonNull TextView tvDeliveringTo,
      @NonNull TextView tvDeliveringToValue, @NonNull TextView tvDeliveryAddress) {
    this.rootView = rootView;
    this.ivLocationIcon = ivLocationIcon;
    this.tvDeliveringTo = tvDeliveringTo;
    this.tvDeliveringToValue = tvDeliveringToValue;
    this.tvDeliveryAddress = tvDeliveryAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDeliveryAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDeliveryAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater, because the method does the attaching
    // itself; attachToParent set to true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.layout_order_delivery_address_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDeliveryAddressCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; the first null breaks out with id still holding the failing
    // ID, which the error path then reports.
    missingId: {
      id = R.id.ivLocationIcon;
      AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.tvDeliveringTo;
      TextView tvDeliveringTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveringTo == null) {
        break missingId;
      }

      id = R.id.tvDeliveringToValue;
      TextView tvDeliveringToValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveringToValue == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView tvDeliveryAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a CardView; otherwise ClassCastException is
      // thrown even though every child was found.
      return new LayoutOrderDeliveryAddressCardBinding((CardView) rootView, ivLocationIcon,
          tvDeliveringTo, tvDeliveringToValue, tvDeliveryAddress);
    }
    // The thrown message joins a fixed prefix with the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
