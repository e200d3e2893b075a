package com.sydevan.me.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.sydevan.me.data.db.entity.ImageEtag;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a remote image into an ImageView with Glide. The screens fill a {@link Builder} (the
 * image URL, a second URL tried when the first fails, placeholder and error drawables, crop and
 * cache options) and call into(). An image is signed with the etag last seen for it, so a new
 * etag reloads it instead of showing the cached copy.
 */
public final class GlideWrapper {

    /** Etags of the images seen, by image key (the image's source path, else its URL). */
    public static final Map<String, ImageEtag> etagCache = new ConcurrentHashMap<>();

    /** Image URL to home widget type, so the home list can reload the widget an image belongs to. */
    public static final Map<String, String> widgetTypeImageKeys = new ConcurrentHashMap<>();

    public final Builder config;

    public final Source source;

    private final WeakReference<ImageView> target;

    GlideWrapper(Builder config, ImageView target) {
        this.config = config;
        this.source = new Source(config.sourceKey());
        this.target = new WeakReference<>(target);
    }

    /** The key an image's etag is kept under. */
    public static final class Source {
        public final String key;

        Source(String key) {
            this.key = key;
        }
    }

    /** Hears the etag the server reports for the image of {@link #wrapper}. */
    public static final class EtagListener {
        public final GlideWrapper wrapper;

        public EtagListener(GlideWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }

    /** The key the given etag belongs to: its image name, else this image's key. */
    public String resolveUrl(ImageEtag etag) {
        return etag != null && etag.getImageName() != null ? etag.getImageName() : source.key;
    }

    /** Forgets the etag kept for the image key, so the next load is not signed with it. */
    public void evictCache(String key) {
        if (key != null) {
            etagCache.remove(key);
        }
    }

    /** Keeps the new etag and loads the image again with it, replacing the cached copy. */
    public void refreshImage(String url, ImageEtag etag) {
        if (etag != null) {
            etagCache.put(source.key, etag);
        }
        ImageView view = target.get();
        if (view != null) {
            load(view, url);
        }
    }

