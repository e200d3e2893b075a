package lib.common.shared.support.core.internal;

import android.content.Context;

/**
 * Hands a scanned link's resolution back to the resolver's listener (the scanner): the app's own
 * link, or none when the link is not the app's.
 */
public final class ResolveCallback {
    public final LinkResolver resolver;
    public final Context context;
    public final String url;
    public final boolean autoOpen;

    public ResolveCallback(LinkResolver resolver, Context context, String url, boolean autoOpen) {
        this.resolver = resolver;
        this.context = context;
        this.url = url;
        this.autoOpen = autoOpen;
    }

    public void onResolved(String link) {
        LinkResolver.Listener listener = resolver.listener;
        if (listener == null) {
            return;
        }
        if (link == null || link.isEmpty()) {
            listener.onEmptyLink(autoOpen);
        } else {
            listener.onLinkResolved(link, autoOpen);
        }
    }
}
