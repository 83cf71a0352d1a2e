/*
 * Fallback that PushActionFactory hands out when no other action claims a push; the intent starts
 * HomeWikiActivity with no extras, and tracking labels it "default".
 */
package com.cydanix.singlewikia.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.ui.HomeWikiActivity;

import org.jetbrains.annotations.NotNull;

/** Takes any push action, and opens the home screen. */
public class DefaultAction implements PushAction {

    @Override
    public boolean isPushAction(@NotNull String pushAction) {
        // Accepting every string means it can only serve as the final choice.
        return true;
    }

    @Override
    public Intent getPushActivityIntent(@NotNull Context context, @NotNull String pushAction) {
        return new Intent(context, HomeWikiActivity.class);
    }

    @Override
    public String getType() {
        return "default";
    }
}
