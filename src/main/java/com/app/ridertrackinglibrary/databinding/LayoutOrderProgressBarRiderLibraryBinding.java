/*
 * Wraps the layout_order_progress_bar_rider_library layout in typed references to its views. Both
 * inflate methods build the view tree and pass its root to bind. bind looks up two guidelines,
 * four image views and three progress bars by ID and stores them in a new instance. bind can also
 * be called directly on a view tree that already exists, such as an included layout, and
 * LayoutOrderStatusMainRiderLibraryBinding does this. An instance exists only when all nine views
 * were found under a ConstraintLayout root.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutOrderProgressBarRiderLibraryBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, kept with its ConstraintLayout type so
   * getRoot callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final Guideline guideline1;

  public final Guideline guideline2;

  public final AppCompatImageView imageView1;

  public final AppCompatImageView imageView2;

  public final AppCompatImageView imageView3;

  public final AppCompatImageView imageView4;

  public final ProgressBar progressBar1;

  public final ProgressBar progressBar2;

  public final ProgressBar progressBar3;

  public static LayoutOrderProgressBarRiderLibraryBinding inflate(LayoutInflater inflater) {
    // There is no parent, so the root's layout parameters are not resolved against any container,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static LayoutOrderProgressBarRiderLibraryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root and not parent, which is
    // what bind needs; attaching is then done by hand. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_order_progress_bar_rider_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after every view was found, so no field of an instance is ever
   * null.
   */
  private LayoutOrderProgressBarRiderLibraryBinding(ConstraintLayout rootView, Guideline guideline1,
      Guideline guideline2, AppCompatImageView imageView1, AppCompatImageView imageView2,
      AppCompatImageView imageView3, AppCompatImageView imageView4, ProgressBar progressBar1,
      ProgressBar progressBar2, ProgressBar progressBar3) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout; otherwise the cast in the return throws
   * ClassCastException even after all nine lookups succeed.
   */
  public static LayoutOrderProgressBarRiderLibraryBinding bind(View rootView) {
    // Each lookup breaks out with the ID of the first required view that is missing.
    int id;
    // A break leaves this labelled block with id still set to the failing lookup; reaching the
    // return inside means nothing was missing.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AppCompatImageView imageView1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      return new LayoutOrderProgressBarRiderLibraryBinding((ConstraintLayout) rootView, guideline1,
          guideline2, imageView1, imageView2, imageView3, imageView4, progressBar1, progressBar2,
          progressBar3);
    }
    // getResourceName returns the package:type/entry form, so the message carries the entry name,
    // e.g. progressBar3. When several views are absent, only the first in lookup order is
    // reported: with imageView2 and progressBar3 both missing, the block breaks at imageView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
