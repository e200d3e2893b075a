/*
 * Binds the fragment_static_page_amr layout, a toolbar with back and setting icons, title and
 * message texts, and a FrameLayout container, to typed fields. inflate builds the tree and hands
 * it to bind. bind checks each required child in order and fails with the first missing id's name.
 * The root is exposed twice, through getRoot and through clStaticContainer.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentStaticPageAmrBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, cast in bind, not a separate child.
   */
  public final ConstraintLayout clStaticContainer;

  public final ConstraintLayout conToolbar;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivSetting;

  public final AppCompatTextView tvToolbarMessage;

  public final AppCompatTextView tvToolbarTitle;

  /**
   * This is a FrameLayout, not a WebView, so any web view has to be added into it at runtime.
   */
  public final FrameLayout webviewContainer;

  private FragmentStaticPageAmrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStaticContainer, @NonNull ConstraintLayout conToolbar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatTextView tvToolbarMessage, @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.clStaticContainer = clStaticContainer;
    this.conToolbar = conToolbar;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.tvToolbarMessage = tvToolbarMessage;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticPageAmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticPageAmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The conditional addView below does the attaching, so the
    // inflater never returns the parent instead of the root.
    View root = inflater.inflate(R.layout.fragment_static_page_amr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticPageAmrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast comes first and sets no id. If the root is not a ConstraintLayout it throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout clStaticContainer = (ConstraintLayout) rootView;

      // This id uses camel case, conToolbar, while the next ones use underscores. Each must match
      // the layout spelling exactly.
      id = R.id.conToolbar;
      ConstraintLayout conToolbar = ViewBindings.findChildViewById(rootView, id);
      if (conToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_message;
      AppCompatTextView tvToolbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMessage == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webviewContainer;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // This is reached only after all six child lookups succeeded. The root fills both rootView
      // and clStaticContainer.
      return new FragmentStaticPageAmrBinding((ConstraintLayout) rootView, clStaticContainer,
          conToolbar, ivBack, ivSetting, tvToolbarMessage, tvToolbarTitle, webviewContainer);
    }
    // The int id is turned into its full resource name, so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
