/*
 * Completion handler for the etag lookup in MenuBaseFragment.fetchImage, run when the query finds
 * no row: it loads the image into both image views with the etag "0".
 */
package com.sydevan.me.ui;

import com.sydevan.me.data.db.entity.ImageEtag;

import io.reactivex.functions.Action;

public final class ImageLoadFallbackAction implements Action {

    public final MenuBaseFragment fragment;

    public final String imageUrl;

    public ImageLoadFallbackAction(MenuBaseFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        // No stored etag found: load with the default etag
        ImageEtag imageEtag = new ImageEtag();
        imageEtag.setEtag("0");
        // The header image and the product image get the same URL and signature, so Glide can
        // serve the second from the same cache entry.
        fragment.loadImage(fragment.expandedImage, imageUrl, imageEtag);
        fragment.loadImage(fragment.ivProductImage, imageUrl, imageEtag);
    }
}