    void load(ImageView view, String url) {
        Builder b = config;
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(url);
        ImageEtag etag = etagCache.get(source.key);
        request = request.signature(new ObjectKey(etag != null && etag.getEtag() != null ? etag.getEtag() : "0"));
        Drawable placeholder = b.placeholderDrawable();
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        Drawable error = b.errorDrawable();
        String fallback = b.fallbackUrl();
        if (fallback != null && !fallback.equals(url)) {
            RequestBuilder<Drawable> retry = Glide.with(view.getContext()).load(fallback);
            request = request.error(error != null ? retry.error(error) : retry);
        } else if (error != null) {
            request = request.error(error);
        }
        Transformation<android.graphics.Bitmap> transformation = b.transformation();
        if (transformation != null) {
            request = request.transform(transformation);
        } else if (b.fitMode == 1 || b.scaleType == 1 || b.scaleMode == 1) {
            request = request.fitCenter();
        }
        if (!b.cacheable || !b.cacheEnable || !b.cacheEnabled) {
            request = request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        } else {
            int mode = b.cacheStrategy >= 0 ? b.cacheStrategy : b.diskCacheMode;
            if (mode == 0) {
                request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else if (mode == 1) {
                request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
            }
            if (b.skipMemoryCache) {
                request = request.skipMemoryCache(true);
            }
        }
        if (b.priority == 1) {
            request = request.priority(Priority.HIGH);
        }
        if (b.crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        } else if (!b.useDefaultTransition) {
            request = request.dontAnimate();
        }
        request.into(view);
    }

    /**
     * What to load and how. The screens name the same setting in several ways (url or imageUrl,
     * placeholder or placeHolderDrawable...); each group below is read as one setting, the first
     * one set winning.
     */
    public static class Builder {
        /** The image's source path, used as its etag key; defaults to the URL. */
        public String source;

        public String url;
        public String imageUrl;
        public String path;
        /** Full URL when {@link #url} holds a path relative to the image host. */
        public String fullUrl;
        public String fullImageUrl;

        /** Tried when the first URL fails. */
        public String fallbackUrl;
        public String failure;
        public String urlOnFailure;
        public String thumbnailUrl;
        public String thumbUrl;

        public Drawable placeholder;
        public Drawable placeHolder;
        public Drawable placeholderDrawable;
        public Drawable placeHolderDrawable;
        public Drawable loadingDrawable;

        public Drawable errorDrawable;
        public Drawable error;
        public Drawable errorPlaceholder;
        public Drawable fallbackDrawable;
        public Drawable failureRes;
        public Drawable placeHolderOnFailure;

        public boolean centerCrop;
        public boolean circleCrop;
        public boolean cropCircle;
        public boolean isCircular;
        /** Rounded corners in pixels; 0 keeps them square. */
        public int cornerRadius;
        public int radius;
        /** A Glide transformation, or true for a centre crop. */
        public Object transformation;
        public int transformType;
        /** 1 fits the whole image inside the view. */
        public int scaleType;
        public int scaleMode;
        public int fitMode;

        /** false keeps the image out of both caches. */
        public boolean cacheable = true;
        public boolean cacheEnable = true;
        public boolean cacheEnabled = true;
        public boolean skipMemoryCache;
        /** Disk cache: 0 keeps source and resized images, 1 the source only, -1 Glide's default. */
        public int cacheStrategy = -1;
        public int diskCacheMode = -1;

        public boolean crossFade;
        public boolean useDefaultTransition = true;
        /** 1 loads ahead of other images. */
        public int priority;

        /** The home widget type the image belongs to (BANNER_MEDIUM, EXPLORE_MENU...). */
        public String mediaType;
        public String cacheKey;
        public String screenName;
        public String customLoadingId;
        public String tag;
        /** The holder shows its own shimmer while this is non-zero. */
        public int shimmerEnabled;

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder heroImage(String url) {
            this.fallbackUrl = url;
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            this.placeholder = drawable;
            return this;
        }

        public Builder error(Drawable drawable) {
            this.error = drawable;
            return this;
        }

        public Builder crossFade() {
            this.crossFade = true;
            return this;
        }

        public Builder cacheKey(String key) {
            this.cacheKey = key;
            return this;
        }

        public Builder fitMode(int mode) {
            this.fitMode = mode;
            return this;
        }

        public void load(ImageView view) {
            into(view);
        }

        public void into(ImageView view) {
            if (view == null) {
                return;
            }
            GlideWrapper wrapper = new GlideWrapper(this, view);
            String url = url();
            String widgetType = first(mediaType, cacheKey, screenName, customLoadingId, tag);
            if (url != null && widgetType != null) {
                widgetTypeImageKeys.put(url, widgetType);
            }
            wrapper.load(view, url);
        }

        String url() {
            return first(fullUrl, fullImageUrl, url, imageUrl, path);
        }

        String sourceKey() {
            String key = first(source, url());
            return key != null ? key : "";
        }

        String fallbackUrl() {
            return first(fallbackUrl, failure, urlOnFailure, thumbnailUrl, thumbUrl);
        }

        Drawable placeholderDrawable() {
            return first(placeholder, placeHolder, placeholderDrawable, placeHolderDrawable, loadingDrawable);
        }

        Drawable errorDrawable() {
            return first(errorDrawable, error, errorPlaceholder, fallbackDrawable, failureRes, placeHolderOnFailure);
        }

        @SuppressWarnings("unchecked")
        Transformation<android.graphics.Bitmap> transformation() {
            if (transformation instanceof Transformation) {
                return (Transformation<android.graphics.Bitmap>) transformation;
            }
            if (circleCrop || cropCircle || isCircular) {
                return new CircleCrop();
            }
            int corners = cornerRadius > 0 ? cornerRadius : radius;
            if (corners > 0) {
                return new RoundedCorners(corners);
            }
            if (centerCrop || transformType == 1 || Boolean.TRUE.equals(transformation)) {
                return new CenterCrop();
            }
            return null;
        }

        @SafeVarargs
        private static <T> T first(T... values) {
            for (T value : values) {
                if (value instanceof String ? !((String) value).isEmpty() : value != null) {
                    return value;
                }
            }
            return null;
        }
    }

    /** The same request under the names some screens use. */
    public static class ImageRequest extends Builder {
    }

    public static class Request extends Builder {
    }
}
