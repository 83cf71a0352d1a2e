/*
 * Supplies the running app's version as a string.
 */
package com.cydanix.tracker.provider;

public interface AppInfoProvider {

    String getAppVersion();
}
