/*
 * Binds a small tag layout with a LinearLayout root and one required child view, vMiddleBox. bind
 * does a single lookup and throws a NullPointerException naming the ID if that child is absent;
 * otherwise it wraps the root and the child.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>layout_kfc_tag_rider_library.xml</code>.
 */
public final class LayoutKfcTagRiderLibraryBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so callers get no narrower widget type.
   */
  public final View vMiddleBox;

  public static LayoutKfcTagRiderLibraryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutKfcTagRiderLibraryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the layout root rather than the parent; attaching
    // happens afterwards only on request.
    View root = inflater.inflate(R.layout.layout_kfc_tag_rider_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutKfcTagRiderLibraryBinding(LinearLayout rootView,
      View vMiddleBox) {
    this.rootView = rootView;
    this.vMiddleBox = vMiddleBox;
  }

  public static LayoutKfcTagRiderLibraryBinding bind(View rootView) {
    // With only one lookup there is no need for a shared exit, so the failure is handled inline.
    int id = R.id.v_middle_box;
    View vMiddleBox = ViewBindings.findChildViewById(rootView, id);
    if (vMiddleBox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new LayoutKfcTagRiderLibraryBinding((LinearLayout) rootView, vMiddleBox);
  }
}
