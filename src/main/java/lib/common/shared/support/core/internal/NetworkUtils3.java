/*
 * Helpers for a Volley-style network stack. One builds a 304 response that reuses cached data and
 * merges cached headers with fresh ones. The other drains an input stream into a byte array using
 * pooled buffers. ErrorEntry pairs a message with an error.
 */
package lib.common.shared.support.core.internal;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class NetworkUtils3 {
    public static NetworkResponse buildNotModifiedResponse(Request<?> request, long networkTimeMs, List<Header> list) {
        com.android.volley.a.a_2 entry = request.getCacheEntry();
        // Without a cache entry there is no body to reuse, so the 304 carries null data and only
        // the response headers.
        if (entry == null) {
            return new NetworkResponse(304, (byte[]) null, true, networkTimeMs, list);
        }
        // Header names are compared case-insensitively; headers from the response take precedence over cached ones.
        TreeSet treeSet = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                treeSet.add(((Header) it.next()).name);
            }
        }
        ArrayList arrayList = new ArrayList(list);
        List<Header> list2 = entry.h;
        if (list2 != null) {
            if (!list2.isEmpty()) {
                for (Header next : entry.h) {
                    if (!treeSet.contains(next.name)) {
                        arrayList.add(next);
                    }
                }
            }
        } else if (!entry.g.isEmpty()) {
            for (Map.Entry next2 : entry.g.entrySet()) {
                if (!treeSet.contains(next2.getKey())) {
                    arrayList.add(new Header((String) next2.getKey(), (String) next2.getValue()));
                }
            }
        }
        return new NetworkResponse(304, entry.a, true, networkTimeMs, (List<Header>) arrayList);
    }

    public static byte[] readFully(InputStream inputStream, int contentLength, ByteArrayPool byteArrayPool) throws IOException {
        PoolingByteArrayOutputStream poolingByteArrayOutputStream = new PoolingByteArrayOutputStream(byteArrayPool, contentLength);
        byte[] buffer = null;
        try {
            // A 1024-byte pool buffer is reused for every read until the stream reports end of
            // input with -1.
            buffer = byteArrayPool.getBuf(1024);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    return poolingByteArrayOutputStream.toByteArray();
                }
                poolingByteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            // Cleanup runs on both success and failure. A close error is only logged, then the
            // read buffer goes back to the pool and the output stream is closed.
            try {
                inputStream.close();
            } catch (IOException e) {
                com.android.volley.e.d("Error occurred when closing InputStream");
            }
            byteArrayPool.returnBuf(buffer);
            poolingByteArrayOutputStream.close();
        }
    }

    public static final class ErrorEntry {
        public final String message;
        public final VolleyError error;

        public ErrorEntry(String message, VolleyError error) {
            this.message = message;
            this.error = error;
        }
    }
}
