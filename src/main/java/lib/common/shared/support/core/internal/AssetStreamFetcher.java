/*
 * Opens a path with AssetManager.open and exposes the result as an InputStream, which close2
 * closes. The manager and path are passed to the AssetFetcherBase constructor.
 */
package lib.common.shared.support.core.internal;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends AssetFetcherBase {
    public AssetStreamFetcher(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void close2(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public final Object openAsset(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }
}
