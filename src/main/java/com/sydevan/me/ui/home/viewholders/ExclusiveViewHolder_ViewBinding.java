/*
 * Looks up the exclusive layout's header as a required AppCompatTextView with id tv_header through
 * ButterKnife, which fails if it is absent or of another type.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ExclusiveViewHolder_ViewBinding implements Unbinder {
  public ExclusiveViewHolder_ViewBinding(ExclusiveViewHolder target, View source) {
    // The holder has no field to receive the header view.
    AppCompatTextView tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
