/*
 * Reports the app version as BuildConfig.VERSION_NAME, fixed at build time, so every call returns
 * the same string.
 */
package com.cydanix.singlewikia.tracking;

import android.content.Context;

import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.tracker.provider.AppInfoProvider;

public class SingleWikiaAppInfoProvider implements AppInfoProvider {

    public SingleWikiaAppInfoProvider(final Context context) {
    }

    @Override
    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
