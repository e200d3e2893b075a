/*
 * Binds a delivery summary layout with a LinearLayoutCompat root, exposing one image view and text
 * views for price, delivery type and a divider. bind finds the four children by ID in field order
 * and creates the instance only after all four are present. The first missing child is named in a
 * thrown NullPointerException. The inflate overloads always create a fresh root and pass it to
 * bind.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_order_amount_and_type.xml</code>.
 */
public final class LayoutOrderAmountAndTypeBinding implements ViewBinding {
  /**
   * LinearLayoutCompat rather than LinearLayout, matching the type bind casts the root to.
   */
  private final LinearLayoutCompat rootView;

  public final ImageView ivCashOnDelivery;

  public final TextView tvDeliveryPrice;

  public final TextView tvDeliveryType;

  public final TextView tvDivider;

  public static LayoutOrderAmountAndTypeBinding inflate(LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static LayoutOrderAmountAndTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the layout root; a requested attach happens
    // afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_amount_and_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private LayoutOrderAmountAndTypeBinding(LinearLayoutCompat rootView,
      ImageView ivCashOnDelivery, TextView tvDeliveryPrice,
      TextView tvDeliveryType, TextView tvDivider) {
    this.rootView = rootView;
    this.ivCashOnDelivery = ivCashOnDelivery;
    this.tvDeliveryPrice = tvDeliveryPrice;
    this.tvDeliveryType = tvDeliveryType;
    this.tvDivider = tvDivider;
  }

  /**
   * id tracks the current lookup, so the single exit after the labeled block can report it; for
   * example, a layout lacking only tvDivider passes three checks and fails on the fourth, naming
   * tvDivider.
   */
  public static LayoutOrderAmountAndTypeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivCashOnDelivery;
      ImageView ivCashOnDelivery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCashOnDelivery == null) {
        break missingId;
      }

      id = R.id.tvDeliveryPrice;
      TextView tvDeliveryPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPrice == null) {
        break missingId;
      }

      id = R.id.tvDeliveryType;
      TextView tvDeliveryType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tvDivider;
      TextView tvDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayoutCompat.
      return new LayoutOrderAmountAndTypeBinding((LinearLayoutCompat) rootView, ivCashOnDelivery,
          tvDeliveryPrice, tvDeliveryType, tvDivider);
    }
    // Reached only by a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
