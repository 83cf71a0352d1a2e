/*
 * Wraps the push endpoints as Observables: registering posts DevicesInput to push/devices and
 * parses an Installation, and a token change posts the old and new token. Observable.fromCallable
 * is lazy, so each request runs through the app's client only when subscribed, on the subscribing
 * thread, and an IOException from an error status reaches the subscriber's onError.
 */
package com.cydanix.singlewikia.push;

import com.google.common.collect.ImmutableMap;
import com.cydanix.api.ApiClient;
import com.cydanix.api.model.push.DevicesInput;
import com.cydanix.api.model.push.Installation;
import com.cydanix.api.response.BaseResponse;

import okhttp3.Request;
import rx.Observable;

public class PushRequestProvider {

    public Observable<Installation> installationRequestObservable(final DevicesInput input) {
        return observable(ApiClient.post("push/devices", input), Installation.class);
    }

    public Observable<BaseResponse> updateTokenRequestObservable(final String oldToken,
        final String newToken) {
        // ImmutableMap.of throws NullPointerException for a null value, so a missing old or new
        // token fails here before any request.
        return observable(ApiClient.post("push/devices/token",
            ImmutableMap.of("oldToken", oldToken, "newToken", newToken)), BaseResponse.class);
    }

    private static <T> Observable<T> observable(final Request request, final Class<T> type) {
        // client() is read inside the callable, so the client in effect at subscription time is
        // used.
        return Observable.fromCallable(() -> ApiClient.execute(ApiClient.client(), request, type));
    }
}
