/*
 * Throws IllegalArgumentException for a null or empty string, otherwise returns it for inline use.
 */
package com.cydanix.api.util;

public final class Preconditions {

    public static String checkNotEmpty(final String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Empty value");
        }
        return value;
    }
}
