/*
 * Locates ten child views of the loyalty_no_item_added_cart_bottom_sheet layout and holds them
 * together with its LinearLayout root, using plain view lookup rather than the data-binding base
 * class. inflate always inflates detached and, when asked, adds the root to the parent itself
 * before handing the tree to bind. bind searches for each required id in a fixed order. It either
 * builds the binding from all ten views or throws an error naming the first id it could not find.
 * Once built, the binding's fields never change.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrolia.sdk.R;

/**
 * View binding for R.layout.loyalty_no_item_added_cart_bottom_sheet; the root must be a LinearLayout and every id below must exist.
 */
public final class LoyaltyNoItemAddedCartBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnExploreMenu;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final AppCompatTextView tvCongratsTitle;

  @NonNull
  public final AppCompatTextView tvFaq;

  @NonNull
  public final AppCompatTextView tvOffer;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvWhatNew;

  /**
   * Private, so the only way to get an instance is through bind, which passes non-null views only.
   */
  private LoyaltyNoItemAddedCartBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnExploreMenu, @NonNull ConstraintLayout clPrice, @NonNull AppCompatImageView ivCross, @NonNull AppCompatImageView ivProduct, @NonNull LinearLayout llDetails, @NonNull AppCompatTextView tvCongratsTitle, @NonNull AppCompatTextView tvFaq, @NonNull AppCompatTextView tvOffer, @NonNull AppCompatTextView tvProductName, @NonNull AppCompatTextView tvWhatNew) {
    this.rootView = rootView;
    this.btnExploreMenu = btnExploreMenu;
    this.clPrice = clPrice;
    this.ivCross = ivCross;
    this.ivProduct = ivProduct;
    this.llDetails = llDetails;
    this.tvCongratsTitle = tvCongratsTitle;
    this.tvFaq = tvFaq;
    this.tvOffer = tvOffer;
    this.tvProductName = tvProductName;
    this.tvWhatNew = tvWhatNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here and attaching is done manually below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.loyalty_no_item_added_cart_bottom_sheet, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched, so
    // the code after the block can name that view.
    missingId: {
      id = R.id.btn_explore_menu;
      // Searches the descendants of rootView for the id and yields null if it is absent.
      AppCompatButton btnExploreMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreMenu == null) {
        break missingId;
      }

      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      AppCompatImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_product;
      AppCompatImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tv_congrats_title;
      AppCompatTextView tvCongratsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratsTitle == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      AppCompatTextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_what_new;
      AppCompatTextView tvWhatNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new LoyaltyNoItemAddedCartBottomSheetBinding((LinearLayout) rootView, btnExploreMenu, clPrice, ivCross, ivProduct, llDetails, tvCongratsTitle, tvFaq, tvOffer, tvProductName, tvWhatNew);
    }
    // For example, if tv_faq is absent but every earlier lookup succeeded, id holds R.id.tv_faq
    // and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
