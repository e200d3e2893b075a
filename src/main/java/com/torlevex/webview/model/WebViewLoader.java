/*
 * An immutable, Parcelable bundle of what a web view needs, so it can travel in a Bundle or
 * Intent. The Parcel constructor and writeToParcel must use the same order: the URL, the parameter
 * count, each key followed by its value, the cache flag as a byte, the user-agent suffix, then the
 * script. Adding a field means changing both in step.
 */
package com.torlevex.webview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * What a {@code WebViewFragment} loads: the page URL, the request parameters the page needs
 * (language, brand, country), whether to drop the web view's cache first, the user-agent suffix of
 * the app and an extra JavaScript to run once the page is loaded (may be empty).
 */
public class WebViewLoader implements Parcelable {
    private final String url;
    private final HashMap<String, String> params;
    private final boolean clearCache;
    private final String userAgentSuffix;
    private final String script;

    public WebViewLoader(String url, HashMap<String, String> params, boolean clearCache, String userAgentSuffix,
                         String script) {
        this.url = url;
        // A null map is replaced with an empty one, so params.size() in writeToParcel never meets
        // null. A loader built with null params therefore comes back from a parcel with an empty
        // map.
        this.params = params == null ? new HashMap<>() : params;
        this.clearCache = clearCache;
        this.userAgentSuffix = userAgentSuffix;
        this.script = script;
    }

    protected WebViewLoader(Parcel in) {
        url = in.readString();
        params = new HashMap<>();
        // The count written at 815 drives this loop. Each entry is read as a key and then a value,
        // mirroring the write order.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            params.put(in.readString(), in.readString());
        }
        // The flag travels as a byte, 1 or 0, and any non-zero byte reads back as true.
        clearCache = in.readByte() != 0;
        userAgentSuffix = in.readString();
        script = in.readString();
    }

    public String getUrl() {
        return url;
    }

    /**
     * This returns the held map itself, not a copy, so any change a caller makes shows up the next
     * time the loader is written to a parcel.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public String getUserAgentSuffix() {
        return userAgentSuffix;
    }

    public String getScript() {
        return script;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeByte((byte) (clearCache ? 1 : 0));
        dest.writeString(userAgentSuffix);
        dest.writeString(script);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its name and its public static modifiers when it rebuilds a
     * WebViewLoader from a Parcel or an array of them.
     */
    public static final Creator<WebViewLoader> CREATOR = new Creator<WebViewLoader>() {
        @Override
        public WebViewLoader createFromParcel(Parcel in) {
            return new WebViewLoader(in);
        }

        @Override
        public WebViewLoader[] newArray(int size) {
            return new WebViewLoader[size];
        }
    };
}
