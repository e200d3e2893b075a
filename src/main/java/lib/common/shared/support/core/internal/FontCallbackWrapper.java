/*
 * Wraps a font load so that one listener receives a typeface on both success and failure. Once
 * cancelled is true, both callbacks return without calling the listener.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Typeface;

/**
 * Forwards the loaded typeface to the listener unless cancelled; on failure the
 * fallback typeface is forwarded instead.
 */
public final class FontCallbackWrapper extends FontLoadCallback {
    public final TypefaceListener callback;
    /**
     * Starts false and is not set by this class; its owner sets it to drop a late result.
     */
    public boolean cancelled;
    /**
     * The fallback given at construction, passed on in place of the failure reason.
     */
    public final Typeface typeface;

    public interface TypefaceListener {
        void onTypefaceLoaded(Typeface typeface);
    }

    public FontCallbackWrapper(TypefaceListener typefaceListener, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.callback = typefaceListener;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (this.cancelled) {
            return;
        }
        this.callback.onTypefaceLoaded(this.typeface);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (this.cancelled) {
            return;
        }
        this.callback.onTypefaceLoaded(typeface);
    }
}
