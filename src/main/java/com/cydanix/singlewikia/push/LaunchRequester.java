package com.cydanix.singlewikia.push;

import android.content.Context;

import com.cydanix.api.ApiClient;

import java.util.Map;

/** Sends the app's tracking events to the backend without blocking the caller. */
public class LaunchRequester {

    private static final LaunchRequester INSTANCE = new LaunchRequester();

    public static LaunchRequester get(final Context context) {
        return INSTANCE;
    }

    public void track(final Map<String, Object> event) {
        ApiClient.send(ApiClient.post("tracking/events", event));
    }
}
