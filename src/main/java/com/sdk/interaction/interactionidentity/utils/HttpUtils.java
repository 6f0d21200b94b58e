/*
 * Sends a JSON string as a blocking POST through one shared OkHttp client and returns the response
 * body as text. resolve picks the final URL before the call is made.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.net.http.HttpClient;

/**
 * Synchronous JSON POST to the identity server; call it off the main thread.
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client instance lets OkHttp reuse its connection pool across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String httpRequestJson(String url, String json) throws IOException {
        Request request = new Request.Builder()
                .url(resolve(url))
                .post(RequestBody.create(JSON, json == null ? "" : json))
                .build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // Any non-2xx status becomes an IOException carrying the code, so callers never
                // see an error body.
                throw new IOException("HTTP " + response.code());
            }
            return response.body() == null ? "" : response.body().string();
        } finally {
            // Closing in finally frees the connection even when the status check throws.
            response.close();
        }
    }

    /**
     * The system property identity.base (e.g. http://127.0.0.1:8090) sends the identity server's
     * https://facepay.example URLs there; otherwise the app's own host settings apply.
     */
    static String resolve(String url) {
        String base = System.getProperty("identity.base");
        // The URL is trimmed before the prefix test, so surrounding spaces don't stop the rewrite.
        url = url.trim();
        if (base != null && !base.isEmpty() && url.startsWith("https://facepay.example")) {
            // Only the fixed prefix is replaced; the path that follows it is kept after base.
            return base + url.substring("https://facepay.example".length());
        }
        return HttpClient.resolveUrl(url);
    }
}
