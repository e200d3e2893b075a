/*
 * Receives each line from OkHttp's HttpLoggingInterceptor and, for lines that look like a JSON
 * object, parses and re-renders them indented with Gson, swallowing parse errors and
 * OutOfMemoryError.
 */
package com.pelrolia.sdk.data.remote;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class CustomHttpLogger implements HttpLoggingInterceptor.Logger {

    private final String logName = "OkHttp";


    @Override
    public void log(String message) {
        // Headers, arrays and plain text never reach the parser.
        if (message.startsWith("{")) {
            try {
                    JsonParser jp = new JsonParser();
                    JsonElement je = jp.parse(message);
                    String prettyJsonString = new GsonBuilder().setPrettyPrinting().create().toJson(je);
                } catch (JsonSyntaxException e) {

                } catch (OutOfMemoryError e) {

               }
        }
    }
}
