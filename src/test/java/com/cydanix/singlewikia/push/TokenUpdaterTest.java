/*
 * Checks that a token refresh first registers the device under the token service's token and
 * stores it, then swaps a supplied token in for the stored one. It also checks that a swap the
 * backend refuses leaves the stored installation as it was. Each test starts a refresh, waits on
 * the stored token or on what the backend recorded, then asserts.
 */
package com.cydanix.singlewikia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydanix.api.model.push.Installation;
import com.cydanix.singlewikia.BackendTest;
import com.cydanix.singlewikia.tracking.SingleWikiaAppInfoProvider;
import com.cydanix.tracker.provider.DefaultDeviceInfoProvider;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

public class TokenUpdaterTest extends BackendTest {

    /**
     * Reads the installation from storage again on each call, so the wait condition sees a token
     * saved later.
     */
    private String storedToken() {
        return new LocalInstallationStorage(app).getInstallation().getToken();
    }

    @Test
    public void registersTheDeviceThenSwapsANewTokenIn() throws Exception {
        final String token = FirebaseInstanceId.getInstance().getToken();
        new TokenUpdater(app).refreshToken();
        waitFor(() -> token.equals(storedToken()));
        // The backend numbers installations from 1, so this holds only if this is the first
        // registration it has counted.
        assertTrue(backend.installations.get(token).contains("\"id\":\"1\""));

        // The supplier answers "fresh" in place of the token service, so the new token differs
        // from the one stored above and a swap is needed.
        new TokenUpdater("3035", () -> "fresh", new LocalInstallationStorage(app),
            new PushRequestProvider(), new SingleWikiaAppInfoProvider(app),
            new DefaultDeviceInfoProvider(app)).refreshToken();
        waitFor(() -> "fresh".equals(storedToken()));
        assertTrue(backend.installations.containsKey("fresh"));
    }

    @Test
    public void aRefusedSwapKeepsTheStoredInstallation() throws Exception {
        // The backend never registered "stale", so its swap request looks up no installation and
        // answers 404.
        new LocalInstallationStorage(app).save(Installation.withToken(new Installation(), "stale"));
        new TokenUpdater(app).refreshToken();
        // Six tries, each refused and reported, then the error is dropped.
        waitFor(() -> backend.errorEvents.size() == 6);
        assertEquals("stale", storedToken());
    }
}
