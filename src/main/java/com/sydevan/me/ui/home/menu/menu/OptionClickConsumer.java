package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import com.torlevex.api.db.entity.menu.ProductUiDto;

import io.reactivex.functions.Consumer;

/**
 * Makes each option chip of a drink row (already placed by SpicyOptionCreator) choose that option
 * when tapped.
 */
public final class OptionClickConsumer implements Consumer<View> {
    public final BeveragesMenuViewHolder holder;
    public final ProductUiDto product;

    public OptionClickConsumer(BeveragesMenuViewHolder holder, ProductUiDto product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void accept(View chip) {
        chip.setOnClickListener(new BeverageOptionClickListener(holder, product));
    }
}
