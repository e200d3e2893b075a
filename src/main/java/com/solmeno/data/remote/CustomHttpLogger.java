/*
 * OkHttp logging sink that re-indents lines starting with { as pretty-printed JSON and writes all
 * other lines unchanged to the debug log under the OkHttp tag.
 */
package com.solmeno.data.remote;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class CustomHttpLogger implements HttpLoggingInterceptor.Logger {
    private final String logName = "OkHttp";

    @Override
    public void log(String message) {
        // Only object-shaped lines are parsed, so a JSON array body starting with [ is logged as
        // it came.
        if (!message.startsWith("{")) {
            Log.d(logName, message);
            return;
        }
        try {
            GsonBuilder gson = new GsonBuilder();
            gson.setPrettyPrinting();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(message);
            String prettyJson = gson.create().toJson(je);
            Log.d(logName, prettyJson);
        } catch (JsonSyntaxException | OutOfMemoryError exception) {
            Log.d(logName, message);
        }
    }
}
