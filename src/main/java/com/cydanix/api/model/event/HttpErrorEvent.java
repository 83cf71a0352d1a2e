/*
 * Holds one failed HTTP exchange for reporting: its status, request URL and response text, the
 * app's name and version, a timestamp, and user and device ids. The fields have no getters; Gson
 * reads them by reflection when the enclosing HttpErrorEvents is turned into JSON, so each field
 * name becomes a JSON key, such as "status":404. The nested builder fills one instance in place.
 */
package com.cydanix.api.model.event;

public class HttpErrorEvent {

    private int status;
    private String appName;
    private String appVersion;
    private String url;
    private String response;
    private long timestamp;
    private String userId;
    private String deviceId;

    /**
     * Each setter returns the builder so calls chain; a field never set keeps its Java default, 0
     * or null.
     */
    public static class HttpErrorEventBuilder {

        /**
         * Created once per builder; every setter writes straight into it and build() returns this
         * same object, so setting a field after build() also changes the event already handed out.
         */
        private final HttpErrorEvent event = new HttpErrorEvent();

        public HttpErrorEventBuilder setStatus(final int status) {
            event.status = status;
            return this;
        }

        public HttpErrorEventBuilder setAppName(final String appName) {
            event.appName = appName;
            return this;
        }

        public HttpErrorEventBuilder setAppVersion(final String appVersion) {
            event.appVersion = appVersion;
            return this;
        }

        public HttpErrorEventBuilder setUrl(final String url) {
            event.url = url;
            return this;
        }

        public HttpErrorEventBuilder setResponse(final String response) {
            event.response = response;
            return this;
        }

        public HttpErrorEventBuilder setTimestamp(final long timestamp) {
            event.timestamp = timestamp;
            return this;
        }

        public HttpErrorEventBuilder setUserId(final String userId) {
            event.userId = userId;
            return this;
        }

        public HttpErrorEventBuilder setDeviceId(final String deviceId) {
            event.deviceId = deviceId;
            return this;
        }

        public HttpErrorEvent build() {
            return event;
        }
    }
}
