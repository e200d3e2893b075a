/*
 * Binds the views of the delete-account feedback layout, with its included key-area list, as typed
 * fields. inflate builds the layout without attaching it, adds it to the parent only when asked,
 * and then passes the root to bind. bind looks up each id in a fixed order and stops at the first
 * one missing. It then casts each found view into the constructor, putting the included container
 * and its list together in KeyAreas.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kfc.qatar.R;

/**
 * View binding for <code>fragment_delete_account_feedback.xml</code>, with the included key-area
 * list (<code>layout_delete_account_key_areas.xml</code>); every view is required.
 */
public final class FragmentDeleteAccountFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etFeedback;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * This holds the included layout's FrameLayout root and its RecyclerView, both found by
   * searching from the outer root.
   */
  @NonNull
  public final KeyAreas layoutKeyAreas;

  @NonNull
  public final AppCompatTextView tvCharCount;

  /** The included key-area list. */
  public static final class KeyAreas {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvKeyAreas;

    /**
     * Package-private, so bind is the only place that builds it, from the views at indexes 3 and
     * 4.
     */
    KeyAreas(@NonNull FrameLayout rootView, @NonNull RecyclerView rvKeyAreas) {
      this.rootView = rootView;
      this.rvKeyAreas = rvKeyAreas;
    }
  }

  private FragmentDeleteAccountFeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText etFeedback, @NonNull AppCompatImageView ivBack, @NonNull KeyAreas layoutKeyAreas,
      @NonNull AppCompatTextView tvCharCount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.ivBack = ivBack;
    this.layoutKeyAreas = layoutKeyAreas;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means bind always gets the layout's own root. Attaching happens
    // afterwards only when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_delete_account_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view missing from the tree. */
  @NonNull
  public static FragmentDeleteAccountFeedbackBinding bind(@NonNull View rootView) {
    // This id order sets the indexes the constructor call relies on: 0 button, 1 feedback field, 2
    // back icon, 3 key-area container, 4 its list, 5 character counter. Reordering the ids without
    // the casts hands views to the wrong fields.
    int[] ids = {R.id.btn_submit, R.id.et_feedback, R.id.iv_back, R.id.layout_key_areas, R.id.rv_key_areas,
        R.id.tv_char_count};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The resource name is looked up only on failure, and throwing stops the loop, so ids
        // after the first missing one are not checked.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // If a view under one of these ids has another type, this line fails with a ClassCastException
    // rather than the NullPointerException above. The root itself must be a LinearLayout.
    return new FragmentDeleteAccountFeedbackBinding((LinearLayout) rootView, (AppCompatButton) views[0],
        (AppCompatEditText) views[1], (AppCompatImageView) views[2],
        new KeyAreas((FrameLayout) views[3], (RecyclerView) views[4]), (AppCompatTextView) views[5]);
  }
}
