/*
 * A clickable text span that asks the menu screen to switch to the category of the expired
 * product.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;

/**
 * The "click here" of an expired limited-time row: opens the product's category, where the
 * products still on offer are.
 */
public final class LtoExpiryClickSpan extends ClickableSpan {
    public final MenuViewHolder holder;
    public final ProductDbDto product;
    public final ProductUiDto item;

    public LtoExpiryClickSpan(MenuViewHolder holder, ProductDbDto product, ProductUiDto item) {
        this.holder = holder;
        this.product = product;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        // Nothing happens while the row has no listener; a set listener must be the MenuAdapter,
        // since it is cast to one.
        if (holder.listener != null) {
            ((MenuAdapter) holder.listener).listener.onCategorySelected(String.valueOf(product.getCatId()));
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The super call gives the text the link colour.
        super.updateDrawState(textPaint);
        // Only the underline is turned off.
        textPaint.setUnderlineText(false);
    }
}
