/*
 * Debounced back-click listener for the static page: DebouncingOnClickListener runs doClick once
 * per accepted tap, and the tapped view goes straight to the fragment's handler.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/* The back click StaticPageFragment_ViewBinding attaches; it goes to StaticPageFragment.onViewClicked. */
final class StaticPageFragment_ViewBinding$BackClick extends DebouncingOnClickListener {
    final StaticPageFragment target;

    StaticPageFragment_ViewBinding$BackClick(StaticPageFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
