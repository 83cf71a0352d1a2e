/*
 * Reads the current push token from FirebaseInstanceId's default instance.
 */
package com.cydanix.singlewikia.push;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseTokenProvider implements TokenProvider {

    @Override
    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
