/*
 * Runs on the main thread after a scanned URL is found. It shows the loading view, copies the
 * view's config map into its LinkResolver, then routes the URL. An empty URL goes to the
 * resolver's listener, a URL starting with http is resolved asynchronously through a
 * ResolveCallback, and anything else is reported as an invalid code. If the view has no callback
 * or resolver, it only clears isProcessing.
 */
package com.torlevex.qr.ui;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import lib.common.shared.support.core.internal.LinkResolver;
import lib.common.shared.support.core.internal.ResolveCallback;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class ApplyConfigTask implements Runnable {
    public final QRCodeReaderView view;
    public final String url;
    public final boolean autoOpen;

    public ApplyConfigTask(QRCodeReaderView view, String url, boolean autoOpen) {
        this.view = view;
        this.url = url;
        this.autoOpen = autoOpen;
    }

    @Override
    public final void run() {
        if (this.view.callback != null && this.view.linkResolver != null) {
            if (this.view.loadingView != null) {
                this.view.loadingView.setVisibility(View.VISIBLE);
                this.view.loadingView.animate();
            }

            LinkResolver resolver = this.view.linkResolver;
            Context context = this.view.getContext();
            // Each key is applied only if present, so resolver fields keep earlier values for
            // missing keys; values are cast unchecked, and a value of another type throws
            // ClassCastException.
            HashMap<String, Object> config = this.view.config;
            // Copy the scanner configuration into the resolver
            if (config != null && config.containsKey("CURRENT_COUNTRY")) {
                resolver.country = (String) config.get("CURRENT_COUNTRY");
            }
            if (config != null && config.containsKey("DEEPLINK_SCHEME")) {
                resolver.deeplinkScheme = (String) config.get("DEEPLINK_SCHEME");
            }
            if (config != null && config.containsKey("IS_PIZZAHUT")) {
                resolver.isPartnerBrand = (Boolean) config.get("IS_PIZZAHUT");
            }
            if (config != null && config.containsKey("BRAND")) {
                resolver.brand = (String) config.get("BRAND");
            }
            if (config != null && config.containsKey("BRAND")) {
                resolver.brand = (String) config.get("BRAND");
            }
            if (config != null && config.containsKey("ADJUST_ASSOCIATE_DOMAIN")) {
                resolver.adjustDomain = (String) config.get("ADJUST_ASSOCIATE_DOMAIN");
            }
            if (config != null && config.containsKey("MOB_URLS")) {
                resolver.mobileUrls = (String[]) config.get("MOB_URLS");
            }
            // The listener is cast to QRCodeReaderView, so any other listener type throws here.
            if (TextFormatUtils.isEmpty(url)) {
                LinkResolver.Listener listener = resolver.listener;
                if (listener != null) {
                    ((QRCodeReaderView) listener).onEmptyLink(this.autoOpen);
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {
                resolver.resolve(url, resolver.country, new ResolveCallback(resolver, context, url, this.autoOpen));
            } else {
                this.view.showInvalidCode(url);
            }
        } else {
            // Clearing the flag lets BarcodeProcessor accept the next detection.
            this.view.isProcessing = false;
        }

    }
}
