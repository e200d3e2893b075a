// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore is not served).
// Documents come from the local server (stubs/server): GET {base}__firestore/{collection}/{document},
// HTTP 404 meaning "no such document".
// Setting: FirebaseFirestore.setServerUrl(base) -- the start command and the tests call it with the
// local server's base URL (with its trailing slash). While it is unset the client is offline: get()
// fails with UNAVAILABLE and snapshot listeners wait.
// Only what the app calls: getInstance(FirebaseApp), collection(String).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();
    private static volatile String serverUrl;

    /** Reads and snapshot polls run here, one at a time, off the main thread. */
    static final ScheduledExecutorService IO = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "firestore-stand-in");
        t.setDaemon(true);
        return t;
    });

    private FirebaseFirestore() {
    }

    /** Points every instance at the local server, e.g. "http://127.0.0.1:40123/"; null goes offline. */
    public static void setServerUrl(String baseUrl) {
        serverUrl = baseUrl;
    }

    /** One instance per Firebase app. */
    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseFirestore());
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The fields of the document at path, or null when the server has no such document. */
    Map<String, Object> read(String path) throws FirebaseFirestoreException {
        String base = serverUrl;
        if (base == null) {
            throw new FirebaseFirestoreException("Failed to get document because the client is offline.",
                    FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        StringBuilder url = new StringBuilder(base).append("__firestore");
        for (String segment : path.split("/")) {
            url.append('/').append(URLEncoder.encode(segment, StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new FirebaseFirestoreException("Reading " + path + " answered HTTP " + status,
                        status == 401 || status == 403 ? FirebaseFirestoreException.Code.PERMISSION_DENIED
                                : FirebaseFirestoreException.Code.UNAVAILABLE);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) toValue(JsonParser.parseReader(reader));
                return fields;
            }
        } catch (IOException e) {
            throw new FirebaseFirestoreException("Failed to get document because the client is offline.",
                    FirebaseFirestoreException.Code.UNAVAILABLE);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** JSON to the value types documents hold: whole numbers as Long, others as Double. */
    private static Object toValue(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toValue(e.getValue())));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(toValue(e)));
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        if (json.getAsJsonPrimitive().isBoolean()) {
            return json.getAsBoolean();
        }
        if (json.getAsJsonPrimitive().isString()) {
            return json.getAsString();
        }
        BigDecimal number = json.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }
}
