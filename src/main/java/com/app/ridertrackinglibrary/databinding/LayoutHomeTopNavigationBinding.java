/*
 * Binds a top navigation bar with a ConstraintLayout root, exposing three CardViews and three
 * AppCompatImageViews for home, refresh and share. bind resolves all six by ID, the cards first
 * and then the images. It builds the binding only if every view exists, and otherwise throws a
 * NullPointerException naming the first ID it could not find. Both inflate overloads end in bind.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_home_top_navigation.xml</code>.
 */
public final class LayoutHomeTopNavigationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers the concrete layout type without a cast.
   */
  private final ConstraintLayout rootView;

  public final CardView cvHome;

  public final CardView cvRefresh;

  public final CardView cvShare;

  public final AppCompatImageView ivHome;

  public final AppCompatImageView ivRefresh;

  public final AppCompatImageView ivShare;

  public static LayoutHomeTopNavigationBinding inflate(LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  public static LayoutHomeTopNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind casts to
    // ConstraintLayout; attaching, if asked for, follows through addView.
    View root = inflater.inflate(R.layout.layout_home_top_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutHomeTopNavigationBinding(ConstraintLayout rootView,
      CardView cvHome, CardView cvRefresh, CardView cvShare,
      AppCompatImageView ivHome, AppCompatImageView ivRefresh,
      AppCompatImageView ivShare) {
    this.rootView = rootView;
    this.cvHome = cvHome;
    this.cvRefresh = cvRefresh;
    this.cvShare = cvShare;
    this.ivHome = ivHome;
    this.ivRefresh = ivRefresh;
    this.ivShare = ivShare;
  }

  /**
   * Lookups run cards first and then images, so a layout missing both cvShare and ivHome reports
   * cvShare. The root must be a ConstraintLayout for the final cast to succeed.
   */
  public static LayoutHomeTopNavigationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cvHome;
      CardView cvHome = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHome == null) {
        break missingId;
      }

      id = R.id.cvRefresh;
      CardView cvRefresh = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRefresh == null) {
        break missingId;
      }

      id = R.id.cvShare;
      CardView cvShare = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvShare == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      AppCompatImageView ivRefresh = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      return new LayoutHomeTopNavigationBinding((ConstraintLayout) rootView, cvHome, cvRefresh,
          cvShare, ivHome, ivRefresh, ivShare);
    }
    // Reached only by a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
