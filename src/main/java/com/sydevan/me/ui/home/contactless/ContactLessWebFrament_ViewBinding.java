/*
 * Binds the ContactLessWebFrament view fields to the views in its layout and wires the back view's
 * click to the fragment; unbind reverses both. The constructor must run before the fragment uses
 * those fields, and unbind may run only once.
 */
package com.sydevan.me.ui.home.contactless;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ContactLessWebFrament_ViewBinding implements Unbinder {
  public ContactLessWebFrament target;

  public View ivBackView;

  public ContactLessWebFrament_ViewBinding(final ContactLessWebFrament target, View source) {
    this.target = target;

    // Throws an exception naming the field and method if the back view is missing from the layout;
    // the view is kept in ivBackView so unbind can detach the listener set here.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new ContactLessBackClickListener(target));
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webview'", WebView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    ContactLessWebFrament target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.webview = null;
    target.clStaticContainer = null;

    // Removing the listener drops the view's reference to the fragment through
    // ContactLessBackClickListener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
