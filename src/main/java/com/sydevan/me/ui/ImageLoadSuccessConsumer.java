/*
 * Success handler for the etag lookup in MenuBaseFragment.fetchImage: it loads the image into both
 * image views, keyed by the etag stored for that URL.
 */
package com.sydevan.me.ui;

import com.sydevan.me.data.db.entity.ImageEtag;

import io.reactivex.functions.Consumer;

public final class ImageLoadSuccessConsumer implements Consumer {

    public final MenuBaseFragment fragment;

    public final String imageUrl;

    public ImageLoadSuccessConsumer(MenuBaseFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void accept(Object result) {
        // The lookup emits ImageEtag rows. A changed stored etag gives a new Glide signature, so
        // the URL is fetched again rather than taken from cache.
        ImageEtag imageEtag = (ImageEtag) result;
        fragment.loadImage(fragment.expandedImage, imageUrl, imageEtag);
        fragment.loadImage(fragment.ivProductImage, imageUrl, imageEtag);
    }
}
