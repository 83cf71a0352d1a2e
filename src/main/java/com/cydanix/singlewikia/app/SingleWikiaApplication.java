/*
 * Wires the API layer when the app starts: onCreate sets the base URL from resources, installs the
 * tracking interceptor on ApiClient's shared client, then has TokenUpdater refresh the push token.
 * get() casts the application context, so it throws ClassCastException unless the app runs as this
 * class. It also owns the single AppComponent.
 */
package com.cydanix.singlewikia.app;

import android.app.Application;
import android.content.Context;

import com.cydanix.api.ApiClient;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.interceptor.ServiceTrackingInterceptor;
import com.cydanix.singlewikia.push.TokenUpdater;
import com.cydanix.tracker.provider.DefaultDeviceInfoProvider;

public class SingleWikiaApplication extends Application {

    private final AppComponent appComponent = new AppComponent();

    public static SingleWikiaApplication get(final Context context) {
        return (SingleWikiaApplication) context.getApplicationContext();
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.setBaseUrl(getString(R.string.api_base_url));
        // Nothing in this app signs a user in, so there is no user id to report.
        ApiClient.setInterceptor(
            new ServiceTrackingInterceptor(() -> null, new DefaultDeviceInfoProvider(this)));
        new TokenUpdater(this).refreshToken();
    }
}
