package com.sydevan.me.ui.home.menu.menu;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on any menu row ends the highlight of a product opened from a link, so the list looks
 * normal again; the touch itself goes on to the row.
 */
public final class HighlightClearTouchListener implements View.OnTouchListener {
    public final MenuViewHolder.MenuActionListener listener;

    public HighlightClearTouchListener(MenuViewHolder.MenuActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (listener != null) {
            ((MenuAdapter) listener).clearSelection();
        }
        return false;
    }
}
