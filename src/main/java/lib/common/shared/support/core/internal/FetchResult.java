package lib.common.shared.support.core.internal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Status, headers, length and body of a fetched response, each set once. The body stream is not
 * closed here.
 */
public final class FetchResult {
   public final InputStream body;
   public final int contentLength;
   public final List<HttpHeader> headers;
   public final int statusCode;

   public FetchResult(int statusCode, ArrayList headers, int contentLength, InputStream body) {
      this.statusCode = statusCode;
      this.headers = headers;
      this.contentLength = contentLength;
      this.body = body;
   }
}
