package com.cydanix.api;

import bolts.Task;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the backend's base URL and the app's OkHttpClient, through which the app's requests go.
 */
public final class ApiClient {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json");

    /** Without the app's interceptor, for requests that must not report themselves. */
    public static final OkHttpClient PLAIN_CLIENT = new OkHttpClient();

    private static OkHttpClient client = PLAIN_CLIENT;
    private static String baseUrl;

    public static void setBaseUrl(final String url) {
        baseUrl = url;
    }

    public static void setInterceptor(final Interceptor interceptor) {
        client = PLAIN_CLIENT.newBuilder().addInterceptor(interceptor).build();
    }

    public static OkHttpClient client() {
        return client;
    }

    public static Request post(final String path, final Object body) {
        return new Request.Builder()
            .url(baseUrl + path)
            .post(RequestBody.create(JSON, GSON.toJson(body)))
            .build();
    }

    /** Runs the request and reads its answer as the given type; an error status throws. */
    public static <T> T execute(final OkHttpClient client, final Request request,
        final Class<T> type) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " from " + request.url());
            }
            return GSON.fromJson(response.body().charStream(), type);
        }
    }

    /** Sends the request through the app's client in the background; its answer is dropped. */
    public static void send(final Request request) {
        Task.callInBackground(() -> execute(client, request, Object.class));
    }
}
