package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

/**
 * The "edit" link under a long description of a menu row (kind 1): opens the product's
 * customization, as the row's customize button does.
 */
public final class EditClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuViewHolder holder;
    public final MenuViewHolder.MenuActionListener listener;

    public EditClickListener(int kind, MenuViewHolder holder, MenuViewHolder.MenuActionListener listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            ((MenuAdapter) listener).dispatchCartAction(holder.getAdapterPosition());
        }
    }
}
