/*
 * Loads and saves the device's single push installation record.
 */
package com.cydanix.singlewikia.push;

import com.cydanix.api.model.push.Installation;

public interface InstallationStorage {

    Installation getInstallation();

    void save(Installation installation);
}
