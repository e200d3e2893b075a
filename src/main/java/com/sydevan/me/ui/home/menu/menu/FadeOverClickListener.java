package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

/**
 * The veil over the rows that are not highlighted (kind 2): a tap on it ends the highlight.
 */
public final class FadeOverClickListener implements View.OnClickListener {
    public final MenuViewHolder.MenuActionListener listener;
    public final int kind;

    public FadeOverClickListener(MenuViewHolder.MenuActionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            ((MenuAdapter) listener).clearSelection();
        }
    }
}
