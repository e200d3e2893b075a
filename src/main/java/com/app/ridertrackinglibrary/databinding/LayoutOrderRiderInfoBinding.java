/*
 * Wraps layout_order_rider_info, a CardView that combines three image views, two text views, a
 * plain view and four included layouts, each in its own binding class. inflate passes the root to
 * bind. bind checks ten IDs in a fixed order, and for each include it builds the nested binding
 * right after finding the include's root, before the next ID is checked. Any missing ID stops
 * construction, so callers get either a binding with every field set or an exception that names
 * the first missing view.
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

public final class LayoutOrderRiderInfoBinding implements ViewBinding {
  private final CardView rootView;

  public final AppCompatImageView ivChat;

  public final AppCompatImageView ivLibCallRider;

  public final AppCompatImageView ivLocationIcon;

  /**
   * This field and the next three hold nested bindings for included layouts; the views inside
   * those layouts are reached through them, not directly on this class.
   */
  public final LayoutAddInstructionButtonBinding layoutBtnAddDeliveryInstruction;

  public final LayoutThankRiderByGivingTipBinding layoutGivingTip;

  public final LayoutRateRiderBinding layoutRateRider;

  public final LayoutRiderRatingBinding riderRating;

  public final TextView tvRiderName;

  public final TextView tvRiderStatus;

  /**
   * Typed as a plain View because bind applies no cast to it, so any view class with this ID is
   * accepted.
   */
  public final View viewEmpty;

  public static LayoutOrderRiderInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderRiderInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is always called with attachToRoot false, so the returned view is the card root;
    // attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_rider_info, parent, false);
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
   * Reached only from bind once all ten lookups have succeeded, so every field is non-null.
   */
  private LayoutOrderRiderInfoBinding(CardView rootView, AppCompatImageView ivChat,
      AppCompatImageView ivLibCallRider, AppCompatImageView ivLocationIcon,
      LayoutAddInstructionButtonBinding layoutBtnAddDeliveryInstruction,
      LayoutThankRiderByGivingTipBinding layoutGivingTip, LayoutRateRiderBinding layoutRateRider,
      LayoutRiderRatingBinding riderRating, TextView tvRiderName, TextView tvRiderStatus,
      View viewEmpty) {
    this.rootView = rootView;
    this.ivChat = ivChat;
    this.ivLibCallRider = ivLibCallRider;
    this.ivLocationIcon = ivLocationIcon;
    this.layoutBtnAddDeliveryInstruction = layoutBtnAddDeliveryInstruction;
    this.layoutGivingTip = layoutGivingTip;
    this.layoutRateRider = layoutRateRider;
    this.riderRating = riderRating;
    this.tvRiderName = tvRiderName;
    this.tvRiderStatus = tvRiderStatus;
    this.viewEmpty = viewEmpty;
  }

  /**
   * The nested bind calls run between the lookups, so anything they throw escapes before later IDs
   * such as tvRiderName are checked.
   */
  public static LayoutOrderRiderInfoBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivChat;
      AppCompatImageView ivChat = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivLibCallRider;
      AppCompatImageView ivLibCallRider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLibCallRider == null) {
        break missingId;
      }

      id = R.id.ivLocationIcon;
      AppCompatImageView ivLocationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.layoutBtnAddDeliveryInstruction;
      // Include roots are looked up untyped, and this one's binding is built at once, so it exists
      // before layoutGivingTip and layoutRateRider are searched.
      View layoutBtnAddDeliveryInstruction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnAddDeliveryInstruction == null) {
        break missingId;
      }
      LayoutAddInstructionButtonBinding binding_layoutBtnAddDeliveryInstruction = LayoutAddInstructionButtonBinding.bind(layoutBtnAddDeliveryInstruction);

      id = R.id.layoutGivingTip;
      View layoutGivingTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutGivingTip == null) {
        break missingId;
      }
      LayoutThankRiderByGivingTipBinding binding_layoutGivingTip = LayoutThankRiderByGivingTipBinding.bind(layoutGivingTip);

      id = R.id.layoutRateRider;
      View layoutRateRider = ViewBindings.findChildViewById(rootView, id);
      if (layoutRateRider == null) {
        break missingId;
      }
      LayoutRateRiderBinding binding_layoutRateRider = LayoutRateRiderBinding.bind(layoutRateRider);

      id = R.id.riderRating;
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

      id = R.id.viewEmpty;
      // This is the last lookup, so reaching it means the nine IDs before it were all found.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the three image views share a
      // type, as do the two text views, so swapping two of them compiles but binds the wrong
      // views. rootView must be a CardView or the cast throws ClassCastException.
      return new LayoutOrderRiderInfoBinding((CardView) rootView, ivChat, ivLibCallRider,
          ivLocationIcon, binding_layoutBtnAddDeliveryInstruction, binding_layoutGivingTip,
          binding_layoutRateRider, binding_riderRating, tvRiderName, tvRiderStatus, viewEmpty);
    }
    // Example: with ivLocationIcon and viewEmpty both missing, the block breaks at ivLocationIcon,
    // so only that name appears, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
