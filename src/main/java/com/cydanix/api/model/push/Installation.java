package com.cydanix.api.model.push;

/** A device registered with the backend for pushes; empty (no token) until one is registered. */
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
