/*
 * Wraps the error list so Gson writes it as a JSON object with an "events" array.
 */
package com.cydanix.api.model.event;

import java.util.ArrayList;
import java.util.List;

public class HttpErrorEvents {

    private final List<HttpErrorEvent> events = new ArrayList<>();

    public void addEvent(final HttpErrorEvent event) {
        events.add(event);
    }
}
