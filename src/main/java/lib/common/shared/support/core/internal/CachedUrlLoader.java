/*
 * Glide model loader that turns a GlideUrl into load data fetched by HttpUrlFetcher, reusing one
 * GlideUrl instance per equal URL through the cache that a Factory shares with every loader it
 * builds. The fetch timeout comes from the TIMEOUT option, which defaults to 2500.
 */
package lib.common.shared.support.core.internal;

import java.io.InputStream;
import java.util.ArrayDeque;

public final class CachedUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public static final Option<Integer> TIMEOUT = Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final ModelCache<GlideUrl, GlideUrl> cache;

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>();

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CachedUrlLoader(this.cache);
        }
    }

    public CachedUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.cache = modelCache;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl glideUrl = (GlideUrl) model;
        ModelCache<GlideUrl, GlideUrl> modelCache = this.cache;
        if (modelCache != null) {
            // The key from ModelKey.a is offered back to the shared queue right after use, so it
            // cannot be stored; a second key is made when glideUrl is inserted.
            ModelCache.ModelKey modelKey = ModelCache.ModelKey.a(glideUrl);
            LruCache lruCache = modelCache.a;
            Object cached = lruCache.a(modelKey);
            // Return the lookup key to the shared key pool.
            ArrayDeque keyQueue = ModelCache.ModelKey.d;
            synchronized (keyQueue) {
                keyQueue.offer(modelKey);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                lruCache.d(ModelCache.ModelKey.a(glideUrl), glideUrl);
            } else {
                glideUrl = cachedUrl;
            }
        }
        int timeout = options.get(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(glideUrl, new HttpUrlFetcher(glideUrl, timeout));
    }

    @Override
    public final boolean handles(Object model) {
        // Any model is accepted, so buildLoadData must only ever get GlideUrl instances or its
        // cast fails.
        return true;
    }
}
