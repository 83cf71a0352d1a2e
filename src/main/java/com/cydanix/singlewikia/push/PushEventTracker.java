/*
 * Turns push events into tracking maps sent through LaunchRequester: push_received when a push
 * arrives, push_open with the handler's type when it is opened.
 */
package com.cydanix.singlewikia.push;

import java.util.HashMap;
import java.util.Map;

public class PushEventTracker {

    private final LaunchRequester launchRequester;

    public PushEventTracker(final LaunchRequester launchRequester) {
        this.launchRequester = launchRequester;
    }

    public void trackPushReceived(final PushPayload payload) {
        track("push_received", payload, null);
    }

    public void trackPushOpen(final PushPayload payload, final String type) {
        track("push_open", payload, type);
    }

    private void track(final String name, final PushPayload payload, final String type) {
        final Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("pushId", payload.getId());
        event.put("action", payload.getAction());
        // Null for received pushes. Example: opening payload 7 with type "default" sends name
        // push_open, pushId 7, the payload's action and type default.
        event.put("type", type);
        launchRequester.track(event);
    }
}
