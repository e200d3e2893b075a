/*
 * Runs a request through OkHttp and turns the result into a NetworkResponse holding status,
 * message, final URL, flattened headers, the fully buffered body and the start and end times of
 * the call. Request data becomes an OkHttp request, with a body only for POST, and is sent through
 * the Firebase performance wrapper so the call is timed. A bad URL or method yields the library's
 * error exception, and a response without a body yields its failure exception, each carrying a
 * numeric code.
 */
package lib.common.shared.support.core.internal;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

public final class OkHttpInterceptor implements HttpInterceptor {
    @Override
    public final NetworkResponse intercept(Chain chain) throws IOException, OnFailureException, OnErrorException {
        byte[] byteArray;
        String contentTypeString;
        // Taken before the request is built, so requestTime also covers building, sending and
        // reading the body.
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.debug();
        RequestData requestData = chain.request;
        OkHttpClientAdapter clientAdapter = (OkHttpClientAdapter) chain.client;
        Request.Builder builder = new Request.Builder();
        RequestBody requestBody = null;
        Request request = null;
        if (requestData != null) {
            requestData.toString();
            Logger2.debug();
            String method = requestData.method;
            // Only POST gets a body; other methods are built with a null body, and an empty
            // content type defaults to JSON in UTF-8.
            if (TextUtils.equals("POST", method)) {
                String requestContentType = requestData.contentType;
                requestBody = RequestBody.create(MediaType.parse(TextUtils.isEmpty(requestContentType)
                        ? "application/json; charset=utf-8" : requestContentType), ByteString.of(requestData.body));
            }
            try {
                // OkHttp throws IllegalArgumentException for a malformed URL or for a method whose
                // body requirement is not met; either case becomes an OnErrorException.
                builder.url(requestData.getUrl()).method(method, requestBody);
            } catch (IllegalArgumentException e) {
                throw new OnErrorException(ErrorCodes.of(10309));
            }
            HashMap requestHeaders = (HashMap) requestData.headers.map;
            if (requestHeaders != null) {
                for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                    // Headers with null or empty values are dropped rather than sent.
                    if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                        builder.addHeader((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }
            request = builder.build();
        }
        Response response = FirebasePerfOkHttpClient.execute(clientAdapter.okHttpClient.newCall(request));
        if (response.body() == null) {
            throw new OnFailureException(ErrorCodes.of(10307));
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new OnFailureException(ErrorCodes.of(10300));
        }
        HeaderContainer headers = new HeaderContainer(2);
        Headers responseHeaders = response.headers();
        HashMap headerMap = new HashMap();
        // For a header with several values each put replaces the previous one, so only the last
        // value per name survives; for example, two Set-Cookie lines leave just the second.
        for (String headerName : responseHeaders.names()) {
            List<String> values = responseHeaders.values(headerName);
            if (!values.isEmpty()) {
                for (String value : values) {
                    headerMap.put(headerName, value);
                }
            }
        }
        MediaType contentType = body.contentType();
        InputStream byteStream = body.byteStream();
        if (byteStream != null) {
            // The whole body is read into memory in 4096-byte chunks. An IOException partway
            // through fails the call.
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = byteStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                Logger2.debug();
                throw e;
            } finally {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    // A failure to close is only logged, so it neither hides a successful read nor
                    // replaces an exception from the read.
                    Logger2.error("HttpUtils", "toByteArray close error");
                }
            }
        } else {
            // A missing stream gives an empty, non-null byte array.
            byteArray = new byte[0];
        }
        if (contentType != null) {
            contentTypeString = contentType.toString();
        } else {
            contentTypeString = "";
        }
        // This is the length the body declares, which OkHttp reports as -1 when unknown, and it
        // can differ from the number of bytes actually read.
        long contentLength = body.contentLength();
        ResponseBodyInfo responseBodyInfo = new ResponseBodyInfo();
        responseBodyInfo.contentType = contentTypeString;
        responseBodyInfo.contentLength = contentLength;
        responseBodyInfo.bytes = byteArray;
        ((HashMap) headers.map).putAll(headerMap);
        String message = response.message();
        int statusCode = response.code();
        String httpUrl = response.request().url().toString();
        NetworkResponse networkResponse = new NetworkResponse();
        networkResponse.body = responseBodyInfo;
        networkResponse.headers = headers;
        networkResponse.code = statusCode;
        networkResponse.message = message;
        networkResponse.requestTime = currentTimeMillis;
        // Taken after the body has been fully read, so the gap from requestTime includes the
        // download.
        networkResponse.responseTime = System.currentTimeMillis();
        networkResponse.url = httpUrl;
        return networkResponse;
    }
}
