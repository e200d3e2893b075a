/*
 * Error handler for the etag lookup started by MenuBaseFragment.fetchImage: when the database
 * query fails, it still loads the image into both image views, using the etag "0".
 */
package com.sydevan.me.ui;

import com.sydevan.me.data.db.entity.ImageEtag;

import io.reactivex.functions.Consumer;

public final class ImageLoadErrorConsumer implements Consumer {

    public final MenuBaseFragment fragment;

    public final String imageUrl;

    public ImageLoadErrorConsumer(MenuBaseFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void accept(Object o) {
        // Load with the default etag when the lookup fails
        ImageEtag imageEtag = new ImageEtag();
        // This is the same key loadImage uses for a null etag, so a failed lookup and a missing
        // etag give one Glide signature.
        imageEtag.setEtag("0");
        fragment.loadImage(fragment.expandedImage, imageUrl, imageEtag);
        fragment.loadImage(fragment.ivProductImage, imageUrl, imageEtag);
    }
}
