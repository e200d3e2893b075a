/*
 * Binds the content_main_sdk layout, whose single required child is a FrameLayout with id
 * frame_layout_container under a ConstraintLayout root. inflate leads to bind, which throws naming
 * that id if the FrameLayout is absent, so a returned instance always holds it.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ContentMainSdkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id in the layout is frame_layout_container; the field carries its camel-case form.
   */
  @NonNull
  public final FrameLayout frameLayoutContainer;

  @NonNull
  public static ContentMainSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives only layout params; attaching is done separately so bind receives this layout's
    // root, not the parent.
    View root = inflater.inflate(R.layout.content_main_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ContentMainSdkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutContainer) {
    this.rootView = rootView;
    this.frameLayoutContainer = frameLayoutContainer;
  }

  @NonNull
  public static ContentMainSdkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.frame_layout_container;
      FrameLayout frameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ContentMainSdkBinding((ConstraintLayout) rootView, frameLayoutContainer);
    }
    // With a single lookup, a failure here always reports frame_layout_container, as a full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
