package com.cydanix.api.request.event;

import com.cydanix.api.ApiClient;
import com.cydanix.api.model.event.HttpErrorEvents;
import com.cydanix.api.response.BaseResponse;

import java.util.concurrent.Callable;

public class HttpErrorEventsPostRequest {

    private final HttpErrorEvents events;

    public HttpErrorEventsPostRequest(final HttpErrorEvents events) {
        this.events = events;
    }

    /** Posts the events through the client without the interceptor, so a failed post isn't reported. */
    public Callable<BaseResponse> callable() {
        return () -> ApiClient.execute(ApiClient.PLAIN_CLIENT,
            ApiClient.post("events/http-errors", events), BaseResponse.class);
    }
}
