/*
 * Keeps the installation as one JSON string under "installation" in the private "push" shared
 * preferences. A load with nothing stored yields a new Installation with null id and token, never
 * null, so callers need no null check.
 */
package com.cydanix.singlewikia.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cydanix.api.model.push.Installation;

public class LocalInstallationStorage implements InstallationStorage {

    private static final String KEY_INSTALLATION = "installation";
    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public LocalInstallationStorage(final Context context) {
        preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    @Override
    public Installation getInstallation() {
        final String json = preferences.getString(KEY_INSTALLATION, null);
        return json == null ? new Installation() : gson.fromJson(json, Installation.class);
    }

    @Override
    public void save(final Installation installation) {
        // apply() writes to disk in the background, while the next getInstallation already sees
        // the new value.
        preferences.edit().putString(KEY_INSTALLATION, gson.toJson(installation)).apply();
    }
}
