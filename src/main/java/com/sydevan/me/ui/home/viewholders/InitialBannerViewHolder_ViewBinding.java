/*
 * Looks up the large banner image view and assigns it to the holder, failing if the id is missing
 * or the view is not an AppCompatImageView. unbind clears the field and throws
 * IllegalStateException if called a second time.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class InitialBannerViewHolder_ViewBinding implements Unbinder {
  public InitialBannerViewHolder target;

  public InitialBannerViewHolder_ViewBinding(InitialBannerViewHolder target, View source) {
    this.target = target;

    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    InitialBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
  }
}
