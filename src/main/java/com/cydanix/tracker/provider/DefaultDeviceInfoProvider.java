/*
 * Answers device questions from the platform: country, language and time zone from the JVM
 * defaults as they are at each call, and the device id from Settings.Secure.ANDROID_ID.
 * Implementing both DeviceInfoProvider and DeviceIdProvider lets one object serve tracking and the
 * request interceptor.
 */
package com.cydanix.tracker.provider;

import android.content.Context;
import android.provider.Settings;

import com.cydanix.api.interceptor.DeviceIdProvider;

import java.util.Locale;
import java.util.TimeZone;

public class DefaultDeviceInfoProvider implements DeviceInfoProvider, DeviceIdProvider {

    private final Context context;

    public DefaultDeviceInfoProvider(final Context context) {
        this.context = context;
    }

    @Override
    public String getCountry() {
        // Country code of the default locale, such as "US", or an empty string when the locale has
        // none.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
