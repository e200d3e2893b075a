package lib.common.shared.support.core.internal;

import android.net.Uri;

/**
 * Tells whether a scanned link is one of the app's own: a deep link in the app's scheme, or a web
 * link on one of its hosts (the API hosts or the attribution domain). The scanner copies its
 * configuration in before each scan (see ApplyConfigTask).
 */
public final class LinkResolver {

    public interface Listener {
        void onLinkResolved(String link, boolean autoOpen);

        void onEmptyLink(boolean autoOpen);
    }

    public String country;
    public String deeplinkScheme;
    public boolean isPartnerBrand;
    public String brand;
    public String adjustDomain;
    public String[] mobileUrls;
    public Listener listener;

    public void resolve(String url, String country, ResolveCallback callback) {
        this.country = country;
        if (isOwnLink(url)) {
            callback.onResolved(url);
        } else {
            callback.onResolved(null);
        }
    }

    boolean isOwnLink(String url) {
        if (url == null) {
            return false;
        }
        if (deeplinkScheme != null && !deeplinkScheme.isEmpty() && url.startsWith(deeplinkScheme + "://")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (adjustDomain != null && !adjustDomain.isEmpty() && hostMatches(host, adjustDomain)) {
            return true;
        }
        if (mobileUrls != null) {
            for (String mobileUrl : mobileUrls) {
                if (mobileUrl != null && hostMatches(host, mobileUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hostMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
