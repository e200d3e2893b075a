/*
 * Assigns the banner image view and the root ConstraintLayout to the holder, failing if either id
 * is missing or has the wrong type, and nulls both on unbind. Because target is cleared on the
 * first unbind, a second call throws IllegalStateException.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class InitialLocationBannerViewHolder_ViewBinding implements Unbinder {
  public InitialLocationBannerViewHolder target;

  public InitialLocationBannerViewHolder_ViewBinding(InitialLocationBannerViewHolder target,
      View source) {
    this.target = target;

    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
    target.consRoot = Utils.findRequiredViewAsType(source, R.id.cons_root, "field 'consRoot'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    InitialLocationBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
    target.consRoot = null;
  }
}
