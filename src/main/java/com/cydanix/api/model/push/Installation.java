/*
 * The backend's push installation, filled from JSON; withToken gives a copy that keeps the id and
 * swaps the token.
 */
package com.cydanix.api.model.push;

public class Installation {

    private String id;
    private String token;

    public String getToken() {
        return token;
    }

    public static Installation withToken(final Installation installation, final String token) {
        final Installation copy = new Installation();
        copy.id = installation.id;
        copy.token = token;
        return copy;
    }
}
