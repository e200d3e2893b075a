/*
 * Binds the dialog_introducing_amr layout, which holds a banner, a scroll view, a recycler list
 * and several texts and images, to typed fields. Both inflate overloads end in bind. bind looks up
 * each required child in a fixed order and stops at the first one missing, reporting it by
 * resource name. After that check, every field is non-null and final.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Instances are read-only holders. Filling the RecyclerView or setting texts is left to whoever
 * uses the binding.
 */
public final class DialogIntroducingAmrBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBanner;

  /**
   * This is the root itself, cast in bind rather than looked up, so it is the same object as
   * getRoot.
   */
  public final ConstraintLayout clImageContainer;

  public final ConstraintLayout conBanner;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivLogoAmericana;

  public final RecyclerView recyclerView;

  public final ScrollView scrollView;

  public final AppCompatTextView tvAmrLoginTitle;

  public final AppCompatTextView tvBenefits;

  public final AppCompatTextView tvHeadline;

  public final AppCompatImageView view1;

  public final AppCompatImageView view2;

  /**
   * The constructor is reached only from bind, after all eleven child lookups have returned
   * non-null.
   */
  private DialogIntroducingAmrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBanner, @NonNull ConstraintLayout clImageContainer,
      @NonNull ConstraintLayout conBanner, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivLogoAmericana, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvAmrLoginTitle,
      @NonNull AppCompatTextView tvBenefits, @NonNull AppCompatTextView tvHeadline,
      @NonNull AppCompatImageView view1, @NonNull AppCompatImageView view2) {
    this.rootView = rootView;
    this.clBanner = clBanner;
    this.clImageContainer = clImageContainer;
    this.conBanner = conBanner;
    this.ivClose = ivClose;
    this.ivLogoAmericana = ivLogoAmericana;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvAmrLoginTitle = tvAmrLoginTitle;
    this.tvBenefits = tvBenefits;
    this.tvHeadline = tvHeadline;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroducingAmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroducingAmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root can get fitting layout params. Adding is done by hand
    // on the next lines, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_introducing_amr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroducingAmrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cl_banner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and throws ClassCastException
      // otherwise. No id is involved here, so it cannot reach the message below.
      ConstraintLayout clImageContainer = (ConstraintLayout) rootView;

      id = R.id.con_banner;
      ConstraintLayout conBanner = ViewBindings.findChildViewById(rootView, id);
      if (conBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The mixed-case id iv_Logo_Americana must match the layout spelling exactly, or the lookup
      // returns null and bind stops here.
      id = R.id.iv_Logo_Americana;
      AppCompatImageView ivLogoAmericana = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoAmericana == null) {
        break missingId;
      }

      // The RecyclerView is only fetched here, with no adapter or layout manager set.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_amr_login_title;
      AppCompatTextView tvAmrLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_benefits;
      AppCompatTextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.view1;
      AppCompatImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      AppCompatImageView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is passed both as rootView and as clImageContainer.
      return new DialogIntroducingAmrBinding((ConstraintLayout) rootView, clBanner,
          clImageContainer, conBanner, ivClose, ivLogoAmericana, recyclerView, scrollView,
          tvAmrLoginTitle, tvBenefits, tvHeadline, view1, view2);
    }
    // id still holds the last value assigned before the break, which is the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
