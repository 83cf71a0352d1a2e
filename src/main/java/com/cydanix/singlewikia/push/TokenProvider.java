/*
 * Supplies the current push token as a string.
 */
package com.cydanix.singlewikia.push;

public interface TokenProvider {

    String getToken();
}
