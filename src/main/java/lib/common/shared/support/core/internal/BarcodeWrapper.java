package lib.common.shared.support.core.internal;

import com.google.android.libraries.barhopper.Barcode;

/**
 * Exposes the wrapped Barcode's format, value format and url through BarcodeInfo.
 */
public final class BarcodeWrapper implements BarcodeInfo {
    public final Barcode barcode;

    public BarcodeWrapper(Barcode barcode) {
        this.barcode = barcode;
    }

    @Override
    public int getFormat() {
        return barcode.format;
    }

    @Override
    public int getValueFormat() {
        return barcode.valueFormat;
    }

    /**
     * Extracts the url in the Barcode and returns with a url wrapper.
     * <p>Will return null if the url is null</p>
     * @return wrapped Label or null if url does not exist
     */
    @Override
    public ClientWrapper.Label getUrl() {
        // The url field may be absent, so callers must handle a null Label.
        final Barcode.UrlBookmark url = barcode.url;
        if (url != null) return new ClientWrapper.Label(url.url);
        else return null;
    }
}
