/*
 * Binds the rider tracking layout's views to typed fields. Both inflate methods build the view
 * tree and hand it to bind, which looks up the toolbar include and the WebView through required.
 * The nested HeaderBinding then resolves the toolbar's own children inside the include. A missing
 * id throws at bind time with the id's resource name instead of leaving a null field.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kfc.qatar.R;

/**
 * Binding for the rider tracking web page screen (fragment_rider_tracking_web_view): the toolbar
 * include as header and the WebView.
 */
public final class RiderTrackingWebViewBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private RiderTrackingWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding header, @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderTrackingWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderTrackingWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand below, so the parent still supplies
    // layout params while the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_rider_tracking_web_view, parent, false);
    // Passing true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderTrackingWebViewBinding bind(@NonNull View rootView) {
    // The cast throws unless the root is a ConstraintLayout. Arguments are evaluated in order, so
    // a missing toolbar is reported before a missing WebView.
    return new RiderTrackingWebViewBinding((ConstraintLayout) rootView,
        HeaderBinding.bind(required(rootView, R.id.toolbar)),
        required(rootView, R.id.web_view));
  }

  /** Looks up a required child; a missing one throws with the name of its id. */
  @NonNull
  static <T extends View> T required(@NonNull View rootView, int id) {
    // Searches the children of rootView and their descendants, not rootView itself, and returns
    // null when rootView is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * rider_tracking_toolbar: the back icon, the screen title (subtitleText) and the action on the
   * right (titleText, the refresh).
   */
  public static final class HeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    private HeaderBinding(@NonNull View rootView, @NonNull AppCompatImageView icon,
        @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
      this.rootView = rootView;
      this.icon = icon;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
      // The ids are searched only under the include's root, so a view with the same id elsewhere
      // on the screen is never matched.
      return new HeaderBinding(rootView, required(rootView, R.id.iv_back),
          required(rootView, R.id.tv_toolbar_title), required(rootView, R.id.iv_toolbar_action));
    }
  }
}
