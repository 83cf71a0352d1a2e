/*
 * Supplies a user id string through its single getter.
 */
package com.cydanix.singlewikia.interceptor;

public interface UserIdProvider {

    String getUserId();
}
