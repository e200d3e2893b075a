/*
 * An abstract data-binding base for an offer row that holds its image, title, subtitle and price
 * views. Subclasses pass in the inflated root and these four views.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OfferItemBinding extends ViewDataBinding {

  /**
   * Passed to ViewDataBinding as the local field count, so no observable fields are tracked.
   */
  public static final int DEFAULT_FLAGS = 0;

  public final AppCompatTextView titleView;
  public final AppCompatImageView imageView;
  public final AppCompatTextView subtitleView;
  public final AppCompatTextView priceView;

  public OfferItemBinding(Object _bindingComponent, View _root, AppCompatImageView image,
      AppCompatTextView title, AppCompatTextView subtitle, AppCompatTextView price) {
    super(_bindingComponent, _root, DEFAULT_FLAGS);
    this.imageView = image;
    this.titleView = title;
    this.subtitleView = subtitle;
    this.priceView = price;
  }

}
