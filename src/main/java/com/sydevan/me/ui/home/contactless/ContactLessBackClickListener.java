/*
 * Forwards clicks from the back view to the fragment's onViewClicked, with Butter Knife's
 * debouncing dropping repeat clicks that come in before it re-enables itself.
 */
package com.sydevan.me.ui.home.contactless;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContactLessBackClickListener extends DebouncingOnClickListener {
  public final ContactLessWebFrament fragment;

  public ContactLessBackClickListener(ContactLessWebFrament fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked();
  }
}
