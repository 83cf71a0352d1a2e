/*
 * Immutable body for registering a device for push: the push token, the site, application and app
 * version, and the device's country, language and time zone. PushRequestProvider posts it, and
 * Gson uses these field names as the JSON keys.
 */
package com.cydanix.api.model.push;

public class DevicesInput {

    private final String token;
    private final String siteId;
    private final String applicationId;
    private final String appVersion;
    private final String country;
    private final String language;
    private final String timeZone;

    public DevicesInput(final String token, final String siteId, final String applicationId,
        final String appVersion, final String country, final String language,
        final String timeZone) {
        this.token = token;
        this.siteId = siteId;
        this.applicationId = applicationId;
        this.appVersion = appVersion;
        this.country = country;
        this.language = language;
        this.timeZone = timeZone;
    }
}
