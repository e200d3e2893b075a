/*
 * Binding class for ExploreMenuViewHolder. The constructor looks up the title view, which fails if
 * it is absent, and then throws instead of returning; unbind always throws IllegalStateException.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ExploreMenuViewHolder_ViewBinding implements Unbinder {

  public ExploreMenuViewHolder_ViewBinding(ExploreMenuViewHolder target, View source) {
    // The holder has no field to receive the looked-up view.
    AppCompatTextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    // throw null raises a NullPointerException, so this constructor never completes normally.
    throw null;
  }

  @Override
  public final void unbind() {
    // This throws on every call, whether or not anything was bound.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
