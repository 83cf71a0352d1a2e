package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * isPushAction tells whether a handler claims a push's action string, and getPushActivityIntent
 * builds the intent opened for it.
 */
public interface PushAction {

    boolean isPushAction(@NotNull String pushAction);

    Intent getPushActivityIntent(@NotNull Context context, @NotNull String pushAction);

    /** Names the action in tracking events. */
    String getType();
}
