/*
 * Loads the image URL carried by an event into the fragment's product image with Glide, showing
 * the same placeholder drawable while loading and on error.
 */
package com.sydevan.me.ui.home.menu.cart;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;

public final class CartProductImageObserver implements Observer {
    public final CartFragment cartFragment;

    public CartProductImageObserver(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event<String> event = (Event) value;
        CartFragment cartFragment = this.cartFragment;
        // No isAlreadyHandled check is made here, so every emission with a non-null URL triggers a
        // load.
        if (event != null) {
            String str = event.peekContent();
            if (str != null) {
                // Placeholder and error drawables come from the localization helper's context for
                // App.appContext, not from the image view's context.
                AppResources.LocalizationHelper localizationHelper = AppResources.localizationHelper;
                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(cartFragment.ivProductImage.getContext()).load(str).placeholder(ContextCompat.getDrawable(localizationHelper.getInstance(App.appContext).context,  R.drawable.placeholder_bg)))
                        .error(ContextCompat.getDrawable(localizationHelper.getInstance(App.appContext).context,  R.drawable.placeholder_bg)))
                        .into(cartFragment.ivProductImage);
            }
        }
    }
}
