/*
 * Binds the go-green holder's view fields from the source view by resource id, and clears them
 * again on unbind. Each lookup requires the view to exist and to match the field's type, and the
 * quoted field name labels the error when it does not. unbind works once: it clears target before
 * nulling the fields, so a second call throws.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;

public class OptionalGoGreenViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public OptionalGoGreenViewHolder target;

  public OptionalGoGreenViewHolder_ViewBinding(OptionalGoGreenViewHolder target, View source) {
    this.target = target;

    target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivLottie'", LottieAnimationView.class);
    // The container whose measured width GoGreenWidthRunnable reads.
    target.clGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.cl_go_green_container, "field 'clGoGreenContainer'", ConstraintLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    // Kept in a local so the fields can still be cleared after the member is set to null.
    OptionalGoGreenViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flGoGreen = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
    target.clGoGreenContainer = null;
    target.tvCount = null;
    target.ivDownArrow = null;
  }
}
