/*
 * Image model loader that turns Uri models into GlideUrl requests for a delegate loader. handles
 * accepts only http and https schemes. buildLoadData converts the Uri to its string form and
 * forwards the same size and options. UriStreamFactory wires the delegate from the registry's
 * GlideUrl-to-InputStream loader.
 */
package lib.common.shared.support.core.internal;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriLoader2<Data> implements ModelLoader {
   public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
   public final ModelLoader<GlideUrl, Data> delegate;

   public UriLoader2(ModelLoader<GlideUrl, Data> delegate) {
      this.delegate = delegate;
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
      Uri uri = (Uri)model;
      return this.delegate.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
   }

   @Override
   public final boolean handles(Object model) {
      Uri uri = (Uri)model;
      // The set lookup is case-sensitive, so a scheme written as "HTTPS" is rejected, and a Uri
      // with a null scheme returns false.
      return SUPPORTED_SCHEMES.contains(uri.getScheme());
   }

   public static final class UriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
      @Override
      public final ModelLoader<Uri, InputStream> build(LoaderRegistry registry) {
         return new UriLoader2<>(registry.build(GlideUrl.class, InputStream.class));
      }
   }
}
