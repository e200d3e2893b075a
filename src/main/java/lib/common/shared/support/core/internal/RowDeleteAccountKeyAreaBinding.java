package lib.common.shared.support.core.internal;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>row_inflate_delete_account_key_area.xml</code>: the row's frame (its root,
 * whose selected state marks a chosen key area) and the key area's text. FeedbackKeyAreaAdapter
 * builds it from the inflated row.
 */
public final class RowDeleteAccountKeyAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final AppCompatTextView tvKeyArea;

  public RowDeleteAccountKeyAreaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull AppCompatTextView tvKeyArea) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvKeyArea = tvKeyArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
