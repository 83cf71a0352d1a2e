/*
 * OkHttp interceptor that lets each request proceed, then reports responses with a status above
 * 401 as HTTP error events. A 404 from a search or search-suggestions URL is the one exception.
 * Each report carries the app name, version, URL, response text, a timestamp in seconds, the user
 * id and the device id, and is posted through a bolts Task. Reading a body consumes it, so the
 * text is read once, reported, and then placed in a fresh body with the same content type on the
 * returned response.
 */
package com.cydanix.singlewikia.interceptor;

import android.support.annotation.NonNull;

import bolts.Task;

import com.cydanix.api.Controller;
import com.cydanix.api.interceptor.DeviceIdProvider;
import com.cydanix.api.model.event.HttpErrorEvent;
import com.cydanix.api.model.event.HttpErrorEvents;
import com.cydanix.api.request.event.HttpErrorEventsPostRequest;
import com.cydanix.singlewikia.BuildConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ServiceTrackingInterceptor implements Interceptor {

    private final UserIdProvider userIdProvider;
    private final DeviceIdProvider deviceIdProvider;

    public ServiceTrackingInterceptor(final UserIdProvider userIdProvider,
        final DeviceIdProvider deviceIdProvider) {
        this.userIdProvider = userIdProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final Response response = chain.proceed(request);
        // The search-404 test runs first, so a search "not found" is never reported even though
        // 404 is above 401.
        if (!isNotFoundSearchRequest(request.url().toString(), response.code())
            && isServerError(response)) {

            if (response.body() != null) {
                final MediaType contentType = response.body().contentType();
                // string() consumes the stream. Without the rebuilt body below, the caller would
                // get a body that has already been read.
                final String responseString = response.body().string();

                sendHttpErrorEvent(request, response.code(), responseString);

                return response.newBuilder()
                    .body(ResponseBody.create(contentType, responseString))
                    .build();
            } else {
                sendHttpErrorEvent(request, response.code(), "");
            }
        }
        return response;
    }

    private boolean isServerError(final Response response) {
        // Every code from 402 upward counts, including 403 and 404 as well as 5xx. Codes of 401
        // and below are not reported.
        return response.code() > 401;
    }

    private boolean isNotFoundSearchRequest(final String url, final int code) {
        // This is a substring test on the full URL, so a controller path anywhere in the URL,
        // including the query, matches.
        return (url.contains(Controller.SEARCH.toString())
            || url.contains(Controller.SEARCH_SUGGESTIONS.toString()))
            && (code == 404);
    }

    private void sendHttpErrorEvent(final Request request, final int status,
        @NonNull final String response) {
        final String[] appSplitName = BuildConfig.APPLICATION_ID.split("\\.");
        // Uses the last dot-separated segment, so "com.cydanix.singlewikia.animanga" gives
        // "animanga". The whole ID is used only if splitting yields nothing.
        final String appName = appSplitName.length > 0 ?
            appSplitName[appSplitName.length - 1] :
            BuildConfig.APPLICATION_ID;
        final HttpErrorEvent event = new HttpErrorEvent.HttpErrorEventBuilder()
            .setStatus(status)
            .setAppName(appName)
            .setAppVersion(BuildConfig.VERSION_NAME)
            .setUrl(request.url().toString())
            .setResponse(response)
            .setTimestamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))
            .setUserId(userIdProvider.getUserId())
            .setDeviceId(deviceIdProvider.getDeviceId())
            .build();

        final HttpErrorEvents events = new HttpErrorEvents();
        events.addEvent(event);

        // The returned Task is not kept. Any exception from the callable is captured in that
        // discarded task, so it never reaches the interceptor or changes the response.
        Task.call(new HttpErrorEventsPostRequest(events).callable());
    }

}
