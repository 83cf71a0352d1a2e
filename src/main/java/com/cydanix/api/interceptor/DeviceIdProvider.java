/*
 * Gives a device id string; DefaultDeviceInfoProvider answers it from Android's secure settings.
 */
package com.cydanix.api.interceptor;

public interface DeviceIdProvider {

    String getDeviceId();
}
