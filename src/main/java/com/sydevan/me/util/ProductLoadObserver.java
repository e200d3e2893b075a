/*
 * Fills in a product preview once a product event arrives. The observer stores the product in the
 * shared one-element array, shows the image and text views, stops the loading shimmer, marks
 * loading as done and loads the image with Glide. For drive-thru and in-store orders it also shows
 * a details button and sets the other button to the localised view-cart text. Events that are null
 * or already handled are ignored, and a null product only hides the shimmer layout.
 */
package com.sydevan.me.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;

/**
 * A raw Observer: onChanged casts its argument to Event, so any other value type throws
 * ClassCastException.
 */
public final class ProductLoadObserver implements Observer {
    public final AppCompatTextView nameText;
    public final AppCompatImageView productImage;
    public final ProductDbDto[] productArray;
    public final AppCompatButton viewCartButton;
    public final AppCompatTextView subtitleText;
    public final ShimmerFrameLayout loadingShimmer;
    public final Store store;
    public final AppCompatButton detailsButton;
    public final boolean[] loaded;

    public ProductLoadObserver(ProductDbDto[] productArray, AppCompatImageView productImage, AppCompatTextView nameText, AppCompatTextView subtitleText, ShimmerFrameLayout loadingShimmer, boolean[] loaded, Store store, AppCompatButton detailsButton, AppCompatButton viewCartButton) {
        this.productArray = productArray;
        this.productImage = productImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.loadingShimmer = loadingShimmer;
        this.loaded = loaded;
        this.store = store;
        this.detailsButton = detailsButton;
        this.viewCartButton = viewCartButton;
    }

    @Override
    public final void onChanged(Object t) {
        Event event = (Event) t;
        // A null event, or one already handled, leaves the views, the array and the loaded flag
        // unchanged.
        if (event != null && !event.isAlreadyHandled()) {
            // Writes into productArray[0] so that any holder of the same array sees this product
            // afterwards.
            this.productArray[0] = (ProductDbDto) event.getData();
            if (this.productArray[0] != null) {
                this.productImage.setVisibility(View.VISIBLE);
                this.nameText.setVisibility(View.VISIBLE);
                this.subtitleText.setVisibility(View.VISIBLE);
                this.nameText.setText(this.productArray[0].getName());
                // Stop and hide the loading shimmer
                if (this.loadingShimmer.isShimmerVisible()) {
                    this.loadingShimmer.hideShimmer();
                    this.loadingShimmer.invalidate();
                }

                this.loaded[0] = true;
                // Loading with the application context ties the Glide request to the app's
                // lifetime rather than to a screen.
                RequestBuilder builder = com.bumptech.glide.Glide.with(this.productImage.getContext().getApplicationContext()).load(this.productArray[0].getImage());
                AppResources.LocalizationHelper localization = AppResources.localization;
                // The same placeholder drawable, taken from the localised context, is shown both
                // while loading and when loading fails.
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) builder.placeholder(ContextCompat.getDrawable(localization.forContext(App.appContext).context, R.drawable.placeholder_bg))).error(ContextCompat.getDrawable(localization.forContext(App.appContext).context, R.drawable.placeholder_bg));
                request.into(this.productImage);
                Store store = this.store;
                // Only DRIVETHRU and STORE, in any letter case, get the details button and the
                // view-cart label; other subtypes keep the default button state.
                if (store.getAddressSubType().equalsIgnoreCase("DRIVETHRU") || store.getAddressSubType().equalsIgnoreCase("STORE")) {
                    this.detailsButton.setVisibility(View.VISIBLE);
                    this.viewCartButton.setText(localization.forContext(App.appContext).getString(R.string.view_cart));
                }

            } else {
                // A null product hides the whole shimmer layout and leaves the image and text
                // views and the loaded flag as they were.
                this.loadingShimmer.setVisibility(View.GONE);
            }
        }

    }
}
