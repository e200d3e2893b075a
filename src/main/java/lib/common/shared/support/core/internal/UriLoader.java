/*
 * Maps Uris with local schemes to data fetchers. Each nested factory is both a ModelLoaderFactory
 * and a DataFetcherOpener. Its build passes the factory itself to a new UriLoader, and
 * buildLoadData later calls back into it for a fetcher bound to the factory's ContentResolver. The
 * three factories differ only in the data they fetch: an InputStream, a ParcelFileDescriptor or an
 * AssetFileDescriptor.
 */
package lib.common.shared.support.core.internal;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} for converting {@link android.net.Uri}s to data.
 *
 * @param <Data> The type of data that can be obtained from the Uri.
 */
public final class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only these three schemes are accepted; the set is unmodifiable, so it cannot be changed at
   * runtime.
   */
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
              ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));
  /**
   * The factory that built this loader; it supplies every fetcher.
   */
  public final DataFetcherOpener<Data> opener;

  public UriLoader(DataFetcherOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(
      Uri uri, int requestHeight, int requestWidth, LoadOptions options) {
    // The key is an EtagSignature over the Uri, and nothing is opened here; the fetcher opens the
    // data later. Width, height and options do not affect the result.
    return new ModelLoader.LoadData<>(new EtagSignature(uri), opener.createFetcher(uri));
  }

  @Override
  public boolean handles(Uri uri) {
    // The match is exact on the scheme string. A Uri with scheme "content" is handled, while one
    // with "http" is not. A Uri with no scheme gives null, which the set does not contain.
    return SCHEMES.contains(uri.getScheme());
  }

  /** Opens a Data fetcher for an Uri of type Data. */
  public interface DataFetcherOpener<Data> {
    DataFetcher<Data> createFetcher(Uri uri);
  }

  /** Factory for loading {@link InputStream}s from {@link android.net.Uri}s. */
  public static final class InputStreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, DataFetcherOpener<InputStream> {
    public final ContentResolver resolver;

    public InputStreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderRegistry registry) {
      // Each call builds a fresh loader that shares this factory and its resolver.
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      // Opens the Uri as an InputStream through the resolver when the fetcher runs.
      return new StreamLocalUriFetcher(resolver, uri);
    }
  }

  /** Factory for loading {@link ParcelFileDescriptor}s from {@link android.net.Uri}s. */
  public static final class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
          DataFetcherOpener<ParcelFileDescriptor> {
    public final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(LoaderRegistry registry) {
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      // Same path as InputStreamFactory, but the fetcher yields a ParcelFileDescriptor.
      return new ParcelFileDescriptorLocalUriFetcher(resolver, uri);
    }
  }

  /** Factory for loading {@link AssetFileDescriptor}s from {@link android.net.Uri}s. */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Uri, AssetFileDescriptor>, DataFetcherOpener<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(LoaderRegistry registry) {
      return new UriLoader<>(this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      // Same path again, but the fetcher yields an AssetFileDescriptor.
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }
  }
}
