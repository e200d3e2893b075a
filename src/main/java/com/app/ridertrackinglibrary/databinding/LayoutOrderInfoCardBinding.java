/*
 * Binds the order-info card layout, rooted at a CardView, to two icons, three text views and a
 * nested binding for an included sub-layout. inflate creates the tree, optionally attaches it, and
 * calls bind. bind resolves the children in order, wraps the included view by handing it to that
 * sub-layout's own bind, and throws naming the first ID it cannot find.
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

public final class LayoutOrderInfoCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivForwardArrow;

  @NonNull
  public final AppCompatImageView ivLocationIcon;

  /**
   * A binding object rather than a view: it is built from the included layout's root, so its own
   * child views are reached through this field.
   */
  @NonNull
  public final LayoutOrderAmountAndTypeBinding layoutOrderPriceAndType;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvOrderNoLable;

  @NonNull
  public final TextView tvOrderNoValue;

  private LayoutOrderInfoCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivForwardArrow, @NonNull AppCompatImageView ivLocationIcon,
      @NonNull LayoutOrderAmountAndTypeBinding layoutOrderPriceAndType,
      @NonNull TextView tvDateTime, @NonNull TextView tvOrderNoLable,
      @NonNull TextView tvOrderNoValue) {
    this.rootView = rootView;
    this.ivForwardArrow = ivForwardArrow;
    this.ivLocationIcon = ivLocationIcon;
    this.layoutOrderPriceAndType = layoutOrderPriceAndType;
    this.tvDateTime = tvDateTime;
    this.tvOrderNoLable = tvOrderNoLable;
    this.tvOrderNoValue = tvOrderNoValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only on request, after which
    // the same root is passed to bind.
    View root = inflater.inflate(R.layout.layout_order_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block means the view recorded in id was not found; the exception below
    // reports it.
    missingId: {
      id = R.id.ivForwardArrow;
      AppCompatImageView ivForwardArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivForwardArrow == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.layoutOrderPriceAndType;
      // Fetched as a plain View because it is only passed on to the nested binding and never used
      // directly here.
      View layoutOrderPriceAndType = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderPriceAndType == null) {
        break missingId;
      }
      // Runs only after the included root has been found; any exception from this call propagates
      // as is and bypasses the error path at the end of this method.
      LayoutOrderAmountAndTypeBinding binding_layoutOrderPriceAndType = LayoutOrderAmountAndTypeBinding.bind(layoutOrderPriceAndType);

      id = R.id.tvDateTime;
      TextView tvDateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvOrderNoLable;
      TextView tvOrderNoLable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoLable == null) {
        break missingId;
      }

      id = R.id.tvOrderNoValue;
      TextView tvOrderNoValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; the nested binding is stored in place
      // of the raw included view.
      return new LayoutOrderInfoCardBinding((CardView) rootView, ivForwardArrow, ivLocationIcon,
          binding_layoutOrderPriceAndType, tvDateTime, tvOrderNoLable, tvOrderNoValue);
    }
    // Translates the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
