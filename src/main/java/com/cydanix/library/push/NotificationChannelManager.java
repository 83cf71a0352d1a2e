/*
 * Registers a notification channel with id and name "Default" at default importance, only on
 * Android 8.0 (API 26) and later, where every notification needs a channel; older versions skip
 * it.
 */
package com.cydanix.library.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelManager {

    public void createDefaultNotificationChannel(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
